/*
 * Page of LocalMedia items, fixed at construction together with its page number and a morePage
 * flag. No setters exist, and getList hands back the same list that was passed to the constructor.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.LocalMedia;

import java.util.ArrayList;

public class MediaResp {
    private int page;
    private boolean morePage;
    private ArrayList<LocalMedia> list;

    public MediaResp(int page,boolean morePage,ArrayList<LocalMedia> list){
        this.page=page;
        this.list=list;
        this.morePage=morePage;
    }

    public int getPage() {
        return page;
    }

    public ArrayList<LocalMedia> getList() {
        return list;
    }

    public boolean isMorePage() {
        return morePage;
    }
}
