package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;

/**
 * Covers both post reports and chat reports.
 */
public interface ReportContract {
    interface Presenter{
        void report(String postId, String reportType, String reportContent);

        void chatReport(String phone,String content, int reason);
    }
    interface View extends BaseView{
        void reportSuccess(String describe);

        /**
         * Echoes the phone and reason that were sent to chatReport.
         */
        void chatReportSuccess(String phone, int reason);
    }
}
