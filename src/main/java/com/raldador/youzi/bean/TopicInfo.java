/*
 * Holds a topic tag's id, name and image. The no-argument constructor leaves fields to be set one
 * by one, and the three-argument one sets them all at once.
 */
package com.raldador.youzi.bean;

import java.io.Serializable;

/**
 * A topic tag on an article. Serializable because ArticleInfo, which holds topics, is
 * Serializable.
 */
public class TopicInfo implements Serializable {

    private int id;
    private String name;
    private String image;

    public TopicInfo() {
    }

    /**
     * Stores the arguments as given, with no null or range check.
     */
    public TopicInfo(int id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
