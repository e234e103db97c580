/*
 * Handles the comment input screen: checks whether the user may rate a post, and submits a
 * comment. A submission is first validated locally. It is then built into a parameter object with
 * the current token and user id and sent through the comment model. Both request disposables are
 * added to the inherited composite.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckScoreBean;
import com.calrifen.travel.bean.response.DiscussResp;
import com.calrifen.travel.bean.upload.DiscussParam;
import com.calrifen.travel.contract.CommentContract;
import com.calrifen.travel.model.CommentModel;
import com.calrifen.travel.utils.GeneralUtils;

public class CommentInputPresenter extends BasePresenter<CommentContract.InputView> implements CommentContract.InputPresenter {

    private CommentModel mCommentModel;

    public CommentInputPresenter(CommentContract.InputView view) {
        attachView(view);

        mCommentModel = new CommentModel();
    }

    @Override
    public void checkScore(String postId) {
        // Failures are ignored, so the score view is updated only on success.
        mCompositeDisposable.add(mCommentModel.checkScore(postId, new CallBack<BaseResponse<CheckScoreBean>>() {
            @Override
            public void onSuccess(BaseResponse<CheckScoreBean> response) {
                if (isViewAttached()) {
                    // The first argument is true only when is_discuss is present and equals "0";
                    // for example, "1" or null yields false. The score is passed through
                    // unchanged.
                    getView().showScoreView(GeneralUtils.isNotNull(response.getResult().getIs_discuss()) && response.getResult().getIs_discuss().equals("0"), response.getResult().getScore());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        }));
    }

    @Override
    public void discuss(String postId, String parentId, String content, String score, String deviceId) {
        // Invalid content only shows a message; nothing is sent.
        if (checkContent(content)) {
            DiscussParam param = new DiscussParam();
            param.setToken(VSApplication.getUserToken());
            param.setUser_id(VSApplication.getUserId_2());
            param.setPost_id(postId);
            param.setParent_id(parentId);
            param.setDiscussContent(content);
            param.setScore(score);
            param.setDevice_id(deviceId);

            mCompositeDisposable.add(mCommentModel.discuss(param, new CallBack<DiscussResp>() {
                @Override
                public void onSuccess(DiscussResp reply) {
                    // A reply without a result is dropped without any view call, even though the
                    // request succeeded.
                    if (reply.getResult() != null && isViewAttached()) {
                        getView().showMessage(reply.getMsg());
                        // The parent id is copied onto the returned item, so the view receives it
                        // together with the new comment.
                        reply.getResult().setParentId(parentId);
                        getView().discussSuccess(reply.getResult());
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (isViewAttached()) {
                        getView().showMessage(msg);
                    }
                }
            }));
        }
    }


    /**
     * Checks run in order: missing content first, then length below 10 as measured by
     * GeneralUtils.length. So 9 fails with the short message and 10 passes. Both messages come
     * from string resources through the application context.
     */
    private boolean checkContent(String content) {
        if (!GeneralUtils.isNotNull(content) && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getApplicationContext().getResources().getString(R.string.comment_input_no_content));
            return false;
        }
        if (GeneralUtils.length(content) < 10 && isViewAttached()) {
            getView().showMessage(VSApplication.getInstance().getApplicationContext().getResources().getString(R.string.comment_input_short));
            return false;
        }
        return true;
    }
}
