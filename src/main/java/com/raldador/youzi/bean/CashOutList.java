/*
 * Data holder for the withdrawal record list; each ListDTO has a status code, a creation time and
 * an amount.
 */
package com.raldador.youzi.bean;

import java.util.List;

/**
 * The user's withdrawal records.
 */
public class CashOutList {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO {

        /**
         * 0 under review, 1 paid, 2 failed.
         */
        private int status;
        /**
         * createDt and money are boxed and may be null, while status is an int, so a missing
         * status reads as 0, the under-review value.
         */
        private Long createDt;
        private Double money;

        public int getStatus() {
            return status;
        }

        public Long getCreateDt() {
            return createDt;
        }

        public Double getMoney() {
            return money;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCreateDt(Long createDt) {
            this.createDt = createDt;
        }

        public void setMoney(Double money) {
            this.money = money;
        }
    }
}
