package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.realm.MsgDetailRo;

import java.util.List;

/**
 * Message detail. The local database list is shown first, then the server list, which is merged
 * with the local list passed to getMessage.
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
        void getMessage(String msgType, List<MsgDetailRo> list);

        void getMessageFromDB(String msgType);

        /**
         * Marks the messages of this type as read.
         */
        void readMessage(String type);

        void delSystemMsg(String msgType, String messageId, int position);
    }
}
