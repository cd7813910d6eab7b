package com.raldador.youzi.bean;

/**
 * Answer of a request whose only payload is the common block.
 */
public class ResultOnly {

    private CommonDTO common;

    public CommonDTO getCommon() {
        return common;
    }

    public void setCommon(CommonDTO common) {
        this.common = common;
    }
}
