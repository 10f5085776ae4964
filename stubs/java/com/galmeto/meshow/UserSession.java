// Stand-in for the KK live SDK's UserSession: the live platform account signed in on this device (in memory).
package com.galmeto.meshow;

import com.galmeto.kkcommon.CommonSetting;

import org.json.JSONObject;

/**
 * One shared instance holds the signed-in account's fields, and every getter and setter runs under
 * the instance's lock. setAccount keeps a field's old value when the JSON lacks its key. logout
 * sets the userId back to the device's visitor id from CommonSetting and clears everything else,
 * including the client-info flag.
 */
public class UserSession {
    private static UserSession instance;
    private long userId;
    private String openUid;
    private String token;
    private String nickName;
    private String avatarUrl;
    private int sex;
    private long money;
    private int richLevel;
    private int followCount;
    private boolean clientInfoSent;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /** Takes the account the platform answered with: {userId, openUid, token, nickName, avatarUrl, sex, money, richLevel, followCount}. */
    public synchronized void setAccount(JSONObject account) {
        userId = account.optLong("userId", userId);
        openUid = account.optString("openUid", openUid);
        token = account.optString("token", token);
        nickName = account.optString("nickName", nickName);
        avatarUrl = account.optString("avatarUrl", avatarUrl);
        sex = account.optInt("sex", sex);
        money = account.optLong("money", money);
        richLevel = account.optInt("richLevel", richLevel);
        followCount = account.optInt("followCount", followCount);
    }

    /** Back to the device's visitor: the account's data is dropped. */
    public synchronized void logout() {
        userId = CommonSetting.getInstance().getVisitorId();
        openUid = null;
        token = null;
        nickName = null;
        avatarUrl = null;
        sex = 0;
        money = 0;
        richLevel = 0;
        followCount = 0;
        clientInfoSent = false;
    }

    public synchronized long getUserId() {
        return userId;
    }

    public synchronized void setUserId(long userId) {
        this.userId = userId;
    }

    public synchronized String getOpenUid() {
        return openUid;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }

    public synchronized boolean isClientInfoSent() {
        return clientInfoSent;
    }

    public synchronized void setClientInfoSent(boolean sent) {
        clientInfoSent = sent;
    }

    public synchronized int getFollowCount() {
        return followCount;
    }

    public synchronized String getAvatarUrl() {
        return avatarUrl;
    }

    public synchronized void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public synchronized long getMoney() {
        return money;
    }

    public synchronized void setMoney(long money) {
        this.money = money;
    }

    public synchronized String getNickName() {
        return nickName;
    }

    public synchronized void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public synchronized int getSex() {
        return sex;
    }

    public synchronized void setSex(int sex) {
        this.sex = sex;
    }

    public synchronized int getRichLevel() {
        return richLevel;
    }
}
