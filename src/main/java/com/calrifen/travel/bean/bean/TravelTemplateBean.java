/*
 * Holds one template column (a name in three languages, an int limit, a template id and the list
 * of TravelBean entries already in it) and copies it through an Android Parcel. writeToParcel
 * writes the three names, the int, the id and then the list. The Parcel constructor reads them in
 * that order and builds the entries with TravelBean.CREATOR.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TravelTemplateBean implements Parcelable {
    /*    noformat
    { "name": "city",			//模板栏目名
        "name_en": "city",		//模板栏目名（英文）
        "name_jp": "temple",	//模板栏目名（日语）
        "max_no": "10",			//最大可发布数量
        "tp_id": "t2",			//模板ID
        "list": [				//该栏目已发布数量的数组（未显示的即未发布）
        {
        "name": "酒店名称",			//地址名称
        "url": "酒店主页链接url",	//地址链接
        "type": "1"					//地址类别（参考tags返回的地址类别）
    }
        ]
    },*/
    private String name;
    private String name_en;
    private String name_jp;
    /**
     * Nothing here compares max_no with the list size, so a list longer than max_no is kept as it
     * is.
     */
    private int max_no;
    private String tp_id;
    /**
     * Declared as List, but a copy rebuilt from a Parcel holds an ArrayList. A null list stays
     * null.
     */
    private List<TravelBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_jp() {
        return name_jp;
    }

    public void setName_jp(String name_jp) {
        this.name_jp = name_jp;
    }

    public int getMax_no() {
        return max_no;
    }

    public void setMax_no(int max_no) {
        this.max_no = max_no;
    }

    public String getTp_id() {
        return tp_id;
    }

    public void setTp_id(String tp_id) {
        this.tp_id = tp_id;
    }

    public List<TravelBean> getList() {
        return list;
    }

    public void setList(List<TravelBean> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.name_en);
        dest.writeString(this.name_jp);
        // The int sits between the name strings and tp_id. The constructor reads an int in the
        // same slot, so any change in order or type here breaks every later field.
        dest.writeInt(this.max_no);
        dest.writeString(this.tp_id);
        dest.writeTypedList(this.list);
    }

    /**
     * Lets code fill the bean through the setters. Strings and the list start as null and max_no
     * as 0.
     */
    public TravelTemplateBean() {
    }

    protected TravelTemplateBean(Parcel in) {
        this.name = in.readString();
        this.name_en = in.readString();
        this.name_jp = in.readString();
        this.max_no = in.readInt();
        this.tp_id = in.readString();
        this.list = in.createTypedArrayList(TravelBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this static CREATOR to rebuild the bean. newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<TravelTemplateBean> CREATOR = new Creator<TravelTemplateBean>() {
        @Override
        public TravelTemplateBean createFromParcel(Parcel source) {
            return new TravelTemplateBean(source);
        }

        @Override
        public TravelTemplateBean[] newArray(int size) {
            return new TravelTemplateBean[size];
        }
    };
}
