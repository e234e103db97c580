/*
 * One fetch takes a BaseParam and delivers an ArrayList of SecondFloorBean through the callback.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.SecondFloorBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public interface SecondFloorDataSource {
    Disposable getSecondFloor(BaseParam param, CallBack<ArrayList<SecondFloorBean>> callBack);
}
