/*
 * Nothing here can change the values after they are filled, because the classes expose getters
 * only and no setters.
 */
package com.cyvimex.baofengshenghuowang.bean;

import java.util.List;

/** The hot share-circle posts. */
public class Biuhotlist {
    /**
     * Never set in this class, so it stays null unless filled; check it before iterating.
     */
    private List<BiuhotBean> biuhot;

    public List<BiuhotBean> getBiuhot() {
        return biuhot;
    }

    public static class BiuhotBean {
        private String content;
        /**
         * Counts are kept as strings and must be parsed before doing any arithmetic.
         */
        private String likes;
        private String readcount;
        private SortlistBean sortlist;

        public String getContent() {
            return content;
        }

        public String getLikes() {
            return likes;
        }

        public String getReadcount() {
            return readcount;
        }

        public SortlistBean getSortlist() {
            return sortlist;
        }

        /** The post's first picture and its size in pixels ("weight" is the width). */
        public static class SortlistBean {
            private String thumb_image;
            /**
             * Both sizes are strings, so parse them before computing an aspect ratio; height "600"
             * and weight "800" give 0.75.
             */
            private String height;
            private String weight;

            public String getThumb_image() {
                return thumb_image;
            }

            public String getHeight() {
                return height;
            }

            public String getWeight() {
                return weight;
            }
        }
    }
}
