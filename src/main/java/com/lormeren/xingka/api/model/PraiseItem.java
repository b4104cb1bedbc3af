/*
 * Describes one user who praised something: account, avatar, nick and an admin flag. These are
 * parcelled by hand in a fixed order.
 */
package com.lormeren.xingka.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点赞: a user who praised a video.
 */
public class PraiseItem implements Parcelable {
    private long account;
    private String avatar;
    private String nick;
    private boolean isAdmin;

    /**
     * No-argument constructor for building an item field by field with the setters.
     */
    public PraiseItem() {
    }

    /**
     * Reads in the same order as writeToParcel: account, avatar, nick, then the admin byte. Any
     * byte other than 0 reads as true.
     */
    protected PraiseItem(Parcel in) {
        account = in.readLong();
        avatar = in.readString();
        nick = in.readString();
        isAdmin = in.readByte() != 0;
    }

    public long getAccount() {
        return account;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(account);
        dest.writeString(avatar);
        dest.writeString(nick);
        // isAdmin goes out as a single byte, 1 for true and 0 for false, matching the read in the
        // Parcel constructor.
        dest.writeByte((byte) (isAdmin ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PraiseItem> CREATOR = new Creator<PraiseItem>() {
        @Override
        public PraiseItem createFromParcel(Parcel in) {
            return new PraiseItem(in);
        }

        @Override
        public PraiseItem[] newArray(int size) {
            return new PraiseItem[size];
        }
    };
}
