/*
 * Feeds the elite screen in two parts: a one-shot service center load that returns five sections
 * in one callback, and a paged recommendation list. Each section is shown on its own. The list
 * goes through the scroll model with a fixed type and post id, and its disposable is added to the
 * inherited composite.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.EliteBean;
import com.calrifen.travel.bean.bean.MoreScrollBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.upload.GetMoreScrollParam;
import com.calrifen.travel.contract.EliteContract;
import com.calrifen.travel.model.EliteModel;
import com.calrifen.travel.model.GetMoreScrollModel;
import com.calrifen.travel.utils.GeneralUtils;

public class ElitePresenter extends BasePresenter<EliteContract.View> implements EliteContract.Presenter {

    private EliteModel mModel;
    /**
     * Supplies the paged recommendation list used by getRecommend.
     */
    private GetMoreScrollModel mGetMoreScrollModel;

    public ElitePresenter(EliteContract.View view) {
        attachView(view);

        mModel = new EliteModel();
        mGetMoreScrollModel = new GetMoreScrollModel();
    }

    @Override
    public void getServiceCenter() {
        mModel.getServiceCenter(getName(), new EliteModel.EliteCallBack() {
            @Override
            public void onEliteSuccess(EliteBean<AdvertBean> advertEliteBean, EliteBean<UserBaseBean> serviceEliteBean, EliteBean<UserBaseBean> officialEliteBean, EliteBean<UserBaseBean> commonEliteBean, EliteBean<ReelDetailBean> recomEliteBean) {
                if (isViewAttached()) {
                    // Each section is shown only if present. A null section leaves its part of the
                    // view untouched, while the other sections still render.
                    if (advertEliteBean != null) {
                        getView().showAdvert(advertEliteBean);
                    }
                    if (serviceEliteBean != null) {
                        getView().showService(serviceEliteBean);
                    }
                    if (officialEliteBean != null) {
                        getView().showOfficial(officialEliteBean);
                    }
                    if (commonEliteBean != null) {
                        getView().showCommon(commonEliteBean);
                    }
                    if (recomEliteBean != null) {
                        getView().showRecommend(recomEliteBean);
                    }
                }
            }

            // Failures are ignored; the view keeps whatever it already showed.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @Override
    public void getRecommend(int page, int loadType) {
        // any other load type means there is nothing more to load
        if (loadType == 1) {
            GetMoreScrollParam param = new GetMoreScrollParam();
            param.setToken(VSApplication.getUserToken());
            param.setUser_id(VSApplication.getUserId_2());
            // The type "recommend" and supper_post_id "0" are constants for this screen; only the
            // page varies between calls.
            param.setType("recommend");
            param.setSupper_post_id("0");
            param.setPage(String.valueOf(page));

            mCompositeDisposable.add(mGetMoreScrollModel.getMoreScroll(param, new CallBack<BaseResponse<MoreScrollBean>>() {
                @Override
                public void onSuccess(BaseResponse<MoreScrollBean> response) {
                    if (isViewAttached()) {
                        // Completion is signalled before the list is checked, even when the list
                        // turns out to be empty.
                        getView().onLoadMoreComplete();

                        // An empty list ends load-more on every page, including page 0. There is
                        // no separate empty state here, unlike the attention and fans lists.
                        if (GeneralUtils.isNotNull(response.getResult().getList())) {
                            // The last argument is true only for page 0.
                            getView().showMoreRecommend(response.getResult().getList(),
                                    response.getResult().getCurpage(),
                                    response.getResult().getMore_page(),
                                    page == 0);
                        } else {
                            getView().onLoadMoreEnd();
                        }

                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (isViewAttached()) {
                        // No message is shown: page 0 fails the first load, and other pages fail
                        // load-more.
                        if (page == 0) {
                            getView().onLoadFirstFail();
                        } else {
                            getView().onLoadMoreFail();
                        }

                    }
                }
            }));
        } else {
            // Any loadType other than 1 ends load-more without sending a request.
            getView().onLoadMoreEnd();
        }
    }
}
