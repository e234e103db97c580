/*
 * Handles startup work for the app's main screen. Its methods cover the init request (skipped
 * while a cached expiry time has not passed), the version check (skipped for the google channel),
 * the advert preload and footprint GPS service start, the left-side advert, touch sliding, and the
 * publish check. Each network call adds its Disposable to the inherited mCompositeDisposable, and
 * every callback touches the view only after isViewAttached() passes.
 */
package com.calrifen.travel.presenter;

import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;

import cn.jpush.android.api.JPushInterface;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bean.response.InitResp;
import com.calrifen.travel.bean.response.UpdateResp;
import com.calrifen.travel.bean.upload.InitParam;
import com.calrifen.travel.bean.upload.UpdateVersionParam;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefInit;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.MainContract;
import com.calrifen.travel.model.GetAdvertModel;
import com.calrifen.travel.model.MainModel;
import com.calrifen.travel.model.PublishPostModel;
import com.calrifen.travel.model.TouchEventModel;
import com.calrifen.travel.service.DownloadService;
import com.calrifen.travel.service.TravelGpsService;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    private MainModel mMainModel;
    private TouchEventModel mTouchEventModel;
    private GetAdvertModel mGetAdvertModel;
    private PublishPostModel mPublishPostModel;

    /**
     * Attaches the view first, then creates the four models that the methods below share.
     */
    public MainPresenter(MainContract.View view) {
        attachView(view);
        mMainModel = new MainModel();
        mTouchEventModel = new TouchEventModel();
        mGetAdvertModel = new GetAdvertModel();
        mPublishPostModel = new PublishPostModel();
    }

    @Override
    public void init(String deviceId, String lng, String lat, String country, String province, String city, String district, String versionName, long versionCode, boolean isInit) {
        LogUtils.show(getName(), "isInit : " + isInit);
        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
        // A missing expire_time reads as 0, so a first run always sends the request unless isInit
        // is true. When the request is skipped, the view gets setInitFlag(true) only if isInit was
        // false.
        long expireTime = sharedPrefInit.getLong("expire_time", 0);
        if (System.currentTimeMillis() <= expireTime || isInit) {
            //初始信息未过期或已初始化，不再请求
            if (!isInit && isViewAttached()) {
                getView().setInitFlag(true);
            }
            return;
        }

        //将位置信息用逗号拼接
        String depend = "";
        // Location parts that fail GeneralUtils.isNotNull are left out, and a comma is added only
        // once depend already has text, so there is no leading comma. With country and city
        // passing and province and district failing, depend becomes "country,city".
        if (GeneralUtils.isNotNull(country)) {
            depend += country;
        }
        if (GeneralUtils.isNotNull(province)) {
            if (GeneralUtils.isNotNull(depend)) {
                depend += ("," + province);
            } else {
                depend += province;
            }
        }
        if (GeneralUtils.isNotNull(city)) {
            if (GeneralUtils.isNotNull(depend)) {
                depend += ("," + city);
            } else {
                depend += city;
            }
        }
        if (GeneralUtils.isNotNull(district)) {
            if (GeneralUtils.isNotNull(depend)) {
                depend += ("," + district);
            } else {
                depend += district;
            }
        }

        InitParam initParam = new InitParam();
        initParam.setToken(VSApplication.getUserToken());
        initParam.setUser_id(VSApplication.getUserId_2());
        initParam.setApp_type("ANDROID");
        initParam.setDevice_id(deviceId);
        initParam.setLng(lng);
        initParam.setLat(lat);
        initParam.setPosition(depend);
        // Brand and model are joined with a dash, and the OS field is "Android " plus the release
        // string.
        initParam.setMobile_brand(Build.BRAND + "-" + Build.MODEL);
        initParam.setMobile_system("Android " + Build.VERSION.RELEASE);
        initParam.setVersion_code(versionName);
        // The push registration id is read at call time from JPushInterface using the application
        // context.
        initParam.setReg_id(JPushInterface.getRegistrationID(VSApplication.getInstance()));
        Disposable disposable = mMainModel.init(initParam, new CallBack<InitResp>() {
            @Override
            public void onSuccess(InitResp resp) {
                if (isViewAttached()) {
                    // On success the view is marked initialized and given the message count and
                    // chat flag. On failure it is marked not initialized.
                    getView().setInitFlag(true);
                    getView().showMessageTips(resp.getMsg_count(), resp.getIs_chat_msg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().setInitFlag(false);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getUpdateVersion(long versionCode) {
        //判断是否是渠道包
        String channel = GeneralUtils.getAppMetaData(VSApplication.getInstance(), "TRAVEL_CHANNEL");
        // Builds whose TRAVEL_CHANNEL meta-data is "google" never ask the server for updates.
        if (channel.equals("google")) {
            return;
        }

        UpdateVersionParam updateVersionParam = new UpdateVersionParam();
        updateVersionParam.setToken(VSApplication.getUserToken());
        updateVersionParam.setUser_id(VSApplication.getUserId_2());
        updateVersionParam.setApp_type("ANDROID");
        updateVersionParam.setVersion_code(String.valueOf(versionCode));

        Disposable disposable = mMainModel.getUpdateVersion(updateVersionParam, new CallBack<UpdateResp>() {
            @Override
            public void onSuccess(UpdateResp resp) {
                if (resp != null) {
                    String url = resp.getDownload_url();
                    String tips = resp.getMsg();
                    String updateType = resp.getUpdate_type();
                    // A dialog appears only when there is a download URL and DownloadService
                    // reports no download in progress. Type "remind" passes true, "force" passes
                    // false, and any other type shows nothing.
                    if (GeneralUtils.isNotNull(url) && !DownloadService.isDownload) {
                        if (updateType.equals("remind") || updateType.equals("force")) {
                            if (isViewAttached()) {
                                getView().showUpdateDialog(updateType.equals("remind"), url, tips);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void initView(boolean isFirst) {
        // The advert load has no callback here; its Disposable is only tracked. The GPS footprint
        // service starts only when the "travel_foot_print" preference is true, and that preference
        // defaults to false.
        Disposable disposable = mGetAdvertModel.loadAdvertData(getName());
        mCompositeDisposable.add(disposable);
        /**** 足迹 *****/
        SharedPrefInit sharedPreferences = SharedPrefManager.getInstance().getSharedPrefInit();
        if (sharedPreferences.getBoolean("travel_foot_print", false)) {
            Intent intent = new Intent(VSApplication.getInstance().getApplicationContext(), TravelGpsService.class);
            VSApplication.getInstance().getApplicationContext().startService(intent);
        }
    }

    @Override
    public void getLeftAdvert(String type) {
        Disposable disposable = mGetAdvertModel.getAdvert(type, new CallBack<AdvertBean>() {
            @Override
            public void onSuccess(AdvertBean resp) {
                if (isViewAttached()) {
                    getView().setLeftAdvertImage(resp);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // If the left advert fails to load, the view is told to close it instead of
                // leaving it empty.
                if (isViewAttached()) {
                    getView().closeLeftAdvert();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public float slideUpAndDown(MotionEvent event, float yDistance) {
        // Returns the model's result directly, passing the event and distance through with a fixed
        // third argument of "0".
        return mTouchEventModel.slideUpAndDown(event, yDistance, "0");
    }

    @Override
    public void checkPublish() {
        if (isViewAttached()) {
            // The progress indicator is shown before the request starts. Success hides it, and the
            // failure path hides it after either branch, so it never stays visible once a response
            // arrives while the view is attached.
            getView().showPubPro(true);
        }

        Disposable disposable = mPublishPostModel.checkPublish(getName(), new CallBack<CheckPublishResp>() {
            @Override
            public void onSuccess(CheckPublishResp resp) {
                if (isViewAttached()) {
                    getView().showPubPro(false);
                    getView().publishPost(resp.getCode() == RetrofitClient.SUCCESS, resp.getBus_count(), resp.getCode());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // As on the main page, a 404 goes to the view as a failed publish check with a bus
                // count of 0, and other failures only show the message.
                if (code == 404) {
                    if (isViewAttached()) {
                        getView().publishPost(false, 0, code);
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showMessage(msg);
                    }
                }
                if (isViewAttached()) {
                    getView().showPubPro(false);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
