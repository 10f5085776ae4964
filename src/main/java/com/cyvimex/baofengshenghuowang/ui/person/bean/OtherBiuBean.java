package com.cyvimex.baofengshenghuowang.ui.person.bean;

import com.cyvimex.baofengshenghuowang.bean.WfxlistBean;

import java.util.List;

/** A page of one user's share-circle posts and the number of pages. */
public class OtherBiuBean {
    private String posts_totalpage;
    private List<WfxlistBean> posts;

    public String getPosts_totalpage() {
        return posts_totalpage;
    }

    public List<WfxlistBean> getPosts() {
        return posts;
    }
}
