/*
 * Loads pages of the reel stream and passes the list, related tags, sorts and users to the view,
 * driving its load-more states. The caller owns articleRepeatList, which remembers user ids across
 * pages so each user is shown once per stream. Interactions are deleted at a given adapter
 * position.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.response.ReelResp;
import com.calrifen.travel.bean.upload.ReelParam;
import com.calrifen.travel.contract.ReelContract;
import com.calrifen.travel.model.ReelModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReelPresenter extends BasePresenter<ReelContract.View> implements ReelContract.Presenter{

    private ReelModel mReelModel;

    public ReelPresenter(ReelContract.View view) {
        attachView(view);
        mReelModel = new ReelModel();
    }

    @Override
    public void getScrollStream(ReelParam param, int refreshType, List<String> articleRepeatList, boolean isHeatMuseum, boolean isUserPage) {
        // A request is made only for the first page ("0") or when refreshType is 1. Any other call
        // just marks loading as finished.
        if (param.getPage().equals("0") || refreshType == 1){
            Disposable disposable = mReelModel.getScrollStream(param, new CallBack<BaseResponse<ReelResp>>() {
                @Override
                public void onSuccess(BaseResponse<ReelResp> result) {
                    // Callbacks can arrive after the view detaches, so every view call is guarded.
                    if (isViewAttached()){
                        getView().onLoadMoreComplete();
                        getView().showMoreTag(false);
                        // For the heat-museum view, related tags go to the museum area and the
                        // more-tag control is shown. Otherwise they go to the related-tags area.
                        if (isHeatMuseum && isViewAttached()){
                            getView().showMoreTag(true);
                            getView().showMuseum(GeneralUtils.isNotNull(result.getResult().getRelated_tags()), result.getResult().getRelated_tags());
                        }else{
                            if (isViewAttached())
                                getView().showRelatedTags(result.getResult().getRelated_tags());
                        }

                        // These feed types, plus usertags with either of two particular tag
                        // values, build the user strip from the authors of the posts instead of
                        // from the response's own user list.
                        if ((param.getTags() != null && param.getType().equals("usertags") && (param.getTags().equals("互动") || param.getTags().equals("关注")))
                                || param.getType().equals("post") || param.getType().equals("common") || param.getType().equals("ident") || param.getType().equals("service")
                                || param.getType().equals("recommend") || param.getType().equals("search_follow") || param.getType().equals("follow") || param.getType().equals("rem_follow")
                                || param.getType().equals("business")){
                            // On the first page the remembered ids are cleared, so a refresh
                            // starts the user strip over.
                            if (param.getPage().equals("0"))
                                articleRepeatList.clear();

                            List<UserBaseBean> newUsers = new ArrayList<>();
                            for (ReelDetailBean detailBean : result.getResult().getList()) {
                                // Each author is added once per stream. For example, authors A, B,
                                // A on page 0 give the users [A, B], and a later page that repeats
                                // B adds nothing.
                                if (!articleRepeatList.contains(detailBean.getUser().getUserId())) {
                                    newUsers.add(detailBean.getUser());
                                    articleRepeatList.add(detailBean.getUser().getUserId());
                                }
                            }
                            if (isViewAttached() && !isHeatMuseum && !isUserPage)
                                getView().showReelUser(newUsers, param.getPage().equals("0"));
                        }else{
                            // Other feed types show the response's user list, replacing the strip
                            // on every page.
                            if (isViewAttached() && !isHeatMuseum && !isUserPage && GeneralUtils.isNotNull(result.getResult().getUsers()))
                                getView().showReelUser(result.getResult().getUsers(), true);
                        }

                        if (GeneralUtils.isNotNull(result.getResult().getSorts()) && isViewAttached())
                            getView().showSorts(result.getResult().getSorts());

                        if (GeneralUtils.isNotNull(result.getResult().getList()) && isViewAttached()){
                            getView().showReel(result.getResult().getList(), result.getResult().getMore_page(),
                                    String.valueOf(result.getResult().getCurpage()), (param.getPage().equals("0")));
                            getView().dismissProgressBar();
                            // A first page with fewer than 40 items ends loading at once. For
                            // example, 25 items means no further pages are requested.
                            if (param.getPage().equals("0") && result.getResult().getList().size() < 40)
                                getView().onLoadMoreEnd();
                        }else{
                            // An empty or missing list ends loading and shows the empty state.
                            if (isViewAttached()){
                                getView().dismissProgressBar();
                                getView().onLoadMoreEnd();
                                getView().onLoadEmpty();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (isViewAttached()){
                        getView().dismissProgressBar();
                        // Failures go to the load-more failure state; later pages also show the
                        // message.
                        if (!param.getPage().equals("0"))
                            getView().showMessage(msg);
                        getView().onLoadMoreFail();
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        }else{
            // When no request is made, the view still receives the end-of-loading signal, so its
            // spinner does not hang.
            if (isViewAttached())
                getView().onLoadMoreEnd();
        }
    }

    @Override
    public void delInteraction(String interactionId, int adapterPosition) {
        // On success the server message is shown and the row at adapterPosition is removed. On
        // failure the row stays and only the message is shown.
        Disposable disposable = mReelModel.delInteraction(interactionId, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (isViewAttached()) {
                    getView().showMessage(result.getMsg());
                    getView().delInteraction(adapterPosition);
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
