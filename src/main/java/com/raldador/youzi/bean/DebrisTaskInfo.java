package com.raldador.youzi.bean;

import java.util.List;

/**
 * The debris activity: each kind of piece with how many the user holds and how many make it whole.
 */
public class DebrisTaskInfo {

    private CommonDTO common;
    private List<DebrisBean> list;

    public CommonDTO getCommon() {
        return common;
    }

    public List<DebrisBean> getList() {
        return list;
    }

    public static class DebrisBean {

        private int id;
        private String name;
        private String smallImage;
        private int count;
        private int total;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSmallImage() {
            return smallImage;
        }

        public int getCount() {
            return count;
        }

        public int getTotal() {
            return total;
        }
    }
}
