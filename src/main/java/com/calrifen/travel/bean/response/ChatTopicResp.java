package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.bean.ChatTopicResultBean;

import java.util.List;

/**
 * 聊天入口：话题分组和广告
 */
public class ChatTopicResp {

    private List<ChatTopicResultBean> result;
    private List<AdvertBean> advert;

    public List<ChatTopicResultBean> getResult() {
        return result;
    }

    public List<AdvertBean> getAdvert() {
        return advert;
    }
}
