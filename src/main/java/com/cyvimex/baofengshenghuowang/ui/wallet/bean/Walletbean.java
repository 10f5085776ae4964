package com.cyvimex.baofengshenghuowang.ui.wallet.bean;

/** One item of the wallet's menu: its title and icon. */
public class Walletbean {
    private String title;
    private int icon;

    public Walletbean(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
