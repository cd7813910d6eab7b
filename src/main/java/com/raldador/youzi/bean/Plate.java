package com.raldador.youzi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One block of the home page: a named group of games drawn in the style plateStyle selects.
 * Serializable because it is passed to MoreInfoActivity as an Intent extra.
 */
public class Plate implements Serializable {

    private long id;
    private String name;
    private List<Game> games;
    /**
     * How many of the games the block shows at most.
     */
    private int indexNum;
    private int plateStyle;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Game> getGames() {
        return games;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public int getPlateStyle() {
        return plateStyle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public void setPlateStyle(int plateStyle) {
        this.plateStyle = plateStyle;
    }
}
