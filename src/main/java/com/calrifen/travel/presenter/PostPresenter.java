/*
 * Loads a post's details for display, turns its media into map markers, and handles collecting and
 * praising the post. getPostDetail assigns every photo and resource an item type before passing
 * the detail bean to the view, and fills a missing business level image from the post's level
 * picture. getMarkerOptions and getProMarkerOptions build one draggable marker per media item with
 * usable coordinates, converted from WGS-84 to GCJ-02. Each media marker keeps the thumbnail as
 * its title and the item as JSON in its snippet. When no item qualifies, both fall back to a
 * single marker at the post's own position. Network calls go through three models, and their
 * Disposables join mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PostDetailBean;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.bean.PostProVRBean;
import com.calrifen.travel.bean.response.PraiseResp;
import com.calrifen.travel.bean.upload.PraiseParam;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.PostContract;
import com.calrifen.travel.model.CollectModel;
import com.calrifen.travel.model.PostDetailModel;
import com.calrifen.travel.model.PraiseModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GpsCorrect;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PostPresenter extends BasePresenter<PostContract.View> implements PostContract.Presenter {
    private PostDetailModel mPostDetailModel;
    private CollectModel mCollectModel;
    private PraiseModel mPraiseModel;

    public PostPresenter(PostContract.View view) {
        attachView(view);
        mPostDetailModel = new PostDetailModel();
        mCollectModel = new CollectModel();
        mPraiseModel = new PraiseModel();
    }

    @Override
    public void getPostDetail(String post_id) {
        if(isViewAttached()){
            // The progress bar is shown before the request, and both callbacks hide it, but only
            // while the view is attached.
            getView().showLoadProgressBar(true);
        }

        Disposable disposable = this.mPostDetailModel.getPostDetail(post_id, new CallBack<BaseResponse<PostDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<PostDetailBean> baseResponse) {
                // Photos are always treated as images, whatever their type field says.
                if(baseResponse.getResult() != null && GeneralUtils.isNotNull(baseResponse.getResult().getPhotos())){
                    for(PostMediaBean bean : baseResponse.getResult().getPhotos()){
                        bean.setItemType(PostMediaBean.ITEM_TYPE_IMAGE);
                    }
                }

                if(baseResponse.getResult() != null && GeneralUtils.isNotNull(baseResponse.getResult().getResource())){
                    // Resources become video only when the type is exactly "video". Any other
                    // type, or a missing one, becomes an image; for example, "vr" maps to
                    // ITEM_TYPE_IMAGE.
                    for(PostMediaBean bean : baseResponse.getResult().getResource()){
                        if(GeneralUtils.isNotNull(bean.getType())){
                            if(bean.getType().equals("video")){
                                bean.setItemType(PostMediaBean.ITEM_TYPE_VIDEO);
                            }else{
                                bean.setItemType(PostMediaBean.ITEM_TYPE_IMAGE);
                            }
                        }else{
                            bean.setItemType(PostMediaBean.ITEM_TYPE_IMAGE);
                        }
                    }
                }

                if(isViewAttached()){
                    // The business info falls back to the post's level_prc only when its own level
                    // image is empty. A non-empty value is never overwritten.
                    if(baseResponse.getResult() != null && baseResponse.getResult().getBusinessinfo() != null
                            && GeneralUtils.isNull(baseResponse.getResult().getBusinessinfo().getLevelImg())){
                        baseResponse.getResult().getBusinessinfo().setLevelImg(baseResponse.getResult().getLevel_prc());
                    }

                    // Item types are assigned before this call even when the view is detached, so
                    // the beans are already tagged by the time the view sees them.
                    getView().showPostDetail(baseResponse.getResult());
                    getView().showLoadProgressBar(false);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if(isViewAttached()){
                    getView().showMessage(errorMsg);
                    getView().showLoadProgressBar(false);
                }
            }
        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getMarkerOptions(PostDetailBean bean) {
        List<MarkerOptions> markerOptionsList = new ArrayList<>();
        //用于服务器的经纬度为WGS84，高德需要使用GCJ02
        if(GeneralUtils.isNotNull(bean.getLat()) && GeneralUtils.isNotNull(bean.getLng())){
            // position counts only markers actually added, so indexes stay consecutive. With three
            // media where the second has latitude "0", the first gets 0 and the third gets 1.
            int position = 0;
            List<PostMediaBean> mediaList;
            // A "multimedia" post takes its items from resource, and any other post type takes
            // them from photos.
            if(bean.getPost_type().equals("multimedia")){   //多媒体
                mediaList = bean.getResource();
            }else{
                mediaList = bean.getPhotos();
            }

            //循环设置
            for(PostMediaBean mPostBean : mediaList) {
                // An item qualifies only when both coordinates are present and neither is the
                // literal string "0".
                if (GeneralUtils.isNotNull(mPostBean.getLat()) && !mPostBean.getLat().equals("0")
                        && GeneralUtils.isNotNull(mPostBean.getLng()) && !mPostBean.getLng().equals("0")) {
                    try {
                        mPostBean.setPosition(position);
                        LatLng latLng = new LatLng(Double.parseDouble(mPostBean.getLat()), Double.parseDouble(mPostBean.getLng()));
                        latLng = GpsCorrect.transformFromWGSToGCJ(latLng);
                        MarkerOptions marker = new MarkerOptions();
                        // An anchor of (0.5, 1.0) pins the bottom centre of the map_marker icon to
                        // the point. The snippet carries the whole media item as JSON.
                        marker.draggable(true)
                                .anchor(0.5f, 1.0f)
                                .position(new LatLng(latLng.latitude, latLng.longitude))
                                .title(mPostBean.getThumbnail_image())
                                .snippet(GsonHelper.toJson(mPostBean))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));

                        markerOptionsList.add(marker);
                        position++;
                    }catch(NumberFormatException e){
                        // Coordinates that fail to parse skip only that item, and the loop goes on
                        // with the next one.
                        e.printStackTrace();
                    }
                }
            }

            //适当情况下退化成旧的地点标记
            if(GeneralUtils.isNull(markerOptionsList) && GeneralUtils.isNotNull(bean.getLat()) && !bean.getLat().equals("0")
                    && GeneralUtils.isNotNull(bean.getLng()) && !bean.getLng().equals("0")){
                // The fallback runs only when no media marker was built and the post's own
                // coordinates pass the same non-"0" check. Its snippet is empty, unlike the JSON
                // snippets of media markers.
                try{
                    LatLng latLng = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
                    latLng = GpsCorrect.transformFromWGSToGCJ(latLng);

                    MarkerOptions marker = new MarkerOptions();
                    // The title defaults to the post's headimg, but a "video" post with a non-null
                    // first photo uses that photo's thumbnail instead.
                    String url = bean.getHeadimg();
                    if(bean.getPost_type().equals("video") && GeneralUtils.isNotNull(bean.getPhotos())
                            && bean.getPhotos().get(0) != null){
                        url = bean.getPhotos().get(0).getThumbnail_image();
                    }

                    marker.draggable(true)
                            .anchor(0.5f, 1.0f)
                            .position(new LatLng(latLng.latitude, latLng.longitude))
                            .title(url)
                            .snippet("")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));

                    markerOptionsList.add(marker);
                }catch(NumberFormatException e){
                        e.printStackTrace();
                }
            }
        }
        // The view is always handed the list, even an empty one, for example when the post has no
        // latitude or longitude at all.
        if(isViewAttached()){
            getView().showMarkers(markerOptionsList);
        }
    }

    @Override
    public void getProMarkerOptions(PostDetailBean bean) {
        List<MarkerOptions> markerOptionsList = new ArrayList<>();
        if(bean.getDetailed() != null){
            // position runs across all groups without resetting. If the first group yields two
            // markers, the first valid image of the next group gets position 2.
            int position = 0;
            List<PostMediaBean> mediaList;
            for(PostProVRBean proVRBean : bean.getDetailed()){
                mediaList = proVRBean.getImages();
                //循环设置
                for(PostMediaBean mPostBean : mediaList){
                    if(GeneralUtils.isNotNull(mPostBean.getLat()) && !mPostBean.getLat().equals("0")
                            && GeneralUtils.isNotNull(mPostBean.getLng()) && !mPostBean.getLng().equals("0")){
                        try{
                            mPostBean.setPosition(position);
                            LatLng latLng = new LatLng(Double.parseDouble(mPostBean.getLat()), Double.parseDouble(mPostBean.getLng()));
                            latLng = GpsCorrect.transformFromWGSToGCJ(latLng);
                            MarkerOptions marker = new MarkerOptions();
                            // These markers set no icon, unlike the ones in getMarkerOptions.
                            marker.draggable(true)
                                    .anchor(0.5f, 1.0f)
                                    .position(new LatLng(latLng.latitude, latLng.longitude))
                                    .snippet(GsonHelper.toJson(mPostBean))
                                    .title(mPostBean.getThumbnail_image());

                            markerOptionsList.add(marker);
                            position ++;
                        }catch (NumberFormatException e){
                            e.printStackTrace();;
                        }
                    }
                }
            }
        }

        //适当情况下退化成旧的地点标记
        if(GeneralUtils.isNull(markerOptionsList) && GeneralUtils.isNotNull(bean.getLat()) && !bean.getLat().equals("0")
                && GeneralUtils.isNotNull(bean.getLng()) && !bean.getLng().equals("0")){
            try{
                LatLng latLng = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
                latLng = GpsCorrect.transformFromWGSToGCJ(latLng);
                MarkerOptions marker = new MarkerOptions();
                marker.draggable(true)
                        .anchor(0.5f, 1.0f)
                        .position(new LatLng(latLng.latitude, latLng.longitude))
                        .snippet("")
                        .title(bean.getHeadimg());

                markerOptionsList.add(marker);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }

        if(isViewAttached()){
            getView().showMarkers(markerOptionsList);
        }
    }

    @Override
    public void collectPost(String post_id) {
        Disposable disposable = this.mCollectModel.collectPost(post_id, new CallBack<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> baseResponse) {
                if(isViewAttached()){
                    // showCollectStatus receives the server's Boolean result, followed by the
                    // server's message.
                    getView().showCollectStatus(baseResponse.getResult());
                    getView().showMessage(baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if(isViewAttached()){
                    getView().showMessage(errorMsg);
                }
            }
        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void praise(final View praiseView, String post_id) {
        PraiseParam param = new PraiseParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setPost_id(post_id);
        param.setDiscuss_id("0");

        // The praise view is disabled until the response arrives. Success re-enables it
        // unconditionally, while the failure path does so only when the view is attached.
        praiseView.setEnabled(false);
        Disposable disposable = this.mPraiseModel.praise(param, new CallBack<PraiseResp>() {
            @Override
            public void onSuccess(PraiseResp praiseResp) {
                praiseView.setEnabled(true);
                // The view is told about the praise only when the response carries a non-empty
                // count_good, which it passes on as is.
                if(GeneralUtils.isNotNull(praiseResp.getCount_good()) && isViewAttached()){
                    getView().praiseSuccess(praiseResp.getCount_good());
                    getView().showMessage(praiseResp.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if(isViewAttached()){
                    getView().showMessage(errorMsg);
                    praiseView.setEnabled(true);
                }
            }
        });

        mCompositeDisposable.add(disposable);
    }
}
