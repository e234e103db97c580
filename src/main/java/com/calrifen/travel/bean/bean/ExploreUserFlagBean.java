/*
 * Holds a user's footprint summary in the JSON shape its doc block shows. city and country are
 * ExploreTypeBean objects, layer lists the floor codes as Strings, and count_post sits at the top
 * level beside them. The class is not Parcelable, and every field starts null.
 */
package com.calrifen.travel.bean.bean;

import java.util.List;

public class ExploreUserFlagBean {


    /**
     "city": {                              //足迹数最多的城市
     "name": "美国,华盛顿",                //城市名称
     "count_post": "3"                    //动态数
     },

     "country": {                           //足迹数最多的国家
     "name": "美国",                      //国家名称
     "count_city": "5"                    //城市数
     },

     "layer": [                             //涉足的楼层
     "0000",                             //楼层代码
     "0001",
     "0002"
     ]
     */

    private String count_post;
    private ExploreTypeBean city;
    private ExploreTypeBean country;
    private List<String> layer;

    public String getCount_post() {
        return count_post;
    }

    public void setCount_post(String count_post) {
        this.count_post = count_post;
    }

    public ExploreTypeBean getCity() {
        return city;
    }

    public void setCity(ExploreTypeBean city) {
        this.city = city;
    }

    public ExploreTypeBean getCountry() {
        return country;
    }

    public void setCountry(ExploreTypeBean country) {
        this.country = country;
    }

    /**
     * Returns the stored list reference, not a copy, so edits through it change this bean.
     */
    public List<String> getLayer() {
        return layer;
    }

    public void setLayer(List<String> layer) {
        this.layer = layer;
    }
}
