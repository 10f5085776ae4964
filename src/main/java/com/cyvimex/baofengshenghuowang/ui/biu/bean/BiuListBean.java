package com.cyvimex.baofengshenghuowang.ui.biu.bean;

import java.io.Serializable;
import java.util.List;

/** A page of biu posts (newest, or of one topic with the topic's head); total is the number of pages. */
public class BiuListBean implements Serializable {
    private String total;
    private List<BiuPostBean> posts;
    private String name;
    private String image;
    private String actnum;
    private String picnum;

    public String getTotal() {
        return total;
    }

    public List<BiuPostBean> getPosts() {
        return posts;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getActnum() {
        return actnum;
    }

    public String getPicnum() {
        return picnum;
    }
}
