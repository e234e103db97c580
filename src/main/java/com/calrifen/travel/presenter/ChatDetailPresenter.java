/*
 * Loads a chat's detail and submits a vote for that chat, sending each request through a
 * ChatApplyModel with the current user's token and id. Each method builds a request object and
 * hands the model a callback that reports back to the view. It adds the returned Disposable to
 * mCompositeDisposable, so the pending request can be disposed together with the presenter's other
 * requests. Callbacks check isViewAttached first, because they run after the request finishes and
 * the view may already be detached.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ChatApplyBean;
import com.calrifen.travel.bean.upload.ChatDetailParam;
import com.calrifen.travel.bean.upload.ChatVoteParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.ChatDetailContract;
import com.calrifen.travel.model.ChatApplyModel;

import io.reactivex.disposables.Disposable;

public class ChatDetailPresenter extends BasePresenter<ChatDetailContract.View> implements ChatDetailContract.Presenter {

    private ChatApplyModel mChatApplyModel;

    public ChatDetailPresenter(ChatDetailContract.View view) {
        // The view is attached before the model exists; both are set once here and reused by every
        // request.
        attachView(view);
        mChatApplyModel = new ChatApplyModel();
    }

    @Override
    public void getChatDetail(String chatId, String chatType) {
        ChatDetailParam chatDetailParam = new ChatDetailParam();

        chatDetailParam.setToken(VSApplication.getUserToken());
        chatDetailParam.setUser_id(VSApplication.getUserId_2());
        chatDetailParam.setChat_id(chatId);
        chatDetailParam.setChat_type(chatType);
        Disposable disposable = mChatApplyModel.applyChatDetail(chatDetailParam, new CallBack<BaseResponse<ChatApplyBean>>() {
            @Override
            public void onSuccess(BaseResponse<ChatApplyBean> data) {
                if (isViewAttached()) {
                    getView().showChatDetail(data.getResult());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (isViewAttached()) {
                    getView().showMessage(errorMessage);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void chatVote(String chatId, String chatType) {
        ChatVoteParam chatVoteParam = new ChatVoteParam();

        chatVoteParam.setToken(VSApplication.getUserToken());
        chatVoteParam.setUser_id(VSApplication.getUserId_2());
        chatVoteParam.setChat_id(chatId);
        chatVoteParam.setChat_type(chatType);
        Disposable disposable = mChatApplyModel.voteChat(chatVoteParam, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (isViewAttached()) {
                    getView().showMessage(data.getMsg());
                    // A response that reaches onSuccess can still carry a non-success code, so the
                    // server message is shown either way, but voteSuccess fires only when the code
                    // equals RetrofitClient.SUCCESS.
                    if (data.getCode() == RetrofitClient.SUCCESS) {
                        getView().voteSuccess();
                    }
                }
            }
            
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (isViewAttached()) {
                    // A failure only shows the error text and does not call voteSuccess.
                    getView().showMessage(errorMessage);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
