package com.cyvimex.baofengshenghuowang.ui.wallet.bean;

/** The wallet server's token: sent back as "token_type access_token"; expires_in in seconds. */
public class WallTokenbean {
    private String access_token;
    private String token_type;
    private String expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getExpires_in() {
        return expires_in;
    }
}
