package com.lormeren.xingka.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormeren.xingka.utils.JsonParcels;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅拼: a travel-together post: what the form fills (title, text, time, route, expenses, people, requirement, a team
 * to create, the local images) and what the server adds (its guid, author, images by key, praises, comments).
 */
public class TravelTogetherInfo implements Parcelable {
    public String title;
    public String content;
    public String travelTime;
    public String route;
    public String expenses;
    public String numbers;
    public String requirement;
    public boolean isCreateTeam;
    /** The images picked on the device, before they are uploaded. */
    public List<String> imgPath = new ArrayList<>();
    public List<TravelTogetherImgMoudle> imgModule = new ArrayList<>();
    private String tGuid;
    private long account;
    private String nick;
    private String img;
    private String addTime;
    private boolean isPraise;
    private boolean isCollect;
    private int praiseNum;
    private List<PraiseItem> praiseMessage;

    public String gettGuid() {
        return tGuid;
    }

    public long getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getImg() {
        return img;
    }

    public String getAddTime() {
        return addTime;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public List<PraiseItem> getPraiseMessage() {
        return praiseMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcels.write(dest, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TravelTogetherInfo> CREATOR = JsonParcels.creator(TravelTogetherInfo.class);
}
