/*
 * Carries one comment or reply through the app and across Parcel boundaries. The short constructor
 * builds a top-level comment, and the long one builds a reply aimed at another user.
 * subCommentItems nests the replies under their comment. It is parcelled recursively with the same
 * CREATOR, so a whole thread travels in one Parcel.
 */
package com.lormeren.xingka.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 评论: a comment, or a reply (replyGuid is the guid of the comment it belongs to; a comment has the zero guid).
 */
public class CommentItem implements Parcelable {
    public static final String NO_GUID = "00000000-0000-0000-0000-000000000000";

    private String guid;
    private String reviewUid;
    private String reviewUName;
    private String avatar;
    private String content;
    private String replyGuid;
    private String toUid;
    private String toUName;
    private String addTime;
    private List<CommentItem> subCommentItems;

    public CommentItem() {
    }

    public CommentItem(String guid, String reviewUid, String reviewUName, String avatar, String content) {
        // Top-level comment: its parent is NO_GUID, the target user is "0" and the target name is
        // empty. addTime and subCommentItems stay null.
        this(guid, reviewUid, reviewUName, avatar, content, NO_GUID, "0", "");
    }

    public CommentItem(String guid, String reviewUid, String reviewUName, String avatar, String content,
                       String replyGuid, String toUid, String toUName) {
        this.guid = guid;
        this.reviewUid = reviewUid;
        this.reviewUName = reviewUName;
        this.avatar = avatar;
        this.content = content;
        this.replyGuid = replyGuid;
        this.toUid = toUid;
        this.toUName = toUName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field.
     */
    protected CommentItem(Parcel in) {
        guid = in.readString();
        reviewUid = in.readString();
        reviewUName = in.readString();
        avatar = in.readString();
        content = in.readString();
        replyGuid = in.readString();
        toUid = in.readString();
        toUName = in.readString();
        addTime = in.readString();
        // Nested replies are read with this class's own CREATOR, so replies of replies unpack too.
        // A null list written by writeTypedList comes back as null, not empty.
        subCommentItems = in.createTypedArrayList(CREATOR);
    }

    public String getGuid() {
        return guid;
    }

    public String getReviewUid() {
        return reviewUid;
    }

    public String getReviewUName() {
        return reviewUName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getReplyGuid() {
        return replyGuid;
    }

    public String getToUid() {
        return toUid;
    }

    public String getToUName() {
        return toUName;
    }

    public String getAddTime() {
        return addTime;
    }

    public List<CommentItem> getSubCommentItems() {
        return subCommentItems;
    }

    /**
     * Lets a caller attach the replies grouped under this comment after it has been built.
     */
    public void setSubCommentItems(List<CommentItem> subCommentItems) {
        this.subCommentItems = subCommentItems;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(reviewUid);
        dest.writeString(reviewUName);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(replyGuid);
        dest.writeString(toUid);
        dest.writeString(toUName);
        dest.writeString(addTime);
        dest.writeTypedList(subCommentItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentItem> CREATOR = new Creator<CommentItem>() {
        @Override
        public CommentItem createFromParcel(Parcel in) {
            return new CommentItem(in);
        }

        @Override
        public CommentItem[] newArray(int size) {
            return new CommentItem[size];
        }
    };
}
