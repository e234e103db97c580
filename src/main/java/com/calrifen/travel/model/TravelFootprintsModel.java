/*
 * Stores the on/off state of travel footprints as a boolean preference and loads the current
 * user's footprint records from Realm. The three toggle methods all read or write the same key
 * "travel_foot_print", which reads as false until it has been saved. The loader runs its query on
 * a new thread and hands the result to the caller's callback on the Android main thread.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.TravelFootRo;
import com.calrifen.travel.bridge.cache.database.RealmObservable;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.model.source.TravelFootprintsDataSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.List;

/**
 * 旅游足迹
 */
public class TravelFootprintsModel implements TravelFootprintsDataSource {
    @Override
    public boolean getTravelFootprintStatus() {
        return SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("travel_foot_print", false);
    }

    @Override
    public void openTravelFootprint() {
        SharedPrefManager.getInstance().getSharedPrefInit().saveBoolean("travel_foot_print", true);
    }

    @Override
    public void closeTravelFootprint() {
        SharedPrefManager.getInstance().getSharedPrefInit().saveBoolean("travel_foot_print", false);
    }

    @Override
    public Disposable getTravelFootprint(final CallBack<List<TravelFootRo>> callBack) {
        return RealmObservable.createObservable(new Function<Realm, List<TravelFootRo>>() {
            @Override
            public List<TravelFootRo> apply(Realm realm) throws Exception {
                // copyFromRealm returns unmanaged copies, so the list can still be used on the
                // main thread after the query thread is done. Only rows whose userId equals
                // VSApplication.getUserId_2() are returned.
                return realm.copyFromRealm(realm.where(TravelFootRo.class).equalTo("userId", VSApplication.getUserId_2()).findAll());
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<TravelFootRo>>() {
            @Override
            public void accept(List<TravelFootRo> raos) throws Exception {
                callBack.onSuccess(raos);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure reaches the caller as code 0 with an empty message, and the real
                // cause goes only to the stack trace.
                callBack.onFailure(0, "");
                throwable.printStackTrace();
            }
        });
    }
}
