/*
 * Fetches a road page by cid and splits the result for the view: the title pair, a top road taken
 * from the first list element, and the remaining roads as a list; failures show the server
 * message.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.RoadResp;
import com.calrifen.travel.contract.OnTheWayContract;
import com.calrifen.travel.model.OnTheWayModel;

import io.reactivex.disposables.Disposable;

public class OnTheWayPresenter extends BasePresenter<OnTheWayContract.View> implements OnTheWayContract.Presenter {
    private OnTheWayModel mModel;

    public OnTheWayPresenter(OnTheWayContract.View view) {
        attachView(view);
        mModel = new OnTheWayModel();
    }

    @Override
    public void getRoad(String cid) {
        Disposable disposable = mModel.getRoad(cid, new CallBack<RoadResp>() {
            @Override
            public void onSuccess(RoadResp value) {
                if (isViewAttached()) {
                    getView().showTitle(value.getTitle(), value.getSutitle());
                }

                if (isViewAttached() && !value.getList().isEmpty()) {
                    // When the list has at least one element, the first item is the featured
                    // road and is shown separately.
                    getView().showTopRoad(value.getList().get(0));
                }

                // The first element is removed from the response list only after showTopRoad has
                // used it; e.g. [A, B, C] shows A on top and [B, C] below, [A] gives an empty list
                // below, and an empty list shows no top road and an empty list.
                if (isViewAttached()) {
                    if (!value.getList().isEmpty()) {
                        value.getList().remove(0);
                    }
                    getView().showRoad(value.getList());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message);
                }
            }
        });

        mCompositeDisposable.add(disposable);
    }
}
