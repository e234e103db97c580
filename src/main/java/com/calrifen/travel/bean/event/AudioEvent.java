/*
 * Mutable state report for audio: a path, progress as ints and as display strings, a list
 * position, a decibel level, a stop type and an error flag. eventType says what the report is
 * about. The matching code values come from instance methods, so a caller needs an AudioEvent to
 * read them. Stop reasons use a separate set of codes, 4 for completion and 5 for exit.
 */
package com.calrifen.travel.bean.event;

public class AudioEvent {

    /**
     * Defaults to 0, the value getTypePath() returns, so an event whose type is never set reads as
     * a path event.
     */
    private int eventType;
    private String audioPath;
    private int progress;
    private int progressMax;
    private String progressTime;
    private String progressMaxTime;
    private int position;
    /**
     * Initialized by calling stopTypeExit(), so stopType is 5 from construction until setStopType
     * changes it. A field initializer may call an instance method because it runs as part of
     * construction.
     */
    private int stopType = stopTypeExit();
    private int Decibel;
    private boolean error;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public String getProgressTime() {
        return progressTime;
    }

    public void setProgressTime(String progressTime) {
        this.progressTime = progressTime;
    }

    public String getProgressMaxTime() {
        return progressMaxTime;
    }

    public void setProgressMaxTime(String progressMaxTime) {
        this.progressMaxTime = progressMaxTime;
    }

    public int getStopType() {
        return stopType;
    }

    public void setStopType(int stopType) {
        this.stopType = stopType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDecibel() {
        return Decibel;
    }

    public void setDecibel(int decibel) {
        Decibel = decibel;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public int getTypePath() {
        return 0;
    }

    public int getTypeStop() {
        return 1;
    }

    public int getTypeProgressMax() {
        return 2;
    }

    public int getTypeProgress() {
        return 3;
    }

    public int stopTypeCompletion() {
        return 4;
    }

    public int stopTypeExit() {
        return 5;
    }

    public int getTypeDecibelProgress() {
        return 6;
    }

    public int playError() {
        return 6;
    }
}
