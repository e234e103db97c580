/*
 * Searches users by keyword and follows a chosen user, passing results and server messages to the
 * attached view. Each request's Disposable is added to mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.NoticeUserBean;
import com.calrifen.travel.contract.SearchUserContract;
import com.calrifen.travel.model.AttentionFansModel;
import com.calrifen.travel.model.SearchModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchUserPresenter extends BasePresenter<SearchUserContract.View> implements SearchUserContract.Presenter {
    private SearchModel mModel;
    private AttentionFansModel mAttentionModel;

    public SearchUserPresenter(SearchUserContract.View view){
        attachView(view);
        mModel = new SearchModel();
        mAttentionModel = new AttentionFansModel();
    }
    @Override
    public void searchUser(String keyword) {
        // The keyword goes to the model as given, and the result list from the response is handed
        // over without filtering.
        Disposable disposable = mModel.searchUser(keyword, new CallBack<BaseResponse<List<NoticeUserBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<NoticeUserBean>> bean) {
                // An empty result empties the list. Only a failure produces a message.
                if (isViewAttached())
                    getView().showUser(bean.getResult());
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached())
                    getView().showMessage(msg);
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void attentionTo(String userId, int position) {
        // On success the server message is shown and attentionSuccess gets the position back. On
        // failure only the message is shown.
        Disposable disposable = mAttentionModel.attentionTo(userId, new CallBack<String>() {
            @Override
            public void onSuccess(String message) {
                if (isViewAttached()) {
                    getView().showMessage(message);
                    getView().attentionSuccess(position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached())
                    getView().showMessage(msg);
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
