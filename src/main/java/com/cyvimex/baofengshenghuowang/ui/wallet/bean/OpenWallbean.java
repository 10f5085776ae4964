package com.cyvimex.baofengshenghuowang.ui.wallet.bean;

/** A wallet query's request, sent as JSON: {channelcode, username, sign}. */
public class OpenWallbean {
    private String channelcode;
    private String username;
    private String sign;

    public void setChannelcode(String channelcode) {
        this.channelcode = channelcode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
