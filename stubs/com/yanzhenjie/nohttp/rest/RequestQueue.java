/* Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp.rest.RequestQueue): sends queued requests on worker threads, answers on the main thread. */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.NoHttp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * onStart, then onSucceed or onFailed, then onFinish are posted to the main Looper. A cancelled
 * request gets no further callback.
 */
public class RequestQueue {

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> mRequests = new CopyOnWriteArrayList<>();

    public RequestQueue(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "NoHttp-RequestQueue");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mRequests.add(request);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    mRequests.remove(request);
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!request.isCanceled()) {
                            listener.onStart(what);
                        }
                    }
                });
                final Response<T> response = request.perform(NoHttp.getInitializeConfig().getRetryCount());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRequests.remove(request);
                        if (request.isCanceled()) {
                            return;
                        }
                        if (response.isSucceed()) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    /** Cancels every waiting or running request whose cancel sign equals {@code sign}. */
    public void cancelBySign(Object sign) {
        for (Request<?> request : mRequests) {
            Object s = request.getCancelSign();
            if (s == sign || (s != null && s.equals(sign))) {
                request.cancel();
            }
        }
    }

    public void cancelAll() {
        for (Request<?> request : mRequests) {
            request.cancel();
        }
    }

    /** Stops the worker threads; requests already running are interrupted. */
    public void stop() {
        mExecutor.shutdownNow();
    }
}
