package com.raldador.youzi.bean;

/**
 * How many skip-ad cards the user holds.
 */
public class SkipAdCards {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
