/*
 * Holds a name and a prc_url string along with a boolean selection flag that starts false. The
 * flag is plain mutable state, read by isSelected and changed by setSelected.
 */
package com.calrifen.travel.bean;

public class MuseumBean {
    private String name;
    private String prc_url;
    private boolean isSelected = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrc_url() {
        return prc_url;
    }

    public void setPrc_url(String prc_url) {
        this.prc_url = prc_url;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
