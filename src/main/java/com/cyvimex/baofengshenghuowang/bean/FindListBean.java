/*
 * Gives the discover list one row type. The circles, the ad and the floor each have their own
 * setter, and nothing here stops a row from having all of them set or none.
 */
package com.cyvimex.baofengshenghuowang.bean;

import java.util.List;

/** One row of the discover list: the circles with the first ad, or one floor. */
public class FindListBean {
    private List<FindBean.ChannelEntity> mCyvimexChannel;
    /**
     * Can be null when the discover page has no ad.
     */
    private AdvBean.Adbean mAdvBean;
    private FindBean.FloorChannelEntity mFloor_channel;

    public List<FindBean.ChannelEntity> getmCyvimexChannel() {
        return mCyvimexChannel;
    }

    public void setmCyvimexChannel(List<FindBean.ChannelEntity> mCyvimexChannel) {
        this.mCyvimexChannel = mCyvimexChannel;
    }

    public AdvBean.Adbean getmAdvBean() {
        return mAdvBean;
    }

    public void setmAdvBean(AdvBean.Adbean mAdvBean) {
        this.mAdvBean = mAdvBean;
    }

    public FindBean.FloorChannelEntity getmFloor_channel() {
        return mFloor_channel;
    }

    public void setmFloor_channel(FindBean.FloorChannelEntity mFloor_channel) {
        this.mFloor_channel = mFloor_channel;
    }
}
