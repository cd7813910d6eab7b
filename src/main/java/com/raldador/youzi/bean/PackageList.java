/*
 * Holds the detailed bag as plain data: a common block and a list of PrizesDTO entries. Each entry
 * has a name, a small image, a type, a creation time, an expiry time and a used flag. The class
 * has only getters and setters. No field is checked or derived from another, and nothing here
 * compares expireDate with any time.
 */
package com.raldador.youzi.bean;

import java.util.List;

/**
 * The bag in detail: one entry per prize received. common.sysDt is the server time that expiry is
 * checked against.
 */
public class PackageList {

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
     * One entry per received item, so the same prize name can appear in several entries, where
     * PackageIndex gives a single entry with a count.
     */
    public static class PrizesDTO {

        private String name;
        private String smallImage;
        /**
         * 1 expires at expireDate, 2 does not expire.
         */
        private int type;
        private long createDt;
        private long expireDate;
        /**
         * Read through isIsUse and written through setIsUse; both accessor names are built from
         * the field name isUse.
         */
        private boolean isUse;

        public String getName() {
            return name;
        }

        public String getSmallImage() {
            return smallImage;
        }

        public int getType() {
            return type;
        }

        public long getCreateDt() {
            return createDt;
        }

        public long getExpireDate() {
            return expireDate;
        }

        public boolean isIsUse() {
            return isUse;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSmallImage(String smallImage) {
            this.smallImage = smallImage;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCreateDt(long createDt) {
            this.createDt = createDt;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }

        public void setIsUse(boolean isUse) {
            this.isUse = isUse;
        }
    }
}
