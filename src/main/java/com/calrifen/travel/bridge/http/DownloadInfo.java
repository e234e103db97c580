package com.calrifen.travel.bridge.http;

import java.io.File;

/**
 * 下载进度：目标文件、总大小、已下载大小、进度百分比、速度及出错原因
 */
public class DownloadInfo {

    private File file;
    private long fileSize;
    private long currentSize;
    private int progress;
    private long speed;
    private Exception errorMsg;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setErrorMsg(Exception errorMsg) {
        this.errorMsg = errorMsg;
    }
}
