/*
 * Mirrors one video's detail answer. The top level holds the video's own fields and a page of
 * comments. For each comment there is a list of the comments it answers, and only their username
 * is kept. Counts and flags are strings except replies_pagecount, which is an int. praise appears
 * both on the video and on each comment.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.bean;

import java.io.Serializable;
import java.util.List;

/** One video with a page of its comments; praise "0" when the user has not liked it. */
public class VideoInfoBean implements Serializable {
    private String title;
    private String description;
    /**
     * An int, unlike the other counts. If the parser leaves it unset, it keeps Java's default of 0
     * rather than null.
     */
    private int replies_pagecount;
    /**
     * play_url is the address to play, and play_img is a separate image address.
     */
    private String play_url;
    private String play_img;
    private String comments;
    private String likes;
    private String time;
    /**
     * The video's own like state for the user, apart from the praise on each comment.
     */
    private String praise;
    private List<CommentList> comment_list;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getReplies_pagecount() {
        return replies_pagecount;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getPlay_img() {
        return play_img;
    }

    public String getComments() {
        return comments;
    }

    public String getLikes() {
        return likes;
    }

    public String getTime() {
        return time;
    }

    public String getPraise() {
        return praise;
    }

    public List<CommentList> getComment_list() {
        return comment_list;
    }

    public static class CommentList implements Serializable {
        private String id;
        private String uid;
        private String user;
        private String avatar;
        private String content;
        private String time;
        /**
         * like and praise are two separate strings on each comment.
         */
        private String like;
        private String praise;
        /**
         * May be null when the answer leaves it out.
         */
        private List<ParentComment> parentcomment_arr;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getUser() {
            return user;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getLike() {
            return like;
        }

        public String getPraise() {
            return praise;
        }

        public List<ParentComment> getParentcomment_arr() {
            return parentcomment_arr;
        }
    }

    /** The comment that a comment answers. */
    public static class ParentComment implements Serializable {
        /**
         * The only field kept for an answered comment.
         */
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
