package com.cyvimex.common.basebean;

import java.io.Serializable;

/** Every server answer as JsonResponseBodyConverter shapes it: errcode "0" is success. */
public class BaseRespose<T> implements Serializable {
    public String errcode;
    public String errmsg;
    public String code;
    public T data;

    public boolean success() {
        return "0".equals(errcode);
    }

    public String getErrmsg() {
        return errmsg;
    }
}
