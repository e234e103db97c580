/*
 * Main-page fetches: the index list from a MainPostParam, more elite entries wrapped in
 * BaseResponse, and the service center, which takes no parameters.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.CenterResp;
import com.calrifen.travel.bean.response.MainPostResp;
import com.calrifen.travel.bean.response.MoreResp;
import com.calrifen.travel.bean.upload.EliteMoreParam;
import com.calrifen.travel.bean.upload.MainPostParam;

import io.reactivex.disposables.Disposable;

//获取主页数据源
public interface MainPageDataSource {
    /**
     * The result comes back as a MainPostResp, not wrapped in BaseResponse as the getMore result
     * is.
     */
    Disposable getIndexList(MainPostParam mainPostParam, CallBack<MainPostResp> callBack);
    //获取更多精选
    Disposable getMore(EliteMoreParam param, CallBack<BaseResponse<MoreResp>> callBack);
    //获取服务中心
    Disposable getServiceCenter(CallBack<CenterResp> callBack);
}
