/* Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp.InitializationConfig): default timeouts and retries of every request. */
package com.yanzhenjie.nohttp;

import android.content.Context;

public class InitializationConfig {

    private final int mConnectTimeout;
    private final int mReadTimeout;
    private final int mRetryCount;

    private InitializationConfig(Builder builder) {
        mConnectTimeout = builder.mConnectTimeout;
        mReadTimeout = builder.mReadTimeout;
        mRetryCount = builder.mRetryCount;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public static class Builder {
        private int mConnectTimeout = 10 * 1000;
        private int mReadTimeout = 10 * 1000;
        private int mRetryCount;

        private Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context can not be null.");
            }
        }

        public Builder connectionTimeout(int timeout) {
            mConnectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            mReadTimeout = timeout;
            return this;
        }

        /** Requests go over HttpURLConnection whatever executor is given. */
        public Builder networkExecutor(OkHttpNetworkExecutor executor) {
            return this;
        }

        /** How many more times a request that failed with an I/O error is sent. */
        public Builder retry(int count) {
            mRetryCount = count;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
