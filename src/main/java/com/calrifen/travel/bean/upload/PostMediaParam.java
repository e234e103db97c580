/*
 * Gathers the fields for a post on top of BaseParam. These cover title and content, location
 * sharing, tags, a link and tour time, sub-title audio and id, the media list, business flags,
 * current coordinates, chat fields and ending text. Each field is a plain accessor pair with no
 * logic between them. Any field not set stays at its default: null for the strings and the list, 0
 * for is_bus_show.
 */
package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.bean.bean.PublishMediaBean;

import java.util.List;

/**
 * 功    能：帖子参数
 */
public class PostMediaParam extends BaseParam {

    private String posttitle;
    private String postcontent;
    private String share_location;
    /**
     * is_personal and is_bus are flag-like values kept as strings, so their allowed values are not
     * enforced here.
     */
    private String is_personal;
    private String tags;

    /**
     * art_link and tour_time are stored unparsed; no URL or time format is checked.
     */
    private String art_link;
    private String tour_time;

    private String audio;//副标题音频文件

    private String sub_post_id;//副标题id
    private List<PublishMediaBean> resource;//图片，视频列表
    private String is_bus;//是否勾选商家认证
    private String cur_lng;//经度
    private String cur_lat;//纬度

    /**
     * chat_id and chat_type reuse the same field names as in ChatParam.
     */
    private String chat_id;
    private String chat_type;

    private String tk;
    /**
     * is_bus_show is the only int field, so unlike the string flags it can never be null and reads
     * as 0 until set.
     */
    private int is_bus_show;

    /**
     * ending_title and ending_desc are two separate strings; either may be set without the other.
     */
    private String ending_title;
    private String ending_desc;

    public String getPosttitle() {
        return posttitle;
    }

    public void setPosttitle(String posttitle) {
        this.posttitle = posttitle;
    }

    public String getPostcontent() {
        return postcontent;
    }

    public void setPostcontent(String postcontent) {
        this.postcontent = postcontent;
    }

    public String getShare_location() {
        return share_location;
    }

    public void setShare_location(String share_location) {
        this.share_location = share_location;
    }

    public String getIs_personal() {
        return is_personal;
    }

    public void setIs_personal(String is_personal) {
        this.is_personal = is_personal;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getSub_post_id() {
        return sub_post_id;
    }

    public void setSub_post_id(String sub_post_id) {
        this.sub_post_id = sub_post_id;
    }

    public String getArt_link() {
        return art_link;
    }

    public void setArt_link(String art_link) {
        this.art_link = art_link;
    }

    public String getTour_time() {
        return tour_time;
    }

    public void setTour_time(String tour_time) {
        this.tour_time = tour_time;
    }

    public List<PublishMediaBean> getResource() {
        return resource;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later adds or removes on that list
     * show up here. Passing null leaves resource null.
     */
    public void setResource(List<PublishMediaBean> resource) {
        this.resource = resource;
    }

    public String getIs_bus() {
        return is_bus;
    }

    public void setIs_bus(String is_bus) {
        this.is_bus = is_bus;
    }

    public String getCur_lng() {
        return cur_lng;
    }

    public void setCur_lng(String cur_lng) {
        this.cur_lng = cur_lng;
    }

    public String getCur_lat() {
        return cur_lat;
    }

    public void setCur_lat(String cur_lat) {
        this.cur_lat = cur_lat;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public int getIs_bus_show() {
        return is_bus_show;
    }

    /**
     * Accepts any int; no range is enforced.
     */
    public void setIs_bus_show(int is_bus_show) {
        this.is_bus_show = is_bus_show;
    }

    public String getEnding_title() {
        return ending_title;
    }

    public void setEnding_title(String ending_title) {
        this.ending_title = ending_title;
    }

    public String getEnding_desc() {
        return ending_desc;
    }

    public void setEnding_desc(String ending_desc) {
        this.ending_desc = ending_desc;
    }
}
