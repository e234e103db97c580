/*
 * Keeps the stored profile of the logged-in user in step with a UserBean. updateUserLevel finds
 * the LoginUserRo row with a matching user_id and loginStatus true, and writes the bean's level as
 * a string when it differs. The write runs as an async transaction on the constructor's Realm, and
 * the caller gets no result because success and failure are only logged.
 */
package com.calrifen.travel.model;

import androidx.annotation.NonNull;

import com.calrifen.travel.bean.UserBean;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.model.source.PublishDataSource;
import com.calrifen.travel.utils.LogUtils;

import io.realm.Realm;

public class PublishModel implements PublishDataSource {

    private Realm mRealm;

    public PublishModel(Realm realm) {
        mRealm = realm;
    }

    @Override
    public void updateUserLevel(final UserBean userBean) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                LoginUserRo loginUserRo = realm.where(LoginUserRo.class)
                        .equalTo("user_id", userBean.getUserId())
                        .equalTo("loginStatus", true)
                        .findFirst();
                if (loginUserRo != null) {
                    // Levels are compared as text, so a bean level of 3 matches a stored "3" and
                    // no write is made.
                    if (!loginUserRo.getLevel().equals(String.valueOf(userBean.getLevel()))) {
                        loginUserRo.setLevel(String.valueOf(userBean.getLevel()));
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.show(getClass().getSimpleName(), "update user level success");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
