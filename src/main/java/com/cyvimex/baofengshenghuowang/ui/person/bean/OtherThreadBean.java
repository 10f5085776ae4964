/*
 * Holds one page of a user's threads. The class has only getters, so its fields stay null until
 * filled from outside, and pagecount is text that needs parsing before any page arithmetic.
 */
package com.cyvimex.baofengshenghuowang.ui.person.bean;

import java.util.List;

/** A page of one user's forum threads, the number of pages and the user's name. */
public class OtherThreadBean {
    private String pagecount;
    private String username;
    private List<ThreadBean> threadlist;

    public String getPagecount() {
        return pagecount;
    }

    public String getUsername() {
        return username;
    }

    public List<ThreadBean> getThreadlist() {
        return threadlist;
    }

    public static class ThreadBean {
        private String tid;
        private String avatar;
        private String author;
        private String subject;
        /**
         * Image addresses for the thread; the list is null when this field was not filled.
         */
        private List<String> pics;

        public String getTid() {
            return tid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAuthor() {
            return author;
        }

        public String getSubject() {
            return subject;
        }

        public List<String> getPics() {
            return pics;
        }
    }
}
