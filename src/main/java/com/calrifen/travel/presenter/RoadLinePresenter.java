/*
 * Loads the detail of one pick through PicksModel and turns its list of posts into map data for
 * the view. When the result is non-empty, getMarker first builds marker options and matching
 * PostMarkerBean entries and sends them with showMarkers; showLine then receives the raw list and
 * the line name. An empty result and a failed request both end in onLoadFirstFail. Coordinates
 * pass through GpsCorrect.transformFromWGSToGCJ before they are used for markers or stored points.
 */
package com.calrifen.travel.presenter;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.calrifen.travel.R;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.bean.PostDetailBean;
import com.calrifen.travel.bean.bean.PostMarkerBean;
import com.calrifen.travel.bean.response.PicksDetailResp;
import com.calrifen.travel.contract.RoadLineContract;
import com.calrifen.travel.model.PicksModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GpsCorrect;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RoadLinePresenter extends BasePresenter<RoadLineContract.View> implements RoadLineContract.Presenter {

    //帖子数据模块
    private PicksModel mPicksModel;

    public RoadLinePresenter(RoadLineContract.View view) {
        super();
        attachView(view);
        mPicksModel = new PicksModel();
    }

    @Override
    public void getPickDetail(String id) {
        Disposable disposable = mPicksModel.getPicksDetail(id, new CallBack<PicksDetailResp>() {
            @Override
            public void onSuccess(PicksDetailResp response) {
                // A null or empty result is handled the same way as a network failure: the view
                // shows its first-load failure state.
                if (GeneralUtils.isNotNull(response.getResult())) {
                    // Markers are built and delivered before the line, so the view's showMarkers
                    // runs ahead of showLine.
                    getMarker(response.getResult());
                    if (isViewAttached()) {
                        getView().showLine(response.getResult(), response.getLine_name());
                    }
                } else {
                    if (isViewAttached()) {
                        getView().onLoadFirstFail();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().onLoadFirstFail();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 通过帖子集合，获取地图点位
     */
    private void getMarker(List<PostDetailBean> postBeans){
        ArrayList<MarkerOptions> markers = new ArrayList<>();
        List<PostMarkerBean> postMarkers = new ArrayList<>();
        for (PostDetailBean postBean:postBeans){
            if (GeneralUtils.isNotNull(postBean.getLat()) && GeneralUtils.isNotNull(postBean.getLng())){
                // Lat and lng arrive as strings and are parsed here. A value that is not a number
                // makes Double.parseDouble throw NumberFormatException.
                LatLng latLng = GpsCorrect.transformFromWGSToGCJ(new LatLng(Double.parseDouble(postBean.getLat()), Double.parseDouble(postBean.getLng())));
                MarkerOptions options = new MarkerOptions();
                // An anchor of (0.5, 1) places the bottom centre of the icon on the point.
                options.draggable(true) // 设置Marker可拖动
                        .anchor(0.5F, 1)
                        .draggable(true)
                        .position(new LatLng(latLng.latitude, latLng.longitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_others_marker));
                markers.add(options);
                //帖子数据
                ExplorePostBean explorePost = new ExplorePostBean();
                explorePost.setPostId(postBean.getPost_id());
                explorePost.setPostDesc(postBean.getPostdesc());
                // Multimedia posts take the thumbnail, height and width from their first resource.
                // Every other type takes them from its first photo. A missing height or width is
                // stored as an empty string.
                if (postBean.getPost_type().equals("multimedia")) {
                    explorePost.setPostImg(postBean.getResource().get(0).getThumbnail_image());
                    explorePost.setHeight(GeneralUtils.isNotNull(postBean.getResource().get(0).getHeight()) ? postBean.getResource().get(0).getHeight() : "");
                    explorePost.setWidth(GeneralUtils.isNotNull(postBean.getResource().get(0).getWidth()) ? postBean.getResource().get(0).getWidth() : "");
                } else {
                    explorePost.setPostImg(postBean.getPhotos().get(0).getThumbnail_image());
                    explorePost.setHeight(GeneralUtils.isNotNull(postBean.getPhotos().get(0).getHeight()) ? postBean.getPhotos().get(0).getHeight() : "");
                    explorePost.setWidth(GeneralUtils.isNotNull(postBean.getPhotos().get(0).getWidth()) ? postBean.getPhotos().get(0).getWidth() : "");
                }
                explorePost.setPostTitle(postBean.getPosttitle());
                explorePost.setPostType(postBean.getPost_type());
                explorePost.setUserName(postBean.getUsername());
                PostMarkerBean stepPostMarkerBean = new PostMarkerBean();
                stepPostMarkerBean.setPostBean(explorePost);
                // The same converted point is stored here, so the post bean's location matches its
                // marker's position.
                stepPostMarkerBean.setLatLonPoint(new LatLonPoint(latLng.latitude, latLng.longitude));
                postMarkers.add(stepPostMarkerBean);
            }
        }
        // The view is called even when both lists are empty, for example when no post had
        // coordinates.
        if (isViewAttached()) {
            getView().showMarkers(markers, postMarkers);
        }
    }

}
