package com.cyvimex.baofengshenghuowang.bean;

import java.io.Serializable;
import java.util.List;

/** getLoadDetail's answer: every ad of the app (adlist, each placed by its type) and the game and live switches. */
public class AdvBean implements Serializable {
    private String game_url;
    private String kk_status;
    private List<Adbean> adlist;

    public String getGame_url() {
        return game_url;
    }

    public String getKk_status() {
        return kk_status;
    }

    public List<Adbean> getAdlist() {
        return adlist;
    }

    public static class Adbean implements Serializable {
        private int ad_id;
        private String ad_name;
        private String source;
        /** where the ad shows: "13" splash, "9" home banner, "18" home feed, "19" forum, "27" find page */
        private String type;
        private String title;
        private String image;
        /** what a tap opens ("topicdetail", "link", ...), with typedata its JSON text */
        private String typename;
        private String typedata;
        /** 1-based row of a feed ad */
        private String hangnums;
        /** a topic ad's participant count */
        private String involcount;

        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }

        public void setAd_name(String ad_name) {
            this.ad_name = ad_name;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getTypedata() {
            return typedata;
        }

        public void setTypedata(String typedata) {
            this.typedata = typedata;
        }

        public String getHangnums() {
            return hangnums;
        }

        public String getInvolcount() {
            return involcount;
        }

        public void setInvolcount(String involcount) {
            this.involcount = involcount;
        }
    }
}
