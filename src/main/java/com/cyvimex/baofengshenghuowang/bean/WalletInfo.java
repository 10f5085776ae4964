package com.cyvimex.baofengshenghuowang.bean;

import java.io.Serializable;

/** The user's wallet: its phone (null while no wallet is opened) and balance. */
public class WalletInfo implements Serializable {
    private String phone;
    private String balance;

    public String getPhone() {
        return phone;
    }

    public String getBalance() {
        return balance;
    }
}
