/*
 * One cell in a multi-type list built with the adapter library's MultiItemEntity, which reads
 * getItemType to pick a layout. A cell is either a normal line entry, with name, image, id and
 * counts, or an add cell. Which one is set by the type passed at construction.
 */
package com.calrifen.travel.bean.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PickBean implements MultiItemEntity {

    private String name;
    private String image;
    private String line_id;
    /**
     * The counts are held as strings, so they are shown as given rather than computed here.
     */
    private String count_good;
    private String count_discuss;
    private int itemType;

    /**
     * These are the two values getItemType is meant to return. The constructor and setter accept
     * any int, so other values pass unchecked.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ADD = 2;

    public PickBean(int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getCount_good() {
        return count_good;
    }

    public void setCount_good(String count_good) {
        this.count_good = count_good;
    }

    public String getCount_discuss() {
        return count_discuss;
    }

    public void setCount_discuss(String count_discuss) {
        this.count_discuss = count_discuss;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
