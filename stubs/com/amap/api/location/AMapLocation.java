/* Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): a Location with AMap's address and error fields. */
package com.amap.api.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定位结果。errorCode 为 0 表示成功；非 0 时经纬度为 0，errorInfo 说明原因。
 */
public class AMapLocation extends Location {

    /** 定位成功。 */
    public static final int LOCATION_SUCCESS = 0;
    /** 缺少定位权限或没有可用的定位结果。 */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** GPS 定位结果。 */
    public static final int LOCATION_TYPE_GPS = 1;

    private String mCountry = "";
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";
    private int mErrorCode = LOCATION_SUCCESS;
    private String mErrorInfo = "success";
    private int mLocationType;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCountry() {
        return mCountry;
    }

    void setCountry(String country) {
        mCountry = country;
    }

    public String getProvince() {
        return mProvince;
    }

    void setProvince(String province) {
        mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    void setCity(String city) {
        mCity = city;
    }

    public String getDistrict() {
        return mDistrict;
    }

    void setDistrict(String district) {
        mDistrict = district;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }

    public int getLocationType() {
        return mLocationType;
    }

    public void setLocationType(int locationType) {
        mLocationType = locationType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCountry);
        dest.writeString(mProvince);
        dest.writeString(mCity);
        dest.writeString(mDistrict);
        dest.writeInt(mErrorCode);
        dest.writeString(mErrorInfo);
        dest.writeInt(mLocationType);
    }

    public static final Parcelable.Creator<AMapLocation> CREATOR = new Parcelable.Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel in) {
            AMapLocation location = new AMapLocation(Location.CREATOR.createFromParcel(in));
            location.mCountry = in.readString();
            location.mProvince = in.readString();
            location.mCity = in.readString();
            location.mDistrict = in.readString();
            location.mErrorCode = in.readInt();
            location.mErrorInfo = in.readString();
            location.mLocationType = in.readInt();
            return location;
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
