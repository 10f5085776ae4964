package com.cyvimex.baofengshenghuowang.bean;

import java.io.Serializable;

/** A user's group: gender, type ("member" or another group), level and the group's title. */
public class UserGroupBean implements Serializable {
    private String gender;
    private String type;
    private String level;
    private String grouptitle;

    public String getGender() {
        return gender;
    }

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public String getGrouptitle() {
        return grouptitle;
    }
}
