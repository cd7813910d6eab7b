package com.raldador.youzi.bean;

import java.util.List;

/**
 * A further page of a post's replies (or of a reply's replies) and how many there are in all.
 */
public class PostMore {

    private List<PostDetail.ReplyBean> list;
    private int total;

    public List<PostDetail.ReplyBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
