package com.cyvimex.baofengshenghuowang.ui.person.bean;

import java.util.List;

/** A page of the threads the user collected; total is the number of pages. */
public class MyCollectBean {
    private String total;
    private List<SectionBean> threadlist;

    public String getTotal() {
        return total;
    }

    public List<SectionBean> getThreadlist() {
        return threadlist;
    }

    /** A thread as its section shows it; template "7", "8" or "9" picks the row's look. */
    public static class SectionBean {
        private String tid;
        private String template;
        private String avatar;
        private String author;
        private String subject;
        private String views;
        private String time;
        private List<String> pics;

        public String getTid() {
            return tid;
        }

        public String getTemplate() {
            return template;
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

        public String getViews() {
            return views;
        }

        public String getTime() {
            return time;
        }

        public List<String> getPics() {
            return pics;
        }
    }
}
