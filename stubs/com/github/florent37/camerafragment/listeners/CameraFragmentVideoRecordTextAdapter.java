/* Stand-in for CameraFragment (com.github.florent37.camerafragment.listeners.CameraFragmentVideoRecordTextAdapter): recording texts. */
package com.github.florent37.camerafragment.listeners;

/**
 * 录像时的大小与时长文字回调。
 */
public class CameraFragmentVideoRecordTextAdapter {

    public void setRecordSizeText(long size, String text) {
    }

    public void setRecordSizeTextVisible(boolean visible) {
    }

    /** @param text 已录时长，“分:秒” */
    public void setRecordDurationText(String text) {
    }

    public void setRecordDurationTextVisible(boolean visible) {
    }
}
