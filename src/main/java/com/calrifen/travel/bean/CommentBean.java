/*
 * Represents one comment as strings, counts included, and can hold a list of CommentBeans it
 * replies to, so comments nest into a chain or tree. It moves between Android components as a
 * Parcelable: writeToParcel writes fourteen strings and then the nested list, and the Parcel
 * constructor reads them back in that order. CREATOR is both the class's unparceling entry point
 * and the element creator for the nested list. Getters and setters store values unchecked.
 */
package com.calrifen.travel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentBean implements Parcelable{

    private String id;
    private String post_id;
    private String user_id;
    private String username;
    private String is_good;
    private String headimg;
    private String level_prc;
    private String score;
    private String discussTitle;
    private String discussContent;
    private String date;
    private String count_reply;
    private String count_good;
    private String parentId;
    private List<CommentBean> parent;//被回复实体

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIs_good() {
        return is_good;
    }

    public void setIs_good(String is_good) {
        this.is_good = is_good;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getLevel_prc() {
        return level_prc;
    }

    public void setLevel_prc(String level_prc) {
        this.level_prc = level_prc;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDiscussTitle() {
        return discussTitle;
    }

    public void setDiscussTitle(String discussTitle) {
        this.discussTitle = discussTitle;
    }

    public String getDiscussContent() {
        return discussContent;
    }

    public void setDiscussContent(String discussContent) {
        this.discussContent = discussContent;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount_reply() {
        return count_reply;
    }

    public void setCount_reply(String count_reply) {
        this.count_reply = count_reply;
    }

    public String getCount_good() {
        return count_good;
    }

    public void setCount_good(String count_good) {
        this.count_good = count_good;
    }

    public List<CommentBean> getParent() {
        return parent;
    }

    public void setParent(List<CommentBean> parent) {
        this.parent = parent;
    }

    /**
     * Empty constructor; every field, parent included, starts null.
     */
    public CommentBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fourteen strings go first in fixed order, ending with parentId, even though parentId's
        // accessors are declared below describeContents. The constructor follows this write order,
        // not the declaration order.
        dest.writeString(this.id);
        dest.writeString(this.post_id);
        dest.writeString(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.is_good);
        dest.writeString(this.headimg);
        dest.writeString(this.level_prc);
        dest.writeString(this.score);
        dest.writeString(this.discussTitle);
        dest.writeString(this.discussContent);
        dest.writeString(this.date);
        dest.writeString(this.count_reply);
        dest.writeString(this.count_good);
        dest.writeString(this.parentId);
        // writeTypedList writes the element count and then each element's own writeToParcel
        // output. Each nested comment therefore writes its own parent list in turn, and the whole
        // chain is carried. A null list is written as a marker and comes back as null.
        dest.writeTypedList(this.parent);
    }

    protected CommentBean(Parcel in) {
        this.id = in.readString();
        this.post_id = in.readString();
        this.user_id = in.readString();
        this.username = in.readString();
        this.is_good = in.readString();
        this.headimg = in.readString();
        this.level_prc = in.readString();
        this.score = in.readString();
        this.discussTitle = in.readString();
        this.discussContent = in.readString();
        this.date = in.readString();
        this.count_reply = in.readString();
        this.count_good = in.readString();
        this.parentId = in.readString();
        // Uses this class's own CREATOR for each element, which is why CREATOR must be a static
        // field of CommentBean. The list is read last because it was written last.
        this.parent = in.createTypedArrayList(CommentBean.CREATOR);
    }

    /**
     * Android finds this field by name when unparceling; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<CommentBean> CREATOR = new Parcelable.Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}
