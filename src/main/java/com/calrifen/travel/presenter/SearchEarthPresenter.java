/*
 * Runs a map search through SearchModel and turns each result that has coordinates into a map
 * marker and a post summary for the view. Both lists are filled in the same loop, so the nth
 * marker and the nth post describe the same result. Each kept bean gets that index through
 * setPosition before it is written into its marker's title as JSON. isRefresh is passed on to the
 * view and also decides whether an empty marker list is still delivered.
 */
package com.calrifen.travel.presenter;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.R;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.ExploreBean;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.upload.SearchMapParam;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.SearchEarthContract;
import com.calrifen.travel.model.SearchModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GpsCorrect;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchEarthPresenter extends BasePresenter<SearchEarthContract.View> implements SearchEarthContract.Presenter {

    //搜索Model
    private SearchModel mSearchModel;

    public SearchEarthPresenter(SearchEarthContract.View view) {
        super();
        attachView(view);
        mSearchModel = new SearchModel();
    }

    @Override
    public void searchEarth(SearchMapParam param, boolean isRefresh) {
        Disposable disposable = mSearchModel.searchEarth(param, new CallBack<BaseResponse<List<ExploreBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ExploreBean>> response) {
                List<MarkerOptions> markers = new ArrayList<>();
                List<ExplorePostBean> posts = new ArrayList<>();
                int position = 0;
                // A null result is treated as an empty list, so flow goes straight to the refresh
                // check below.
                List<ExploreBean> result = response.getResult() != null ? response.getResult() : new ArrayList<ExploreBean>();
                for (ExploreBean bean:result) {
                    // Results missing lng or lat are skipped and do not advance position. For
                    // beans A (no coordinates), B and C, B gets 0 and C gets 1.
                    if (GeneralUtils.isNotNull(bean.getLng()) && GeneralUtils.isNotNull(bean.getLat())) {
                        // The index is set before GsonHelper.toJson below, so the serialized title
                        // carries the same index as this bean's place in markers and posts.
                        bean.setPosition(position);
                        ExplorePostBean explorePost = new ExplorePostBean();
                        explorePost.setPostId(bean.getPost_id());
                        explorePost.setPostDesc(bean.getPostdesc());
                        explorePost.setPostImg(bean.getPost_img());
                        explorePost.setPostTitle(bean.getTitle());
                        explorePost.setPostType(bean.getPost_type());
                        explorePost.setUserName(bean.getUser().getUserName());
                        explorePost.setHeight(GeneralUtils.isNotNull(bean.getHeight()) ? bean.getHeight() : "");
                        explorePost.setWidth(GeneralUtils.isNotNull(bean.getWidth()) ? bean.getWidth() : "");
                        posts.add(explorePost);
                        LogUtils.show("LatLng",bean.getPost_id() + " " +
                                bean.getTitle() + " " + bean.getLat()+ " " +bean.getLng());
                        // Coordinates are parsed from strings and converted through GpsCorrect;
                        // markers use only the converted point.
                        LatLng latLng = GpsCorrect.transformFromWGSToGCJ(new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng())));
                        MarkerOptions options = new MarkerOptions();
                        options.draggable(true) // 设置Marker可拖动
                                .anchor(0.5F, 1)
                                .position(latLng)
                                .title(GsonHelper.toJson(bean));
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.search_earth_icon));
                        markers.add(options);
                        // Incremented only for kept beans, so positions run 0, 1, 2 with no gaps.
                        position ++;
                    }
                }
                // When no bean has coordinates the view is called only on refresh, so a refresh with no
                // hits clears the old markers.
                if ((isRefresh || GeneralUtils.isNotNull(markers)) && isViewAttached()) {
                    getView().showMarkers(markers, posts, isRefresh);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

}
