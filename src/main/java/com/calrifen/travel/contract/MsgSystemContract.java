/*
 * Declares a system message thread of MsgDetailRo rows: the Presenter gets messages, reads them
 * from the database, sends String content, marks them read and saves a message list against a
 * database list.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.realm.MsgDetailRo;

import java.util.List;

public interface MsgSystemContract {
    interface View extends BaseView{
        /**
         * Takes the fetched list and the local list side by side.
         */
        void showMessageList(List<MsgDetailRo> list,List<MsgDetailRo> localData);
        void showMessageFromDB(List<MsgDetailRo> list);
        void sendEnable(boolean isEnable);
        void sendSuccess(MsgDetailRo messageSend);
        void readSuccess();
    }

    interface Presenter{
        void getMessage(List<MsgDetailRo> list);
        void getMessageFromDB();
        void send(String content);
        void readMessage();
        void saveMessageDB(List<MsgDetailRo> msgList, List<MsgDetailRo> dbList);
    }
}
