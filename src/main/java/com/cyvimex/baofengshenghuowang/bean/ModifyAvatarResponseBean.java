package com.cyvimex.baofengshenghuowang.bean;

/** Answer to an avatar upload: "0" for success and the new avatar's address. */
public class ModifyAvatarResponseBean {
    private String errcode;
    private String avatar;

    public String getErrcode() {
        return errcode;
    }

    public String getAvatar() {
        return avatar;
    }
}
