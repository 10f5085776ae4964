/*
 * Mirrors the headline answer. The top level wraps a DataBean, which holds the page count and a
 * list of articles. Each article keeps its fields as strings and its image addresses as a list.
 * There are only getters, and any level may be null when the answer leaves it out.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.bean;

import java.io.Serializable;
import java.util.List;

/** A page of headline articles; total is the number of pages. */
public class HeadLineBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as text, so a caller has to parse it before comparing it with a page number.
         */
        private String total;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /** One article: opened as an aggregated article by its aid. */
    public static class ListBean implements Serializable {
        /**
         * The key an article is opened by.
         */
        private String aid;
        private String title;
        private String source;
        private String showtime;
        private String comments;
        /**
         * A list of addresses, which may be null or empty.
         */
        private List<String> img;

        public String getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getShowtime() {
            return showtime;
        }

        public String getComments() {
            return comments;
        }

        public List<String> getImg() {
            return img;
        }
    }
}
