/*
 * Models a response whose data object holds a list of person groups and three variants of an
 * apply-button label. Each group carries a logo and a list of users, and each user adds an intro
 * to the shared user fields. Three nested classes describe these shapes.
 */
package com.calrifen.travel.bean.bean;

import java.util.List;

public class MainPersonBean extends MainPageBaseBean{
    private MainPersonResp data;

    public MainPersonResp getData() {
        return data;
    }

    public void setData(MainPersonResp data) {
        this.data = data;
    }

    /**
     * This and the two classes below are non-static inner classes. Each instance keeps a reference
     * to an enclosing MainPersonBean and cannot be created without one.
     */
    public class MainPersonResp {
        private List<PersonBean> result;
        private String apply_button;
        private String apply_button_en;
        private String apply_button_jp;


        public String getApply_button() {
            return apply_button;
        }

        public void setApply_button(String apply_button) {
            this.apply_button = apply_button;
        }

        public String getApply_button_en() {
            return apply_button_en;
        }

        public void setApply_button_en(String apply_button_en) {
            this.apply_button_en = apply_button_en;
        }

        public String getApply_button_jp() {
            return apply_button_jp;
        }

        public void setApply_button_jp(String apply_button_jp) {
            this.apply_button_jp = apply_button_jp;
        }

        public List<PersonBean> getResult() {
            return result;
        }

        public void setResult(List<PersonBean> result) {
            this.result = result;
        }
    }

    /**
     * Each group is itself a MainPageBaseBean, so it also carries whatever that base class
     * defines.
     */
    public class PersonBean extends MainPageBaseBean{
        private String logo;
        private List<PersonUserBean> data;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<PersonUserBean> getData() {
            return data;
        }

        public void setData(List<PersonUserBean> data) {
            this.data = data;
        }
    }

    public class PersonUserBean extends UserBaseBean {
        private String intro;

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
