package com.raldador.youzi.bean;

import java.io.Serializable;

/**
 * Progress of a screen recording or screenshot, posted on the RxBus. Serializable because it is
 * passed to PostActivity as the "eventMediaRecord" Intent extra.
 */
public class EventMediaRecord implements Serializable {

    /**
     * 0 video, 1 screenshot.
     */
    private int mediaType;
    /**
     * 2 while recording, 0 when finished.
     */
    private int recordState;
    private int recordSecond;
    /**
     * The finished video or screenshot.
     */
    private String filePath;

    public EventMediaRecord() {
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getRecordState() {
        return recordState;
    }

    public int getRecordSecond() {
        return recordSecond;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    public void setRecordSecond(int recordSecond) {
        this.recordSecond = recordSecond;
    }
}
