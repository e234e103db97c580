/*
 * Loads saved travel records from the model and turns them into two per-day views for the
 * footprint screen: calendar marks for each day that has a record, and map markers grouped by day.
 * The model callback hands a non-null list to getTravelData, which walks it on a new thread and
 * fills both maps. Once every record has been processed, it delivers both maps to the view on the
 * main thread. Both subscriptions are added to the base class's mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.haibin.calendarview.Calendar;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.TravelFootRo;
import com.calrifen.travel.contract.TravelFootprintsContract;
import com.calrifen.travel.model.TravelFootprintsModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MVP
 * 旅行足迹
 */
public class TravelFootprintsPresenter extends BasePresenter<TravelFootprintsContract.View> implements TravelFootprintsContract.Presenter{
    private TravelFootprintsModel mModel;

    public TravelFootprintsPresenter(TravelFootprintsContract.View view) {
        attachView(view);
        mModel = new TravelFootprintsModel();
    }

    @Override
    public void getTravelFootPrint() {
        // Failures from the model are ignored, and a null list produces no view update at all.
        Disposable disposable= mModel.getTravelFootprint(new CallBack<List<TravelFootRo>>() {
            @Override
            public void onSuccess(List<TravelFootRo> response) {
                if(response != null) {
                    getTravelData(response);
                }
            }
            @Override
            public void onFailure(int code, String errorMsg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    private void getTravelData(List<TravelFootRo> response) {
        // These collections are written only inside doOnNext on the worker thread and read in
        // onComplete after observeOn, which runs after the last record, so no locking is used. An
        // empty list completes at once and the view gets two empty maps.
        final List<String> dataList = new ArrayList<>();
        final Map<String, Calendar> schemes = new HashMap<>();
        final HashMap<String, ArrayList<MarkerOptions>> dateMarkerMap = new HashMap<>();
        Observable.create(new ObservableOnSubscribe<TravelFootRo>() {
            @Override
            public void subscribe(ObservableEmitter<TravelFootRo> emitter) throws Exception {
                for (TravelFootRo travelFootRo : response) {
                    emitter.onNext(travelFootRo);
                }
                emitter.onComplete();
            }
        }).doOnNext(new Consumer<TravelFootRo>() {
            @Override
            public void accept(TravelFootRo travelFootRo) throws Exception {
                Date date = new Date(travelFootRo.getSaveTime());
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(date);

                String time = GeneralUtils.formatTime(travelFootRo.getSaveTime(), "yyyy-MM-dd");
                // dataList removes duplicate days: only the first record of each yyyy-MM-dd date
                // creates a calendar mark, keyed by the mark's toString.
                if (!dataList.contains(time)) {
                    dataList.add(time);
                    Calendar mCalendar = new Calendar();
                    int year = calendar.get(java.util.Calendar.YEAR);
                    int month = calendar.get(java.util.Calendar.MONTH) + 1; //月份从0开始的
                    int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                    mCalendar.setYear(year);
                    mCalendar.setMonth(month);
                    mCalendar.setDay(day);
                    // Every marked day gets the same scheme color and an empty scheme text.
                    mCalendar.setSchemeColor(ContextCompat.getColor(VSApplication.getInstance(), R.color.transparent_green_normal));
                    mCalendar.setScheme("");
                    schemes.put(mCalendar.toString(), mCalendar);
                }

                // Records without coordinates still mark their day but add no marker. Markers are
                // anchored at bottom center (0.5, 1.0).
                if (GeneralUtils.isNotNull(travelFootRo.getLat()) && GeneralUtils.isNotNull(travelFootRo.getLng())) {
                    LatLng latLng = new LatLng(travelFootRo.getLat(), travelFootRo.getLng());
                    ArrayList<MarkerOptions> markers = null;
                    MarkerOptions options = new MarkerOptions();
                    options.draggable(true)
                            .anchor(0.5f, 1.0f)
                            .draggable(true)
                            .position(new LatLng(latLng.latitude, latLng.longitude))
                            .visible(false); //初始化时都不显示

                    // Markers are grouped under the same yyyy-MM-dd string used for dataList, so
                    // each day's list keeps the order of the records.
                    if (dateMarkerMap.containsKey(time)) {
                        markers = dateMarkerMap.get(time);
                    }

                    if (markers != null) {
                        markers.add(options);
                    } else {
                        markers = new ArrayList<>();
                        markers.add(options);

                        dateMarkerMap.put(time, markers);
                    }
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TravelFootRo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(TravelFootRo travelFootRo) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Both results are sent together, and only while a view is still attached.
                        // onNext does nothing because the work happens in doOnNext.
                        if (isViewAttached()) {
                            getView().showFootprints(schemes);
                            getView().setMarkers(dateMarkerMap);
                        }
                    }
                });
    }
}
