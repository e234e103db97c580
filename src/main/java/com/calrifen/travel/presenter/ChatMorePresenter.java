/*
 * Loads the full list of chats in one class, and searches the chats in a class by keyword, both
 * through a ChatModel with the current user's token and id. Results go to the attached view. Any
 * request failure switches the view to its error state instead of showing a message, and for the
 * class list an empty result does the same.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ChatTopicBean;
import com.calrifen.travel.bean.upload.ChatMoreParam;
import com.calrifen.travel.bean.upload.ChatSearchParam;
import com.calrifen.travel.contract.ChatMoreContract;
import com.calrifen.travel.model.ChatModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChatMorePresenter extends BasePresenter<ChatMoreContract.View> implements ChatMoreContract.Presenter {

    private ChatModel mChatModel;

    public ChatMorePresenter(ChatMoreContract.View view) {
        // The view is attached before the model is created; the one model serves both requests.
        attachView(view);
        mChatModel = new ChatModel();
    }

    @Override
    public void getChatMore(String classId) {
        ChatMoreParam chatMoreParam = new ChatMoreParam();

        chatMoreParam.setToken(VSApplication.getUserToken());
        chatMoreParam.setUser_id(VSApplication.getUserId_2());
        chatMoreParam.setClass_id(classId);
        Disposable disposable = mChatModel.getChatMore(chatMoreParam, new CallBack<BaseResponse<List<ChatTopicBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ChatTopicBean>> data) {
                // A null or empty result counts as failure and shows the error view.
                if (GeneralUtils.isNotNull(data.getResult())) {
                    if (isViewAttached()) {
                        getView().showChatMore(data.getResult());
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showErrorView();
                    }
                }
            }

            // The error code and text are dropped; only the error view is shown.
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (isViewAttached()) {
                    getView().showErrorView();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void searchChat(String classId, String key) {
        ChatSearchParam chatSearchParam = new ChatSearchParam();

        chatSearchParam.setToken(VSApplication.getUserToken());
        chatSearchParam.setUser_id(VSApplication.getUserId_2());
        chatSearchParam.setClass_id(classId);
        // The keyword and class id are sent as given; nothing here trims them or checks them for
        // empty values.
        chatSearchParam.setKey(key);
        Disposable disposable = mChatModel.searchChat(chatSearchParam, new CallBack<BaseResponse<List<ChatTopicBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ChatTopicBean>> data) {
                if (isViewAttached()) {
                    // Unlike in getChatMore, the search result goes to the view without an
                    // isNotNull check, so an empty match list reaches showSearchChat rather than
                    // the error view.
                    getView().showSearchChat(data.getResult());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (isViewAttached()) {
                    getView().showErrorView();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
