package com.calrifen.travel.contract;

import android.content.Context;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.TagTypeBean;
import com.calrifen.travel.bean.bean.TemplateCheckBean;
import com.calrifen.travel.bean.response.CheckBusResp;

import java.util.List;

/**
 * Contract for publishing a trip.
 */
public interface TravelPublishContract {
    interface Presenter {
        /**
         * startLong and endLong are the trip's start and end timestamps.
         */
        void checkTemplate(String type, long startLong, long endLong);

        /**
         * queryTag goes to the request unchanged.
         */
        void publishTravel(String content, String content1, String travelName, long startLong, long endLong, String selectType, String placeCodes, String departureCode, int queryTag);

        void compressPhoto(Context mContext, String path);

        void checkBusStep();
    }

    interface View extends BaseView {
        void showType(List<TagTypeBean> typeList,List<String> typeString);
        void showTemplate(List<TemplateCheckBean> templateList);

        void publishSuccess();

        /**
         * days is the span between startLong and endLong.
         */
        void showDate(String startDate,long startLong,long endLong,int days);

        void updateVip(String travelId);

        /**
         * Gets the path of the compressed file.
         */
        void compressSuccess(String url);

        void checkFinish(String type);

        void checkBusSuccess(CheckBusResp busResp, CheckBusBean busBean);
    }
}
