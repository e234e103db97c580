/*
 * Declares the draft list: the presenter loads stored drafts and deletes one by id, and the view
 * shows the list or drops a row.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.realm.DraftRo;

import java.util.List;

/*草稿顾问*/
public interface DraftContract {
    interface View extends BaseView {
        void showDraft(List<DraftRo> list);//1.显示草稿列表
        void delDraft(int position);//2.删除草稿成功
    }

    interface Presenter {
        void getDraft();//1.获得草稿列表
        /**
         * position comes back through the view's delDraft so the matching row can be removed.
         */
        void delDraft(long draftId,int position);//2.删除草稿
    }
}
