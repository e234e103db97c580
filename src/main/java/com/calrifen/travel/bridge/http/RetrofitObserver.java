/*
 * Adapts RxJava stream events for responses that carry a numeric code and message into two
 * callbacks that subclasses implement. Code 1 goes to onSuccess. Code 0 and any unknown code go to
 * onFailed with the server message, using a fallback only for unknown codes. Code 1001 goes to
 * neither callback: it closes every activity, opens the login screen and shows a toast. Stream
 * errors also end in onFailed.
 */
package com.calrifen.travel.bridge.http;

import android.content.Intent;
import android.text.TextUtils;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.ui.activity.LoginActivity;
import com.calrifen.travel.utils.ToastUtil;

import io.reactivex.observers.DisposableObserver;

public abstract class RetrofitObserver<T extends BaseResponse> extends DisposableObserver<T> {

    private static final int SUCCESS = 1;

    private static final int FAIL = 0;

    private static final int LOGIN_TIME_OUT = 1001;




    @Override
    public void onNext(T bean) {
        switch (bean.getCode()) {
            case SUCCESS:
                // success
                onSuccess(bean);
                break;
            case FAIL:
                // failed
                onFailed(bean.getCode(), TextUtils.isEmpty(bean.getMsg()) ? "" : bean.getMsg());
                break;
            // Neither callback runs here, so a subclass waiting on onSuccess or onFailed gets no
            // signal for this code.
            case LOGIN_TIME_OUT:
                // token time out
                VSApplication.closeAllActivity();
                Intent intent = new Intent(VSApplication.getInstance(), LoginActivity.class);
                intent.putExtra("code",LOGIN_TIME_OUT);
                // Needed because the activity is started from the application context, which has
                // no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                VSApplication.getInstance().startActivity(intent);
                ToastUtil.makeText(VSApplication.getInstance().getResources().getString(R.string.login_time_out));
                break;

            default:
                // onFailed
                onFailed(bean.getCode(), TextUtils.isEmpty(bean.getMsg()) ? VSApplication.getInstance().getResources()
                        .getString(R.string.net_work_fail) : bean.getMsg());
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport and parsing errors report code 0, the same as a server failure, so subclasses
        // cannot tell the two apart by code.
        onFailed(FAIL, VSApplication.getInstance().getResources().getString(R.string.net_work_fail));
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T bean);

    public abstract void onFailed(int code, String msg);

}
