/*
 * Loads paged replies to one comment and records likes on them. Each reply page from
 * CommentModel.getReply becomes a list of ReplyBean rows: the first wraps the parent comment and
 * each later row wraps one reply. That list goes to the view with its paging info. praise follows
 * the same like flow as CommentPresenter. Requests carry the user token and id from VSApplication
 * and are registered in the inherited mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.CommentReplyBean;
import com.calrifen.travel.bean.bean.ReplyBean;
import com.calrifen.travel.bean.response.PraiseResp;
import com.calrifen.travel.bean.upload.GetCommentReplyParam;
import com.calrifen.travel.bean.upload.PraiseParam;
import com.calrifen.travel.contract.CommentContract;
import com.calrifen.travel.model.CommentModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyPresenter extends BasePresenter<CommentContract.ReplyView> implements CommentContract.ReplyPresenter {
    private CommentModel mCommentModel;
    public CommentReplyPresenter(CommentContract.ReplyView view) {
        attachView(view);
        mCommentModel=new CommentModel();
    }

    @Override
    public void getReplyComment(String post_id,String supper_id,int currentPage,int loadType) {
        // loadType 1: more pages can be loaded
        if(loadType==1){
            GetCommentReplyParam getCommentReplyParam=new GetCommentReplyParam();
            getCommentReplyParam.setToken(VSApplication.getUserToken());
            getCommentReplyParam.setUser_id(VSApplication.getUserId_2());
            getCommentReplyParam.setPost_id(post_id);
            // supper_id names the comment whose replies are requested; the response's supper field
            // fills the head row.
            getCommentReplyParam.setSupper_id(supper_id);
            getCommentReplyParam.setPage(String.valueOf(currentPage));
            Disposable disposable=mCommentModel.getReply(getCommentReplyParam, new CallBack<BaseResponse<CommentReplyBean>>() {
                @Override
                public void onSuccess(BaseResponse<CommentReplyBean> response) {
                    // A null response makes no view call.
                    if(response!=null){
                        //请求回的数据需要提取数据，type生成,加入头布局
                        List<ReplyBean> replyBeanList=new ArrayList<>();
                        //头布局加入
                        ReplyBean headReplyBean=new ReplyBean(true,"");
                        // The head row is built on every page, not only page 0, so each list
                        // passed to showReply starts with it.
                        headReplyBean.setHeadCommentBean(response.getResult().getSupper());
                        replyBeanList.add(headReplyBean);
                        // Replies follow the head row in the order the server returns them.
                        for(CommentBean commentBean:response.getResult().getList()){
                            replyBeanList.add(new ReplyBean(commentBean));
                        }
                        if(GeneralUtils.isNotNull(replyBeanList)&&isViewAttached()){
                            // Arguments follow CommentPresenter's order: current page, then
                            // more_page, then true only for page 0.
                            getView().showReply(replyBeanList,response.getResult().getCurpage(),response.getResult().getMore_page(),currentPage==0);
                            getView().onLoadMoreComplete();
                        }else{
                            if(isViewAttached()){
                                getView().onLoadEmpty();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if(isViewAttached()){
                        getView().showMessage(message);
                        // A failure on page 0 is reported as a first-load failure, and a failure
                        // on any later page as a load-more failure.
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
    public void praise(String post_id, String discuss_id, int position) {
        PraiseParam praiseParam=new PraiseParam();
        praiseParam.setToken(VSApplication.getUserToken());
        praiseParam.setUser_id(VSApplication.getUserId_2());
        praiseParam.setPost_id(post_id);
        praiseParam.setDiscuss_id(discuss_id);
        Disposable disposable=mCommentModel.praise(praiseParam, new CallBack<PraiseResp>() {
            @Override
            public void onSuccess(PraiseResp response) {
                // The like counts only when count_good passes GeneralUtils.isNotNull; otherwise
                // neither praiseSuccess nor the message reaches the view.
                if(GeneralUtils.isNotNull(response.getCount_good())){
                    if(isViewAttached()){
                        // position is passed back as given, then the server's message is shown.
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
}
