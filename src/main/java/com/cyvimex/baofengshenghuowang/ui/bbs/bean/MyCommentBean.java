/*
 * Mirrors the answer for the user's comments or likes. data wraps the page count and the entries.
 * Each entry carries the poster, the text and its time, the post text and three locating fields.
 * Every field except eContent comes from the answer and has only a getter. eContent is set by the
 * client and is left out of serialization.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.bean;

import java.io.Serializable;
import java.util.List;

/** A page of the user's comments or likes (forum, biu or article); pages is the number of pages. */
public class MyCommentBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as text, unlike VideoInfoBean, which reads its page count as an int.
         */
        private String pages;
        private List<ListBean> list;

        public String getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String uid;
            private String username;
            private String content;
            private String createtime;
            /**
             * A single string here, not a list as in the other beans.
             */
            private String img;
            private String post_content;
            /** "1" forum, "2" biu, "3" article. */
            private String taxonomy;
            /**
             * lid, pid and page are plain strings, read back unchanged through their getters.
             */
            private String lid;
            private String pid;
            private String page;
            /** The content as shown, with its emoticons: kept on the client only. */
            private transient CharSequence eContent;

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getImg() {
                return img;
            }

            public String getPost_content() {
                return post_content;
            }

            public String getTaxonomy() {
                return taxonomy;
            }

            public String getLid() {
                return lid;
            }

            public String getPid() {
                return pid;
            }

            public String getPage() {
                return page;
            }

            /**
             * Returns null until seteContent is called. It returns null again after the object is
             * serialized and read back, for example through an Intent, since the field is
             * transient.
             */
            public CharSequence geteContent() {
                return eContent;
            }

            /**
             * Stores the value as given, with no copy and no check, so a caller may also set null.
             */
            public void seteContent(CharSequence eContent) {
                this.eContent = eContent;
            }
        }
    }
}
