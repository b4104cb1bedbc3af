package com.lormeren.xingka.api.model;

import android.os.Parcel;

/**
 * A video a search found, as the scan-world list shows one.
 */
public class SearchVideo extends VideoInfo {
    protected SearchVideo(Parcel in) {
        super(in);
    }

    /** 官方账号 */
    public boolean isAdmin() {
        return isIsAdmin();
    }
}
