/*
 * Describes one video post and lets it cross between Android components as a Parcel. The server's
 * fields arrive by parsing. The protected constructor and writeToParcel move those same fields in
 * the same order: booleans as single bytes, and tags, praises and comments as typed lists through
 * each item type's CREATOR. Only the praise, collect and friend flags, the praise count and the
 * comment list have setters, so a screen can update them in place.
 */
package com.lormeren.xingka.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 瞟两眼: a video post with its author, tags, praises and comments, as the server lists it.
 */
public class VideoInfo implements Parcelable {
    private String V_Guid;
    private long account;
    private String videoGuid;
    private String img;
    private String remark;
    private String nick;
    private String addTime;
    private String title;
    private String content;
    private String address;
    /**
     * Each flag is written as one byte, 1 for true and 0 for false, and is read back as true for
     * any nonzero byte.
     */
    private boolean isPraise;
    private boolean isCollect;
    private boolean isFriend;
    private boolean isAdmin;
    private int praiseNum;
    private int commentNum;
    /**
     * These lists may be null: writeTypedList writes a null list as a marker that
     * createTypedArrayList reads back as null, so a null survives the round trip.
     */
    private List<TagMessageBean> tagMessage;
    private List<PraiseItem> praiseMessage;
    private List<CommentItem> commentMessage;

    /**
     * One tag of the post, parcelled as its id and then its name; the constructor and
     * writeToParcel must keep that order.
     */
    public static class TagMessageBean implements Parcelable {
        private int tagid;
        private String tagname;

        protected TagMessageBean(Parcel in) {
            tagid = in.readInt();
            tagname = in.readString();
        }

        public String getTagname() {
            return tagname;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tagid);
            dest.writeString(tagname);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TagMessageBean> CREATOR = new Creator<TagMessageBean>() {
            @Override
            public TagMessageBean createFromParcel(Parcel in) {
                return new TagMessageBean(in);
            }

            @Override
            public TagMessageBean[] newArray(int size) {
                return new TagMessageBean[size];
            }
        };
    }

    /**
     * Rebuilds a post from a Parcel filled by writeToParcel. Every read must match the write order
     * field for field, or the later fields are misread; for example, swapping the two int reads
     * would put the comment count into praiseNum.
     */
    protected VideoInfo(Parcel in) {
        V_Guid = in.readString();
        account = in.readLong();
        videoGuid = in.readString();
        img = in.readString();
        remark = in.readString();
        nick = in.readString();
        addTime = in.readString();
        title = in.readString();
        content = in.readString();
        address = in.readString();
        isPraise = in.readByte() != 0;
        isCollect = in.readByte() != 0;
        isFriend = in.readByte() != 0;
        isAdmin = in.readByte() != 0;
        praiseNum = in.readInt();
        commentNum = in.readInt();
        // The three lists come last, in the same order writeToParcel puts them: tags, then
        // praises, then comments.
        tagMessage = in.createTypedArrayList(TagMessageBean.CREATOR);
        praiseMessage = in.createTypedArrayList(PraiseItem.CREATOR);
        commentMessage = in.createTypedArrayList(CommentItem.CREATOR);
    }

    public String getV_Guid() {
        return V_Guid;
    }

    public long getAccount() {
        return account;
    }

    public String getVideoGuid() {
        return videoGuid;
    }

    public String getImg() {
        return img;
    }

    public String getRemark() {
        return remark;
    }

    public String getNick() {
        return nick;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public boolean isIsAdmin() {
        return isAdmin;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public List<TagMessageBean> getTagMessage() {
        return tagMessage;
    }

    public List<PraiseItem> getPraiseMessage() {
        return praiseMessage;
    }

    public List<CommentItem> getCommentMessage() {
        return commentMessage;
    }

    /**
     * Replaces the comment list reference; commentNum is a separate field that this setter leaves
     * as it is.
     */
    public void setCommentMessage(List<CommentItem> commentMessage) {
        this.commentMessage = commentMessage;
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them; a field added to
     * the class must be added at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(V_Guid);
        dest.writeLong(account);
        dest.writeString(videoGuid);
        dest.writeString(img);
        dest.writeString(remark);
        dest.writeString(nick);
        dest.writeString(addTime);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(address);
        dest.writeByte((byte) (isPraise ? 1 : 0));
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeByte((byte) (isFriend ? 1 : 0));
        dest.writeByte((byte) (isAdmin ? 1 : 0));
        dest.writeInt(praiseNum);
        dest.writeInt(commentNum);
        dest.writeTypedList(tagMessage);
        dest.writeTypedList(praiseMessage);
        dest.writeTypedList(commentMessage);
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild VideoInfo objects and arrays of them from a Parcel, for
     * example when a post is passed in an Intent.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
