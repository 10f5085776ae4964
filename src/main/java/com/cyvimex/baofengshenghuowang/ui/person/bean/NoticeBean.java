package com.cyvimex.baofengshenghuowang.ui.person.bean;

import java.util.List;

/** A page of the user's system notices and the number of pages. */
public class NoticeBean {
    private String page_count;
    private List<InfoBean> list;

    public String getPage_count() {
        return page_count;
    }

    public List<InfoBean> getList() {
        return list;
    }

    public static class InfoBean {
        private String dateline;
        private String note;

        public String getDateline() {
            return dateline;
        }

        public String getNote() {
            return note;
        }
    }
}
