// Stand-in for the KK live SDK's KKOpenRet: a KKOpen call's result code and message.
package com.galmeto.meshow.kkopen;

public class KKOpenRet {
    public int errorCode;
    public String errMsg;

    public KKOpenRet(int errorCode, String errMsg) {
        this.errorCode = errorCode;
        this.errMsg = errMsg;
    }

    /** errorCode, with the message of the step errId that failed (none on success). */
    public KKOpenRet(int errorCode, int errId) {
        this(errorCode, errorCode == 0 ? null : step(errId) + " (" + errorCode + ")");
    }

    private static String step(int errId) {
        switch (errId) {
            case 10000001:
                return "Register failed";
            case 10000002:
                return "Login failed";
            case 20000002:
                return "Upload failed";
            case 20000003:
                return "Update userinfo failed";
            default:
                return "Request failed";
        }
    }
}
