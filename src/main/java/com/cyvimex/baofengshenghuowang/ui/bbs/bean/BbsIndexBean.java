/*
 * Holds one page of forum threads as it is read from the server. The page count and every thread
 * field are kept as strings, so a caller must parse any number it needs, as BbsThreadFragment does
 * with total. There are no setters, so values come only from whatever builds the object. Either
 * list may be null when it is absent.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.bean;

import java.io.Serializable;
import java.util.List;

/** A page of forum threads; total is the number of pages. */
public class BbsIndexBean implements Serializable {
    /**
     * Text such as "5". BbsThreadFragment falls back to its current page when this does not parse,
     * null included.
     */
    private String total;
    private List<ThreadlistBean> threadlist;

    public String getTotal() {
        return total;
    }

    public List<ThreadlistBean> getThreadlist() {
        return threadlist;
    }

    /**
     * Also used by SectionListBean for its threads, so BbsThreadAdapter can show either list.
     */
    public static class ThreadlistBean implements Serializable {
        private String tid;
        private String fid;
        private String forumname;
        private String subject;
        private String author;
        private String authorid;
        private String avatar;
        /**
         * dateline and lastpost are stamps passed to BaseUtil.stampToDate. The adapter shows only
         * one of them, chosen by its sort field.
         */
        private String dateline;
        private String lastpost;
        /**
         * Shown in the row as given, with null turned into "0".
         */
        private String views;
        private String replies;
        /**
         * Only the first entry is shown in the list. Null and empty both mean there is no picture.
         */
        private List<String> pics;

        public String getTid() {
            return tid;
        }

        public String getFid() {
            return fid;
        }

        public String getForumname() {
            return forumname;
        }

        public String getSubject() {
            return subject;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDateline() {
            return dateline;
        }

        public String getLastpost() {
            return lastpost;
        }

        public String getViews() {
            return views;
        }

        public String getReplies() {
            return replies;
        }

        public List<String> getPics() {
            return pics;
        }
    }
}
