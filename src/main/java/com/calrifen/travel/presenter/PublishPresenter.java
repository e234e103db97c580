package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.UserBean;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.database.RealmManager;
import com.calrifen.travel.bridge.cache.sharePref.SharePreUser;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.contract.PublishContract;
import com.calrifen.travel.model.PublishModel;
import com.calrifen.travel.model.common.DraftModel;
import com.calrifen.travel.model.common.GetUserInfoModel;
import com.calrifen.travel.utils.LogUtils;

import io.realm.Realm;

/**
 * Presenter for the publish screen: refreshes the user's level and checks for drafts.
 */
public class PublishPresenter extends BasePresenter<PublishContract.View> implements PublishContract.Presenter {

    private PublishModel mModel;
    private GetUserInfoModel mGetUserInfoModel;
    private DraftModel mDraftModel;

    public PublishPresenter(PublishContract.View view) {
        attachView(view);
        RealmManager realmManager = (RealmManager) BridgeFactory.getBridge("com.calrifen.travel.DATABASE");
        Realm realm = realmManager.getRealm();
        addRealm(realm);
        mModel = new PublishModel(realm);
        mGetUserInfoModel = new GetUserInfoModel();
        mDraftModel = new DraftModel(realm);
    }

    @Override
    public void updateUserLevel() {
        mGetUserInfoModel.getUserInfo(getName(), VSApplication.getUserId_2(), new CallBack<BaseResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBean> response) {
                SharedPrefManager sharedPrefManager = (SharedPrefManager) BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE");
                // The level is saved as a string in shared preferences before the VIP check that
                // reads it.
                sharedPrefManager.getSharePreUser().saveString(SharePreUser.USER_LEVEL, String.valueOf(response.getResult().getLevel()));
                // VIP users are allowed 120 for the video time limit and others 59; the value is
                // written to a global that other code reads.
                if (VSApplication.isVipUser(String.valueOf(response.getResult().getLevel()))) {
                    Constants.USER_VIDEO_TIME = 120;
                } else {
                    Constants.USER_VIDEO_TIME = 59;
                }
                // The user level is also written to Realm through the model.
                mModel.updateUserLevel(response.getResult());
            }

            @Override
            public void onFailure(int code, String errorMassage) {
                // On failure the VIP check falls back to the stored state, so the limit still gets
                // set.
                if (VSApplication.isVipUser()) {
                    Constants.USER_VIDEO_TIME = 120;
                }else {
                    Constants.USER_VIDEO_TIME = 59;
                }
            }
        });
    }

    @Override
    public void getDraftData() {
        LogUtils.show(getClass().getSimpleName(), "haveDraft");
        mDraftModel.haveDraft(new DraftModel.HaveDataCallBack() {
            @Override
            public void onStatus(boolean status, int num) {
                if (isViewAttached()) {
                    getView().showDraft(status, num);
                }
            }
        });
    }
}
