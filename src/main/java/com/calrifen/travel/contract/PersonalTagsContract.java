/*
 * Declares tag management: getTags takes a Bundle, syncTags takes the shown and the hidden
 * PreTagBean lists, and syncTagSuccess receives two ArrayLists, tags and blacks.
 */
package com.calrifen.travel.contract;

import android.os.Bundle;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.PreTagBean;

import java.util.ArrayList;
import java.util.List;

public interface PersonalTagsContract {
    interface View extends BaseView{
        void showPreTags(List<PreTagBean> datas);
        void showHideTags(List<PreTagBean> hiddenDatas);
        void syncTagSuccess(ArrayList<PreTagBean> tags,ArrayList<PreTagBean> blacks);
    }

    interface Presenter{
        void getTags(Bundle bundle);
        void syncTags(List<PreTagBean> preTagBeans,List<PreTagBean> hideTagBeans);
    }
}
