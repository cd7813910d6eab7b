/*
 * Holds the bag overview as plain data: a common block and a list of prize entries, each with a
 * name, a large image path and a count. The class has only getters and setters. Nothing here
 * validates, sorts or merges entries, so a null list or repeated names pass through unchanged.
 */
package com.raldador.youzi.bean;

import java.util.List;

/**
 * The bag overview: each prize the user holds with its count.
 */
public class PackageIndex {

    private CommonDTO common;
    private List<PrizesDTO> prizes;

    public CommonDTO getCommon() {
        return common;
    }

    public List<PrizesDTO> getPrizes() {
        return prizes;
    }

    public void setCommon(CommonDTO common) {
        this.common = common;
    }

    public void setPrizes(List<PrizesDTO> prizes) {
        this.prizes = prizes;
    }

    /**
     * Distinct from PackageList.PrizesDTO, which has a small image and expiry fields where this
     * one has a count.
     */
    public static class PrizesDTO {

        private String name;
        private String bigImage;
        private int count;

        public String getName() {
            return name;
        }

        public String getBigImage() {
            return bigImage;
        }

        public int getCount() {
            return count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBigImage(String bigImage) {
            this.bigImage = bigImage;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
