/*
 * Extends UserBaseBean with a message flag, message text, review state and intro, and parcels
 * these four after the inherited fields. writeToParcel calls super first, and the Parcel
 * constructor calls super(in) first, so the base fields fill the front of the stream. The four
 * values here follow in the order is_msg, msg_content, bound_type, intro. Moving either super
 * call, or reordering these four on one side only, would misalign every read that follows.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowUserBean extends UserBaseBean implements Parcelable {

    /**
     "bound_type": "W"           //商家审核情况  Y:已上架;W:待审核;N:审核未通过
     */

    private int is_msg;
    private String msg_content;
    private String bound_type;
    private String intro;

    public int getIs_msg() {
        return is_msg;
    }

    public void setIs_msg(int is_msg) {
        this.is_msg = is_msg;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getBound_type() {
        return bound_type;
    }

    public void setBound_type(String bound_type) {
        this.bound_type = bound_type;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.is_msg);
        dest.writeString(this.msg_content);
        dest.writeString(this.bound_type);
        dest.writeString(this.intro);
    }

    /**
     * Leaves is_msg at 0 and the three Strings null. The inherited fields are set up by the base
     * class's no-argument constructor.
     */
    public FollowUserBean() {
    }

    protected FollowUserBean(Parcel in) {
        super(in);
        this.is_msg = in.readInt();
        this.msg_content = in.readString();
        this.bound_type = in.readString();
        this.intro = in.readString();
    }

    /**
     * This class needs its own CREATOR so that unparcelling builds a FollowUserBean and runs the
     * subclass constructor. newArray returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<FollowUserBean> CREATOR = new Parcelable.Creator<FollowUserBean>() {
        @Override
        public FollowUserBean createFromParcel(Parcel source) {
            return new FollowUserBean(source);
        }

        @Override
        public FollowUserBean[] newArray(int size) {
            return new FollowUserBean[size];
        }
    };
}
