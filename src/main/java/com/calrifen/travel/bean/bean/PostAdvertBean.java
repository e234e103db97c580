package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子详情中的广告商家信息
 */
public class PostAdvertBean implements Parcelable {

    private String title;
    private String url;
    private String link;

    public PostAdvertBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.link);
    }

    protected PostAdvertBean(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.link = in.readString();
    }

    public static final Creator<PostAdvertBean> CREATOR = new Creator<PostAdvertBean>() {
        @Override
        public PostAdvertBean createFromParcel(Parcel source) {
            return new PostAdvertBean(source);
        }

        @Override
        public PostAdvertBean[] newArray(int size) {
            return new PostAdvertBean[size];
        }
    };
}
