package com.raldador.youzi.bean;

import java.util.List;

/**
 * One page of forum posts (post/list, post/postByDid) and how many there are in all.
 */
public class GameForum {

    private List<PostBean> list;
    private int total;

    public List<PostBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
