/*
 * Loads the road-book page's adverts and picks through PicksModel and shows them on
 * RoadBookContract.View, or shows an error view when no picks come back.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.AdvertBean;
import com.calrifen.travel.bean.PickDetailBean;
import com.calrifen.travel.bean.PickListBean;
import com.calrifen.travel.contract.RoadBookContract;
import com.calrifen.travel.model.common.PicksModel;
import com.calrifen.travel.utils.GeneralUtils;

import java.util.List;

public class RoadBookPresenter extends BasePresenter<RoadBookContract.View> implements RoadBookContract.Presenter {

    private PicksModel mPicksModel;

    public RoadBookPresenter(RoadBookContract.View view) {
        attachView(view);
        mPicksModel = new PicksModel();
    }

    @Override
    public void getPicks() {
        // The progress bar is dismissed first, on both success and failure. A missing advert list
        // only skips the advert section, but a missing pick list shows the error view, so only the
        // picks decide whether the page counts as empty. pickDetails is received but not passed
        // on.
        mPicksModel.getPicks(getName(), "0", new PicksModel.PicksCallBack() {
            @Override
            public void onPickSuccess(List<AdvertBean> adverts, List<PickListBean> picks, List<PickDetailBean> pickDetails) {
                if (isViewAttached()){
                    getView().dismissProgressBar();
                }

                if (GeneralUtils.isNotNull(adverts) && isViewAttached()){
                    getView().showAdvert(adverts);
                }

                if (GeneralUtils.isNotNull(picks) && isViewAttached()){
                    getView().showPicks(picks);
                }else if (isViewAttached()){
                    getView().showErrorView();
                }
            }

            @Override
            public void onFailure(int code, String errorMassage) {
                if (isViewAttached()){
                    getView().dismissProgressBar();
                    getView().showMessage(errorMassage);
                    getView().showErrorView();
                }
            }
        });
    }
}
