package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;

/**
 * Covers both post reports and chat reports.
 */
public interface ReportContract {
    interface Presenter{
        void report(String postId, String discussId, String content);

        void chatReport(String cid,String reportcontent, int position);
    }
    interface View extends BaseView{
        void reportSuccess(String message);

        /**
         * Gets the server's message and the position that was sent to chatReport.
         */
        void chatReportSuccess(String message, int position);
    }
}
