package com.cyvimex.baofengshenghuowang.bean;

import java.util.List;

/** The discover page: the circles row, the floors below it, and the discover ads the page adds. */
public class FindBean {
    private String errcode;
    private List<ChannelEntity> channel;
    private List<FloorChannelEntity> floor_channel;
    private transient List<AdvBean.Adbean> mAdvList;

    public String getErrcode() {
        return errcode;
    }

    public List<ChannelEntity> getChannel() {
        return channel;
    }

    public List<FloorChannelEntity> getFloor_channel() {
        return floor_channel;
    }

    public void setmAdvList(List<AdvBean.Adbean> mAdvList) {
        this.mAdvList = mAdvList;
    }

    /** A circle: its name and icon, and the page it opens. */
    public static class ChannelEntity {
        private String name;
        private String icon;
        private String url;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }

    /** A floor: a wide picture with its name, and the page it opens. */
    public static class FloorChannelEntity {
        private String name;
        private String pic;
        private String url;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
