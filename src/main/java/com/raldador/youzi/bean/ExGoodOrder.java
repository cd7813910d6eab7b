package com.raldador.youzi.bean;

/**
 * One exchange order: the goods, what they cost, where they go, and (in the reply to the order)
 * the coins the user has left.
 */
public class ExGoodOrder {

    private String name;
    private String goodImg;
    private int coinNumber;
    private String userName;
    private String phone;
    private String address;
    private long createDt;
    /**
     * The balance after the order; sent only in the reply to the order, so boxed.
     */
    private Integer currency;

    public String getName() {
        return name;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public int getCoinNumber() {
        return coinNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public long getCreateDt() {
        return createDt;
    }

    public Integer getCurrency() {
        return currency;
    }
}
