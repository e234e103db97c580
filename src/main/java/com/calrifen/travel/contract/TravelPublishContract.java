/*
 * Declares the publishing of a travel post: checking templates for a category and a date range,
 * compressing a cover photo, checking the business step, and publishing. The view receives type
 * and template choices, a date range to preset, VIP and check messages, the compressed cover url
 * and a publish success.
 */
package com.calrifen.travel.contract;

import android.content.Context;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.TagTypeBean;
import com.calrifen.travel.bean.bean.TemplateCheckBean;
import com.calrifen.travel.bean.response.CheckBusResp;

import java.util.List;

public interface TravelPublishContract {
    interface Presenter {
        /**
         * start_date and end_date are the trip's start and end timestamps.
         */
        void checkTemplate(String cid, long start_date, long end_date);

        /**
         * day is sent as the request's no.
         */
        void publishTravel(String post_id, String cid, String tp_id, long startDate, long endDate, String vScope, String vScopeId, String cover, int day);

        /**
         * Pairs with the view's compressSuccess, which takes a url string.
         */
        void compressPhoto(Context mContext, String path);

        void checkBusStep();
    }

    interface View extends BaseView {
        void showType(List<TagTypeBean> dataList,List<String> data);
        void showTemplate(List<TemplateCheckBean> mTemplateBeanList);

        void publishSuccess();

        /**
         * maxDay is the longest range the date picker allows.
         */
        void showDate(String tip,long initStartDate,long initEndDate,int maxDay);

        void updateVip(String msg);

        void compressSuccess(String url);

        void checkFinish(String msg);

        /**
         * Like the search screen, receives both the CheckBusResp and a CheckBusBean.
         */
        void checkBusSuccess(CheckBusResp checkResp, CheckBusBean checkBusBean);
    }
}
