package com.calrifen.travel.bean.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：地图搜索参数
 * 由搜索结果带回（keyword 为搜索词，loc 为“经度|纬度”），在搜索页之间传递后再提交；
 * token 和 user_id 属于 BaseParam，也一起写入 Parcel。
 */
public class SearchMapParam extends BaseParam implements Parcelable {

    private String keyword;
    private String loc;

    public SearchMapParam() {
    }

    public String getKeyword() {
        return keyword;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getToken());
        dest.writeString(getUser_id());
        dest.writeString(this.keyword);
        dest.writeString(this.loc);
    }

    protected SearchMapParam(Parcel in) {
        setToken(in.readString());
        setUser_id(in.readString());
        this.keyword = in.readString();
        this.loc = in.readString();
    }

    public static final Creator<SearchMapParam> CREATOR = new Creator<SearchMapParam>() {
        @Override
        public SearchMapParam createFromParcel(Parcel source) {
            return new SearchMapParam(source);
        }

        @Override
        public SearchMapParam[] newArray(int size) {
            return new SearchMapParam[size];
        }
    };
}
