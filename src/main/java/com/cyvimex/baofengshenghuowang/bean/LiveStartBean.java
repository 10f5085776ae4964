/*
 * Holds one string, kk_status, inside data; AdvBean has a field of the same name at its top level.
 */
package com.cyvimex.baofengshenghuowang.bean;

import java.io.Serializable;

/** getliveDetail's answer: the live settings. */
public class LiveStartBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String kk_status;

        public String getKk_status() {
            return kk_status;
        }
    }
}
