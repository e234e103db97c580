/*
 * BaseResponse carrying a list of MainPageBaseBean, plus an int flag is_tow_floor that this class
 * stores without checking its value.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.MainPageBaseBean;

import java.util.List;

public class CenterResp extends BaseResponse<List<MainPageBaseBean>> {
    private int is_tow_floor;

    public int getIs_tow_floor() {
        return is_tow_floor;
    }

    public void setIs_tow_floor(int is_tow_floor) {
        this.is_tow_floor = is_tow_floor;
    }
}
