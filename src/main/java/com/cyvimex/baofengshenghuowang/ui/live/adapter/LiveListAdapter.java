/*
 * Binds live room entries into a two-column grid and opens the tapped room through the KKOpen SDK.
 * convert sets padding by position, fills the poster, name, live status and a shortened online
 * count, and installs the item click handler. A tap needs an app login and a cached live login
 * from AppApplication; if the live login is missing, the tap only asks the LivePresenter to log
 * in, so the room opens on a later tap. mContext must be an Activity, because the click handler
 * casts it to set the transition.
 */
package com.cyvimex.baofengshenghuowang.ui.live.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmeto.meshow.kkopen.IKKOpenCallback;
import com.galmeto.meshow.kkopen.KKOpen;
import com.galmeto.meshow.kkopen.KKOpenRet;
import com.galmeto.meshow.kkopen.KKOpenRoomInfo;
import com.galmeto.meshow.kkopen.KKOpenUserInfo;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.bean.LiveList;
import com.cyvimex.baofengshenghuowang.bean.LiveLoginResBean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.live.presenter.LivePresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.commonutils.ToastUitl;

import java.math.BigDecimal;

public class LiveListAdapter extends BaseQuickAdapter<LiveList.DataEntity.RoomListEntity, BaseViewHolder> {

    private LivePresenter mLivePresenter;

    public LiveListAdapter(LivePresenter mLivePresenter) {
        super(R.layout.item_live_list);
        this.mLivePresenter = mLivePresenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveList.DataEntity.RoomListEntity bean) {
        // Picks the column from the adapter position offset by header count. With no header,
        // position 0 is the left column and position 1 the right; with one header, position 1 is
        // the first left item.
        boolean isLeft = holder.getAdapterPosition() % 2 == getHeaderLayoutCount();
        int dp20 = (int) BaseUtil.AutoPX(20, mContext);
        int dp10 = (int) BaseUtil.AutoPX(10, mContext);
        int dp5 = (int) BaseUtil.AutoPX(5, mContext);
        // The outer edge gets dp20 and the inner edge dp5, so neighbouring columns are dp10 apart;
        // for example, a left item pads 20 on the left and 5 on the right. Only the first row,
        // when there is no header, gets a dp10 top padding.
        holder.getConvertView().setPadding(isLeft ? dp20 : dp5, (getHeaderLayoutCount() == 0 && holder.getAdapterPosition() < 2) ? dp10 : 0, isLeft ? dp5 : dp20, dp10);

        if (bean != null) {
            ImageLoaderUtils.display(mContext, (ImageView) holder.getView(R.id.img_icon), bean.getPoster_path_400(), R.mipmap.ic_image_loading_h, R.mipmap.ic_image_loading_h);
            holder.setText(R.id.txt_name, bean.getNickname());
            // Status 1 shows the live label (直播中) and the indicator; any other value shows the
            // not-started label (未开始) and hides the indicator.
            holder.setText(R.id.txt_state, bean.getLiveStatus() == 1 ? "直播中" : "未开始");
            holder.setVisible(R.id.img_living, bean.getLiveStatus() == 1);
            holder.setText(R.id.txt_online, formatNumber(bean.getOnlineCount()) + "人");

            // The adapter holds one listener, and each bind replaces it. The handler reads the
            // tapped item from getData() by position, not from this bean.
            setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BaseUtil.showProgress(mContext, "获取房间信息中...");
                    LiveList.DataEntity.RoomListEntity roomListEntity = getData().get(position);
                    if (roomListEntity == null) {
                        BaseUtil.dismissProgress();
                    } else {
                        if (BaseUtil.checkLogin(mContext)) {
                            UserItem mUserItem = AppApplication.getUserItem();
                            LiveLoginResBean mLiveLoginResBean = AppApplication.getLiveUserInfo();
                            // With no cached live login, the progress closes and a login starts
                            // with its own progress; no room is opened on this tap.
                            if (mLiveLoginResBean == null || mLiveLoginResBean.getData() == null) {
                                BaseUtil.dismissProgress();
                                mLivePresenter.liveLoginRequest(mUserItem, true);
                            } else {
                                // Builds the SDK user from the live login's username, uuid and
                                // session id, and maps app gender "2" to 0 and every other value
                                // to 1. The callback closes the progress and shows the SDK message
                                // when the error code is non-zero.
                                KKOpen.getInstance().openRoom(mContext, new KKOpenUserInfo(mLiveLoginResBean.getData().getUsername(), mLiveLoginResBean.getData().getUuid(), "" + mLiveLoginResBean.getData().getSession_id(), "2".equals(mUserItem.getGender()) ? 0 : 1), new KKOpenRoomInfo("" + roomListEntity.getRoomId(), roomListEntity.getRoomSource(), roomListEntity.getScreenType()), new IKKOpenCallback() {
                                    @Override
                                    public void onResult(int i, KKOpenRet kkOpenRet, Object o) {
                                        BaseUtil.dismissProgress();
                                        if (kkOpenRet.errorCode != 0) {
                                            ToastUitl.showShort(kkOpenRet.errMsg);
                                        }
                                    }
                                });
                                ((Activity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        } else {
                            BaseUtil.dismissProgress();
                        }
                    }
                }
            });
        }
    }

    /**
     * Counts above 10000 are shown in 万 with one decimal, rounded half up: 12345 becomes 1.2345
     * and then "1.2万". Exactly 10000 stays "10000", and any exception falls back to the plain
     * digits.
     */
    String formatNumber(int count) {
        try {
            return count > 10000 ? new BigDecimal(count / 10000f + "").setScale(1, BigDecimal.ROUND_HALF_UP) + "万" : count + "";
        } catch (Exception e) {
            return count + "";
        }
    }
}
