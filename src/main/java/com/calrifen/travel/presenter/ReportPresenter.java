/*
 * Sends two kinds of report to the server through ReportModel: a report on a post or discussion,
 * and a report on a chat. Each method first checks that the report text is present, then builds a
 * parameter object holding the current user's token and id. Each request's Disposable joins the
 * inherited mCompositeDisposable. Every callback checks isViewAttached() before it touches the
 * view, so the view is not called once it has detached. A post report that returns the success
 * code also posts a ReportEvent on the default EventBus, for any subscriber.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.event.ReportEvent;
import com.calrifen.travel.bean.upload.ChatReportParam;
import com.calrifen.travel.bean.upload.ReportParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.contract.ReportContract;
import com.calrifen.travel.model.ReportModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ReportPresenter extends BasePresenter<ReportContract.View> implements ReportContract.Presenter {

    /**
     * Created once in the constructor and shared by both report requests.
     */
    private ReportModel mModel;

    public ReportPresenter(ReportContract.View view) {
        super();
        // The view is attached before any request can start, so callbacks find it unless it is
        // detached later.
        attachView(view);
        mModel = new ReportModel();
    }

    @Override
    public void report(String  postId, String discussId, String content) {
        // When GeneralUtils.isNotNull rejects the content, no request is sent and the view gets
        // the report_hint string instead.
        if (GeneralUtils.isNotNull(content)) {
            ReportParam param = new ReportParam();
            param.setToken(VSApplication.getUserToken());
            param.setUser_id(VSApplication.getUserId_2());
            param.setPost_id(postId);
            param.setDiscuss_id(discussId);
            param.setReportcontent(content);
            Disposable disposable = mModel.report(param, new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
					// The event is posted only for the success code, and even when no view is
					// attached. reportSuccess below runs for any response that reaches onSuccess
					// and carries the server's message.
					if (response.getCode() == RetrofitClient.SUCCESS) {
						EventBus.getDefault().post(new ReportEvent(postId));
					}
                    if (isViewAttached()) {
                        getView().reportSuccess(response.getMsg());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (isViewAttached()) {
                        getView().showMessage(msg);
                    }
                }
            });
            // Holding the request in the composite means that disposing or clearing the composite
            // cancels it along with the others.
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.report_hint));
            }
        }
    }

    @Override
    public void chatReport(String cid, String reportcontent, int position) {
        if (GeneralUtils.isNotNull(reportcontent)) {
            ChatReportParam param = new ChatReportParam();
            param.setCid(cid);
            param.setReportcontent(reportcontent);
            param.setToken(VSApplication.getUserToken());
            param.setUser_id(VSApplication.getUserId_2());
            // Unlike report, this path checks no response code and posts no event; every onSuccess
            // goes straight to chatReportSuccess.
            Disposable disposable = mModel.chatReport(param, new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (isViewAttached()) {
                        getView().chatReportSuccess(response.getMsg(), position);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (isViewAttached()) {
                        getView().showMessage(msg);
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.report_hint));
            }
        }
    }
}
