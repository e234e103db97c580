package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.OrderBean;

import java.util.List;

/**
 * 订单列表的一页
 */
public class OrderResp {

    private int curpage;
    private int more_page;
    private int total;//合计金额
    private List<OrderBean> list;

    public int getCurpage() {
        return curpage;
    }

    public int getMore_page() {
        return more_page;
    }

    public int getTotal() {
        return total;
    }

    public List<OrderBean> getList() {
        return list;
    }
}
