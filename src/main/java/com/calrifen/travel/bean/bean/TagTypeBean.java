package com.calrifen.travel.bean.bean;

/**
 * 标签分类
 */
public class TagTypeBean {

    private String cid;
    private String type;
    private String data_type;
    private String name;
    private String name_jp;
    private String name_en;
    private int checked;

    public String getCid() {
        return cid;
    }

    public String getType() {
        return type;
    }

    public String getData_type() {
        return data_type;
    }

    public String getName() {
        return name;
    }

    public String getName_jp() {
        return name_jp;
    }

    public String getName_en() {
        return name_en;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
