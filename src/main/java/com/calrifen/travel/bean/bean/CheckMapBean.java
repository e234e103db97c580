/*
 * Carries a shorter merchant onboarding record of fourteen String fields and passes it through an
 * Android Parcel. The accessors only store and return values. writeToParcel and the Parcel
 * constructor both walk the fields in declaration order, ending with tb_order_no and then voucher.
 * CREATOR connects the two when the platform unparcels an instance.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckMapBean implements Parcelable {
    private String step;//入驻步骤(0-6)
    private String com_name;//商家名称
    private String mobile;//移动电话
    /**
     * address and com_address are separate fields with separate slots in the parcel. Setting one
     * does not fill the other.
     */
    private String address;//地址
    private String weixin;//微信号
    private String bus_license_code;//营业执照注册号
    private String com_desc;//商家描述
    private String bus_license;//营业执照照片
    private String banner;//商家Banner
    private String main_name;//负责人姓名
    private String main_mobile;//主要负责人手机
    private String com_address;//地址
    private String tb_order_no;//点评券号
    private String voucher;//担保券信息

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getBus_license_code() {
        return bus_license_code;
    }

    public void setBus_license_code(String bus_license_code) {
        this.bus_license_code = bus_license_code;
    }

    public String getCom_desc() {
        return com_desc;
    }

    public void setCom_desc(String com_desc) {
        this.com_desc = com_desc;
    }

    public String getBus_license() {
        return bus_license;
    }

    public void setBus_license(String bus_license) {
        this.bus_license = bus_license;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getMain_name() {
        return main_name;
    }

    public void setMain_name(String main_name) {
        this.main_name = main_name;
    }

    public String getMain_mobile() {
        return main_mobile;
    }

    public void setMain_mobile(String main_mobile) {
        this.main_mobile = main_mobile;
    }

    public String getCom_address() {
        return com_address;
    }

    public void setCom_address(String com_address) {
        this.com_address = com_address;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    /**
     * Leaves every field null. There are no ints or booleans here, so a fresh instance is entirely
     * null until its setters are called.
     */
    public CheckMapBean() {
    }

    public String getTb_order_no() {
        return tb_order_no;
    }

    public void setTb_order_no(String tb_order_no) {
        this.tb_order_no = tb_order_no;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.step);
        dest.writeString(this.com_name);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.weixin);
        dest.writeString(this.bus_license_code);
        dest.writeString(this.com_desc);
        dest.writeString(this.bus_license);
        dest.writeString(this.banner);
        dest.writeString(this.main_name);
        dest.writeString(this.main_mobile);
        dest.writeString(this.com_address);
        dest.writeString(this.tb_order_no);
        dest.writeString(this.voucher);
    }

    /**
     * Must read the fourteen values in the same order writeToParcel wrote them. All values are
     * Strings, so reading voucher before tb_order_no would not fail; it would silently swap the
     * two values.
     */
    protected CheckMapBean(Parcel in) {
        this.step = in.readString();
        this.com_name = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.weixin = in.readString();
        this.bus_license_code = in.readString();
        this.com_desc = in.readString();
        this.bus_license = in.readString();
        this.banner = in.readString();
        this.main_name = in.readString();
        this.main_mobile = in.readString();
        this.com_address = in.readString();
        this.tb_order_no = in.readString();
        this.voucher = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor above. newArray returns an
     * array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<CheckMapBean> CREATOR = new Parcelable.Creator<CheckMapBean>() {
        @Override
        public CheckMapBean createFromParcel(Parcel source) {
            return new CheckMapBean(source);
        }

        @Override
        public CheckMapBean[] newArray(int size) {
            return new CheckMapBean[size];
        }
    };
}
