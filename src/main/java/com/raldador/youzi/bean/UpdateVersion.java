/*
 * Holds update information for the app as plain fields with getters and setters and no logic of
 * its own. Every field is a boxed type, so each one is null until it is set.
 */
package com.raldador.youzi.bean;

public class UpdateVersion {

    private Integer versionCode;
    private Integer id;
    private String subChannel;
    private Boolean forcedUpdate;
    private String versionName;
    private String description;
    private String updateUrl;
    private Long dt;
    private Boolean blackOrWhite;

    public Integer getVersionCode() {
        return versionCode;
    }

    public Integer getId() {
        return id;
    }

    public String getSubChannel() {
        return subChannel;
    }

    /**
     * Returns a Boolean object, not a boolean, so a caller that uses it directly in a condition
     * gets a NullPointerException from unboxing when forcedUpdate was never set.
     */
    public Boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public Long getDt() {
        return dt;
    }

    /**
     * Follows the same unboxing rule as isForcedUpdate: null when blackOrWhite was never set.
     */
    public Boolean isBlackOrWhite() {
        return blackOrWhite;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setForcedUpdate(Boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setDt(Long dt) {
        this.dt = dt;
    }

    public void setBlackOrWhite(Boolean blackOrWhite) {
        this.blackOrWhite = blackOrWhite;
    }
}
