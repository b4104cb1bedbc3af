/*
 * Holds one photo story as the server sends it and as screens pass it along. Both parcel
 * directions delegate to JsonParcels, so a new field needs no Parcel code, unlike CommentItem and
 * PraiseItem, which write each field by hand. The setters for praise, collection and praise count
 * let a screen update the story after the user acts, without fetching it again.
 */
package com.lormeren.xingka.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormeren.xingka.utils.JsonParcels;

import java.util.List;

/**
 * 图说: a photo story with its author, images (each with its text), cover, music, praises and first comments, as the
 * server gives it. It travels in an Intent as its JSON.
 */
public class PhotoTopic implements Parcelable {
    private String pGuid;
    private long account;
    private String img;
    private String nick;
    private boolean isOffical;
    private String addTime;
    private String title;
    private String address;
    private String songid;
    /**
     * An index into imgModule, not an image key. It reads 0 when never filled, which points at the
     * first image.
     */
    private int coverIndex;
    private List<ImageModule> imgModule;
    private boolean isPraise;
    private boolean isCollect;
    private boolean isFriend;
    private int praiseNum;
    private int commentNum;
    private List<PraiseItem> praiseMessage;
    private List<CommentItem> commentMessage;

    public String getpGuid() {
        return pGuid;
    }

    public long getAccount() {
        return account;
    }

    public String getImg() {
        return img;
    }

    public String getNick() {
        return nick;
    }

    public boolean isOffical() {
        return isOffical;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getSongid() {
        return songid;
    }

    /** The cover: the image at this index. */
    public int getCoverIndex() {
        return coverIndex;
    }

    public List<ImageModule> getImgModule() {
        return imgModule;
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

    public boolean isFriend() {
        return isFriend;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * Kept apart from isPraise, so a toggle has to update both. For example, praising a story at 4
     * praises sets isPraise to true and praiseNum to 5.
     */
    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public List<PraiseItem> getPraiseMessage() {
        return praiseMessage;
    }

    public List<CommentItem> getCommentMessage() {
        return commentMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcels.write(dest, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both parcel directions go through JsonParcels with this class, so what comes back is
     * whatever the JSON shape of the fields restores.
     */
    public static final Creator<PhotoTopic> CREATOR = JsonParcels.creator(PhotoTopic.class);
}
