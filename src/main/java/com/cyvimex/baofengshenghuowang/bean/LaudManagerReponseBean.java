package com.cyvimex.baofengshenghuowang.bean;

/** Answer to reading or setting the like-push state: 0 for success and the state ("push"/"unpush"). */
public class LaudManagerReponseBean {
    private int errcode;
    private String status;

    public int getErrcode() {
        return errcode;
    }

    public String getStatus() {
        return status;
    }
}
