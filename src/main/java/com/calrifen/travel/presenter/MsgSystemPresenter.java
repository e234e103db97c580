/*
 * Drives the "system" message channel between a view and GetMessageModel: sending a message,
 * loading cached messages from the local store, fetching newer ones from the server, saving them
 * back and marking the channel read. Every request carries the fixed type "system", and send and
 * getMessage also carry the current token and user id from VSApplication. Each model call returns
 * a Disposable that is added to mCompositeDisposable, so pending work stays tied to this
 * presenter. Callbacks check isViewAttached before touching the view, so a detached view gets no
 * updates.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.MsgDetailRo;
import com.calrifen.travel.bean.upload.MsgListParam;
import com.calrifen.travel.bean.upload.MsgSendParam;
import com.calrifen.travel.contract.MsgSystemContract;
import com.calrifen.travel.model.GetMessageModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

public class MsgSystemPresenter extends BasePresenter<MsgSystemContract.View> implements MsgSystemContract.Presenter {
    private GetMessageModel mGetMessageModel;

    public MsgSystemPresenter(MsgSystemContract.View view) {
        attachView(view);
        mGetMessageModel = new GetMessageModel();
    }

    @Override
    public void send(String content) {
        MsgSendParam param = new MsgSendParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setContent(content);
        param.setType("system");

        // The send control is disabled before the request starts and stays off until one of the
        // two callbacks turns it back on.
        if (isViewAttached()) {
            getView().sendEnable(false);
        }

        Disposable disposable = mGetMessageModel.sendMessage(param, new CallBack<BaseResponse<MsgDetailRo>>() {
            @Override
            public void onSuccess(BaseResponse<MsgDetailRo> value) {
                // On success the control is re-enabled here; a null result reaches no other view
                // call.
                if (isViewAttached()) {
                    getView().sendEnable(true);
                }
                if (value.getResult() != null && isViewAttached()) {
                    getView().sendSuccess(value.getResult());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure shows the server message first and then re-enables sending, so the user
                // can try again.
                if (isViewAttached()) {
                    getView().showMessage(message);
                    getView().sendEnable(true);
                }
            }
        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getMessageFromDB() {
        // Loads the cached system messages; a failure is ignored and leaves the view as it was.
        Disposable disposable = mGetMessageModel.getMessageDB("system", new CallBack<List<MsgDetailRo>>() {
            @Override
            public void onSuccess(List<MsgDetailRo> value) {
                if (isViewAttached()) {
                    Collections.reverse(value);     // 翻转数据,再显示
                    getView().showMessageFromDB(value);
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getMessage(List<MsgDetailRo> list) {
        // "0" is the cursor when no list is given; otherwise the message_id of the last element is
        // sent, e.g. a list ending with id "57" sends "57" as message_id.
        String lastMessageId = "0";
        if (GeneralUtils.isNotNull(list)) {
            lastMessageId = list.get(list.size() - 1).getMessage_id();
        }
        MsgListParam param = new MsgListParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setType("system");
        param.setMessage_id(lastMessageId);

        Disposable disposable = mGetMessageModel.getMessage(param, new CallBack<BaseResponse<List<MsgDetailRo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MsgDetailRo>> value) {
                // The new batch is reversed in place and handed to the view together with the list
                // passed in; nothing reaches the view on a result that isNotNull rejects or on a
                // failure.
                if (GeneralUtils.isNotNull(value.getResult()) && isViewAttached()) {
                    Collections.reverse(value.getResult());     // 翻转数据,再显示
                    getView().showMessageList(value.getResult(), list);
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void saveMessageDB(List<MsgDetailRo> msgList, List<MsgDetailRo> dbList) {
        // No callback is passed, so the presenter learns nothing about whether the save succeeded
        // or failed.
        Disposable disposable = mGetMessageModel.saveMessageDB("system", msgList, dbList);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void readMessage() {
        // Marks the system channel read; only success reaches the view, through readSuccess.
        Disposable disposable = mGetMessageModel.readMessage("system", new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse value) {
                if (isViewAttached()) {
                    getView().readSuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });

        mCompositeDisposable.add(disposable);
    }
}
