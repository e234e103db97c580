/*
 * Loads the posts of one road by its cid and turns a list of posts into map markers. getRoadPosts
 * hands the result and two display flags to the view, or shows an error view on failure.
 * getMarkerOptions builds, for each post with a usable position, one MarkerOptions and one
 * matching PostMarkerBean, then returns both lists together through showMarkers. Coordinates are
 * parsed from strings and passed through GpsCorrect.transformFromWGSToGCJ before use.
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
import com.calrifen.travel.bean.bean.PostMarkerBean;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.response.RoadPostsResp;
import com.calrifen.travel.contract.OnTheWayDetailContract;
import com.calrifen.travel.model.OnTheWayModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GpsCorrect;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OnTheWayDetailPresenter extends BasePresenter<OnTheWayDetailContract.View> implements OnTheWayDetailContract.Presenter {
    private OnTheWayModel mModel;

    public OnTheWayDetailPresenter(OnTheWayDetailContract.View view) {
        attachView(view);
        mModel = new OnTheWayModel();
    }

    @Override
    public void getRoadPosts(String cid) {
        Disposable disposable = mModel.getRoadPosts(cid, new CallBack<RoadPostsResp>() {
            @Override
            public void onSuccess(RoadPostsResp value) {
                if (isViewAttached()) {
                    // The server flags are integers; only a value of exactly 1 becomes true, and 0
                    // or any other number becomes false.
                    getView().showRoadPosts(value.getResult(), value.getIs_map() == 1, value.getIs_line() == 1);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showErrorView();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getMarkerOptions(List<ReelDetailBean> list, int loadFlag) {
        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
        List<PostMarkerBean> postMarkerBeans = new ArrayList<>();

        // index counts only posts that get past coordinate parsing, so it is the position among
        // built entries, not in the input; e.g. inputs A, B with lat "0", C give A position 0 and
        // C position 1.
        int index = 0;
        if (GeneralUtils.isNotNull(list)) {
            for (ReelDetailBean postList : list) {
                // Posts with a missing or "0" latitude or longitude are skipped before anything is
                // built for them.
                if (GeneralUtils.isNull(postList.getLat()) || postList.getLat().equals("0") || GeneralUtils.isNull(postList.getLng()) || postList.getLng().equals("0")) {
                    continue;
                }

                try {
                    PostMediaBean postMediaBean = new PostMediaBean();
                    postMediaBean.setWidth(postList.getWidth());
                    postMediaBean.setHeight(postList.getHeight());
                    postMediaBean.setImageUrl(postList.getPost_img());     // 单图
                    postMediaBean.setThumbnail_image(postList.getPost_img());     // 单图
                    postMediaBean.setPosition(index);
                    postMediaBean.setPostId(postList.getPost_id());
                    postMediaBean.setPostType(postList.getPost_type());
                    postMediaBean.setJumpPost(true);

                    // Parsing happens before either list grows, so a NumberFormatException here
                    // skips the post without adding to markerOptionsList or postMarkerBeans,
                    // keeping item i of one list paired with item i of the other.
                    LatLng latLng = GpsCorrect.transformFromWGSToGCJ(new LatLng(Double.parseDouble(postList.getLat()), Double.parseDouble(postList.getLng())));

                    MarkerOptions markerOptions = new MarkerOptions();
                    // Anchor (0.5, 1.0) puts the bottom centre of the marker icon on the
                    // coordinate, so the pin's tip marks the spot.
                    markerOptions.draggable(true)
                            .anchor(0.5f, 1.0f)     // 设置锚点
                            .position(new LatLng(latLng.latitude, latLng.longitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_others_marker));
                    markerOptionsList.add(markerOptions);

                    /*** 用于添加到list */
                    ExplorePostBean explorePostBean = new ExplorePostBean();
                    explorePostBean.setPostId(postList.getPost_id());
                    explorePostBean.setPostDesc(postList.getPostdesc());
                    explorePostBean.setPostImg(postList.getPost_img());
                    explorePostBean.setPostTitle(postList.getTitle());
                    explorePostBean.setPostType(postList.getPost_type());
                    explorePostBean.setUserName(postList.getUser().getUserName());
                    explorePostBean.setHeight(postList.getHeight());
                    explorePostBean.setWidth(postList.getWidth());
                    PostMarkerBean postMarkerBean = new PostMarkerBean();
                    postMarkerBean.setPostBean(explorePostBean);
                    // The PostMarkerBean stores the same converted coordinate as the marker, not
                    // the raw one from the post.
                    postMarkerBean.setLatLonPoint(new LatLonPoint(latLng.latitude, latLng.longitude));

                    postMarkerBeans.add(postMarkerBean);

                    index++;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }

        // The view is called even when the input is null or every post was skipped, in which case
        // both lists are empty.
        if (isViewAttached()) {
            getView().showMarkers(markerOptionsList, postMarkerBeans);
        }
    }
}
