package com.raldador.youzi.bean;

import java.util.Map;

/**
 * Server answer before a close-relationship change: what happens next (type, one of the states
 * 0 to 5 in CloseUtil), the text to show, and the relationship types on offer keyed by type code.
 */
public class ClosePreOffer {

    private CommonDTO common;
    private int type;
    private String text;
    private Map<Integer, String> closeTypeEnum;

    public CommonDTO getCommon() {
        return common;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public Map<Integer, String> getCloseTypeEnum() {
        return closeTypeEnum;
    }

    public void setCommon(CommonDTO common) {
        this.common = common;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCloseTypeEnum(Map<Integer, String> closeTypeEnum) {
        this.closeTypeEnum = closeTypeEnum;
    }
}
