package com.cyvimex.baofengshenghuowang.bean;

/** Answer to an SMS code request; the callers only need to know that it succeeded. */
public class VerificationCode {
}
