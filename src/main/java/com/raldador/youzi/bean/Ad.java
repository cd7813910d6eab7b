package com.raldador.youzi.bean;

import java.io.Serializable;

/**
 * A self-served ad inside the video feed. Serializable because PlateVideo.Video, which holds it,
 * is Serializable.
 */
public class Ad implements Serializable {

    private String materialPicture;
    private String materialVideo;
    /**
     * 0 web page, 1 direct APK download, 2 open an app (download startFailedUrl if that fails),
     * 3 in-app web page.
     */
    private int materialJumpType;
    private String materialJumpUrl;
    private String startFailedUrl;

    public String getMaterialPicture() {
        return materialPicture;
    }

    public String getMaterialVideo() {
        return materialVideo;
    }

    public int getMaterialJumpType() {
        return materialJumpType;
    }

    public String getMaterialJumpUrl() {
        return materialJumpUrl;
    }

    public String getStartFailedUrl() {
        return startFailedUrl;
    }

    public void setMaterialPicture(String materialPicture) {
        this.materialPicture = materialPicture;
    }

    public void setMaterialVideo(String materialVideo) {
        this.materialVideo = materialVideo;
    }

    public void setMaterialJumpType(int materialJumpType) {
        this.materialJumpType = materialJumpType;
    }

    public void setMaterialJumpUrl(String materialJumpUrl) {
        this.materialJumpUrl = materialJumpUrl;
    }

    public void setStartFailedUrl(String startFailedUrl) {
        this.startFailedUrl = startFailedUrl;
    }
}
