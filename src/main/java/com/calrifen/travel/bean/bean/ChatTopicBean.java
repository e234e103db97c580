/*
 * Describes one chat-room topic: its names in three languages, its id and type, its image and its
 * message count, and it moves between Android components as a Parcelable. writeToParcel writes the
 * eight strings and two ints in one shared order, and the Parcel constructor reads them back in
 * that order, which CREATOR depends on.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 聊天室话题对象
 */
public class ChatTopicBean implements Parcelable {
    private String name; // 话题名
    private String name_en; // 英文名
    private String name_jp; // 日文名
    private String chat_id; // 聊天室id
    private String chat_type; // 话题类型
    private String prc_url; // 图片url
    /**
     * The message count is held as a string, so it must be parsed before any arithmetic.
     */
    private String count_chat; // 发言数

    /**
     * is_chat_msg is a string while is_detail and is_chat are ints, and each keeps its own type
     * when parcelled.
     */
    private String is_chat_msg;
    private int is_detail;
    private int is_chat;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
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

    public String getPrc_url() {
        return prc_url;
    }

    public void setPrc_url(String prc_url) {
        this.prc_url = prc_url;
    }

    public String getCount_chat() {
        return count_chat;
    }

    public void setCount_chat(String count_chat) {
        this.count_chat = count_chat;
    }

    /**
     * This empty constructor lets a topic be built and then filled through its setters.
     */
    public ChatTopicBean() {
    }

    public String getIs_chat_msg() {
        return is_chat_msg;
    }

    public void setIs_chat_msg(String is_chat_msg) {
        this.is_chat_msg = is_chat_msg;
    }

    public String getName_jp() {
        return name_jp;
    }

    public void setName_jp(String name_jp) {
        this.name_jp = name_jp;
    }

    public int getIs_detail() {
        return is_detail;
    }

    public void setIs_detail(int is_detail) {
        this.is_detail = is_detail;
    }

    public int getIs_chat() {
        return is_chat;
    }

    public void setIs_chat(int is_chat) {
        this.is_chat = is_chat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.name_en);
        dest.writeString(this.name_jp);
        dest.writeString(this.chat_id);
        dest.writeString(this.chat_type);
        dest.writeString(this.prc_url);
        dest.writeString(this.count_chat);
        dest.writeString(this.is_chat_msg);
        dest.writeInt(this.is_detail);
        dest.writeInt(this.is_chat);
    }

    /**
     * Mirrors the write sequence exactly; reading a string where an int was written, or the
     * reverse, misreads the stream from that point on.
     */
    protected ChatTopicBean(Parcel in) {
        this.name = in.readString();
        this.name_en = in.readString();
        this.name_jp = in.readString();
        this.chat_id = in.readString();
        this.chat_type = in.readString();
        this.prc_url = in.readString();
        this.count_chat = in.readString();
        this.is_chat_msg = in.readString();
        this.is_detail = in.readInt();
        this.is_chat = in.readInt();
    }

    /**
     * The framework calls this creator to rebuild topics and typed arrays of topics from a Parcel.
     */
    public static final Creator<ChatTopicBean> CREATOR = new Creator<ChatTopicBean>() {
        @Override
        public ChatTopicBean createFromParcel(Parcel source) {
            return new ChatTopicBean(source);
        }

        @Override
        public ChatTopicBean[] newArray(int size) {
            return new ChatTopicBean[size];
        }
    };
}
