package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;

/**
 * 描述：
 * 【上传】上传点
 */
public interface PublishContract {

    /**
     * Drafts are read locally and the view is told how many exist.
     */
    interface Presenter {

        /**
         * 获取草稿箱数据，并刷新UI显示
         */
        void getDraftData();

        /**
         * 更新用户等级信息
         */
        void updateUserLevel();
    }

    interface View extends BaseView {

        /**
         * hasDraft says whether any draft exists, and count gives their number.
         */
        void showDraft(boolean hasDraft, int count);
    }
}
