package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.ChatApplyBean;
import com.calrifen.travel.bean.bean.ChatCheckBean;

import java.util.List;

/*旅行圈申请列表界面*/
public interface CommunityContract {
    interface View extends BaseLoadView {
        void showApplyList(List<ChatApplyBean> data, int page, int morePage, boolean isRefresh);//1.显示旅行圈申请列表
        /**
         * chatId is echoed back with the row position so the row can show the new vote.
         */
        void voteSuccess(int position, String chatId);//显示投票成功的回调
        void setChatCheckStatus(ChatCheckBean data);//确认圈子按钮状态
    }

    interface Presenter {
        void getApplyList(int page, int morePage);//1.获取圈子的详细信息
        void vote(String chatId, String chatType, int position);//投票
        /**
         * The result arrives through setChatCheckStatus.
         */
        void checkChat();//确认圈子按钮状态
    }
}
