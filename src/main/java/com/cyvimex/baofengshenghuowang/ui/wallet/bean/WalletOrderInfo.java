package com.cyvimex.baofengshenghuowang.ui.wallet.bean;

/** An order to pay: payType "1" pays signstr through Alipay, "2" through the web page cfurl. */
public class WalletOrderInfo {
    private String payType;
    private String signstr;
    private String cfurl;

    public String getPayType() {
        return payType;
    }

    public String getSignstr() {
        return signstr;
    }

    public String getCfurl() {
        return cfurl;
    }
}
