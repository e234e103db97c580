/*
 * Extends UserBean, so it carries all of that bean's members plus fan images, picks, a map bean
 * and a tags bean. Each of these is reached through plain accessors that neither copy nor check
 * their values.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.MapBean;
import com.calrifen.travel.bean.bean.PickBean;
import com.calrifen.travel.bean.bean.TagsBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.bean.UserBean;

import java.util.List;

public class UserIndexResp extends UserBean {
    /**
     * The element type is UserBaseBean, so each entry is a full user bean rather than a plain
     * string. The list is null until it is set.
     */
    private List<UserBaseBean> fans_img;
    private List<PickBean> picks;
    /**
     * The map and tags fields are single objects, not lists, and both are null until they are set.
     */
    private MapBean map;
    private TagsBean tags;

    public List<UserBaseBean> getFans_img() {
        return fans_img;
    }

    public void setFans_img(List<UserBaseBean> fans_img) {
        this.fans_img = fans_img;
    }

    public List<PickBean> getPicks() {
        return picks;
    }

    public void setPicks(List<PickBean> picks) {
        this.picks = picks;
    }

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public TagsBean getTags() {
        return tags;
    }

    public void setTags(TagsBean tags) {
        this.tags = tags;
    }
}
