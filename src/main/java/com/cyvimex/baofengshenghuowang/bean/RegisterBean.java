package com.cyvimex.baofengshenghuowang.bean;

/** Answer to a registration; the caller logs in with the credentials it sent once it succeeds. */
public class RegisterBean {
}
