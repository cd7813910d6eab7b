/*
 * Wraps one answer: the shared CommonDTO header and the list of ExGoodOrder entries.
 */
package com.raldador.youzi.bean;

import java.util.List;

/**
 * The user's exchange orders, newest first.
 */
public class ExGoodOrderList {

    private CommonDTO common;
    private List<ExGoodOrder> list;

    public CommonDTO getCommon() {
        return common;
    }

    public List<ExGoodOrder> getList() {
        return list;
    }
}
