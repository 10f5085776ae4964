/*
 * Mirrors a page of a channel's videos. data wraps the page count and the entries. Each entry has
 * an id, a title, the playback address in extra, a list of images, popularity, show time and play
 * time, all as strings except the image list.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.bean;

import java.io.Serializable;
import java.util.List;

/** A page of a channel's videos; total is the number of pages. */
public class VideoListBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Page count as text, to be parsed by whoever pages through it.
         */
        private String total;
        private List<videoList> list;

        public String getTotal() {
            return total;
        }

        public List<videoList> getList() {
            return list;
        }

        public static class videoList implements Serializable {
            private String cid;
            private String title;
            /** The playback address. */
            private String extra;
            /**
             * A list that may be null or empty.
             */
            private List<String> img;
            private String popularity;
            private String showtime;
            /**
             * A field of its own, apart from showtime.
             */
            private String play_time;

            public String getCid() {
                return cid;
            }

            public String getTitle() {
                return title;
            }

            public String getExtra() {
                return extra;
            }

            public List<String> getImg() {
                return img;
            }

            public String getPopularity() {
                return popularity;
            }

            public String getShowtime() {
                return showtime;
            }

            public String getPlay_time() {
                return play_time;
            }
        }
    }
}
