/*
 * Loads the paged list of applications to join official chat circles, sends votes on single
 * entries, and checks the user's status for the official chat type. Each request is built from the
 * session token and user id held in VSApplication and sent through one ChatApplyModel. Each
 * callback checks isViewAttached() before it touches the view, so a response that arrives after
 * the view is gone is dropped. The Disposable of every request is added to the inherited
 * CompositeDisposable.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ChatCheckBean;
import com.calrifen.travel.bean.response.ChatApplyResp;
import com.calrifen.travel.bean.upload.ChatApplyListParam;
import com.calrifen.travel.bean.upload.ChatCheckParam;
import com.calrifen.travel.bean.upload.ChatVoteParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.CommunityContract;
import com.calrifen.travel.model.ChatApplyModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

/**
 * 社区列表Presenter
 */

public class CommunityPresenter extends BasePresenter<CommunityContract.View> implements CommunityContract.Presenter {

    /**
     * One model instance serves the list, vote and check requests of this presenter.
     */
    private ChatApplyModel mChatApplyModel;


    public CommunityPresenter(CommunityContract.View view) {
        attachView(view);
        this.mChatApplyModel = new ChatApplyModel();
    }

    @Override
    public void getApplyList(final int page, int morePage) {//进圈申请列表
        //没有更多页时直接结束加载
        if (morePage > 0) {
            ChatApplyListParam applyListParam = new ChatApplyListParam();
            applyListParam.setToken(VSApplication.getUserToken());
            applyListParam.setUser_id(VSApplication.getUserId_2());
            applyListParam.setPage(page);
            applyListParam.setChat_type("official");
            Disposable disposable = mChatApplyModel.getChatApplyList(applyListParam, new CallBack<BaseResponse<ChatApplyResp>>() {

                @Override
                public void onSuccess(BaseResponse<ChatApplyResp> t) {
                    // Load-more is marked complete before the result is inspected, so the footer
                    // stops whether or not items came back.
                    if (isViewAttached()) {
                        getView().onLoadMoreComplete();
                    }
                    if (GeneralUtils.isNotNull(t.getResult().getList())) {
                        if (isViewAttached()) {
                            // The last argument tells the view to replace its rows on page 0 and
                            // append otherwise; curpage and more_page are handed back so the next
                            // call can pass them in again.
                            getView().showApplyList(t.getResult().getList(),t.getResult().getCurpage(),t.getResult().getMore_page(), page == 0);

                        }
                    } else {
                        // An empty result on page 0 means there are no applications and shows the
                        // empty state; on a later page it only means the list has run out.
                        if (page == 0) {
                            if (isViewAttached()) {
                                getView().onLoadEmpty();
                            }
                        } else {
                            if (isViewAttached()) {
                                getView().onLoadMoreEnd();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    if (isViewAttached()) {
                        // A failed first page shows the empty state; a failed later page only
                        // stops the load-more footer and keeps the rows already shown.
                        if (page == 0) {
                            getView().onLoadEmpty();
                        } else {
                            getView().onLoadMoreComplete();
                        }
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else if (isViewAttached()) {
            getView().onLoadMoreEnd();
        }
    }

    @Override
    public void vote(String chatId, String chatType,final int position) {
        ChatVoteParam chatVoteParam = new ChatVoteParam();
        chatVoteParam.setToken(VSApplication.getUserToken());
        chatVoteParam.setUser_id(VSApplication.getUserId_2());
        chatVoteParam.setChat_id(chatId);
        chatVoteParam.setChat_type(chatType);

        Disposable disposable = mChatApplyModel.voteChat(chatVoteParam, new CallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse bean) {
                if (isViewAttached()){
                    // The server message is shown whatever the code. The row is updated only when
                    // the code equals RetrofitClient.SUCCESS; any other code leaves the data
                    // unchanged.
                    getView().showMessage(bean.getMsg());
                    if(bean.getCode() == RetrofitClient.SUCCESS){ //操作成功，更新数据字段
                        getView().voteSuccess(position,chatId);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (isViewAttached()){
                    getView().showMessage(strMsg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkChat() {
        ChatCheckParam param = new ChatCheckParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setChat_type("official");
        // The result goes to the view as it is; a failure is ignored and the view keeps its
        // current status.
        Disposable disposable = mChatApplyModel.checkChat(param, new CallBack<BaseResponse<ChatCheckBean>>() {
            @Override
            public void onSuccess(BaseResponse<ChatCheckBean> t) {
                if (isViewAttached()) {
                    getView().setChatCheckStatus(t.getResult());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

}
