/*
 * Holds one share-circle post as read from a server answer, together with its list of pictures.
 * The fields have getters and no setters, so nothing in this class changes them once it is filled.
 * The nested picture type is Serializable too, which Java serialization of the whole post needs,
 * because the picture list is serialized with it.
 */
package com.cyvimex.baofengshenghuowang.bean;

import java.io.Serializable;
import java.util.List;

/** A share-circle post: its author, text, time and pictures. */
public class WfxlistBean implements Serializable {
    private String id;
    private String author;
    private String avatar;
    private String message;
    private String showtime;
    /** yyyy-MM-dd */
    private String create_time;
    /**
     * Each element carries two thumbnail addresses for the same picture, one for each display
     * size.
     */
    private List<SortlistBean> sortlist;

    public String getId() {
        return id;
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

    public String getCreate_time() {
        return create_time;
    }

    public List<SortlistBean> getSortlist() {
        return sortlist;
    }

    /** A picture of the post: its small and its list-sized thumbnail. */
    public static class SortlistBean implements Serializable {
        private String thumb;
        private String thumb_image;

        public String getThumb() {
            return thumb;
        }

        public String getThumb_image() {
            return thumb_image;
        }
    }
}
