package com.cyvimex.common.baserx;

/** A server answer whose errcode is not "0": its message is the server's errmsg. */
public class ServerException extends Exception {
    public ServerException(String msg) {
        super(msg);
    }
}
