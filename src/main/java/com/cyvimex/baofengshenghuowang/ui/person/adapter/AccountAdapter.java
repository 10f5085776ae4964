/*
 * Lists the saved accounts in a swipe-menu list and checks the row whose uid matches the logged-in
 * user. Tapping another row switches the session: chat logout, wallet and system-message reset,
 * push tag changes, storing the new user, chat login, a "LOGIN" event and closing the account and
 * settings screens. The swipe delete button removes a saved account unless it is the current one.
 * The checkbox and delete backgrounds use BaseUtil's end color.
 */
package com.cyvimex.baofengshenghuowang.ui.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.MessageHandler.UmengMessageHandler;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.nim.NimUtil;
import com.cyvimex.baofengshenghuowang.ui.person.activity.AccountManagerActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonSettingActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.swipeMenuRecyclerView.SwipeMenuRecyclerView;
import com.cyvimex.common.baseapp.AppManager;
import com.cyvimex.common.baserx.RxManager;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.commonutils.ToastUitl;

import java.util.List;

public class AccountAdapter extends BaseQuickAdapter<UserItem, BaseViewHolder> {
    Context context;

    public AccountAdapter(Context context, List<UserItem> data, SwipeMenuRecyclerView rcvAccounts) {
        super(R.layout.item_account, data);
        this.context = context;
        this.rcvAccounts = rcvAccounts;
    }

    SwipeMenuRecyclerView rcvAccounts;

    @Override
    protected void convert(BaseViewHolder helper, UserItem item) {
        // The current user is read on every bind and captured by both click listeners below, so
        // each listener compares against the user as it was when the row was last bound.
        UserItem mUserItem = AppApplication.getUserItem();
        helper.setBackgroundColor(R.id.btn_delete, BaseUtil.getEndColor_int());    //侧滑删除按钮背景色
        helper.getView(R.id.ckb_current).setBackground(SelectorDrawable());
        helper.setText(R.id.txt_nickname, item.getUsername());
        // A row is checked when its uid equals the stored user's uid. For example, stored uid "42"
        // checks just the row with uid "42". With no stored user, the comparison is against "".
        helper.setChecked(R.id.ckb_current, item.getUid().equals(mUserItem == null ? "" : mUserItem.getUid()));

        ImageView img_avatar = helper.getView(R.id.img_avatar);
        ImageLoaderUtils.displayCircle(context, img_avatar, BaseUtil.getHeadurl(item.getUid()));

        helper.getView(R.id.rel_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row of the account that is already current does nothing.
                if (!item.getUid().equals(mUserItem == null ? "" : mUserItem.getUid())) {
                    try {
                        NimUtil.logout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppApplication.setWalletItem(null);
                    // Deleting every stored system message keeps the previous account's messages
                    // out of the broadcast message screen, which reads this same table.
                    AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao().deleteAll();
                    //解绑推送tag
                    new UmengMessageHandler(mContext).PushUnRegister();
                    // Push unregistration runs before the new user is stored; chat login and push
                    // tag setting run after it.
                    AppApplication.setUserItem(item);

                    //切换登录账号
                    NimUtil.login(mContext, item);
                    new RxManager().post("LOGIN", "");

                    //设置某些推送tag
                    if (BaseUtil.isPushenable()) {
                        new UmengMessageHandler(mContext).setPushTags();
                    }

                    // Rebinding every row moves the check mark and refreshes the mUserItem
                    // captured by each row's listeners, so later taps compare against the new
                    // account.
                    notifyDataSetChanged();


                    AppManager.getAppManager().finishActivity(AccountManagerActivity.class);
                    AppManager.getAppManager().finishActivity(PersonSettingActivity.class);
                }
            }
        });
        helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current account cannot be removed here; the toast asks the user to log out
                // of it first.
                if (item.getUid().equals(mUserItem == null ? "" : mUserItem.getUid())) {
                    ToastUitl.showShort("请先退出此帐号！");
                } else {
                    AppApplication.getInstance().deleteUser(item);
                    // Both getAdapterPosition calls return the same index because the adapter is
                    // not told of the removal until notifyItemRemoved. For example, deleting the
                    // third row removes index 2 from the data and then announces index 2.
                    getData().remove(helper.getAdapterPosition());
                    notifyItemRemoved(helper.getAdapterPosition());
                    // Closes the swipe menu that was open on the removed row.
                    rcvAccounts.smoothCloseMenu();
                }

            }
        });


    }

    StateListDrawable SelectorDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        Drawable selected = new ColorDrawable(BaseUtil.getEndColor_int());     //选中状态背景色
        Drawable unSelected = new ColorDrawable(Color.WHITE);       //未选中背景色
        // The empty state set matches any state, so it must be added after the checked entry;
        // StateListDrawable uses the first entry that matches.
        drawable.addState(new int[]{android.R.attr.state_checked}, selected);
        drawable.addState(new int[]{}, unSelected);
        return drawable;
    }
}
