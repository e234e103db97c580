package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.realm.MsgDetailRo;

import java.util.List;

/**
 * Message detail. The local database list is shown first, then the server list, which is merged
 * with localData.
 */
public interface MsgDetailContract {
    interface View extends BaseView {
        void showMessageList(List<MsgDetailRo> list);

        void showMessageFromDB(List<MsgDetailRo> list);

        void readSuccess();

        void showEmptyView();

        void delAllSystemMsg();

        void delSystemMsg(int position);
    }

    interface Presenter {
        void getMessage(String userId, List<MsgDetailRo> localData);

        void getMessageFromDB(String userId);

        /**
         * The message ids are passed as one string.
         */
        void readMessage(String messageList);

        void delSystemMsg(String userId, String messageId, int position);
    }
}
