package com.raldador.youzi.bean;

/**
 * One system avatar the user can pick.
 */
public class HeadImg {

    private String head;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
