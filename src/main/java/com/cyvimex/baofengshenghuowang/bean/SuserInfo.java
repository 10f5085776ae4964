package com.cyvimex.baofengshenghuowang.bean;

import java.io.Serializable;

/** A signed-in user of the second user system: its auth and name. */
public class SuserInfo implements Serializable {
    private String sauth;
    private String username;

    public String getSauth() {
        return sauth;
    }

    public String getUsername() {
        return username;
    }
}
