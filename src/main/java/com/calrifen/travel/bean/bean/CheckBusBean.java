/*
 * Holds one merchant onboarding record, mostly as Strings plus two int flags and one boolean, and
 * carries it between Android components as a Parcel. The getters and setters only store and return
 * each value, with no checks or conversion. writeToParcel and the Parcel constructor walk the same
 * twenty-nine fields in one fixed order, and CREATOR uses that constructor to rebuild a copy. That
 * shared order, not the order the fields are declared in, is what keeps each value in its own
 * field.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckBusBean implements Parcelable {
    /**
     * Every field here except is_open, is_refuse and update is a String, even the ones that hold
     * numeric codes such as step or the status values. Comparisons against them must therefore be
     * text comparisons. Any of these Strings may be null until its setter is called.
     */
    private String step;//入驻步骤(0-6)
    private String industry;//行业
    private String com_name;//商家名称
    private String bank_name;//银行名称
    private String bank_no;//银行账号
    private String bus_license_code;//营业执照注册号
    private String main_name;//负责人姓名
    private String email;//主要负责人电子邮箱
    private String main_tel;//主要负责人固定电话
    private String main_mobile;//主要负责人手机
    private String homepage;//公司主页
    private String com_address;//地址
    private String id_card;//证件号码
    private String id_card_front;//证件照正面
    private String id_card_back;//证件照背面
    private String id_card_person;//手持证件照
    private String bus_license;//营业执照照片
    private String ensure;//担保函信息
    private String apply_user_type;//入驻审核状态(0-待认证,1-认证成功,2-认证失败)
    private String voucher;//担保券信息

    private String voucher_vip;//担保券信息(高级会员)

    private String show_type;//展示方式 0:开屏 1:初级 2:中级 3:高级
    private String cure_user_type;//商家当前状态(1普通用户 2企业化账号认证/个人 3企业进驻（商家）4机构号（政府）
    private String app_user_type;//商家状态(1普通用户 2企业化账号认证/个人 3企业进驻（商家）4机构号（政府））
    private String reason;//认证失败原因

    /**
     * Both int flags start at 0 on a new instance, so an is_refuse that was never set reads as 0,
     * the accepting value.
     */
    private int is_open;//是否开启寻找故事聊天室
    private int is_refuse;//是否拒绝推荐游记 0:接受 1:拒绝

    /**
     * A new instance starts with update false, so the state-dependent branch described beside it
     * is the default.
     */
    private boolean update;//true:不关心state状态，直接显示可编辑。false:当state为2时，才显示可编辑。

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public String getBus_license_code() {
        return bus_license_code;
    }

    public void setBus_license_code(String bus_license_code) {
        this.bus_license_code = bus_license_code;
    }

    public String getMain_name() {
        return main_name;
    }

    public void setMain_name(String main_name) {
        this.main_name = main_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMain_tel() {
        return main_tel;
    }

    public void setMain_tel(String main_tel) {
        this.main_tel = main_tel;
    }

    public String getMain_mobile() {
        return main_mobile;
    }

    public void setMain_mobile(String main_mobile) {
        this.main_mobile = main_mobile;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getCom_address() {
        return com_address;
    }

    public void setCom_address(String com_address) {
        this.com_address = com_address;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getId_card_front() {
        return id_card_front;
    }

    public void setId_card_front(String id_card_front) {
        this.id_card_front = id_card_front;
    }

    public String getId_card_back() {
        return id_card_back;
    }

    public void setId_card_back(String id_card_back) {
        this.id_card_back = id_card_back;
    }

    public String getId_card_person() {
        return id_card_person;
    }

    public void setId_card_person(String id_card_person) {
        this.id_card_person = id_card_person;
    }

    public String getBus_license() {
        return bus_license;
    }

    public void setBus_license(String bus_license) {
        this.bus_license = bus_license;
    }

    public String getEnsure() {
        return ensure;
    }

    public void setEnsure(String ensure) {
        this.ensure = ensure;
    }

    public String getApply_user_type() {
        return apply_user_type;
    }

    public void setApply_user_type(String apply_user_type) {
        this.apply_user_type = apply_user_type;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getVoucher_vip() {
        return voucher_vip;
    }

    public void setVoucher_vip(String voucher_vip) {
        this.voucher_vip = voucher_vip;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    /**
     * status is declared below these accessors, but its slot in the parcel comes after the two int
     * flags. Only writeToParcel and the Parcel constructor fix a field's position in the stream.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;//该字段仅限商家提交信息后，订单信息返回时做显示字段用，并且不做进行参与条件判断。

    public String getCure_user_type() {
        return cure_user_type;
    }

    public void setCure_user_type(String cure_user_type) {
        this.cure_user_type = cure_user_type;
    }

    public String getApp_user_type() {
        return app_user_type;
    }

    public void setApp_user_type(String app_user_type) {
        this.app_user_type = app_user_type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * The no-argument constructor leaves every String null, both ints at 0 and update false.
     * Callers fill the record through the setters.
     */
    public CheckBusBean() {
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public int getIs_refuse() {
        return is_refuse;
    }

    public void setIs_refuse(int is_refuse) {
        this.is_refuse = is_refuse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.step);
        dest.writeString(this.industry);
        dest.writeString(this.com_name);
        dest.writeString(this.bank_name);
        dest.writeString(this.bank_no);
        dest.writeString(this.bus_license_code);
        dest.writeString(this.main_name);
        dest.writeString(this.email);
        dest.writeString(this.main_tel);
        dest.writeString(this.main_mobile);
        dest.writeString(this.homepage);
        dest.writeString(this.com_address);
        dest.writeString(this.id_card);
        dest.writeString(this.id_card_front);
        dest.writeString(this.id_card_back);
        dest.writeString(this.id_card_person);
        dest.writeString(this.bus_license);
        dest.writeString(this.ensure);
        dest.writeString(this.apply_user_type);
        dest.writeString(this.voucher);
        dest.writeString(this.voucher_vip);
        dest.writeString(this.show_type);
        // The two ints sit between show_type and status in the stream. The constructor's readInt
        // calls must stay in this same slot.
        dest.writeInt(this.is_open);
        dest.writeInt(this.is_refuse);
        dest.writeString(this.status);
        dest.writeString(this.cure_user_type);
        dest.writeString(this.app_user_type);
        dest.writeString(this.reason);
        // The boolean travels as one byte, 1 for true and 0 for false. The constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.update ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote. A null String that
     * was written comes back as null. The constructor is protected, so code outside the package
     * and outside subclasses reaches it through CREATOR.
     */
    protected CheckBusBean(Parcel in) {
        this.step = in.readString();
        this.industry = in.readString();
        this.com_name = in.readString();
        this.bank_name = in.readString();
        this.bank_no = in.readString();
        this.bus_license_code = in.readString();
        this.main_name = in.readString();
        this.email = in.readString();
        this.main_tel = in.readString();
        this.main_mobile = in.readString();
        this.homepage = in.readString();
        this.com_address = in.readString();
        this.id_card = in.readString();
        this.id_card_front = in.readString();
        this.id_card_back = in.readString();
        this.id_card_person = in.readString();
        this.bus_license = in.readString();
        this.ensure = in.readString();
        this.apply_user_type = in.readString();
        this.voucher = in.readString();
        this.voucher_vip = in.readString();
        this.show_type = in.readString();
        this.is_open=in.readInt();
        this.is_refuse=in.readInt();
        this.status = in.readString();
        this.cure_user_type = in.readString();
        this.app_user_type = in.readString();
        this.reason = in.readString();
        this.update = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android looks up to unparcel this type. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Parcelable.Creator<CheckBusBean> CREATOR = new Parcelable.Creator<CheckBusBean>() {
        @Override
        public CheckBusBean createFromParcel(Parcel source) {
            return new CheckBusBean(source);
        }

        @Override
        public CheckBusBean[] newArray(int size) {
            return new CheckBusBean[size];
        }
    };
}
