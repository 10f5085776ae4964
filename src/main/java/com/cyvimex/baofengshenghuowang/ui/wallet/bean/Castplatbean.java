/*
 * Carries the details of one payment to CastplatActivity as a Serializable object, which lets it
 * travel as an Intent extra. Every field is a string, money included. Only name, phone, money,
 * outtradeno and callback have getters; remark, authorid, tid, type, appcode, outtradetitle,
 * outtradedetail, attachmsg and kkuserid have setters only. WalletAdapter's recharge path fills in
 * just the name.
 */
package com.cyvimex.baofengshenghuowang.ui.wallet.bean;

import java.io.Serializable;

/**
 * A payment through the wallet's cashier (CastplatActivity): a reward to a user (name, phone, tid,
 * authorid, type), a page's order (appcode, outtradeno, ..., callback) or a live recharge (kkuserid).
 */
public class Castplatbean implements Serializable {
    private String name;
    private String phone;
    /**
     * Held as text; nothing here checks that it is a number, so whatever format is set is passed
     * on unchanged.
     */
    private String money;
    private String remark;
    private String authorid;
    private String tid;
    private String type;
    private String appcode;
    private String outtradeno;
    private String outtradetitle;
    private String outtradedetail;
    private String attachmsg;
    private String expiredtime;
    private String callback;
    private String kkuserid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getOuttradeno() {
        return outtradeno;
    }

    public void setOuttradeno(String outtradeno) {
        this.outtradeno = outtradeno;
    }

    public void setOuttradetitle(String outtradetitle) {
        this.outtradetitle = outtradetitle;
    }

    public void setOuttradedetail(String outtradedetail) {
        this.outtradedetail = outtradedetail;
    }

    public void setAttachmsg(String attachmsg) {
        this.attachmsg = attachmsg;
    }

    public String getCallback() {
        return callback;
    }

    public void setKkuserid(String kkuserid) {
        this.kkuserid = kkuserid;
    }
}
