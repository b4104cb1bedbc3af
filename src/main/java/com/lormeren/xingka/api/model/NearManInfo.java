package com.lormeren.xingka.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormeren.xingka.utils.JsonParcels;

import java.util.List;

/**
 * 附近的人: 高德云图's answer to a search around a place: how many rows of the table match (a string, as the service
 * sends it) and this page of them, nearest first.
 */
public class NearManInfo implements Parcelable {
    private String count;
    private List<DatasBean> datas;

    public String getCount() {
        return count;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /** A user on the map: the table's own fields (place "lng,lat", metres away, city, district) and the user's. */
    public static class DatasBean {
        private String _location;
        private String _distance;
        private String _city;
        private String _district;
        /** 1 man, 2 woman */
        private int sex;
        private String nick;
        private String img;
        private String account;

        public String get_location() {
            return _location;
        }

        public String get_distance() {
            return _distance;
        }

        public String get_city() {
            return _city;
        }

        public String get_district() {
            return _district;
        }

        public int getSex() {
            return sex;
        }

        public String getNick() {
            return nick;
        }

        public String getImg() {
            return img;
        }

        public String getAccount() {
            return account;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcels.write(dest, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NearManInfo> CREATOR = JsonParcels.creator(NearManInfo.class);
}
