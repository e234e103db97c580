/*
 * Loads paged comments for a post, records likes on single comments, and checks whether the
 * current user may still rate the post. Where a parameter object is built, it carries the user
 * token and id from VSApplication; checkScore passes post_id alone. Every request goes through
 * CommentModel and is registered in the inherited mCompositeDisposable, and the view is updated
 * only while isViewAttached() is true.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckScoreBean;
import com.calrifen.travel.bean.response.CommentResp;
import com.calrifen.travel.bean.response.PraiseResp;
import com.calrifen.travel.bean.upload.GetCommentParam;
import com.calrifen.travel.bean.upload.PraiseParam;
import com.calrifen.travel.contract.CommentContract;
import com.calrifen.travel.model.CommentModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class CommentPresenter extends BasePresenter<CommentContract.CommentView> implements CommentContract.CommentPresenter {
    private CommentModel mCommentModel;

    public CommentPresenter(CommentContract.CommentView view) {
        attachView(view);
        mCommentModel = new CommentModel();
    }
    @Override
    public void getComment(String post_id,int currentPage,int loadType) {
        // loadType 1: more pages can be loaded
        if(loadType==1){
            GetCommentParam getCommentParam=new GetCommentParam();
            getCommentParam.setToken(VSApplication.getUserToken());
            getCommentParam.setUser_id(VSApplication.getUserId_2());
            getCommentParam.setPost_id(post_id);
            // The page number is sent as a string; page 0 also marks a first load in both
            // callbacks.
            getCommentParam.setPage(String.valueOf(currentPage));
            Disposable disposable=mCommentModel.getComment(getCommentParam, new CallBack<BaseResponse<CommentResp>>() {
                @Override
                public void onSuccess(BaseResponse<CommentResp> response) {
                    if(isViewAttached()){
                        if(GeneralUtils.isNotNull(response.getResult().getList())){
                            // The current page comes before more_page here, the reverse of the
                            // showPost call in ChoosePostPresenter. The page is shown before
                            // onLoadMoreComplete is called.
                            getView().showComment(response.getResult().getList(),response.getResult().getCurpage(),response.getResult().getMore_page(),currentPage==0);
                            getView().onLoadMoreComplete();
                        }else{
                            getView().onLoadEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if(isViewAttached()){
                        getView().showMessage(message);
                        if(currentPage==0){
                            getView().onLoadFirstFail();
                        }else {
                            getView().onLoadMoreFail();
                        }
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        }else{
            if(isViewAttached()){
                getView().onLoadMoreEnd();
            }
        }

    }

    @Override
    public void praise(String post_id,String discuss_id,int position) {
        PraiseParam praiseParam=new PraiseParam();
        praiseParam.setToken(VSApplication.getUserToken());
        praiseParam.setUser_id(VSApplication.getUserId_2());
        praiseParam.setPost_id(post_id);
        praiseParam.setDiscuss_id(discuss_id);
        Disposable disposable=mCommentModel.praise(praiseParam, new CallBack<PraiseResp>() {
            @Override
            public void onSuccess(PraiseResp response) {
                // A like counts as successful only when count_good passes GeneralUtils.isNotNull;
                // otherwise the view hears nothing, not even the server message.
                if(GeneralUtils.isNotNull(response.getCount_good())){
                    if(isViewAttached()){
                        // position is passed back unchanged, and the server's message is shown
                        // after it.
                        getView().praiseSuccess(position);
                        getView().showMessage(response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if(isViewAttached()){
                    getView().showMessage(message);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkScore(String post_id) {
        Disposable disposable=mCommentModel.checkScore(post_id, new CallBack<BaseResponse<CheckScoreBean>>() {
            @Override
            public void onSuccess(BaseResponse<CheckScoreBean> response) {
                if(isViewAttached()){
                    // The score view is enabled only when is_discuss is present and equals "0"; a
                    // missing value or any other string gives false.
                    getView().showScoreView(GeneralUtils.isNotNull(response.getResult().getIs_discuss())
                            &&response.getResult().getIs_discuss().equals("0"));
                }
            }

            // A failed check makes no view call at all.
            @Override
            public void onFailure(int code, String message) {

            }
        });
        mCompositeDisposable.add(disposable);
    }
}
