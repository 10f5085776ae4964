/*
 * Both levels implement Serializable, so the account can go into an Intent or a Bundle as a
 * Serializable extra. The three values come as strings inside data.
 */
package com.cyvimex.baofengshenghuowang.bean;

import java.io.Serializable;

/** LiveLogin's answer: the live-room account of the user. */
public class LiveLoginResBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String username;
        private String uuid;
        private String session_id;

        public String getUsername() {
            return username;
        }

        public String getUuid() {
            return uuid;
        }

        public String getSession_id() {
            return session_id;
        }
    }
}
