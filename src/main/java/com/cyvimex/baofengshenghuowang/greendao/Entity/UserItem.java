package com.cyvimex.baofengshenghuowang.greendao.Entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

import java.io.Serializable;

@Entity(nameInDb = "USER_ITEM")
public class UserItem implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    @Unique // one saved account per user: a new login replaces the old one
    private String uid;
    private String username;
    private String avatar;
    private String auth;
    private String ttauth;
    private String sightml;
    private String gender;
    private String mobile;
    private String houseauth;
    private String isperfect;
    private String birth;
    private String affectivestatus;
    private String credits;
    private String grouptitle;
    private String iswechat;
    private String tag;
    private String password_status;

    @Generated
    public UserItem(Long id, String uid, String username, String avatar, String auth, String ttauth, String sightml, String gender, String mobile, String houseauth, String isperfect, String birth, String affectivestatus, String credits, String grouptitle, String iswechat, String tag, String password_status) {
        this.id = id;
        this.uid = uid;
        this.username = username;
        this.avatar = avatar;
        this.auth = auth;
        this.ttauth = ttauth;
        this.sightml = sightml;
        this.gender = gender;
        this.mobile = mobile;
        this.houseauth = houseauth;
        this.isperfect = isperfect;
        this.birth = birth;
        this.affectivestatus = affectivestatus;
        this.credits = credits;
        this.grouptitle = grouptitle;
        this.iswechat = iswechat;
        this.tag = tag;
        this.password_status = password_status;
    }

    @Generated
    public UserItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAuth() {
        return this.auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getTtauth() {
        return this.ttauth;
    }

    public void setTtauth(String ttauth) {
        this.ttauth = ttauth;
    }

    public String getSightml() {
        return this.sightml;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHouseauth() {
        return this.houseauth;
    }

    public void setHouseauth(String houseauth) {
        this.houseauth = houseauth;
    }

    public String getIsperfect() {
        return this.isperfect;
    }

    public void setIsperfect(String isperfect) {
        this.isperfect = isperfect;
    }

    public String getBirth() {
        return this.birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAffectivestatus() {
        return this.affectivestatus;
    }

    public void setAffectivestatus(String affectivestatus) {
        this.affectivestatus = affectivestatus;
    }

    public String getCredits() {
        return this.credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getGrouptitle() {
        return this.grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getIswechat() {
        return this.iswechat;
    }

    public void setIswechat(String iswechat) {
        this.iswechat = iswechat;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPassword_status() {
        return this.password_status;
    }

    public void setPassword_status(String password_status) {
        this.password_status = password_status;
    }
}
