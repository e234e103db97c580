package com.calrifen.travel.bean.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 入住人姓名
 * itemType：即 ic，国内一栏全名、海外姓与名两栏（OrderPeopleAdapter）
 */
public class NameBean implements MultiItemEntity {

    private String name_id;
    private String fullname;//中文姓名
    private String fristname;//英文名
    private String secname;//英文姓
    private int ic;//1 国内 0 海外
    private boolean select;
    private boolean enable;
    private boolean current;

    public String getName_id() {
        return name_id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getFristname() {
        return fristname;
    }

    public void setFristname(String fristname) {
        this.fristname = fristname;
    }

    public String getSecname() {
        return secname;
    }

    public void setSecname(String secname) {
        this.secname = secname;
    }

    public int getIc() {
        return ic;
    }

    public void setIc(int ic) {
        this.ic = ic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    @Override
    public int getItemType() {
        return ic;
    }
}
