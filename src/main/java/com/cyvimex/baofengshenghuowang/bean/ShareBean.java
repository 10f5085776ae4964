package com.cyvimex.baofengshenghuowang.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One entry of the share sheet: its icon and name, and either the platform it shares to or the
 * action ("collect", "copy", "report", "delete", "move", "push") it runs.
 */
public class ShareBean {
    private int icon;
    private String name;
    private SHARE_MEDIA share_media;
    private String action;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SHARE_MEDIA getShare_media() {
        return share_media;
    }

    public void setShare_media(SHARE_MEDIA share_media) {
        this.share_media = share_media;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
