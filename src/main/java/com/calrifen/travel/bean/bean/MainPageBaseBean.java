package com.calrifen.travel.bean.bean;

/**
 * 首页模块的公共部分：模块类型及三种语言的名称
 * 按 type 解析成对应的子类
 */
public class MainPageBaseBean {

    private String type;
    private String name;
    private String name_jp;
    private String name_en;

    public String getType() {
        return type;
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
}
