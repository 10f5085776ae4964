package com.cyvimex.baofengshenghuowang.bean;

/**
 * Answer to a reply: where the new post landed (its pid and page) and whom to notify ("1" in
 * pushstatus when the thread's followers' devices in devicelist get a notice).
 */
public class ReplyResponseBean {
    private String pid;
    private String page;
    private String pushstatus;
    private String devicelist;

    public String getPid() {
        return pid;
    }

    public String getPage() {
        return page;
    }

    public String getPushstatus() {
        return pushstatus;
    }

    public String getDevicelist() {
        return devicelist;
    }
}
