package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

import java.util.List;

/**
 * 功    能：普通游记发布参数
 */
public class PostNormalParam extends BaseParam {

    private String posttitle;
    private String postcontent;
    private String ending_title;
    private String ending_desc;
    private String is_personal;
    private String share_location;
    private String tags;
    private String sub_post_id;
    private String chat_id;
    private String chat_type;
    private String art_link;
    private String is_bus;
    private String cur_lat;
    private String cur_lng;
    private String tk;
    private int is_bus_show;
    private String audio;
    private String video;
    private String video_cover;
    private String images;
    private List<String> images_desc;
    private List<String> images_title;
    private String tour_time;

    public void setPosttitle(String posttitle) {
        this.posttitle = posttitle;
    }

    public void setPostcontent(String postcontent) {
        this.postcontent = postcontent;
    }

    public void setEnding_title(String ending_title) {
        this.ending_title = ending_title;
    }

    public void setEnding_desc(String ending_desc) {
        this.ending_desc = ending_desc;
    }

    public void setIs_personal(String is_personal) {
        this.is_personal = is_personal;
    }

    public void setShare_location(String share_location) {
        this.share_location = share_location;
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

    public void setArt_link(String art_link) {
        this.art_link = art_link;
    }

    public void setIs_bus(String is_bus) {
        this.is_bus = is_bus;
    }

    public void setCur_lat(String cur_lat) {
        this.cur_lat = cur_lat;
    }

    public void setCur_lng(String cur_lng) {
        this.cur_lng = cur_lng;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public void setIs_bus_show(int is_bus_show) {
        this.is_bus_show = is_bus_show;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setImages_desc(List<String> images_desc) {
        this.images_desc = images_desc;
    }

    public void setImages_title(List<String> images_title) {
        this.images_title = images_title;
    }

    public void setTour_time(String tour_time) {
        this.tour_time = tour_time;
    }
}
