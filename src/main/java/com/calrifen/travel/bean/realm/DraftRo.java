/*
 * Realm model for a saved draft summary, keyed by a long primaryKey. It holds the post type,
 * title, first image, save time, a detail key and the owning user id as strings.
 */
package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DraftRo extends RealmObject {
    /**
     * Because this is the primary key, it must be unique per draft. Writing with
     * copyToRealmOrUpdate using an existing value replaces that draft instead of adding a new one.
     */
    @PrimaryKey
    private long primaryKey;
    private String postType;//帖子类别
    private String title;//标题
    private String image;//第一张图
    private String time;//保存时间
    private String detailKey;//详情key
    private String userId;

    public long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetailKey() {
        return detailKey;
    }

    public void setDetailKey(String detailKey) {
        this.detailKey = detailKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
