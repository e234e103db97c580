/*
 * Pages through theme chat applications and submits votes on them for a view. getChatApplyList
 * turns each response into view signals for list data, an empty first page, the end of paging or a
 * finished load. chatVote reports the server message and, when the code is the success code, the
 * row that was voted. Each request's Disposable goes into the presenter's composite.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.ChatApplyResp;
import com.calrifen.travel.bean.upload.ChatApplyListParam;
import com.calrifen.travel.bean.upload.ChatVoteParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.ChatApplyContract;
import com.calrifen.travel.model.ChatApplyModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

/**
 * 简介：众聊申请逻辑
 */

public class ChatApplyPresenter extends BasePresenter<ChatApplyContract.View> implements ChatApplyContract.Presenter {

    private ChatApplyModel mChatApplyModel;

    public ChatApplyPresenter(ChatApplyContract.View view) {
        attachView(view);
        mChatApplyModel = new ChatApplyModel();
    }

    @Override
    public void getChatApplyList(final int page, int postId) {
        // postId only gates the request: zero or a negative id ends paging at once, with no
        // network call.
        if (postId > 0) {
            ChatApplyListParam chatApplyListParam = new ChatApplyListParam();
            chatApplyListParam.setToken(VSApplication.getUserToken());
            chatApplyListParam.setUser_id(VSApplication.getUserId_2());
            chatApplyListParam.setPage(page);
            // The chat type is fixed to theme, the same type ChatCreatePresenter uses when
            // checking and creating a chat.
            chatApplyListParam.setChat_type("theme");
            Disposable disposable = mChatApplyModel.getChatApplyList(chatApplyListParam, new CallBack<BaseResponse<ChatApplyResp>>() {
                @Override
                public void onSuccess(BaseResponse<ChatApplyResp> result) {
                    if (isViewAttached()) {
                        // onLoadMoreComplete is always sent first, so the view's load-more state
                        // is closed before the list, empty or end signal that follows.
                        getView().onLoadMoreComplete();
                    }
                    // A success with a null result is treated as an empty page. Page 0 marks the
                    // first load, which the view uses to replace rather than append.
                    if (result.getResult() != null && GeneralUtils.isNotNull(result.getResult().getList()) && isViewAttached()) {
                        getView().showChatApplyList(result.getResult().getList(), result.getResult().getCurpage(), result.getResult().getMore_page(), page == 0);
                    } else {
                        // An empty or missing list picks its signal by page: page 0 gives
                        // onLoadEmpty, and any later page, say page 3, gives onLoadMoreEnd.
                        if (page == 0 && isViewAttached()) {
                            getView().onLoadEmpty();
                        } else if (isViewAttached()) {
                            getView().onLoadMoreEnd();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (isViewAttached()) {
                        // A failed first page shows the empty state; a failed later page only
                        // completes the load-more and leaves the existing rows in place.
                        if (page == 0) {
                            getView().onLoadEmpty();
                        } else {
                            getView().onLoadMoreComplete();
                        }
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached()) {
                getView().onLoadMoreEnd();
            }
        }
    }

    @Override
    public void chatVote(final String chatId, String chatType, final int position) {
        ChatVoteParam param = new ChatVoteParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setChat_id(chatId);
        param.setChat_type(chatType);
        Disposable disposable = mChatApplyModel.voteChat(param, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (isViewAttached()) {
                    // The server message is shown for every answered vote. voteSuccess, which gets
                    // the row position and chat id so the view can update that row, is only called
                    // when the code equals RetrofitClient.SUCCESS.
                    getView().showMessage(result.getMsg());
                    if (result.getCode() == RetrofitClient.SUCCESS) {
                        getView().voteSuccess(position, chatId);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
