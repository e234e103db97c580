/*
 * Carries one page of reel detail entries plus related tags, users and sort options, along with
 * two paging ints. Each accessor only stores or returns its field, with no validation or copying.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.SortBean;
import com.calrifen.travel.bean.bean.UserBaseBean;

import java.util.List;

public class ReelResp {
    private List<PreTagBean> related_tags;
    /**
     * Unset int fields keep Java's default of 0, so a response that never sets curpage or
     * more_page reads as 0 rather than failing.
     */
    private int curpage;
    private List<ReelDetailBean> list;
    /**
     * Every list field starts null, so callers must check users, sorts and related_tags for null
     * before iterating them.
     */
    private List<UserBaseBean> users;
    private List<SortBean> sorts;
    private int more_page;

    public List<PreTagBean> getRelated_tags() {
        return related_tags;
    }

    public void setRelated_tags(List<PreTagBean> related_tags) {
        this.related_tags = related_tags;
    }

    public int getMore_page() {
        return more_page;
    }

    public void setMore_page(int more_page) {
        this.more_page = more_page;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public List<ReelDetailBean> getList() {
        return list;
    }

    public void setList(List<ReelDetailBean> list) {
        this.list = list;
    }

    public List<UserBaseBean> getUsers() {
        return users;
    }

    public void setUsers(List<UserBaseBean> users) {
        this.users = users;
    }

    public List<SortBean> getSorts() {
        return sorts;
    }

    public void setSorts(List<SortBean> sorts) {
        this.sorts = sorts;
    }
}
