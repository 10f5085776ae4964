/*
 * list has one ListEntity per reward: the giver's ruid, name and avatar, the date, and the amount
 * in score, with score_name naming its kind.
 */
package com.cyvimex.baofengshenghuowang.bean;

import java.util.List;

/** The rewards a thread got: who gave what, and when. */
public class RewardListResponse {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String ruid;
        private String username;
        private String avatar;
        private String date;
        /**
         * A string, so parse it before summing; "5" and "10" give 15.
         */
        private String score;
        /** "红包" for cash, otherwise the points' name. */
        private String score_name;

        public String getRuid() {
            return ruid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDate() {
            return date;
        }

        public String getScore() {
            return score;
        }

        public String getScore_name() {
            return score_name;
        }
    }
}
