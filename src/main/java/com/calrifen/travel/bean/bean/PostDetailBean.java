/*
 * Holds one shared post's detail as received from JSON and carries it between Android components
 * as a Parcelable. Gson fills the fields by name, and a few fields also accept alternate keys.
 * Nested objects and lists reuse their own beans: PostMediaBean, PostHotBean, PostSubBean,
 * ShareBean, PostProVRBean, PostAdvertBean and BusinessBean. writeToParcel and the protected
 * Parcel constructor walk the same fields in the same order, and CREATOR ties that constructor to
 * the framework. Every scalar field, counts and flags included, is kept as a String, so any
 * arithmetic or yes/no check has to parse it at the call site.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分享详情
 */

public class PostDetailBean implements Parcelable{
    private String                   post_id;//帖子id
    private String                   stars;//好评,中评差评
    /**
     * Longitude and latitude are text, so map use needs them parsed to numbers, and whoever parses
     * must handle null or non-numeric values.
     */
    private String                   lng;//经度
    private String                   lat;//纬度
    private String                   posttitle;//帖子标题
    private String                   ending_title;
    private String                   ending_desc;
    private String                   posttime;//创建时间
    private String                   user_id;//发布者id
    private String                   username;//昵称
    private String                   headimg;//头像
    private String                   chat_type;//聊天类型
    private String                   chat_id;//聊天id
    private String                   level;//用户等级
    private String                   level_prc;//用户当前等级积分
    private String                   is_auth;//是否为实名认证
    private String                   is_free;//是否禁言
    /**
     * When parsing, Gson takes this list from any of the keys tags, tags_list or tag_list and
     * writes it back as tags. If a response carries more than one of them, the one processed last
     * wins. A missing key leaves the list null, not empty.
     */
    @SerializedName(value = "tags", alternate = {"tags_list", "tag_list"})
    private List<String>             tags;//话题
    /**
     * The counts are strings, so a post whose count_good is "12" must be parsed to 12 before
     * adding 1 for a new like.
     */
    private String                   count_good;//点赞数
    private String                   count_share;//分享数
    private String                   count_comments;//评论数
    private String                   total_score;//总打赏积分
    private String                   post_type;//帖子类型
    private String                   is_good;//是否被赞
    private String                   flag_url;//认证标志
    private String                   ic;//名片背景
    /**
     * Parsed from city, cityname or city_name, and always serialized as city.
     */
    @SerializedName(value = "city", alternate = {"cityname", "city_name"})
    private String                   city;//城市
    private String                   is_collect;//是否收藏
    private String                   art_link;//专帖跳转
    private String                   postdesc;//资源描述
    private String                   audio;//语音
    /**
     * Accepts videoUrl, video or video_url on input, and the output key is videoUrl.
     */
    @SerializedName(value = "videoUrl", alternate = {"video", "video_url"})
    private String                   videoUrl;//视频
    /**
     * Filled from either videoCover or videophoto_url.
     */
    @SerializedName(value = "videoCover", alternate = {"videophoto_url"})
    private String                   videoCover;//视频缩略图

    private String                   is_main;

    private String                   is_bussiness;//是否为商家

    /**
     * photos and resource share the PostMediaBean type and the same parcel methods, but they are
     * separate fields that Gson fills from separate keys.
     */
    private List<PostMediaBean>      photos;//图片列表
    private PostHotBean              hot_post;//热帖
    private List<PostSubBean>       rel_post;//相关帖
    private ShareBean                share;//分享信息
    private List<PostProVRBean>      detailed;//vr相关资源
    private PostAdvertBean           advert;//广告商家信息
    private BusinessBean businessinfo;//商家信息
    private List<PostMediaBean>       resource;//帖子媒体元素


    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getPosttitle() {
        return posttitle;
    }

    public void setPosttitle(String posttitle) {
        this.posttitle = posttitle;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_prc() {
        return level_prc;
    }

    public void setLevel_prc(String level_prc) {
        this.level_prc = level_prc;
    }

    /**
     * Hands back the stored list itself, so a caller that edits it changes this bean too. The same
     * holds for every list getter here.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getCount_good() {
        return count_good;
    }

    public void setCount_good(String count_good) {
        this.count_good = count_good;
    }

    public String getCount_share() {
        return count_share;
    }

    public void setCount_share(String count_share) {
        this.count_share = count_share;
    }

    public String getCount_comments() {
        return count_comments;
    }

    public void setCount_comments(String count_comments) {
        this.count_comments = count_comments;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getIs_good() {
        return is_good;
    }

    public void setIs_good(String is_good) {
        this.is_good = is_good;
    }

    public String getFlag_url() {
        return flag_url;
    }

    public void setFlag_url(String flag_url) {
        this.flag_url = flag_url;
    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getArt_link() {
        return art_link;
    }

    public void setArt_link(String art_link) {
        this.art_link = art_link;
    }

    public String getPostdesc() {
        return postdesc;
    }

    public void setPostdesc(String postdesc) {
        this.postdesc = postdesc;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<PostMediaBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PostMediaBean> photos) {
        this.photos = photos;
    }

    public PostHotBean getHot_post() {
        return hot_post;
    }

    public void setHot_post(PostHotBean hot_post) {
        this.hot_post = hot_post;
    }

    public List<PostSubBean> getRel_post() {
        return rel_post;
    }

    public void setRel_post(List<PostSubBean> rel_post) {
        this.rel_post = rel_post;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public List<PostProVRBean> getDetailed() {
        return detailed;
    }

    public void setDetailed(List<PostProVRBean> detailed) {
        this.detailed = detailed;
    }

    public PostAdvertBean getAdvert() {
        return advert;
    }

    public void setAdvert(PostAdvertBean advert) {
        this.advert = advert;
    }

    /**
     * Leaves every field null, lists included, so code reading a freshly built or partly parsed
     * bean must null-check before iterating.
     */
    public PostDetailBean() {
    }

    public BusinessBean getBusinessinfo() {
        return businessinfo;
    }

    public void setBusinessinfo(BusinessBean businessinfo) {
        this.businessinfo = businessinfo;
    }

    public List<PostMediaBean> getResource() {
        return resource;
    }

    public void setResource(List<PostMediaBean> resource) {
        this.resource = resource;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getIs_main() {
        return is_main;
    }

    public void setIs_main(String is_main) {
        this.is_main = is_main;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getIs_bussiness() {
        return is_bussiness;
    }

    public void setIs_bussiness(String is_bussiness) {
        this.is_bussiness = is_bussiness;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.post_id);
        dest.writeString(this.stars);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeString(this.posttitle);
        dest.writeString(this.ending_title);
        dest.writeString(this.ending_desc);
        dest.writeString(this.posttime);
        dest.writeString(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.headimg);
        dest.writeString(this.chat_type);
        dest.writeString(this.chat_id);
        dest.writeString(this.level);
        dest.writeString(this.level_prc);
        dest.writeString(this.is_auth);
        dest.writeString(this.is_free);
        // Pairs with createStringArrayList; a null list is recorded as null and comes back null.
        dest.writeStringList(this.tags);
        dest.writeString(this.count_good);
        dest.writeString(this.count_share);
        dest.writeString(this.count_comments);
        dest.writeString(this.total_score);
        dest.writeString(this.post_type);
        dest.writeString(this.is_good);
        dest.writeString(this.flag_url);
        dest.writeString(this.ic);
        dest.writeString(this.city);
        dest.writeString(this.is_collect);
        dest.writeString(this.art_link);
        dest.writeString(this.postdesc);
        dest.writeString(this.audio);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoCover);
        dest.writeString(this.is_main);
        dest.writeString(this.is_bussiness);
        // Typed lists store each element without its class name, so the reader must use the same
        // element CREATOR, here PostMediaBean's. A null list is read back as null.
        dest.writeTypedList(this.photos);
        // writeParcelable records the object's class name before its data, or a null marker, which
        // lets readParcelable rebuild the object or return null. flags are passed through to the
        // nested bean.
        dest.writeParcelable(this.hot_post, flags);
        dest.writeTypedList(this.rel_post);
        dest.writeParcelable(this.share, flags);
        dest.writeTypedList(this.detailed);
        dest.writeParcelable(this.advert, flags);
        // advert and businessinfo, like hot_post and share, may each be null and round-trip as
        // null.
        dest.writeParcelable(this.businessinfo, flags);
        dest.writeTypedList(this.resource);
    }

    /**
     * Each read consumes the next value in exactly the write order. The no-argument constructor is
     * not run here.
     */
    protected PostDetailBean(Parcel in) {
        this.post_id = in.readString();
        this.stars = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.posttitle = in.readString();
        this.ending_title = in.readString();
        this.ending_desc = in.readString();
        this.posttime = in.readString();
        this.user_id = in.readString();
        this.username = in.readString();
        this.headimg = in.readString();
        this.chat_type = in.readString();
        this.chat_id = in.readString();
        this.level = in.readString();
        this.level_prc = in.readString();
        this.is_auth = in.readString();
        this.is_free = in.readString();
        // Matches writeStringList and yields a new list, or null when null was written.
        this.tags = in.createStringArrayList();
        this.count_good = in.readString();
        this.count_share = in.readString();
        this.count_comments = in.readString();
        this.total_score = in.readString();
        this.post_type = in.readString();
        this.is_good = in.readString();
        this.flag_url = in.readString();
        this.ic = in.readString();
        this.city = in.readString();
        this.is_collect = in.readString();
        this.art_link = in.readString();
        this.postdesc = in.readString();
        this.audio = in.readString();
        this.videoUrl = in.readString();
        this.videoCover = in.readString();
        this.is_main = in.readString();
        this.is_bussiness = in.readString();
        this.photos = in.createTypedArrayList(PostMediaBean.CREATOR);
        // The class loader lets the stored class name be resolved to PostHotBean when the parcel
        // is read back.
        this.hot_post = in.readParcelable(PostHotBean.class.getClassLoader());
        this.rel_post = in.createTypedArrayList(PostSubBean.CREATOR);
        this.share = in.readParcelable(ShareBean.class.getClassLoader());
        this.detailed = in.createTypedArrayList(PostProVRBean.CREATOR);
        this.advert = in.readParcelable(PostAdvertBean.class.getClassLoader());
        this.businessinfo = in.readParcelable(BusinessBean.class.getClassLoader());
        this.resource = in.createTypedArrayList(PostMediaBean.CREATOR);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild a PostDetailBean from a
     * parcel, and each call makes a new instance through the protected constructor.
     */
    public static final Creator<PostDetailBean> CREATOR = new Creator<PostDetailBean>() {
        @Override
        public PostDetailBean createFromParcel(Parcel source) {
            return new PostDetailBean(source);
        }

        @Override
        public PostDetailBean[] newArray(int size) {
            // Only sizes the array; its slots start null.
            return new PostDetailBean[size];
        }
    };
}
