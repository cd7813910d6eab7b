/*
 * Data holder for the lottery activity lists: a CommonDTO plus two lists of ActListDTO, one for
 * running activities and one for those already drawn, each entry carrying an id, a name, a prizeDt
 * time and a status code.
 */
package com.raldador.youzi.bean;

import java.util.List;

/**
 * Lottery activities: those still running and those already drawn.
 */
public class ActList {

    private CommonDTO common;
    private List<ActListDTO> currentList;
    /**
     * Either list may be null when absent; the getters return the stored reference, so changes
     * made through them change this object.
     */
    private List<ActListDTO> resultList;

    public CommonDTO getCommon() {
        return common;
    }

    public List<ActListDTO> getCurrentList() {
        return currentList;
    }

    public List<ActListDTO> getResultList() {
        return resultList;
    }

    public void setCommon(CommonDTO common) {
        this.common = common;
    }

    public void setCurrentList(List<ActListDTO> currentList) {
        this.currentList = currentList;
    }

    public void setResultList(List<ActListDTO> resultList) {
        this.resultList = resultList;
    }

    public static class ActListDTO {

        /**
         * A primitive int here, unlike the boxed activityId in ActIndex, so a missing id reads as
         * 0 instead of null.
         */
        private int activityId;
        private String name;
        private long prizeDt;
        private int status;

        public int getActivityId() {
            return activityId;
        }

        public String getName() {
            return name;
        }

        public long getPrizeDt() {
            return prizeDt;
        }

        public int getStatus() {
            return status;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrizeDt(long prizeDt) {
            this.prizeDt = prizeDt;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
