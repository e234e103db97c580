package com.calrifen.travel.bean.upload;

/**
 * 功    能：房型的价格和库存
 */
public class RoomMapParam {

    private String room_id;
    private String price;
    private String stock;

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
