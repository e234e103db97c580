/*
 * Sends two kinds of report the same way: report goes to PostServer and chatReport to ChatServer,
 * each built from its own param object through RetrofitUtil.getParams. Both run on the io
 * scheduler and deliver on the main thread. Both give the raw BaseResponse to the CallBack without
 * checking its result.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.upload.ChatReportParam;
import com.calrifen.travel.bean.upload.ReportParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.ReportDataSource;
import com.calrifen.travel.netapi.ChatServer;
import com.calrifen.travel.netapi.PostServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ReportModel implements ReportDataSource {
    @Override
    public Disposable report(ReportParam param, CallBack<BaseResponse> callBack) {
        // Nothing is added to the ReportParam here, so any token or user id must already be set on
        // it.
        return RetrofitClient.getInstance().create(PostServer.class)
                .report(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }

    @Override
    public Disposable chatReport(ChatReportParam param, CallBack<BaseResponse> callBack) {
        // Only the service and the param type differ from report. The two observers match line for
        // line, so changing how one forwards its response leaves them out of step unless the other
        // changes too.
        return RetrofitClient.getInstance().create(ChatServer.class)
                .chatReport(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }
}
