package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.NoticeUserBean;

import java.util.ArrayList;

/**
 * 关注列表切换类型或得到新的搜索结果
 * update 为 true 时是新结果，选中的类型同时带上列表和分页；为 false 时只是切换了类型
 */
public class FollowTypeEvent {

    private String type;
    private String keyword;
    private boolean update;
    private ArrayList<NoticeUserBean> list;
    private int page;
    private int morePage;

    public FollowTypeEvent(String type, String keyword, boolean update) {
        this.type = type;
        this.keyword = keyword;
        this.update = update;
    }

    public String getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isUpdate() {
        return update;
    }

    public ArrayList<NoticeUserBean> getList() {
        return list;
    }

    public void setList(ArrayList<NoticeUserBean> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getMorePage() {
        return morePage;
    }

    public void setMorePage(int morePage) {
        this.morePage = morePage;
    }
}
