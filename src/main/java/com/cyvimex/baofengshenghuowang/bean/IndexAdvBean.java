package com.cyvimex.baofengshenghuowang.bean;

/** A home feed ad with the 0-based row it goes in; sorted by that row. */
public class IndexAdvBean implements Comparable<IndexAdvBean> {
    private int idnex;
    private AdvBean.Adbean adbean;

    public int getIdnex() {
        return idnex;
    }

    public void setIdnex(int idnex) {
        this.idnex = idnex;
    }

    public AdvBean.Adbean getAdbean() {
        return adbean;
    }

    public void setAdbean(AdvBean.Adbean adbean) {
        this.adbean = adbean;
    }

    @Override
    public int compareTo(IndexAdvBean other) {
        return Integer.compare(idnex, other.idnex);
    }
}
