/*
 * Holds one order: ids, hotel and room names, price, check-in text and status text, all as
 * strings, plus two int fields, sign and ic. There is no logic here. Each getter returns what its
 * setter last stored, or null or 0 by default.
 */
package com.calrifen.travel.bean.bean;

public class OrderBean {
    private String order_id;//订单id
    private String hotel_name;//酒店名称
    private String room_name;//房间名称
    /**
     * The amount is kept as text, so any arithmetic on it needs parsing first.
     */
    private String price;//钱
    private String in_time_text;//入住时间
    private String statustext;//状态
    private int sign;
    private int ic;
    /**
     * This field is separate from order_id, so the two can differ and neither is derived from the
     * other.
     */
    private String order_no;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIn_time_text() {
        return in_time_text;
    }

    public void setIn_time_text(String in_time_text) {
        this.in_time_text = in_time_text;
    }

    public String getStatustext() {
        return statustext;
    }

    public void setStatustext(String statustext) {
        this.statustext = statustext;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getIc() {
        return ic;
    }

    public void setIc(int ic) {
        this.ic = ic;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
