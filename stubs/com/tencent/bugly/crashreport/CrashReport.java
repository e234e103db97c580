/* Stand-in for the Tencent Bugly SDK (com.tencent.bugly.crashreport.CrashReport): no crash reporting; initialisation does nothing. */
package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * 崩溃上报。
 * <p>
 * There is no crash-report service here; initialisation does nothing and no report is ever sent.
 */
public class CrashReport {

    private CrashReport() {
    }

    /** 上报策略。 */
    public static class UserStrategy {

        private boolean mUploadProcess = true;

        public UserStrategy(Context context) {
        }

        /** 是否由当前进程上报。 */
        public UserStrategy setUploadProcess(boolean uploadProcess) {
            mUploadProcess = uploadProcess;
            return this;
        }
    }

    /** 初始化上报：替身不上报，不做事。 */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }
}
