/*
 * Wraps NoHttp in one app-wide object with three queues: general requests run up to three at a
 * time, uploads and downloads one at a time each. add turns each HTTP 200 JSON reply into a
 * callback chosen by its code field and sends code 1001 users back to the login screen; uploadFile
 * applies the same mapping through one shared handler that reports to the upload listener passed
 * most recently; download passes its listener through with longer timeouts. clearOnApplicationQuit
 * cancels and stops the queues and drops the instance, so the next getInstance builds new ones.
 */
package com.calrifen.travel.bridge.http;

import android.content.Context;
import android.content.Intent;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bridge.BridgeLifeCycleListener;
import com.calrifen.travel.ui.activity.LoginActivity;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class HttpCallServer implements BridgeLifeCycleListener{

    /**
     * Server code for an expired session; add answers it by opening LoginActivity with this value
     * as the "code" extra.
     */
    public final static int LOGIN_TIME_OUT = 1001;
    private RequestQueue requestQueue;
    private RequestQueue mUploadQueue;
    private DownloadQueue mDownloadQueue;


    /**
     * Values of the reply's code field; NO_NETWORK is never read from a reply but reported when a
     * failed request has no body.
     */
    public final static int SUCCESS = 1;
    public final static int FAIL = 0;
    public final static int NO_NETWORK = 404;

    /**
     * In milliseconds; read by BridgeFactory when it initialises NoHttp.
     */
    public static int NORMAL_CONNECTION_TIMEOUT = 10000;//10秒超时
    /**
     * Set on each upload and download request in place of the 10-second global default.
     */
    private static int DOWNLOAD_CONNECTION_TIMEOUT = 60000;//60秒超时

    /**
     * Replaced by every uploadFile call; mOnResponseListener reads it when each upload reply
     * arrives.
     */
    private UploadResponseListener<JSONObject> mUploadResponseListener;


    /**
     * volatile makes a fully built instance visible to other threads after the unlocked null check
     * in getInstance.
     */
    private static volatile HttpCallServer instance;

    public static HttpCallServer getInstance() {
        // Copying the volatile field into a local means the common path reads it only once.
        HttpCallServer result = instance;
        if (result == null) {
            synchronized (HttpCallServer.class) {
                result = instance;
                if (result == null) {
                    result = new HttpCallServer();
                    instance = result;
                }
            }
        }
        return result;
    }

    private HttpCallServer() {
        // 3 is how many general requests run at once; uploads and downloads get one thread each,
        // so each kind runs strictly one after another.
        requestQueue = NoHttp.newRequestQueue(3);
        mUploadQueue = NoHttp.newRequestQueue(1);
        mDownloadQueue = NoHttp.newDownloadQueue(1);
    }

    /**
     * tag serves only as the log tag; the request is queued with what 0, which NoHttp hands back,
     * so unityListener always sees what 0.
     */
    public <T> void add(final String tag, final Request<T> request, final UnityResponseListener<T> unityListener) {

        if (request.getParamKeyValues() != null) {
            LogUtils.show(tag, request.url() + " Param keySet : " + request.getParamKeyValues().keySet());
            LogUtils.show(tag, request.url() + " Param values : " + request.getParamKeyValues().values());
        }

        requestQueue.add(0, request, new OnResponseListener<T>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<T> response) {

                if (response.responseCode() == HttpURLConnection.HTTP_OK) {
                    T object = response.get();
                    LogUtils.show(tag, request.url() + " Response : " + object.toString());

                    // Only JSONObject bodies are checked for a code; any other body type goes
                    // straight to onSucceed.
                    if (object instanceof JSONObject) {

                        JSONObject jsonObject = (JSONObject) object;
                        String msg = jsonObject.optString("msg");

                        // optInt gives 0 when code is missing or not a number, so such a reply
                        // lands in the FAIL branch; optString gives "" for a missing msg.
                        int code = jsonObject.optInt("code");
                        switch (jsonObject.optInt("code")) {
                            case SUCCESS:
                                unityListener.onSucceed(what, object);
                                break;
                            case LOGIN_TIME_OUT:
                                // This one endpoint receives an expired login as an ordinary
                                // failure, onFailed(0, 1001, msg, body), instead of forcing a
                                // re-login.
                                if (request.url().equals(VSApplication.getBaseUrl() + "advertturnsv2")) {
                                    unityListener.onFailed(what, code, msg, object);
                                } else {
                                    // Clears the activity stack first and never calls the listener
                                    // on this path; FLAG_ACTIVITY_NEW_TASK is required because the
                                    // intent starts from the application context rather than an
                                    // activity.
                                    VSApplication.closeAllActivity();
                                    Intent intent = new Intent(VSApplication.getInstance(), LoginActivity.class);
                                    intent.putExtra("code", LOGIN_TIME_OUT);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    VSApplication.getInstance().startActivity(intent);
                                    ToastUtil.makeText(VSApplication.getInstance().getResources().getString(R.string.login_time_out));
                                }
                                break;
                            case FAIL:
                            // FAIL and every unknown code end here, e.g. {"code":2,"msg":"x"}
                            // gives onFailed(0, 2, "x", body).
                            default:
                                unityListener.onFailed(what, code, msg, object);
                                break;
                        }
                    } else {
                        unityListener.onSucceed(what, object);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                // A failed response that still carries a body is reported as FAIL with
                // net_work_fail; with no body it is reported as NO_NETWORK with net_work_error and
                // a null response.
                T jsonObject = response.get();
                if (jsonObject != null) {
                    unityListener.onFailed(what, FAIL, VSApplication.getInstance().getResources().getString(R.string.net_work_fail), jsonObject);
                } else {
                    unityListener.onFailed(what, NO_NETWORK, VSApplication.getInstance().getResources().getString(R.string.net_work_error), null);
                }
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * Shared by every upload; it maps codes like add but has no login-timeout branch, so 1001
     * reaches onFailed, and failures carry no body.
     */
    private OnResponseListener<JSONObject> mOnResponseListener = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {
            LogUtils.show(getClass().getSimpleName(), "----------onStart " + what + "-----------: ");
        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            LogUtils.show(getClass().getSimpleName(), "response.responseCode() : " + response.responseCode());
            if (response.responseCode() == HttpURLConnection.HTTP_OK) {
                JSONObject object = response.get();
                LogUtils.show(getClass().getSimpleName(), "object : " + object.toString());

                String msg = object.optString("msg");

                int code = object.optInt("code");

                switch (object.optInt("code")) {
                    case SUCCESS:
                        mUploadResponseListener.onSucceed(what, object);
                        break;
                    case FAIL:
                    default:
                        mUploadResponseListener.onFailed(what, code, msg);
                        break;
                }
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            JSONObject jsonObject = response.get();
            if (jsonObject != null) {
                mUploadResponseListener.onFailed(what, FAIL, VSApplication.getInstance().getResources().getString(R.string.net_work_fail));
            } else {
                mUploadResponseListener.onFailed(what, NO_NETWORK, VSApplication.getInstance().getResources().getString(R.string.net_work_error));
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * 上传文件
     *
     * @param what                    请求标识
     * @param request                 请求参数
     * @param mUploadResponseListener 上传结果回调
     */
    public void uploadFile(int what, Request<JSONObject> request, UploadResponseListener<JSONObject> mUploadResponseListener) {
        // Stored before queuing so the shared handler can find a listener when this request
        // answers.
        this.mUploadResponseListener = mUploadResponseListener;

        if (request.getParamKeyValues() != null) {
            LogUtils.show(getClass().getSimpleName(), request.url() + " Param keySet : " + request.getParamKeyValues().keySet());
            LogUtils.show(getClass().getSimpleName(), request.url() + " Param values : " + request.getParamKeyValues().values());
        }

        // 上传时间比较长，延长连接时间
        request.setConnectTimeout(DOWNLOAD_CONNECTION_TIMEOUT);
        // Overrides the 10-second defaults for this request only, for both connecting and reading.
        request.setReadTimeout(DOWNLOAD_CONNECTION_TIMEOUT);

        // The caller's what comes back in the callbacks, so one listener can tell several uploads
        // apart.
        mUploadQueue.add(what, request, mOnResponseListener);

    }

    /**
     * The listener goes to NoHttp unchanged; no code mapping or login handling applies to
     * downloads.
     */
    public void download(int what, DownloadRequest request, DownloadListener listener) {
        // 下载时间比较长，延长连接时间
        request.setConnectTimeout(DOWNLOAD_CONNECTION_TIMEOUT);
        request.setReadTimeout(DOWNLOAD_CONNECTION_TIMEOUT);

        mDownloadQueue.add(what, request, listener);

    }

    public void cancelBySign(Object sign) {
        LogUtils.show(getClass().getSimpleName(), "cancelBySign : " + sign);
        // Searches only the general queue; uploads and downloads carrying the same sign keep
        // running.
        requestQueue.cancelBySign(sign);
    }


    private void cancelAll() {
        if (requestQueue != null) {
            requestQueue.cancelAll();
        }
    }

    public void cancelAllUpload() {
        if (mUploadQueue != null) {
            mUploadQueue.cancelAll();
        }
    }

    @Override
    public void initOnApplicationCreate(Context context) {

    }

    @Override
    public void clearOnApplicationQuit() {
        // Pending work is cancelled before the queues stop; afterwards this object cannot send
        // requests and getInstance creates a new server.
        cancelAll();
        cancelAllUpload();
        requestQueue.stop();
        mUploadQueue.stop();
        mDownloadQueue.stop();
        instance = null;
    }
}
