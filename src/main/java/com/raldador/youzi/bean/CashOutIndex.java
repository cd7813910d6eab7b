/*
 * Data holder for the cash-out page: a CommonDTO, a coin balance, a money amount and a list of
 * ListDTO withdrawal tiers. It has only getters and setters; the relation between coins and money
 * is not computed here.
 */
package com.raldador.youzi.bean;

import java.util.List;

/**
 * Cash-out page: the coin balance, its value in money and the withdrawal tiers. Boxed fields stay
 * null when absent.
 */
public class CashOutIndex {

    private CommonDTO common;
    private Integer currency;
    /**
     * A Double, so amounts are binary floating point; 0.1 is not held exactly, which matters when
     * amounts are summed or compared.
     */
    private Double money;
    private List<ListDTO> list;

    public CommonDTO getCommon() {
        return common;
    }

    public Integer getCurrency() {
        return currency;
    }

    public Double getMoney() {
        return money;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setCommon(CommonDTO common) {
        this.common = common;
    }

    public void setCurrency(Integer currency) {
        this.currency = currency;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * One withdrawal tier and what it requires: login days and watched ads.
     */
    public static class ListDTO {

        /**
         * Every tier field is boxed and may be null on its own; unboxing one into an int or double
         * without a check throws NullPointerException.
         */
        private Integer id;
        private Double money;
        private Integer loginTimes;
        private Integer ads;

        public Integer getId() {
            return id;
        }

        public Double getMoney() {
            return money;
        }

        public Integer getLoginTimes() {
            return loginTimes;
        }

        public Integer getAds() {
            return ads;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setMoney(Double money) {
            this.money = money;
        }

        public void setLoginTimes(Integer loginTimes) {
            this.loginTimes = loginTimes;
        }

        public void setAds(Integer ads) {
            this.ads = ads;
        }
    }
}
