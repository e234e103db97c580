/*
 * Loads one page of a post's interaction list of type "fans" and reports the outcome through the
 * view's paging callbacks. The caller passes the page number and a load flag, and a load value
 * other than 1 makes no request and ends paging. Page 0 counts as the first page: it decides
 * whether an empty result shows the empty state, and it is passed to showReel as a first-page
 * flag.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.MoreScrollBean;
import com.calrifen.travel.bean.upload.GetMoreScrollParam;
import com.calrifen.travel.contract.InteractionActContract;
import com.calrifen.travel.model.GetMoreScrollModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

public class InteractionActPresenter extends BasePresenter<InteractionActContract.View> implements InteractionActContract.Presenter {
    /*****************************************************参数*******************************************************/
    private GetMoreScrollModel mGetMoreScrollModel;

    /*****************************************************构造*******************************************************/
    public InteractionActPresenter(InteractionActContract.View v) {
        attachView(v);
        mGetMoreScrollModel = new GetMoreScrollModel();
    }

    /*****************************************************逻辑处理*******************************************************/
    @Override
    public void getInteractionData(String supper_post_id, int curPage, int load) {
        // Only load 1 fetches; any other value, such as 0, calls onLoadMoreEnd right away.
        if (load == 1) {
            GetMoreScrollParam mmGetMoreScrollParam = new GetMoreScrollParam();
            mmGetMoreScrollParam.setToken(VSApplication.getUserToken());
            mmGetMoreScrollParam.setUser_id(VSApplication.getUserId_2());
            mmGetMoreScrollParam.setType("fans");
            mmGetMoreScrollParam.setSupper_post_id(supper_post_id);
            mmGetMoreScrollParam.setPage(String.valueOf(curPage));
            Disposable dis = mGetMoreScrollModel.getMoreScroll(mmGetMoreScrollParam, new CallBack<BaseResponse<MoreScrollBean>>() {
                @Override
                public void onSuccess(BaseResponse<MoreScrollBean> response) {
                    // A non-empty page first calls onLoadMoreComplete, then passes the items, the
                    // server's current page and more-page values, and whether curPage is 0.
                    if (GeneralUtils.isNotNull(response.getResult().getList()) && isViewAttached()) {
                        getView().onLoadMoreComplete();
                        if (GeneralUtils.isNotNull(response.getResult().getList()) && isViewAttached()) {
                            getView().showReel(response.getResult().getList(), response.getResult().getCurpage(), response.getResult().getMore_page(),curPage == 0);
                        }
                    } else {
                        // An empty page 0 shows the empty state, while an empty later page only
                        // completes the load.
                        if (isViewAttached()) {
                            if (curPage == 0) {
                                getView().onLoadEmpty();
                            } else {
                                getView().onLoadMoreComplete();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (isViewAttached()) {
                        // On the first page a failure shows the load-failed state. On later pages
                        // the server message is shown too, and items already loaded stay in place.
                        if(curPage==0){
                            getView().onLoadMoreFail();
                        }else {
                            getView().showMessage(msg);
                            getView().onLoadMoreFail();
                        }
                    }
                }
            });
            // Kept with the presenter's other subscriptions so it can be disposed together with
            // them.
            mCompositeDisposable.add(dis);
        } else {
            if (isViewAttached()) {
                getView().onLoadMoreEnd();
            }
        }
    }
}
