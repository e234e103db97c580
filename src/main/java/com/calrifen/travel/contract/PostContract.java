/*
 * Declares the post detail screen: getPostDetail takes an id, both marker calls take a
 * PostDetailBean, and praise, collect and progress each have a View callback.
 */
package com.calrifen.travel.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.PostDetailBean;

import java.util.List;

public interface PostContract {
    interface View extends BaseView{
        void showPostDetail(PostDetailBean data);
        void showMarkers(List<MarkerOptions> markerOptionList);
        void showLoadProgressBar(boolean show);
        void praiseSuccess(String count);
        void showCollectStatus(boolean isCollect);
    }

    interface Presenter{
        void getPostDetail(String id);
        void getProMarkerOptions(PostDetailBean data);
        void getMarkerOptions(PostDetailBean data);
        /**评论点赞*/
        void praise(android.view.View view, String ids);
        void collectPost(String post_id);
    }
}
