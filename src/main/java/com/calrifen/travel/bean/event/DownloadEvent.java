/*
 * Carries one file path, fixed by the constructor and read through getFilePath.
 */
package com.calrifen.travel.bean.event;

public class DownloadEvent {

    private String filePath;

    public DownloadEvent(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
