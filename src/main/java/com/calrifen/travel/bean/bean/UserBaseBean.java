/*
 * Holds a user's basic profile (name, head image, level image, star, id, follow code, description,
 * an int level and four more strings). Gson's SerializedName maps several JSON key spellings onto
 * each of the first seven fields. SecondFloorBean embeds it with writeParcelable and reads it back
 * using this class's loader. writeToParcel and the Parcel constructor move all twelve fields in
 * one fixed order, which differs from the order the fields are declared in.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserBaseBean implements Parcelable {

    /**
     * Gson fills userName from the key userName or from any alternate such as user_name. When
     * writing JSON it uses only the value name, userName.
     */
    @SerializedName(value = "userName", alternate = {"username", "name", "user_name"})
    protected String userName;
    @SerializedName(value = "headImg", alternate = {"headimg", "headimgurl", "prc_url"})
    protected String headImg;
    @SerializedName(value = "levelImg", alternate = "level_prc")
    protected String levelImg;
    @SerializedName(value = "star", alternate = "stars")
    protected String star;
    /**
     * The alternates include plain id, so a JSON object whose own key is id also fills userId.
     */
    @SerializedName(value = "userId", alternate = {"user_id", "id"})
    protected String userId;
    @SerializedName(value = "isFollow", alternate = {"is_follow", "isfollowed"})
    protected String isFollow;
    @SerializedName(value = "description", alternate = "desc")
    protected String description;
    /**
     * level has no SerializedName, so under Gson's default naming it maps by its field name. It is
     * the only int and defaults to 0.
     */
    protected int level;
    /**
     * These four have no annotation and map by their own field names under Gson's default naming.
     * They are also written to the Parcel after level.
     */
    private String is_free;
    private String pb_hotel;
    private String pb_advert;
    private String pb_order;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public void setLevelImg(String levelImg) {
        this.levelImg = levelImg;
    }

    public UserBaseBean() {
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getPb_hotel() {
        return pb_hotel;
    }

    public void setPb_hotel(String pb_hotel) {
        this.pb_hotel = pb_hotel;
    }


    public String getPb_advert() {
        return pb_advert;
    }

    public void setPb_advert(String pb_advert) {
        this.pb_advert = pb_advert;
    }

    public String getPb_order() {
        return pb_order;
    }

    public void setPb_order(String pb_order) {
        this.pb_order = pb_order;
    }

    /**
     * userId is written first even though userName is declared first. The Parcel constructor
     * follows this write order, not the declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.headImg);
        dest.writeString(this.levelImg);
        dest.writeString(this.star);
        dest.writeString(this.isFollow);
        dest.writeString(this.description);
        // The one int sits eighth, between description and is_free, and both sides must keep it
        // there.
        dest.writeInt(this.level);
        dest.writeString(this.is_free);
        dest.writeString(this.pb_hotel);
        dest.writeString(this.pb_advert);
        dest.writeString(this.pb_order);
    }

    /**
     * Protected, so outside code goes through CREATOR, which is also the path when SecondFloorBean
     * reads its user back.
     */
    protected UserBaseBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.headImg = in.readString();
        this.levelImg = in.readString();
        this.star = in.readString();
        this.isFollow = in.readString();
        this.description = in.readString();
        this.level = in.readInt();
        this.is_free = in.readString();
        this.pb_hotel = in.readString();
        this.pb_advert = in.readString();
        this.pb_order = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android finds this static CREATOR by name, including through readParcelable in
     * SecondFloorBean. newArray returns an array of nulls of the given size.
     */
    public static final Creator<UserBaseBean> CREATOR = new Creator<UserBaseBean>() {
        @Override
        public UserBaseBean createFromParcel(Parcel source) {
            return new UserBaseBean(source);
        }

        @Override
        public UserBaseBean[] newArray(int size) {
            return new UserBaseBean[size];
        }
    };
}
