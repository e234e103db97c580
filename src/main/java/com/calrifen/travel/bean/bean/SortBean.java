package com.calrifen.travel.bean.bean;

/**
 * 视频列表的排序方式
 */
public class SortBean {

    private String name;
    private String name_jp;
    private String name_en;
    private String sort;//提交的排序值
    private int checked;

    public String getName() {
        return name;
    }

    public String getName_jp() {
        return name_jp;
    }

    public String getName_en() {
        return name_en;
    }

    public String getSort() {
        return sort;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
