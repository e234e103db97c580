/*
 * Home page data contract: loads a left advert by position, updates to the next one separately,
 * and loads pre-tags keyed by a request tag.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.PreTagsResp;
import com.calrifen.travel.model.HomePageModel;

public interface HomePageDataSource {

    /**
     * 获取左侧广告
     * @param leftAdvertPosition
     * @param callBack
     */
    void getLeftAdvert(int leftAdvertPosition, HomePageModel.LeftAdvertCallBack callBack);

    /**
     * Takes the same position argument as getLeftAdvert but reports through its own update
     * callback type.
     */
    void updateNextLeftAdvert(int leftAdvertPosition, HomePageModel.UpdateLeftAdvertCallBack callBack);

    /**
     * 获取PreTag
     * @param tag
     * @param callBack
     */
    void getPreTags(String tag, CallBack<PreTagsResp> callBack);
}
