package com.calrifen.travel.bean.event;

/**
 * 相册列表的显示状态及选中的相册名
 */
public class MediaAlbumEvent {

    private boolean show;
    private String name;

    public MediaAlbumEvent(boolean show, String name) {
        this.show = show;
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public String getName() {
        return name;
    }
}
