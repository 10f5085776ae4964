package com.cyvimex.baofengshenghuowang.bean;

/** Answer to a new or edited thread: the thread's id. */
public class PostResponseBean {
    private String tid;

    public String getTid() {
        return tid;
    }
}
