/*
 * Stores whether footprint recording is on and loads this user's footprints. The on/off flag is
 * kept in shared preferences under "travel_foot_print" and is off by default. The footprints are
 * read from the Realm supplied by the caller inside an async transaction and copied into plain
 * objects. The array is put in a field and passed to the callback only if the transaction
 * succeeds.
 */
package com.calrifen.travel.model.common;

import androidx.annotation.NonNull;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.realm.TravelFootRo;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.model.source.TravelFootprintsDataSource;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * <pre>
 *     desc   :    出门足迹
 * </pre>
 */
public class TravelFootprintsModel implements TravelFootprintsDataSource{
    private Realm mRealm;
    /**
     * Filled on Realm's background thread and read in onSuccess after the transaction ends; each
     * load replaces it.
     */
    private TravelFootRo[] mFootArray;
    public TravelFootprintsModel(Realm realm){
        mRealm = realm;
    }

    @Override
    public boolean getTravelFootprintStatus() {
        return ((SharedPrefManager)BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE")).getSharedPrefInit().getBoolean("travel_foot_print", false);
    }

    @Override
    public void openTravelFootprint() {
        ((SharedPrefManager)BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE")).getSharedPrefInit().saveBoolean("travel_foot_print", true);
    }

    @Override
    public void closeTravelFootprint() {
        ((SharedPrefManager)BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE")).getSharedPrefInit().saveBoolean("travel_foot_print", false);
    }

    @Override
    public void getTravelFootprint(final GetTravelCallBack getTravelCallBack) {
        // The query runs off the calling thread; onSuccess and onError come back on the thread
        // that started it, which needs a Looper.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RealmResults<TravelFootRo> results = realm.where(TravelFootRo.class)
                        .equalTo("userId", VSApplication.getUserId_2())
                        .findAll();
                // The array matches the result count, so an empty result gives a zero-length
                // array, not null.
                mFootArray = new TravelFootRo[results.size()];
                for(int i = 0; i < results.size(); i++){
                    TravelFootRo ro = results.get(i);
                    if(ro != null){
                        //复制为新的对象，供事务之外使用
                        TravelFootRo localRo = new TravelFootRo();
                        localRo.setLng(ro.getLng());
                        localRo.setLat(ro.getLat());
                        localRo.setSaveTime(ro.getSaveTime());
                        localRo.setUserId(ro.getUserId());
                        mFootArray[i] = localRo;
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                getTravelCallBack.getTravelFootprints(mFootArray);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                // Errors are only printed, and the callback is not called in this case.
                error.printStackTrace();
            }
        });
    }

    public interface GetTravelCallBack{
        void getTravelFootprints(TravelFootRo[] footArray);
    }
}
