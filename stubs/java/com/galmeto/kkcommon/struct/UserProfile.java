// Stand-in for the KK live SDK's UserProfile: the profile fields a user may change.
package com.galmeto.kkcommon.struct;

public class UserProfile {
    private String nickName;
    private int sex;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
