/*
 * Declares a launch screen with login status, base url and advert fetches, and skipping the advert
 * with an isCountDown flag. The view opens the login screen or the main screen, shows an advert or
 * the opening animation, or closes.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.AdvertBean;

public interface WelcomeContract {
    interface Presenter{
        void getLoginStatus();
        void getBaseUrl();
        void getAdvert();

        void skipAdvert(boolean isCountDown);
    }
    interface View extends BaseView{
        void startLoginActivity();
        void startMainActivity();

        void noAdvert();

        void showBeginAnim();

        void showAdvert(AdvertBean advertBean);

        void close();
    }
}
