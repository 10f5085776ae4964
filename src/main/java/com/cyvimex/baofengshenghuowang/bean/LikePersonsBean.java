/*
 * Each liker's uid, name, avatar and signature come as strings with getters only.
 */
package com.cyvimex.baofengshenghuowang.bean;

import java.util.List;

/** The users who liked a thread or an article. */
public class LikePersonsBean {
    /**
     * Stays null unless filled, so check it before iterating.
     */
    private List<LikesBean> likes;

    public List<LikesBean> getLikes() {
        return likes;
    }

    public static class LikesBean {
        private String uid;
        private String username;
        private String avatar;
        private String signature;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSignature() {
            return signature;
        }
    }
}
