/*
 * Holds one post as the server sends it, every field a string, with its pictures and comments as
 * nested records; being Serializable, it can be put in an Intent or written to a cache. Only
 * likes, comments and praise have setters, so those are the fields a list can change in place
 * after a like or a reply. Neither list getter returns null, but they differ: getSortlist hands
 * back a new empty list on each call, while getCommentlist keeps the list it creates so that later
 * additions stay on the post.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One biu (short post): text with #topics#, pictures or a video, likes and its comments. */
public class BiuPostBean implements Serializable {
    private String id;
    private String uid;
    private String author;
    private String avatar;
    private String message;
    private String showtime;
    private String likes;
    private String comments;
    /** "1" when the user likes it. */
    private String praise;
    private String video;
    private List<ImageBean> sortlist;
    private List<CommentBean> commentlist;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public String getShowtime() {
        return showtime;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getVideo() {
        return video;
    }

    public List<ImageBean> getSortlist() {
        // A null field gives a new empty list on each call and the field stays null, so anything
        // added to the returned list is lost.
        return sortlist == null ? new ArrayList<ImageBean>() : sortlist;
    }

    public List<CommentBean> getCommentlist() {
        // Unlike getSortlist, the created list is stored in the field, so a comment appended to
        // the returned list stays with the post.
        if (commentlist == null) {
            commentlist = new ArrayList<>();
        }
        return commentlist;
    }

    public static class ImageBean implements Serializable {
        private String thumb;
        private String thumb_image;

        public String getThumb() {
            return thumb;
        }

        public String getThumb_image() {
            return thumb_image;
        }
    }

    public static class CommentBean implements Serializable {
        private String cid;
        private String uid;
        private String username;
        private String to_username;
        private String comment;

        /**
         * The no-argument constructor leaves every field null.
         */
        public CommentBean() {
        }

        /**
         * The presenter uses this when the server returns no comment after a reply, passing an
         * empty cid and a null to_username.
         */
        public CommentBean(String cid, String uid, String username, String to_username, String comment) {
            this.cid = cid;
            this.uid = uid;
            this.username = username;
            this.to_username = to_username;
            this.comment = comment;
        }

        public String getCid() {
            return cid;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getTo_username() {
            return to_username;
        }

        public String getComment() {
            return comment;
        }
    }
}
