package com.raldador.youzi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The exchange shop: one tab per ListBean, each tab holding its goods.
 */
public class ShoppingInfo {

    private CommonDTO common;
    private List<ListBean> list;

    public CommonDTO getCommon() {
        return common;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCommon(CommonDTO common) {
        this.common = common;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One shop tab.
     */
    public static class ListBean {

        private String name;
        private List<ExchangeSelectorVosBean> exchangeSelectorVos;

        public String getName() {
            return name;
        }

        public List<ExchangeSelectorVosBean> getExchangeSelectorVos() {
            return exchangeSelectorVos;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setExchangeSelectorVos(List<ExchangeSelectorVosBean> exchangeSelectorVos) {
            this.exchangeSelectorVos = exchangeSelectorVos;
        }
    }

    /**
     * One item on sale, with how many were exchanged today (dayCount) and by this user
     * (personCount).
     */
    public static class ExchangeSelectorVosBean {

        private GoodsBean goods;
        private int dayCount;
        private int personCount;

        public GoodsBean getGoods() {
            return goods;
        }

        public int getDayCount() {
            return dayCount;
        }

        public int getPersonCount() {
            return personCount;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public void setDayCount(int dayCount) {
            this.dayCount = dayCount;
        }

        public void setPersonCount(int personCount) {
            this.personCount = personCount;
        }
    }

    /**
     * The goods themselves. Serializable because they are passed to ExConfirmActivity as the
     * "goods" Intent extra.
     */
    public static class GoodsBean implements Serializable {

        /**
         * The goods' code, sent with an exchange order.
         */
        private String skuCode;
        private String name;
        private String goodImg;
        private int coinNumber;
        private double price;
        /**
         * Exchanges allowed per user; 0 means no limit.
         */
        private int limitPerson;
        /**
         * Exchanges allowed per day for everyone; 0 means no limit.
         */
        private int limitDay;

        public String getSkuCode() {
            return skuCode;
        }

        public String getName() {
            return name;
        }

        public String getGoodImg() {
            return goodImg;
        }

        public int getCoinNumber() {
            return coinNumber;
        }

        public double getPrice() {
            return price;
        }

        public int getLimitPerson() {
            return limitPerson;
        }

        public int getLimitDay() {
            return limitDay;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGoodImg(String goodImg) {
            this.goodImg = goodImg;
        }

        public void setCoinNumber(int coinNumber) {
            this.coinNumber = coinNumber;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setLimitPerson(int limitPerson) {
            this.limitPerson = limitPerson;
        }

        public void setLimitDay(int limitDay) {
            this.limitDay = limitDay;
        }
    }
}
