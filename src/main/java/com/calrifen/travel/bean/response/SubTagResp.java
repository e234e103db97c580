/*
 * Extends BaseResponse typed with Gson's LinkedTreeMap, an insertion-ordered map, and adds a long
 * check_time with plain accessors.
 */
package com.calrifen.travel.bean.response;

import com.google.gson.internal.LinkedTreeMap;
import com.calrifen.travel.base.BaseResponse;

public class SubTagResp extends BaseResponse<LinkedTreeMap>{
    /**
     * The value is held as a long, so values beyond the int range are stored without truncation.
     */
    private long check_time;

    public long getCheck_time() {
        return check_time;
    }

    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }
}
