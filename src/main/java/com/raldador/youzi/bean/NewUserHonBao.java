package com.raldador.youzi.bean;

/**
 * One red packet in the new-user red packet room. Built on the device, not parsed from the
 * server.
 */
public class NewUserHonBao {

    private long createTime;
    private String userName;
    private String userHeadImg;
    private boolean hongBaoOpen;

    public long getCreateTime() {
        return createTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public boolean isHongBaoOpen() {
        return hongBaoOpen;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public void setHongBaoOpen(boolean hongBaoOpen) {
        this.hongBaoOpen = hongBaoOpen;
    }
}
