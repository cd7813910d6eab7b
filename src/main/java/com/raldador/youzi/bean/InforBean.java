package com.raldador.youzi.bean;

/**
 * Plain text answer, for example after sending feedback.
 */
public class InforBean {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
