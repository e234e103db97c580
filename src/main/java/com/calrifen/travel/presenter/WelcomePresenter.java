package com.calrifen.travel.presenter;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.response.DomainNameResp;
import com.calrifen.travel.contract.WelcomeContract;
import com.calrifen.travel.model.GetAdvertModel;
import com.calrifen.travel.model.WelcomeModel;

import io.reactivex.disposables.Disposable;

/**
 * 启动页Presenter
 * A normal start runs: base address, then the "init" advert (or the begin animation when there is
 * none), then the login check, which opens login or main. The back advert (getAdvert called
 * directly) only shows the advert and then closes.
 */
public class WelcomePresenter extends BasePresenter<WelcomeContract.View> implements WelcomeContract.Presenter {
    private WelcomeModel mWelcomeModel;
    private GetAdvertModel mGetAdvertModel;
    /**
     * True once getBaseUrl has run, that is on a normal start; false for the back advert.
     */
    private boolean isStart;

    public WelcomePresenter(WelcomeContract.View view) {
        attachView(view);
        mWelcomeModel = new WelcomeModel();
        mGetAdvertModel = new GetAdvertModel();
    }

    @Override
    public void getBaseUrl() {
        isStart = true;
        Disposable disposable = mWelcomeModel.loadBaseUrl(new CallBack<DomainNameResp>() {
            @Override
            public void onSuccess(DomainNameResp resp) {
                getAdvert();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Without a looked-up address the fixed base address stays in use, so the start
                // goes on.
                getAdvert();
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getAdvert() {
        Disposable disposable = mGetAdvertModel.getAdvert("init", new CallBack<AdvertBean>() {
            @Override
            public void onSuccess(AdvertBean advertBean) {
                if (isViewAttached()) {
                    getView().showAdvert(advertBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().noAdvert();
                    // The begin animation ends in getLoginStatus; the back advert has nothing
                    // left to show.
                    if (isStart) {
                        getView().showBeginAnim();
                    } else {
                        getView().close();
                    }
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void skipAdvert(boolean isCountDown) {
        // The view passes its showBackAdvert flag: the back advert closes, a normal start goes on
        // to the login check.
        if (isCountDown) {
            if (isViewAttached()) {
                getView().close();
            }
        } else {
            getLoginStatus();
        }
    }

    @Override
    public void getLoginStatus() {
        Disposable disposable = mWelcomeModel.getLoginStatus(VSApplication.getUserId_2(), new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isLogin) {
                if (isViewAttached()) {
                    if (isLogin) {
                        getView().startMainActivity();
                    } else {
                        getView().startLoginActivity();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().startLoginActivity();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
