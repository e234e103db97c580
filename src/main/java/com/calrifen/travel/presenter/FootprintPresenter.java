/*
 * Presenter for the footprint map screen. It asks FootprintModel for nearby posts and area
 * linkage, turns the returned beans into AMap MarkerOptions, and hands them to the attached
 * FootprintContract.View. getExplore and getAreaLinkage both feed setMarkerOptions, which builds
 * post markers and a matching list of ExplorePostBean; getShowMarkers builds flag markers from
 * beans the caller already holds. getCityArea reads area outlines from a bundled Realm file on a
 * worker thread and sends each PolygonOptions through mHandler, so showCityArea runs on the thread
 * that created the presenter. Every view call is guarded by isViewAttached, and each request's
 * Disposable joins mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ExploreBean;
import com.calrifen.travel.bean.bean.ExploreFlagBean;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.bean.ExploreUserFlagBean;
import com.calrifen.travel.bean.realm.AreaPointListRo;
import com.calrifen.travel.bean.realm.AreaPointRo;
import com.calrifen.travel.bean.realm.AreaRo;
import com.calrifen.travel.bean.response.ExploreResp;
import com.calrifen.travel.bean.upload.ExploreParam;
import com.calrifen.travel.bridge.cache.database.Migration;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefInit;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.FootprintContract;
import com.calrifen.travel.model.FootprintModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GpsCorrect;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FootprintPresenter extends BasePresenter<FootprintContract.View>
        implements FootprintContract.Presenter {

    /**
     * Model that performs the network requests; it is created once per presenter and used by
     * getExplore, getUserFlag and getAreaLinkage.
     */
    private FootprintModel mModel;

    /**
     * Attaches the view first, so callbacks that arrive later can reach it through getView while
     * it stays attached.
     */
    public FootprintPresenter(FootprintContract.View view) {
        attachView(view);
        mModel = new FootprintModel();
    }

    @Override
    public void getExplore(String user_id, String longitude, String latitude, float rPage, int rStart,
                           int rEnd, float rIndex) {
        // Disables the view for the length of the request; both callbacks below turn it back on,
        // on success or failure.
        if (isViewAttached()) {
            getView().setEnable(false);
        }

        // Falls back to the last position saved under the "longitude" and "latitude" keys; if none
        // was saved, both become empty and loc is just "|".
        if (GeneralUtils.isNull(longitude) || GeneralUtils.isNull(latitude)) {
            SharedPrefInit mSharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
            longitude = mSharedPrefInit.getString("longitude", "");
            latitude = mSharedPrefInit.getString("latitude", "");
        }

        ExploreParam exploreParam = new ExploreParam();
        exploreParam.setToken(VSApplication.getUserToken());
        exploreParam.setUser_id(user_id);
        // Location is sent as longitude first, then latitude, joined by a bar, e.g.
        // "121.47|31.23".
        exploreParam.setLoc(longitude + "|" + latitude);
        exploreParam.setKeyword("");
        // Joins the four ruler values with commas; floats print with a decimal, so rPage 1, rStart
        // 0, rEnd 20 and rIndex 0.5 give "1.0,0,20,0.5".
        exploreParam.setRuler(rPage + "," + rStart + "," + rEnd + "," + rIndex);
        Disposable disposable = mModel.getExplore(exploreParam, new CallBack<ExploreResp>() {
            @Override
            public void onSuccess(ExploreResp result) {
                if (isViewAttached()) {
                    getView().setEnable(true);
                    // A more_page value equal to 1 switches load-more on; user_id goes on as
                    // setMarkerOptions' third argument.
                    setMarkerOptions(result.getResult(), result.getMore_page() == 1, user_id);
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                if (isViewAttached()) {
                    getView().setEnable(true);
                }
            }
        });

        // Adds the request to the inherited mCompositeDisposable, alongside the presenter's other
        // requests.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getUserFlag(String user_id, ExploreUserFlagBean exploreUserFlagBean) {
        // A bean passed in is shown as is, with no request; only a null one triggers getUserFlags.
        if (exploreUserFlagBean == null) {
            if (isViewAttached()) {
                getView().setEnable(false);
            }
            Disposable disposable = mModel.getUserFlags(user_id, new CallBack<BaseResponse<ExploreUserFlagBean>>() {
                @Override
                public void onSuccess(BaseResponse<ExploreUserFlagBean> result) {
                    if (isViewAttached()) {
                        getView().setEnable(true);
                        getView().showExploreFlag(result.getResult());
                    }
                }

                @Override
                public void onFailure(int error, String msg) {
                    if (isViewAttached()) {
                        getView().setEnable(true);
                        // On failure showExploreFlag is still called, with null, so the view hears
                        // back on both paths.
                        getView().showExploreFlag(null);
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached()) {
                getView().showExploreFlag(exploreUserFlagBean);
            }
        }
    }

    @Override
    public void getShowMarkers(List<ExploreFlagBean> flags, int type, boolean setCenter) {
        // Builds one marker per flag that has both coordinates; flags missing either are skipped,
        // so options can be shorter than flags. Both lat and lng must parse as doubles, or
        // parseDouble throws.
        List<MarkerOptions> options = new ArrayList<>();
        for (ExploreFlagBean exploreFlagBean : flags) {
            if (GeneralUtils.isNotNull(exploreFlagBean.getLng())
                    && GeneralUtils.isNotNull(exploreFlagBean.getLat())) {
                // Coordinates go through GpsCorrect.transformFromWGSToGCJ before use; LatLng takes
                // latitude first.
                LatLng latLng = GpsCorrect.transformFromWGSToGCJ(new LatLng(
                        Double.parseDouble(exploreFlagBean.getLat()),
                        Double.parseDouble(exploreFlagBean.getLng())));
                MarkerOptions markerOption = new MarkerOptions();
                // Logs the anchor that a fresh MarkerOptions starts with, before either branch
                // sets one.
                LogUtils.show(getName(), "markerOption.getAnchorU() : " + markerOption.getAnchorU() +
                        " markerOption.getAnchorV() : " + markerOption.getAnchorV());

                markerOption.draggable(true)
                        .position(latLng)
                        .snippet(GsonHelper.toJson(exploreFlagBean));

                // A flag with a city_id gets the city drawable, anchored at its centre (0.5, 0.5).
                // Any other flag gets an asset image named after its url plus ".png", e.g. url
                // "flag_1" loads "flag_1.png", anchored at bottom centre (0.5, 1.0).
                if (GeneralUtils.isNotNull(exploreFlagBean.getCity_id())) {
                    markerOption.anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.explore_city_flag));
                    options.add(markerOption);
                } else {
                    markerOption.anchor(0.5f, 1.0f)
                            .icon(BitmapDescriptorFactory
                                    .fromAsset(exploreFlagBean.getUrl() + ".png"));
                    options.add(markerOption);
                }
            }
        }

        if (isViewAttached()) {
            // The view receives the list even when it is empty, with type and setCenter passed on
            // unchanged.
            getView().showFlagMarkers(options, type, setCenter);
        }
    }

    @Override
    public void getAreaLinkage(String user_id, String longitude, String latitude, ExploreFlagBean clickItem) {
        if (isViewAttached()) {
            // Calls the no-argument showFlagMarkers before the request starts.
            getView().showFlagMarkers();
        }

        // Uses the same saved-position fallback as getExplore.
        if (GeneralUtils.isNull(longitude) || GeneralUtils.isNull(latitude)) {
            SharedPrefInit mSharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
            longitude = mSharedPrefInit.getString("longitude", "");
            latitude = mSharedPrefInit.getString("latitude", "");
        }

        // Both values must parse as numbers after the fallback; an empty or non-numeric string
        // makes parseDouble throw NumberFormatException here, before any request is made.
        LatLng wgsPoint = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

        // The point is sent back out as longitude|latitude, and a missing country_id or city_id on
        // clickItem is sent as an empty string; clickItem itself must not be null.
        Disposable disposable = mModel.getAreaLinkage(user_id,
                wgsPoint.longitude + "|" + wgsPoint.latitude,
                GeneralUtils.isNotNull(clickItem.getCountry_id()) ? clickItem.getCountry_id() : "",
                GeneralUtils.isNotNull(clickItem.getCity_id()) ? clickItem.getCity_id() : "",
                new CallBack<ExploreResp>() {
                    @Override
                    public void onSuccess(ExploreResp result) {
                        // Unlike getExplore, this success path does not check isViewAttached
                        // itself; setMarkerOptions checks it before each view call.
                        setMarkerOptions(result.getResult(), result.getMore_page() == 1, user_id);
                    }

                    @Override
                    public void onFailure(int error, String msg) {

                    }
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * Turns places into map markers and a matching list of post beans. Only places with both lat
     * and lng count, and postSize numbers just those, so marker i and posts[i] describe the same
     * place. For places [A without coordinates, B, C], B gets position 0, C gets position 1, and
     * posts is [B, C]. Each counted place's getUser() must be non-null.
     */
    private void setMarkerOptions(List<ExploreBean> places, boolean more, String city) {
        if (isViewAttached()) {
            // Load-more state is set before the list is built, even when no marker results.
            getView().setLoadMoreFlag(more);
        }

        List<MarkerOptions> options = new ArrayList<>();
        List<ExplorePostBean> posts = new ArrayList<>();
        int postSize = 0;
        for (ExploreBean exploreBean : places) {
            if (GeneralUtils.isNotNull(exploreBean.getLng())
                    && GeneralUtils.isNotNull(exploreBean.getLat())) {
                // Position is set before the bean is serialized into the marker title below.
                exploreBean.setPosition(postSize);
                ExplorePostBean bean = new ExplorePostBean();
                bean.setPostId(exploreBean.getPost_id());
                bean.setPostDesc(exploreBean.getPostdesc());
                bean.setPostImg(exploreBean.getPost_img());
                bean.setPostTitle(exploreBean.getTitle());
                bean.setPostType(exploreBean.getPost_type());
                bean.setUserName(exploreBean.getUser().getUserName());

                // A missing height or width is stored as an empty string.
                bean.setHeight(GeneralUtils.isNotNull(exploreBean.getHeight()) ? exploreBean.getHeight() : "");
                bean.setWidth(GeneralUtils.isNotNull(exploreBean.getWidth()) ? exploreBean.getWidth() : "");

                posts.add(bean);

                LatLng latLng = GpsCorrect.transformFromWGSToGCJ(new LatLng(
                        Double.parseDouble(exploreBean.getLat()),
                        Double.parseDouble(exploreBean.getLng())));
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.draggable(true)
                        .anchor(0.5f, 1.0f)
                        .position(latLng)
                        .title(GsonHelper.toJson(exploreBean));

                markerOption.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.map_others_marker));

                options.add(markerOption);
                postSize++;
            }
        }
        // The view is told only when GeneralUtils.isNotNull accepts the list. The third argument
        // is false only when the id passed in as city is "0", and a null id would throw.
        if (GeneralUtils.isNotNull(options)) {
            if (isViewAttached()) {
                getView().showMarkers(options, posts, !city.equals("0"), true);
            }
        }
    }

    /**
     * Created on the thread that constructs the presenter, so it delivers the worker thread's
     * polygons on that thread's Looper. Only what 0 with a non-null PolygonOptions reaches the
     * view; returning false lets the Handler's own handleMessage run afterwards.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message.what == 0){
                PolygonOptions options = (PolygonOptions) message.obj;
                if(options != null){
                    if (isViewAttached()) {
                        getView().showCityArea(options);
                    }
                }
            }
            return false;
        }
    });

    @Override
    public void getCityArea(List<ExploreFlagBean> datas) {
        // Each call starts its own thread; the Realm instance is opened, used and closed on that
        // thread only.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Opens the bundled cityArea.realm asset at schema version 16, with Migration as
                // its migration.
                Realm realm = Realm.getInstance(new RealmConfiguration.Builder()
                        .assetFile("cityArea.realm")
                        .schemaVersion(16)
                        .migration(new Migration())
                        .build());

                // Names in this list are replaced with one province name before the lookup, and
                // the two short names checked below are expanded, so the query by name uses the
                // replaced form.
                List<String> exceptionName = Arrays.asList("台北", "高雄", "基隆", "台中", "台南",
                        "新竹", "嘉义", "宜兰县", "桃园", "新竹县", "苗栗县", "彰化县", "南投县",
                        "云林县", "嘉义县", "屏东县", "澎湖县", "台东县", "花莲县", "新北", "新北市");

                for (ExploreFlagBean exploreFlagBean : datas) {
                    // Checked for each flag; once the view is detached, the Realm is closed and
                    // every message still queued on mHandler is removed.
                    if (isViewAttached()) {
                        // Only flags with a name and an ic equal to "1" are outlined; getIc() must
                        // not be null.
                        if(GeneralUtils.isNotNull(exploreFlagBean.getName())
                                && exploreFlagBean.getIc().equals("1")){
                            LogUtils.show(getName(), "city : " + exploreFlagBean.getName());
                            if(exceptionName.contains(exploreFlagBean.getName())){
                                exploreFlagBean.setName("台湾省");
                                LogUtils.show(getName(), "change city : " + exploreFlagBean.getName());
                            }

                            if(exploreFlagBean.getName().equals("香港")){
                                exploreFlagBean.setName("香港特别行政区");
                            }

                            if(exploreFlagBean.getName().equals("澳门")){
                                exploreFlagBean.setName("澳门特别行政区");
                            }

                            // Takes the first AreaRo whose name matches exactly; if there is none,
                            // nothing is drawn for that flag and the name is logged.
                            AreaRo list = realm.where(AreaRo.class)
                                    .equalTo("name", exploreFlagBean.getName())
                                    .findFirst();

                            if(list != null){
                                // Each point list in the area becomes its own polygon and its own
                                // message, so an area with three point lists sends three messages.
                                for(AreaPointListRo listRo : list.getAreaPointList()){
                                    PolygonOptions options = new PolygonOptions();
                                    // Stroke and fill both use R.color.red_map, with a stroke
                                    // width of 1.
                                    options.strokeWidth(1)
                                            .strokeColor(VSApplication.getInstance().getResources()
                                                    .getColor(R.color.red_map))
                                            .fillColor(VSApplication.getInstance().getResources()
                                                    .getColor(R.color.red_map));
                                    for(AreaPointRo point : listRo.getPointRos()){
                                        // Points are added as stored, without the GpsCorrect step
                                        // that the markers use.
                                        options.add(new LatLng(point.getLat(), point.getLng()));
                                    }

                                    // Message.obtain reuses a pooled Message; what 0 is the only
                                    // code handleMessage acts on.
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    message.obj = options;
                                    mHandler.sendMessage(message);
                                }
                            } else {
                                LogUtils.show(getName(), "no city : " + exploreFlagBean.getName());
                            }
                        }
                    } else {
                        realm.close();
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                        }
                    }
                }
                // Closes the Realm at the end unless the detach branch already did.
                if (!realm.isClosed()) {
                    realm.close();
                }
            }
        }).start();
    }
}
