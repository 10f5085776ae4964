package com.cyvimex.baofengshenghuowang.ui.manage.bean;

import java.io.Serializable;

/** The answer to pushing a post into the content pool. */
public class PushBean implements Serializable {
    private String id;
    private String msg;

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }
}
