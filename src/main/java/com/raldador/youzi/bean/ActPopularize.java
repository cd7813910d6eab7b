package com.raldador.youzi.bean;

/**
 * An operation pop-up shown over the video feed.
 */
public class ActPopularize {

    private int id;
    private int gameId;
    /**
     * 1 once a day, 2 once ever, 3 only after the first day of use.
     */
    private int rule;
    /**
     * 0 opens gameId, 1 opens a web page, 2 opens the offer wall.
     */
    private int jumpType;
    private String jumpSuccessUrl;
    private String jumpFailUrl;
    /**
     * Maximum number of times the pop-up is shown; 0 means no limit.
     */
    private int dialogLimit;
    private boolean clickClose;
    private boolean closeButton;
    private String picture;

    public int getId() {
        return id;
    }

    public int getGameId() {
        return gameId;
    }

    public int getRule() {
        return rule;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpSuccessUrl() {
        return jumpSuccessUrl;
    }

    public String getJumpFailUrl() {
        return jumpFailUrl;
    }

    public int getDialogLimit() {
        return dialogLimit;
    }

    public boolean isClickClose() {
        return clickClose;
    }

    public boolean isCloseButton() {
        return closeButton;
    }

    public String getPicture() {
        return picture;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpSuccessUrl(String jumpSuccessUrl) {
        this.jumpSuccessUrl = jumpSuccessUrl;
    }

    public void setJumpFailUrl(String jumpFailUrl) {
        this.jumpFailUrl = jumpFailUrl;
    }

    public void setDialogLimit(int dialogLimit) {
        this.dialogLimit = dialogLimit;
    }

    public void setClickClose(boolean clickClose) {
        this.clickClose = clickClose;
    }

    public void setCloseButton(boolean closeButton) {
        this.closeButton = closeButton;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
