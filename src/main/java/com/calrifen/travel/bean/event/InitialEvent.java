/*
 * Carries a list of InitialBean entries with an isLeft flag. Both are set only in the constructor,
 * and the list reference is stored as given, not copied.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.InitialBean;

import java.util.List;

/**
 * 酒店搜索获取首字母
 */
public class InitialEvent {

    private boolean isLeft;
    private List<InitialBean> initialList;

    public InitialEvent(boolean isLeft, List<InitialBean> initialList) {
        this.isLeft = isLeft;
        this.initialList = initialList;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public List<InitialBean> getInitialList() {
        return initialList;
    }
}
