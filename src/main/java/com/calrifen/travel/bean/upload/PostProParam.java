package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.bean.bean.ProPubDetailBean;

import java.util.List;

/**
 * 功    能：专业游记发布参数
 */
public class PostProParam extends BaseParam {

    private String posttitle;
    private String postcontent;
    private String share_location;
    private String is_personal;
    private String tags;
    private String sub_post_id;
    private String chat_id;
    private String chat_type;
    private String video;
    private String video_cover;
    private String art_link;
    private String cover;
    private String audio;
    private String desc;
    private String cur_lat;
    private String cur_lng;
    private List<ProPubDetailBean> detailed;

    public void setPosttitle(String posttitle) {
        this.posttitle = posttitle;
    }

    public void setPostcontent(String postcontent) {
        this.postcontent = postcontent;
    }

    public void setShare_location(String share_location) {
        this.share_location = share_location;
    }

    public void setIs_personal(String is_personal) {
        this.is_personal = is_personal;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setSub_post_id(String sub_post_id) {
        this.sub_post_id = sub_post_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setArt_link(String art_link) {
        this.art_link = art_link;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCur_lat(String cur_lat) {
        this.cur_lat = cur_lat;
    }

    public void setCur_lng(String cur_lng) {
        this.cur_lng = cur_lng;
    }

    public void setDetailed(List<ProPubDetailBean> detailed) {
        this.detailed = detailed;
    }
}
