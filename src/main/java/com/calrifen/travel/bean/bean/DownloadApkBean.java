package com.calrifen.travel.bean.bean;

/**
 * 新版本安装包的下载进度
 */
public class DownloadApkBean {

    private String msg;
    private int progress;//-1 下载失败
    private boolean complete;
    private String path;//安装包路径

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
