/*
 * Data holder for the coin ledger: a shared CommonDTO, a balance and a list of ListBean entries,
 * each with a name, an amount, a type marker and a creation time. It has only getters and setters;
 * nothing is checked or computed.
 */
package com.raldador.youzi.bean;

import java.util.ArrayList;

/**
 * The coin ledger: the current balance and one entry per income or expense.
 */
public class AccountSerial {

    private CommonDTO common;
    /**
     * Boxed, so an absent balance stays null rather than reading as 0.
     */
    private Integer currency;
    private ArrayList<ListBean> list;

    public CommonDTO getCommon() {
        return common;
    }

    public Integer getCurrency() {
        return currency;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setCommon(CommonDTO common) {
        this.common = common;
    }

    public void setCurrency(Integer currency) {
        this.currency = currency;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * number and createDt are primitives, so a missing value reads as 0; a missing type stays null
     * and, not being "+", counts as an expense.
     */
    public static class ListBean {

        private String name;
        private int number;
        /**
         * "+" for income, anything else for an expense.
         */
        private String type;
        private long createDt;

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public String getType() {
            return type;
        }

        public long getCreateDt() {
            return createDt;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCreateDt(long createDt) {
            this.createDt = createDt;
        }
    }
}
