/*
 * Stage data contract: loads stage results for a sign string through a generic callback, and
 * fetches the logged-in user through the model's own callback type.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.StageResultBean;
import com.calrifen.travel.model.StageModel;

public interface StageDataSource {

    /**
     * 刷新舞台图片
     * @param sign
     * @param callBack
     */
    void getStageData(String sign, CallBack<StageResultBean> callBack);

    /**
     * 查询Userbean
     * @param callBack
     */
    void getLoginUserMsg(StageModel.LightUserCallBack callBack);

}
