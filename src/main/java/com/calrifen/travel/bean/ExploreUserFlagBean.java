/*
 * Pairs a post count, kept as a string, with two ExploreTypeBean values stored as city and
 * country. All three references start null, and the setters store whatever they receive.
 */
package com.calrifen.travel.bean;

public class ExploreUserFlagBean {

    private String count_post;
    private ExploreTypeBean city;
    private ExploreTypeBean country;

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
}
