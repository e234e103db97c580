/*
 * Two report calls, one taking a ReportParam and one a ChatReportParam, each answering with a bare
 * BaseResponse and returning a Disposable.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.upload.ChatReportParam;
import com.calrifen.travel.bean.upload.ReportParam;

import io.reactivex.disposables.Disposable;

//举报数据源
public interface ReportDataSource {
    Disposable report(ReportParam param, CallBack<BaseResponse> callBack);

    Disposable chatReport(ChatReportParam param, CallBack<BaseResponse> callBack);
}
