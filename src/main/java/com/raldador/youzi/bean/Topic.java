package com.raldador.youzi.bean;

/**
 * One hot forum topic that a post can carry.
 */
public class Topic {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
