package com.cyvimex.baofengshenghuowang.bean;

/** Answer to the feedback request: the address of the feedback page. */
public class UserFeedbackBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
