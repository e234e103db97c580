/*
 * Holds hotel list search criteria as seventeen strings: location, keyword, star, price range,
 * stay dates and guest counts. It can be passed through an Android Parcel. writeToParcel flattens
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Unlike most request holders here, it does not extend BaseParam.
 */
package com.calrifen.travel.bean.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功    能：酒店列表参数
 */
public class HotelListParam implements Parcelable {

    /**
     * Every field is a String, so coordinates, prices and counts stay unparsed. A field never set
     * stays null and is written and read back as null.
     */
    private String area_code;
    private String lng;
    private String lat;
    private String countryname;
    private String cityname;
    private String districtname;
    private String key;
    private String key_type;
    private String ic;
    private String star;
    /**
     * Nothing here checks that min_price is below max_price or that in_time comes before out_time;
     * both pairs travel exactly as set.
     */
    private String min_price;
    private String max_price;
    private String in_time;
    private String out_time;
    private String adult_no;
    private String children_no;
    /**
     * Any new field must be written in writeToParcel and read in the Parcel constructor at the
     * same position, or it is silently lost when the object goes through a Parcel.
     */
    private String children_map;

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey_type() {
        return key_type;
    }

    public void setKey_type(String key_type) {
        this.key_type = key_type;
    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getAdult_no() {
        return adult_no;
    }

    public void setAdult_no(String adult_no) {
        this.adult_no = adult_no;
    }

    public String getChildren_no() {
        return children_no;
    }

    public void setChildren_no(String children_no) {
        this.children_no = children_no;
    }

    public String getChildren_map() {
        return children_map;
    }

    public void setChildren_map(String children_map) {
        this.children_map = children_map;
    }

    /**
     * Returns 0 because the object writes only strings and holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seventeen fields as strings in declaration order. Parcel.writeString accepts
     * null, so unset fields need no special case. The order here is the whole format: no field
     * names or count are stored, and the reader relies on position alone.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area_code);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeString(this.countryname);
        dest.writeString(this.cityname);
        dest.writeString(this.districtname);
        dest.writeString(this.key);
        dest.writeString(this.key_type);
        dest.writeString(this.ic);
        dest.writeString(this.star);
        dest.writeString(this.min_price);
        dest.writeString(this.max_price);
        dest.writeString(this.in_time);
        dest.writeString(this.out_time);
        dest.writeString(this.adult_no);
        dest.writeString(this.children_no);
        dest.writeString(this.children_map);
    }

    public HotelListParam() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. If the two orders
     * differ, values land in the wrong fields without any error. For example, writing an extra
     * string after lat without reading it would put that string into countryname, countryname's
     * value into cityname, and so on down to children_map.
     */
    protected HotelListParam(Parcel in) {
        this.area_code = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.countryname = in.readString();
        this.cityname = in.readString();
        this.districtname = in.readString();
        this.key = in.readString();
        this.key_type = in.readString();
        this.ic = in.readString();
        this.star = in.readString();
        this.min_price = in.readString();
        this.max_price = in.readString();
        this.in_time = in.readString();
        this.out_time = in.readString();
        this.adult_no = in.readString();
        this.children_no = in.readString();
        this.children_map = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR field; it rebuilds instances from a Parcel
     * through the protected constructor.
     */
    public static final Parcelable.Creator<HotelListParam> CREATOR = new Parcelable.Creator<HotelListParam>() {
        @Override
        public HotelListParam createFromParcel(Parcel source) {
            return new HotelListParam(source);
        }

        // Returns an array of the requested size with every slot null; for example, size 3 gives
        // three null entries.
        @Override
        public HotelListParam[] newArray(int size) {
            return new HotelListParam[size];
        }
    };
}
