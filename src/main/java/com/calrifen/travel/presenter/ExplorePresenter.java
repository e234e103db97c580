/*
 * Presenter for the explore map screen. It loads nearby posts and turns them into AMap markers
 * plus matching ExplorePostBean cards, resolves a city name to its center coordinates, loads the
 * explore sub-tags and checks whether the user may publish. Each method builds a request and calls
 * one of three models, and its callback hands results to ExploreContract.View only while that view
 * is attached. Coordinates travel as strings in "longitude|latitude" form, both in ExploreParam
 * and in the city-center reply.
 */
package com.calrifen.travel.presenter;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ExploreBean;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bean.response.CityCenterResp;
import com.calrifen.travel.bean.response.ExploreResp;
import com.calrifen.travel.bean.upload.CityCenterParam;
import com.calrifen.travel.bean.upload.ExploreParam;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefInit;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.ExploreContract;
import com.calrifen.travel.model.ExploreModel;
import com.calrifen.travel.model.GetTagsModel;
import com.calrifen.travel.model.PublishPostModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GpsCorrect;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExplorePresenter extends BasePresenter<ExploreContract.View> implements ExploreContract.Presenter{
    private ExploreModel mExploreModel;
    private GetTagsModel mGetTagsModel;
    private PublishPostModel mPublishPostModel;

    public ExplorePresenter(ExploreContract.View view) {
        attachView(view);
        mGetTagsModel = new GetTagsModel();
        mExploreModel = new ExploreModel();
        mPublishPostModel = new PublishPostModel();
    }

    @Override
    public void getExplore(String longitude, String latitude, String postType, final String mIconUrl, final float ruler0,
                           final int ruler1, final int ruler2, final float ruler3, final String city, final String lastCity, final boolean isOnlyCity){
        String tempLongitude = "", tempLatitude = "";
        // If either coordinate is missing, both fall back to the values stored under "longitude"
        // and "latitude" in shared preferences, so the pair never mixes sources; with nothing
        // stored, both become empty strings.
        if (GeneralUtils.isNull(longitude) || GeneralUtils.isNull(latitude)){
            SharedPrefInit sharedPref = SharedPrefManager.getInstance().getSharedPrefInit();
            tempLongitude = sharedPref.getString("longitude", "");
            tempLatitude = sharedPref.getString("latitude", "");
        } else {
            tempLongitude = longitude;
            tempLatitude = latitude;
        }
        ExploreParam param = new ExploreParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id("0");
        // Longitude comes first, joined to latitude by a bar, for example 116.39 and 39.9 give
        // "116.39|39.9".
        param.setLoc(tempLongitude + "|" + tempLatitude);
        // The four ruler values are joined with commas in their string form, for example 1.5f, 2,
        // 3, 0.5f give "1.5,2,3,0.5".
        param.setRuler(ruler0 + "," + ruler1 + "," + ruler2 + "," + ruler3);
        param.setKeyword(city);
        param.setTk(postType);
        Disposable disposable = mExploreModel.getExplore(param, new CallBack<ExploreResp>() {
            @Override
            public void onSuccess(ExploreResp exploreResp) {
                // Loading more stays enabled when the server reports more_page 1, when there is no
                // previous city, or when the city has changed; for example, more_page 0 with city
                // and lastCity both "A" turns it off.
                if (isViewAttached())
                    getView().setLoadMoreFlag(exploreResp.getMore_page() == 1 || GeneralUtils.isNull(lastCity) || !city.equals(lastCity), city);

                // mCount counts only posts that have both coordinates, so it is each post's index
                // in both markerOptions and explorePosts and keeps the two lists aligned.
                int mCount = 0;
                List<MarkerOptions> markerOptions = new ArrayList<>();
                List<ExplorePostBean> explorePosts = new ArrayList<>();
                for (ExploreBean explore : exploreResp.getResult()){
                    if (GeneralUtils.isNotNull(explore.getLng()) && GeneralUtils.isNotNull(explore.getLat())){
                        // The position is set before the bean is serialized into the marker title
                        // below, so the JSON carried by the marker includes its list index.
                        explore.setPosition(mCount);
                        ExplorePostBean explorePost = new ExplorePostBean();
                        explorePost.setPostId(explore.getPost_id());
                        explorePost.setPostDesc(explore.getPostdesc());
                        explorePost.setPostImg(explore.getPost_img());
                        explorePost.setPostTitle(explore.getTitle());
                        explorePost.setPostType(explore.getPost_type());
                        explorePost.setUserName(explore.getUser().getUserName());
                        explorePost.setHeight(GeneralUtils.isNotNull(explore.getHeight()) ? explore.getHeight() : "");
                        explorePost.setWidth(GeneralUtils.isNotNull(explore.getWidth()) ? explore.getWidth() : "");
                        explorePosts.add(explorePost);
                        LogUtils.show("LatLng", explore.getPost_id() + " " + explore.getTitle() + " " + explore.getLat() + " " + explore.getLng());
                        // The server's latitude and longitude strings are parsed and passed
                        // through GpsCorrect.transformFromWGSToGCJ before they become the marker
                        // position.
                        LatLng tempLatLng = GpsCorrect.transformFromWGSToGCJ(new LatLng(Double.parseDouble(explore.getLat()), Double.parseDouble(explore.getLng())));
                        MarkerOptions option = new MarkerOptions();
                        // anchor(0.5f, 1) puts the bottom center of the icon on the point; the
                        // title holds the whole ExploreBean as JSON and the snippet holds the icon
                        // URL, so both can be read back from the marker.
                        option.draggable(true).anchor(0.5f, 1).position(tempLatLng).title(GsonHelper.toJson(explore));
                        option.snippet(mIconUrl);
                        markerOptions.add(option);
                        mCount++;
                    }
                }

                // If no post had coordinates, the view gets exploreFail, the same call it gets for
                // a failed request.
                if (GeneralUtils.isNotNull(markerOptions) && isViewAttached()){
                    getView().showMarkers(markerOptions, explorePosts, isOnlyCity);
                }
                else {
                    if (isViewAttached())
                        getView().exploreFail();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached())
                    getView().exploreFail();
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getCityCenterGps(String city){
        CityCenterParam param = new CityCenterParam();
        param.setKeyword(city);
        param.setUser_id(VSApplication.getUserId_2());
        param.setToken(VSApplication.getUserToken());
        Disposable disposable = mExploreModel.getCityCenterGps(param, new CallBack<BaseResponse<CityCenterResp>>() {
            @Override
            public void onSuccess(BaseResponse<CityCenterResp> result) {
                String keyWord = result.getResult().getKeyword();
                String loc = result.getResult().getLoc();
                // The location is split at its first bar, for example "116.39|39.9" gives
                // longitude "116.39" and latitude "39.9", the same order that getExplore sends.
                String longitude = loc.substring(0, loc.indexOf("|"));
                String latitude = loc.substring(loc.indexOf("|") + 1, loc.length());
                if (isViewAttached())
                    getView().setCityCenterGPS(keyWord, longitude, latitude);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached())
                    getView().exploreFail();
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getExploreSubTags() {
        Disposable disposable = mGetTagsModel.getSubTags(new CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Only the array under the "explore" key of the sub-tag JSON is used.
                String subtag = jsonObject.optString("explore");
                List<PreTagBean> list = GsonHelper.toType(subtag, new TypeToken<List<PreTagBean>>(){}.getType());
                if (GeneralUtils.isNotNull(list) && isViewAttached()){
                    // The first tag is marked selected before the list is shown; a failure leaves
                    // the tags unshown.
                    list.get(0).setSelected(true);
                    getView().showSubTags(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkPublish(){
        Disposable disposable = mPublishPostModel.checkPublish(getName(), new CallBack<CheckPublishResp>() {
            @Override
            public void onSuccess(CheckPublishResp result) {
                // Publishing is allowed only when the reply code equals RetrofitClient.SUCCESS and
                // explore_count is above zero; the count and code are passed along as well.
                if (isViewAttached())
                    getView().publishPost((result.getCode() == RetrofitClient.SUCCESS && result.getExplore_count() > 0), result.getExplore_count(), result.getCode());
            }

            @Override
            public void onFailure(int code, String msg) {
                // A 404 failure is reported as not allowed with a count of 0, while any other
                // failure only shows the server message.
                if (code == 404 && isViewAttached()){
                    getView().publishPost(false, 0, code);
                } else {
                    if (isViewAttached())
                        getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
