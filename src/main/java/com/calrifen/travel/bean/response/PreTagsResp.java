/*
 * Reply whose BaseResponse payload is a list of PreTagBean, carrying an extra check_time number
 * alongside that list.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.PreTagBean;

import java.util.List;

public class PreTagsResp extends BaseResponse<List<PreTagBean>>{

    private long check_time;

    public long getCheck_time() {
        return check_time;
    }

    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }
}
