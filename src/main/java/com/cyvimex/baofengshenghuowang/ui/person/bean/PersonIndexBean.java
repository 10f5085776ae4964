/*
 * Holds the dashboard answer: one data object with the user's member info, their follower,
 * following, thread and post counts, their comment and like counts, and the newest comment, like
 * and system notice. All counts are Strings, so a caller has to parse them before doing math. The
 * class has only getters, so any field not filled from outside is null.
 */
package com.cyvimex.baofengshenghuowang.ui.person.bean;

import com.cyvimex.baofengshenghuowang.bean.UserGroupBean;

/** The "mine" dashboard: the user's counts (as text), level and the newest comment, like and notice. */
public class PersonIndexBean {
    /**
     * Every dashboard value sits under this one object, so a null data leaves the whole dashboard
     * without values.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Groups the counts and the three newest-message summaries; comment_message and like_message
     * share the MessageBean shape.
     */
    public static class DataBean {
        private MemberInfo member_info;
        private String fans;
        private String follow;
        private String space_threads;
        private String topic_posts;
        private String comment_count;
        private String like_count;
        private MessageBean comment_message;
        private MessageBean like_message;
        /**
         * pc_message holds the notice count rather than one notice's author.
         */
        private PcMessageBean pc_message;

        public MemberInfo getMember_info() {
            return member_info;
        }

        public String getFans() {
            return fans;
        }

        public String getFollow() {
            return follow;
        }

        public String getSpace_threads() {
            return space_threads;
        }

        public String getTopic_posts() {
            return topic_posts;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getLike_count() {
            return like_count;
        }

        public MessageBean getComment_message() {
            return comment_message;
        }

        public MessageBean getLike_message() {
            return like_message;
        }

        public PcMessageBean getPc_message() {
            return pc_message;
        }
    }

    /**
     * The user's level data: usergroup, plus sightml and credits as text.
     */
    public static class MemberInfo {
        private String sightml;
        private String credits;
        private UserGroupBean usergroup;

        public String getSightml() {
            return sightml;
        }

        public String getCredits() {
            return credits;
        }

        public UserGroupBean getUsergroup() {
            return usergroup;
        }
    }

    /** Who commented on or liked the user's posts last, and when (a time stamp). */
    public static class MessageBean {
        private String username;
        private String createtime;

        public String getUsername() {
            return username;
        }

        public String getCreatetime() {
            return createtime;
        }
    }

    /** How many system notices the user has, and the newest one's time stamp. */
    public static class PcMessageBean {
        private String pc_message_count;
        private String createtime;

        public String getPc_message_count() {
            return pc_message_count;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
