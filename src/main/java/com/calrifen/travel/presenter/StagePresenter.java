/*
 * Supplies the stage screen. It loads stage data through StageModel, which uses the Realm obtained
 * in the constructor, and builds a small card for the logged-in user with their location. The
 * Realm is also passed to the base presenter through addRealm.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.StageResultBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.database.RealmManager;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefInit;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.contract.StageContract;
import com.calrifen.travel.model.StageModel;

import io.realm.Realm;

public class StagePresenter extends BasePresenter<StageContract.View> implements StageContract.Presenter {

    private StageModel mModel;

    public StagePresenter(StageContract.View view) {
        attachView(view);
        RealmManager realmManager = BridgeFactory.getBridge("com.calrifen.travel.DATABASE");
        Realm realm = realmManager.getRealm();
        addRealm(realm);
        mModel = new StageModel(realm);
    }

    @Override
    public void getStageData() {
        mModel.getStageData(getName(), new CallBack<StageResultBean>() {
            @Override
            public void onSuccess(StageResultBean stageResultBean) {
                // A null result is not shown, and failures leave the view as it is.
                if (isViewAttached() && stageResultBean != null) {
                    getView().showStage(stageResultBean);
                }
            }

            @Override
            public void onFailure(int code, String errorMassage) {

            }
        });
    }

    @Override
    public void getLoginUserMsg() {
        mModel.getLoginUserMsg(new StageModel.LightUserCallBack() {
            @Override
            public void getLightUser(LoginUserRo loginUserRo) {
                // Only the user id, head image and nickname are copied from the Realm object into
                // the card bean.
                UserBaseBean baseBean = new UserBaseBean();
                baseBean.setUserId(loginUserRo.getUser_id());
                baseBean.setHeadImg(loginUserRo.getHeadimgrul());
                baseBean.setUserName(loginUserRo.getNick_name());
                SharedPrefManager sharedPrefManager = BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE");
                SharedPrefInit sharedPrefInit = sharedPrefManager.getSharedPrefInit();
                // Country and city each default to an empty string and are joined with one space.
                // For example, "Japan" and "Osaka" give "Japan Osaka", and two missing values give
                // a single space.
                String country = sharedPrefInit.getString("locationCountry", "");
                String city = sharedPrefInit.getString("locationCity", "");
                if (isViewAttached()) {
                    getView().lightLoginUser(baseBean, country + " " + city);
                }
            }
        });
    }
}
