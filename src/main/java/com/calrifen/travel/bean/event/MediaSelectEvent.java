/*
 * Describes the selection state of one media item: its path, bucket id, a number and whether it is
 * checked. The constructor takes bucketId before num, unlike the field order, so argument order
 * matters when calling it.
 */
package com.calrifen.travel.bean.event;

public class MediaSelectEvent {

    private String path;
    private int num;
    private String bucketId;
    private boolean checked;

    public MediaSelectEvent(String path, String bucketId, int num, boolean checked) {
        this.path = path;
        this.bucketId = bucketId;
        this.num = num;
        this.checked = checked;
    }

    public String getPath() {
        return path;
    }

    public int getNum() {
        return num;
    }

    public String getBucketId() {
        return bucketId;
    }

    public boolean isChecked() {
        return checked;
    }
}
