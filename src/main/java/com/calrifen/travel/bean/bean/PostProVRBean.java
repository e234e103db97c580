/*
 * Holds one VR resource of a post: its VR URL, title, thumbnail, audio URL and a list of
 * PostMediaBean images. It round-trips them through a Parcel so PostDetailBean can carry a list of
 * them.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * vr相关资源
 */
public class PostProVRBean implements Parcelable {

    private String vr_url;
    private String vr_title;
    private String vr_thumbnail;
    private String audio_url;
    /**
     * Parceled as a typed list of PostMediaBean; a null list stays null after the trip.
     */
    private List<PostMediaBean> images;

    public String getVr_url() {
        return vr_url;
    }

    public void setVr_url(String vr_url) {
        this.vr_url = vr_url;
    }

    public String getVr_title() {
        return vr_title;
    }

    public void setVr_title(String vr_title) {
        this.vr_title = vr_title;
    }

    public String getVr_thumbnail() {
        return vr_thumbnail;
    }

    public void setVr_thumbnail(String vr_thumbnail) {
        this.vr_thumbnail = vr_thumbnail;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public List<PostMediaBean> getImages() {
        return images;
    }

    public void setImages(List<PostMediaBean> images) {
        this.images = images;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vr_url);
        dest.writeString(this.vr_title);
        dest.writeString(this.vr_thumbnail);
        dest.writeString(this.audio_url);
        dest.writeTypedList(this.images);
    }

    public PostProVRBean() {
    }

    protected PostProVRBean(Parcel in) {
        this.vr_url = in.readString();
        this.vr_title = in.readString();
        this.vr_thumbnail = in.readString();
        this.audio_url = in.readString();
        this.images = in.createTypedArrayList(PostMediaBean.CREATOR);
    }

    /**
     * Gives PostDetailBean's createTypedArrayList what it needs to rebuild each entry of detailed.
     */
    public static final Creator<PostProVRBean> CREATOR = new Creator<PostProVRBean>() {
        @Override
        public PostProVRBean createFromParcel(Parcel source) {
            return new PostProVRBean(source);
        }

        @Override
        public PostProVRBean[] newArray(int size) {
            return new PostProVRBean[size];
        }
    };
}
