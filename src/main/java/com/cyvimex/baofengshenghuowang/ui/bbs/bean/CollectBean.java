package com.cyvimex.baofengshenghuowang.ui.bbs.bean;

import java.io.Serializable;

/** The server's answer to a like, collect, delete or comment: errcode "0" when it was done. */
public class CollectBean implements Serializable {
    private String errcode;
    private String errmsg;

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
