/*
 * Models one month of wallet history: the month label, its income and spending totals as strings,
 * and the list of that month's records. TranBean is one record and can also carry the month and
 * its totals, so a flat list of records can show a heading at the first record of each month.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.bean;

import java.io.Serializable;
import java.util.List;

/** One month of the wallet's transactions: its totals and records. */
public class WalltranInfo {
    private String month;
    private String totalincome;
    private String totalcost;
    private List<TranBean> record;

    public String getMonth() {
        return month;
    }

    public String getTotalincome() {
        return totalincome;
    }

    public String getTotalcost() {
        return totalcost;
    }

    public List<TranBean> getRecord() {
        return record;
    }

    /** One transaction; the first of a month also carries the month's totals (its list heading). */
    public static class TranBean implements Serializable {
        private String orderno;
        private String title;
        private String money;
        private String createtime;
        private String status;
        /**
         * Unlike the record's own fields, these three have setters. TranrecordAdapter draws a
         * heading for any record whose month is non-empty, so set them only on a month's first
         * record.
         */
        private String month;
        private String totalincome;
        private String totalcost;

        public String getOrderno() {
            return orderno;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getStatus() {
            return status;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getTotalincome() {
            return totalincome;
        }

        public void setTotalincome(String totalincome) {
            this.totalincome = totalincome;
        }

        public String getTotalcost() {
            return totalcost;
        }

        public void setTotalcost(String totalcost) {
            this.totalcost = totalcost;
        }
    }
}
