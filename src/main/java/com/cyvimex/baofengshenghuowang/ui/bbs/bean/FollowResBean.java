package com.cyvimex.baofengshenghuowang.ui.bbs.bean;

import java.io.Serializable;

/** The answer to following a section or moving a thread: the section and its follow state ("1" followed). */
public class FollowResBean implements Serializable {
    private String fid;
    private String isfollow;
    private String msg;

    public String getFid() {
        return fid;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public String getMsg() {
        return msg;
    }
}
