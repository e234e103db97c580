/*
 * Loads a post's paged "fans" posts and its paged comments, likes a comment, and checks whether
 * the user may publish or score, using three models created in the constructor. Each request is
 * built from the token and user id held by VSApplication and reports back through a CallBack,
 * whose handlers check isViewAttached before touching the view. Each returned Disposable goes into
 * the inherited mCompositeDisposable. Paging state belongs to the caller, which passes the page
 * number, a requestType that decides whether any request is sent, and a list of user ids that
 * drops repeated users across pages.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckScoreBean;
import com.calrifen.travel.bean.bean.MoreScrollBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bean.response.CommentResp;
import com.calrifen.travel.bean.response.PraiseResp;
import com.calrifen.travel.bean.upload.GetCommentParam;
import com.calrifen.travel.bean.upload.GetMoreScrollParam;
import com.calrifen.travel.bean.upload.PraiseParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.InteractionContract;
import com.calrifen.travel.model.CommentModel;
import com.calrifen.travel.model.GetMoreScrollModel;
import com.calrifen.travel.model.PublishPostModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class InteractionPresenter extends BasePresenter<InteractionContract.View> implements InteractionContract.Presenter{
    private GetMoreScrollModel mGetMoreScrollModel;
    private CommentModel mCommentModel;
    private PublishPostModel mPublishPostModel;

    public InteractionPresenter(InteractionContract.View view){
        attachView(view);
        mGetMoreScrollModel = new GetMoreScrollModel();
        mCommentModel = new CommentModel();
        mPublishPostModel = new PublishPostModel();
    }


    /**
     * Only requestType 1 sends a request; any other value just calls onLoadMoreEnd. The page goes
     * to the server as a string, and page == 0 marks a fresh load, which clears repeatUserList and
     * is passed to the view as the first-page flag.
     */
    @Override
    public void getInteractionData(String postId, final int page, int requestType, final List<String> repeatUserList) {
        if (requestType == 1) {
        GetMoreScrollParam param = new GetMoreScrollParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setType("fans");
        param.setSupper_post_id(postId);
        param.setPage(String.valueOf(page));
        Disposable disposable = mGetMoreScrollModel.getMoreScroll(param, new CallBack<BaseResponse<MoreScrollBean>>() {
            @Override
            public void onSuccess(BaseResponse<MoreScrollBean> baseResponse) {
                // The main branch runs only when the result list passes GeneralUtils.isNotNull and
                // the view is attached. Otherwise an attached view gets onLoadEmpty on page 0, or
                // only onLoadMoreComplete on later pages.
                if(GeneralUtils.isNotNull(baseResponse.getResult().getList()) && isViewAttached()) {
                    getView().onLoadMoreComplete();
                    // repeatUserList is the caller's list and is changed in place. Clearing it on
                    // page 0 stops users seen in an earlier load from being filtered out of a
                    // refresh.
                    if(page == 0){
                        repeatUserList.clear();
                    }
                    List<UserBaseBean> userList = new ArrayList<>();
                    // Collects each post's user once, keyed by user id across all pages loaded so
                    // far. Example: posts by users A, B, A on page 0 give userList [A, B] and
                    // repeatUserList [A, B]. A later page with posts by B and C adds only C.
                    for(ReelDetailBean bean : baseResponse.getResult().getList()){
                        if(!repeatUserList.contains(bean.getUser().getUserId())){
                            userList.add(bean.getUser());
                            repeatUserList.add(bean.getUser().getUserId());
                        }
                    }
                    // The user row is sent only when this page brought at least one new user. The
                    // posts are sent whole, together with the server's curpage and more_page for
                    // paging.
                    if(GeneralUtils.isNotNull(userList) && isViewAttached()){
                        getView().showReelUser(userList,page == 0);
                    }
                    if(GeneralUtils.isNotNull(baseResponse.getResult().getList()) && isViewAttached()){
                        getView().showReel(baseResponse.getResult().getList(), baseResponse.getResult().getCurpage(), baseResponse.getResult().getMore_page(), page == 0);
                    }
                } else {
                    if(isViewAttached()) {
                        if (page == 0) {
                            getView().onLoadEmpty();
                        } else {
                            getView().onLoadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // On page 0 a failure goes to the fail state without a message; on later pages
                // the server message is shown too.
                if(isViewAttached()){
                    if(page != 0)
                        getView().showMessage(message);
                    getView().onLoadMoreFail();
                }
            }
        });
        mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached())
                getView().onLoadMoreEnd();
        }
    }

    /**
     * Follows the same requestType and page rules as getInteractionData, with no duplicate
     * filtering. A non-empty list is shown and then onCommentLoadMoreComplete is called; an empty
     * list gives onCommentLoadEmpty on any page.
     */
    @Override
    public void getComment(String postId, final int page, int requestType) {
        if (requestType == 1) {
            GetCommentParam param = new GetCommentParam();
            param.setToken(VSApplication.getUserToken());
            param.setUser_id(VSApplication.getUserId_2());
            param.setPost_id(postId);
            param.setPage(String.valueOf(page));
            Disposable disposable = mCommentModel.getComment(param, new CallBack<BaseResponse<CommentResp>>() {
                @Override
                public void onSuccess(BaseResponse<CommentResp> baseResponse) {
                    if(isViewAttached()) {
                        if (GeneralUtils.isNotNull(baseResponse.getResult().getList())) {
                            getView().showComment(baseResponse.getResult().getList(),baseResponse.getResult().getCurpage(),baseResponse.getResult().getMore_page(),page == 0);
                            getView().onCommentLoadMoreComplete();
                        } else {
                            getView().onCommentLoadEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // Unlike the fans list, a failure here always shows the server message, then
                    // picks the first-page or later-page fail state.
                    if(isViewAttached()) {
                        getView().showMessage(message);
                        if(page == 0) {
                            getView().onCommentLoadFirstFail();
                        }else {
                            getView().onCommentLoadMoreFail();
                        }
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached())
                getView().onCommentLoadMoreEnd();
        }
    }

    /**
     * position is carried into the callback unchanged for praiseSuccess. A response counts only
     * when count_good passes isNotNull; otherwise nothing reaches the view.
     */
    @Override
    public void praise(String postId, String id, final int position) {
        PraiseParam param = new PraiseParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setPost_id(postId);
        param.setDiscuss_id(id);
        Disposable disposable = mCommentModel.praise(param, new CallBack<PraiseResp>() {
            @Override
            public void onSuccess(PraiseResp baseResponse) {
                if(GeneralUtils.isNotNull(baseResponse.getCount_good())) {
                    if (isViewAttached()) {
                        getView().praiseSuccess(position);
                        getView().showMessage(baseResponse.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if(isViewAttached()) {
                    getView().showMessage(message);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Passes the presenter name from getName to the model. On success the view learns whether the
     * code equals RetrofitClient.SUCCESS, along with bus_count and the raw code, so it also gets
     * the code when publishing is refused.
     */
    @Override
    public void checkPublish() {
        Disposable disposable = mPublishPostModel.checkPublish(getName(), new CallBack<CheckPublishResp>() {
            @Override
            public void onSuccess(CheckPublishResp baseResponse) {
                if(isViewAttached()){
                    getView().publishPost(baseResponse.getCode() == RetrofitClient.SUCCESS,baseResponse.getBus_count(),baseResponse.getCode());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A 404 failure becomes the same publishPost call as a refusal, with a count of 0.
                // Any other failure only shows the message and never calls publishPost.
                if(code == 404) {
                    if (isViewAttached()) {
                        getView().publishPost(false, 0, code);
                    }
                } else {
                    if(isViewAttached()){
                        getView().showMessage(message);
                    }
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * The view is told to show the score view only when is_discuss is present and equals the
     * string "0". Any other value, including null, passes false. A failure never reaches the view.
     */
    @Override
    public void checkScore(String postId) {
        Disposable disposable = mCommentModel.checkScore(postId, new CallBack<BaseResponse<CheckScoreBean>>() {
            @Override
            public void onSuccess(BaseResponse<CheckScoreBean> baseResponse) {
                if(isViewAttached()){
                    getView().showScoreView(GeneralUtils.isNotNull(baseResponse.getResult().getIs_discuss()) && baseResponse.getResult().getIs_discuss().equals("0"));
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
        mCompositeDisposable.add(disposable);
    }
}
