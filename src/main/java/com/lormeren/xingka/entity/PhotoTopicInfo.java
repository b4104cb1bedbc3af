/*
 * Holds a photo story while it is composed, and parcels it as a whole through JsonParcels rather
 * than field by field. The section list starts empty and has no setter, so callers add and remove
 * sections on the list the getter returns. PhotoTopicRelease later walks that list, together with
 * the title, place, song and visibility, to build the upload.
 */
package com.lormeren.xingka.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormeren.xingka.utils.JsonParcels;

import java.util.ArrayList;
import java.util.List;

/**
 * 图说草稿: a photo story being composed: its sections, title, music, place and who may see it. It travels in an
 * Intent, and is kept as a draft, as its JSON.
 */
public class PhotoTopicInfo implements Parcelable {
    /**
     * Starts as an empty list, and no method of this class replaces it.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();
    private String title;
    private String songid;
    private String songName;
    private String address;
    private double x;
    private double y;
    /**
     * PhotoTopicRelease sends this to the server unchanged, under isHidden.
     */
    private int isHidden;

    public PhotoTopicInfo() {
    }

    public List<SectionItem> getSectionItems() {
        return sectionItems;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSongid() {
        return songid;
    }

    public void setSongid(String songid) {
        this.songid = songid;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** Latitude. */
    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    /** Longitude. */
    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    /** 1: only me, 0: everyone. */
    public int getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(int isHidden) {
        this.isHidden = isHidden;
    }

    /**
     * Writing is left to JsonParcels.write, and reading to the CREATOR that JsonParcels.creator
     * builds for this class, so this class keeps no field order of its own.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcels.write(dest, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoTopicInfo> CREATOR = JsonParcels.creator(PhotoTopicInfo.class);
}
