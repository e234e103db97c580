package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.MoreResp;
import com.calrifen.travel.bean.upload.EliteMoreParam;
import com.calrifen.travel.model.EliteModel;

/**
 * Data source for the elite page: the service center overview and paged "more" lists.
 */
public interface EliteDataSource {

    /**
     * 获取服务中心
     * @param tag
     * @param callBack
     */
    void getServiceCenter(String tag, EliteModel.EliteCallBack callBack);

    /**
     * 获取更多
     * @param tag
     * @param param
     * @param callBack
     */
    void getMore(String tag, EliteMoreParam param, CallBack<BaseResponse<MoreResp>> callBack);
}
