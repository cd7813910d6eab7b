package com.raldador.youzi.bean;

/**
 * Region of the request's IP address: the address and its city.
 */
public class Location {
    private String ip;
    private String city;

    public String getIp() {
        return ip;
    }

    public String getCity() {
        return city;
    }
}
