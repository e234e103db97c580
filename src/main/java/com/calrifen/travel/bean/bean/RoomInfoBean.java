/*
 * Holds one room's data (name, pictures, text details, stock, sale and link codes, four option
 * lists) plus two UI-only flags, and copies all of it through an Android Parcel. The getters
 * return the stored lists themselves, so a caller that edits a returned list edits this bean.
 * writeToParcel and the Parcel constructor handle the same nineteen fields in one fixed order.
 * CREATOR is how Android reaches that constructor when it reads a RoomInfoBean back from a Parcel.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RoomInfoBean implements Parcelable {
    /*    basic_amenities	基础设施
    hotel_id	酒店id
    name	房型名称
    pics	房型图片集合
    price	均价
    stock	库存
    url	详情链接*/
    private String room_id;
    private String name;
    /**
     * The picture list may be null if it was never set. writeTypedList and createTypedArrayList
     * keep that null across a Parcel round trip, and an empty list comes back empty.
     */
    private List<HotelPicBean> pics;
    private String url;
    /**
     * These text details are kept exactly as given. Nothing here parses them into numbers, so any
     * numeric check is left to the reader of the value.
     */
    private String max_occupancy;
    private String area;
    private String floor;
    private String price;
    private String bed_size;
    /**
     * These ints default to 0 when the setters are never called.
     */
    private int stock;
    private int breakfast;
    private int is_sale;//是否在售，0在售，1停售
    private int status;//是否已关联，0已关联，1未关联
    /**
     * All four option lists are written and read with OptionBean's CREATOR in the order bed_type,
     * service, internet, window_type. A new list must take the same slot on both sides.
     */
    private ArrayList<OptionBean> bed_type;
    private ArrayList<OptionBean> service;
    private ArrayList<OptionBean> internet;
    private ArrayList<OptionBean> window_type;

    /**
     * Although select and showMenu are UI-only, they are still written into the Parcel, so a
     * copied bean keeps its ticked and menu state.
     */
    private boolean select;//临时变量是否被勾选
    private boolean showMenu;//临时变量是否已显示菜单
    public RoomInfoBean(){

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HotelPicBean> getPics() {
        return pics;
    }

    public void setPics(List<HotelPicBean> pics) {
        this.pics = pics;
    }


    public ArrayList<OptionBean> getBed_type() {
        return bed_type;
    }

    public void setBed_type(ArrayList<OptionBean> bed_type) {
        this.bed_type = bed_type;
    }

    public ArrayList<OptionBean> getService() {
        return service;
    }

    public void setService(ArrayList<OptionBean> service) {
        this.service = service;
    }

    public ArrayList<OptionBean> getInternet() {
        return internet;
    }

    public void setInternet(ArrayList<OptionBean> internet) {
        this.internet = internet;
    }

    public ArrayList<OptionBean> getWindow_type() {
        return window_type;
    }

    public void setWindow_type(ArrayList<OptionBean> window_type) {
        this.window_type = window_type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMax_occupancy() {
        return max_occupancy;
    }

    public void setMax_occupancy(String max_occupancy) {
        this.max_occupancy = max_occupancy;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBed_size() {
        return bed_size;
    }

    public void setBed_size(String bed_size) {
        this.bed_size = bed_size;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(int breakfast) {
        this.breakfast = breakfast;
    }

    public int getIs_sale() {
        return is_sale;
    }

    public void setIs_sale(int is_sale) {
        this.is_sale = is_sale;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    /**
     * Writes the fields in a fixed order with no names or tags. The Parcel constructor must read
     * them in exactly this order and with the same types, or every later field is read from the
     * wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.room_id);
        dest.writeString(this.name);
        // A null list is written as a -1 length, which createTypedArrayList turns back into null
        // rather than an empty list.
        dest.writeTypedList(this.pics);
        dest.writeString(this.url);
        dest.writeString(this.max_occupancy);
        dest.writeString(this.area);
        dest.writeString(this.floor);
        dest.writeString(this.price);
        dest.writeString(this.bed_size);
        dest.writeInt(this.stock);
        dest.writeInt(this.breakfast);
        dest.writeInt(this.is_sale);
        dest.writeInt(this.status);
        dest.writeTypedList(this.bed_type);
        dest.writeTypedList(this.service);
        dest.writeTypedList(this.internet);
        dest.writeTypedList(this.window_type);
        // Each boolean takes one byte: true writes 1 and false writes 0.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMenu ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds a bean from a Parcel filled by writeToParcel. It is protected, so outside code goes
     * through CREATOR.
     */
    protected RoomInfoBean(Parcel in) {
        this.room_id = in.readString();
        this.name = in.readString();
        this.pics = in.createTypedArrayList(HotelPicBean.CREATOR);
        this.url = in.readString();
        this.max_occupancy = in.readString();
        this.area = in.readString();
        this.floor = in.readString();
        this.price = in.readString();
        this.bed_size = in.readString();
        this.stock = in.readInt();
        this.breakfast = in.readInt();
        this.is_sale = in.readInt();
        this.status = in.readInt();
        this.bed_type = in.createTypedArrayList(OptionBean.CREATOR);
        this.service = in.createTypedArrayList(OptionBean.CREATOR);
        this.internet = in.createTypedArrayList(OptionBean.CREATOR);
        this.window_type = in.createTypedArrayList(OptionBean.CREATOR);
        // Any nonzero byte reads as true. So the 1 written for select=true comes back as true, and
        // the 0 for false comes back as false.
        this.select = in.readByte() != 0;
        this.showMenu = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild the bean. newArray returns a
     * RoomInfoBean array of the requested size with every slot null.
     */
    public static final Creator<RoomInfoBean> CREATOR = new Creator<RoomInfoBean>() {
        @Override
        public RoomInfoBean createFromParcel(Parcel source) {
            return new RoomInfoBean(source);
        }

        @Override
        public RoomInfoBean[] newArray(int size) {
            return new RoomInfoBean[size];
        }
    };
}
