/*
 * Mirrors one section's page. The section's own fields sit at the top level, next to a page of its
 * threads. The threads use BbsIndexBean.ThreadlistBean, the type BbsThreadAdapter shows. All
 * values are strings with getters only.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.bean;

import java.io.Serializable;
import java.util.List;

/** One section (forum board): its head and a page of its threads; total is the number of pages. */
public class SectionListBean implements Serializable {
    private String fid;
    private String name;
    private String description;
    private String icon;
    /**
     * A field of its own, separate from total, the page count.
     */
    private String threads;
    /**
     * Follow state as text, of the same kind FollowResBean reports, where "1" means followed.
     */
    private String isfollow;
    private String total;
    /**
     * May be null when the answer has no threads.
     */
    private List<BbsIndexBean.ThreadlistBean> threadlist;

    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getThreads() {
        return threads;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public String getTotal() {
        return total;
    }

    public List<BbsIndexBean.ThreadlistBean> getThreadlist() {
        return threadlist;
    }
}
