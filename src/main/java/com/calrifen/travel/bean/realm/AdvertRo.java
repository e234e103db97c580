/*
 * Realm model for one advert entry, with eight string fields covering the title, picture url and
 * link, user, line, check type, post id and post type, each with a plain getter and setter.
 * AdvertTurnRo keeps lists of these. It has no primary key, so Realm cannot match rows by key, and
 * copyToRealmOrUpdate cannot be used on it.
 */
package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;

public class AdvertRo extends RealmObject {
    private String title;
    /**
     * Realm uses field names as column names, so renaming one of these snake_case fields changes
     * the schema and needs a migration.
     */
    private String prc_url;
    private String prc_link;
    private String user_id;
    private String line_id;
    private String check_type;
    private String post_id;  //帖子ID
    private String post_type;//帖子类别

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrc_url() {
        return prc_url;
    }

    public void setPrc_url(String prc_url) {
        this.prc_url = prc_url;
    }

    public String getPrc_link() {
        return prc_link;
    }

    public void setPrc_link(String prc_link) {
        this.prc_link = prc_link;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getCheck_type() {
        return check_type;
    }

    public void setCheck_type(String check_type) {
        this.check_type = check_type;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

}
