/*
 * Feeds the user's profile page. It loads preference tags from a Realm-backed model, fetches user
 * info over the network, and forwards touch events to TouchEventModel, returning its computed
 * values to the caller. The Realm obtained in the constructor is passed to the base presenter
 * through addRealm and is shared with GetTagsModel.
 */
package com.calrifen.travel.presenter;

import android.view.MotionEvent;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.PreTagBean;
import com.calrifen.travel.bean.UserBean;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.database.RealmManager;
import com.calrifen.travel.contract.MyPageContract;
import com.calrifen.travel.model.common.GetTagsModel;
import com.calrifen.travel.model.common.GetUserInfoModel;
import com.calrifen.travel.model.common.TouchEventModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.realm.Realm;

import java.util.List;

public class MyPagePresenter extends BasePresenter<MyPageContract.View> implements MyPageContract.Presenter {

    private GetTagsModel mGetTagsModel;
    private GetUserInfoModel mGetUserInfoModel;
    private TouchEventModel mTouchEventModel;

    public MyPagePresenter(MyPageContract.View view) {
        attachView(view);
        // The database bridge is looked up by its key string and cast to RealmManager. The Realm
        // it returns is the same instance given to addRealm and to GetTagsModel.
        RealmManager realmManager = (RealmManager) BridgeFactory.getBridge("com.calrifen.travel.DATABASE");
        Realm realm = realmManager.getRealm();
        addRealm(realm);
        mGetTagsModel = new GetTagsModel(realm);
        mGetUserInfoModel = new GetUserInfoModel();
        mTouchEventModel = new TouchEventModel();
    }

    @Override
    public void getTags(String type) {
        mGetTagsModel.getTags(getName(), type, new GetTagsModel.TagCallBack() {
            @Override
            public void onPreTagSuccess(List<PreTagBean> switchTags, List<PreTagBean> dailyTags) {
                if (isViewAttached() && GeneralUtils.isNotNull(switchTags)) {
                    getView().showPreTag(switchTags);
                }
            }
        });
    }

    @Override
    public void getUserInfo(String userId) {
        mGetUserInfoModel.getUserInfo(getName(), userId, new CallBack<BaseResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBean> response) {
                // The result is passed on without a null check. A failed request changes nothing
                // on the view.
                if (isViewAttached() ) {
                    getView().showUserMessage(response.getResult());
                }
            }

            @Override
            public void onFailure(int code, String errorMassage) {

            }
        });
    }

    /**
     * Both touch methods return the model's value straight to the caller. slideUpAndDown also
     * supplies the current user id from VSApplication.getUserId_2().
     */
    @Override
    public double changeRow(MotionEvent event, double row) {
        return mTouchEventModel.changeReelRow(event, row);
    }

    @Override
    public float slideUpAndDown(MotionEvent event, float touchY) {
        return mTouchEventModel.slideUpAndDown(event, touchY, VSApplication.getUserId_2());
    }
}
