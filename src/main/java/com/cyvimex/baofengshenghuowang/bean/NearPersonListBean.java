package com.cyvimex.baofengshenghuowang.bean;

import java.util.List;

/** Users near the current one, or the ones they follow. */
public class NearPersonListBean {
    private List<NearPersonBean> list;

    public List<NearPersonBean> getList() {
        return list;
    }

    public static class NearPersonBean {
        private String uid;
        private String username;
        private String avatar;
        private String sightml;
        /** In metres. */
        private String distance;
        /** "1" when the current user follows this one. */
        private String isfollow;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSightml() {
            return sightml;
        }

        public String getDistance() {
            return distance;
        }

        public String getIsfollow() {
            return isfollow;
        }
    }
}
