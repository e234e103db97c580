/*
 * Brings the level stored in Realm for the logged-in user in line with a UserBean. The Realm work
 * runs on a new thread, and the outcome is only logged on the main thread. The caller gets back a
 * Disposable and no result.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bridge.cache.database.RealmObservable;
import com.calrifen.travel.model.source.UpdateUserLevelDataSource;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

public class UpdateUserLevelModel implements UpdateUserLevelDataSource {
    @Override
    public Disposable updateUserLevel(final UserBean userBean) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                // Matches only the row for this user id that is also marked loginStatus true. If
                // there is no such row, nothing is changed.
                LoginUserRo loginUserRo = realm.where(LoginUserRo.class).equalTo("user_id", userBean.getUserId()).equalTo("loginStatus", true).findFirst();
                if (loginUserRo != null) {
                    // The bean's level is turned into text with String.valueOf and written only
                    // when it differs from the stored text. For example, stored "2" with a bean
                    // level of 3 becomes "3", while stored "3" is left untouched.
                    if (!loginUserRo.getLevel().equals(String.valueOf(userBean.getLevel())))
                        loginUserRo.setLevel(String.valueOf(userBean.getLevel()));
                }
                // Returns true whether or not a row was found or changed, so the logged value only
                // shows that the query ran without throwing.
                return true;
            }
        }) .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        LogUtils.show("UpdateUserLevel", "update user level : " + b);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
