/*
 * One shape serves two answers, so a given answer may leave some of these fields empty. Settings,
 * channel grid, row list and forum blocks are separate fields, and of them only two ContentBean
 * fields can be changed from outside.
 */
package com.cyvimex.baofengshenghuowang.bean;

import java.io.Serializable;
import java.util.List;

/** getbootDetail's and getHomeList's answer: the settings, the home channel grid and one page of home rows. */
public class BootBean implements Serializable {
    /**
     * Stays null when the answer carries no settings, as with a list-only answer.
     */
    private SettingBean setting_Bean;
    /**
     * An int, so it reads 0 when it was never filled.
     */
    private int updataUntread;
    /**
     * The page count as an int; it reads 0 when never filled.
     */
    private int total_page;
    private List<Mods> home_channel;
    /**
     * A page of rows. Ad rows can be placed among them through ContentBean's two setters.
     */
    private List<ContentBean> content_lists;
    private List<BbsTopBean> blocklist;

    public SettingBean getSetting_Bean() {
        return setting_Bean;
    }

    public int getUpdataUntread() {
        return updataUntread;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<Mods> getHome_channel() {
        return home_channel;
    }

    public List<ContentBean> getContent_lists() {
        return content_lists;
    }

    public List<BbsTopBean> getBlocklist() {
        return blocklist;
    }

    /**
     * Every setting is a string, including the colours and the switches, so callers must parse
     * them or compare them as text.
     */
    public static class SettingBean implements Serializable {
        private String color;
        private String startcolor;
        private String endcolor;
        private String subcolor;
        private String usercenter_api;
        private String pool_status;
        private String index_block_id;
        private String index_channel_type;
        private String index_top_text;
        private String sy_toutiao;
        private String forum_top_text;
        /**
         * This list and hot_community_param are separate lists, and nothing here ties their
         * lengths together, so a caller pairing them by index must check both sizes.
         */
        private List<String> hot_community_name;
        private List<String> hot_community_param;
        private String reward_cash;
        private String reward_switch;
        private String not_passwrod;
        private String not_username;
        private String register_username;
        private String register_phone;
        private String login_qq;
        private String login_wechat;

        public String getColor() {
            return color;
        }

        public String getStartcolor() {
            return startcolor;
        }

        public String getEndcolor() {
            return endcolor;
        }

        public String getSubcolor() {
            return subcolor;
        }

        public String getUsercenter_api() {
            return usercenter_api;
        }

        public String getPool_status() {
            return pool_status;
        }

        public String getIndex_block_id() {
            return index_block_id;
        }

        public String getIndex_channel_type() {
            return index_channel_type;
        }

        public String getIndex_top_text() {
            return index_top_text;
        }

        public String getSy_toutiao() {
            return sy_toutiao;
        }

        public String getForum_top_text() {
            return forum_top_text;
        }

        public List<String> getHot_community_name() {
            return hot_community_name;
        }

        public List<String> getHot_community_param() {
            return hot_community_param;
        }

        public String getReward_cash() {
            return reward_cash;
        }

        public String getReward_switch() {
            return reward_switch;
        }

        public String getNot_passwrod() {
            return not_passwrod;
        }

        public String getNot_username() {
            return not_username;
        }

        public String getRegister_username() {
            return register_username;
        }

        public String getRegister_phone() {
            return register_phone;
        }

        public String getLogin_qq() {
            return login_qq;
        }

        public String getLogin_wechat() {
            return login_wechat;
        }
    }

    /** One home row: a post, an article, a video, or (adtype "adv") an ad put in by the app. */
    public static class ContentBean implements Serializable {
        /**
         * adtype and advean are the only ContentBean fields with setters, so they are the only
         * ones code can fill after the row exists.
         */
        private String adtype;
        /**
         * Filled only on ad rows; other rows leave it null.
         */
        private AdvBean.Adbean advean;
        private String type;
        private String cid;
        private String tid;
        private String title;
        private String subject;
        private String author;
        private String avatar;
        private String default_avatar;
        private UserGroupBean usergroup;
        /**
         * Counts and durations are strings and need parsing before any arithmetic.
         */
        private String views;
        private String time;
        private String popularity;
        private String showtime;
        private String lengthtime;
        private String extra;
        private String total;
        /**
         * pics and img are two separate image lists, and either can be null.
         */
        private List<String> pics;
        private List<String> img;

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public AdvBean.Adbean getAdvean() {
            return advean;
        }

        public void setAdvean(AdvBean.Adbean advean) {
            this.advean = advean;
        }

        public String getType() {
            return type;
        }

        public String getCid() {
            return cid;
        }

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getSubject() {
            return subject;
        }

        public String getAuthor() {
            return author;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDefault_avatar() {
            return default_avatar;
        }

        public UserGroupBean getUsergroup() {
            return usergroup;
        }

        public String getViews() {
            return views;
        }

        public String getTime() {
            return time;
        }

        public String getPopularity() {
            return popularity;
        }

        public String getShowtime() {
            return showtime;
        }

        public String getLengthtime() {
            return lengthtime;
        }

        public String getExtra() {
            return extra;
        }

        public String getTotal() {
            return total;
        }

        public List<String> getPics() {
            return pics;
        }

        public List<String> getImg() {
            return img;
        }
    }

    /** One forum block of the community page's top row. */
    public class BbsTopBean implements Serializable {
        /**
         * BbsTopBean is declared without static, so every instance holds a reference to an
         * enclosing BootBean, and serialising one also serialises that BootBean.
         */
        private String fid;
        private String name;
        private String icon;

        public String getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
