/*
 * The personal "我的" screen shows the logged-in user's avatar, name, counters and message
 * summaries, plus the wallet balance, and hosts a chat list fragment. initView wires the click
 * listeners, styles the badges, reads the cached user from AppApplication and subscribes to the
 * "LOGIN", "UNREADCOUNT" and "CHAT_LIST_FRAGMENT" events. It then either requests a wallet token
 * or queries wallet info, and onResume repeats the profile load and the wallet steps for logged-in
 * users. Presenter results come back through returnPersonIndexView, returnToken and
 * returnWalletinfo. A "401" error clears the wallet header and fetches a new token directly
 * through Api. AppApplication holds the shared state: user item, wallet item, wallet header and
 * unread count.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.greendao.Entity.SystemMsgBean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.greendao.gen.SystemMsgBeanDao;
import com.cyvimex.baofengshenghuowang.ui.nim.ChatListFragment;
import com.cyvimex.baofengshenghuowang.ui.person.bean.PersonIndexBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.PersonIndexContract;
import com.cyvimex.baofengshenghuowang.ui.person.model.PersonIndexModel;
import com.cyvimex.baofengshenghuowang.ui.person.presenter.PersonIndexPresenter;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.OpenWalletActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.WalletActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.OpenWallbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.utils.SignUtil;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.baofengshenghuowang.widget.LevelView;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Implements PersonIndexContract.View, so the presenter delivers its results through the return*
 * methods and showErrorTip. It is also the single OnClickListener for every row and for the title
 * bar's right text.
 */
public class PersonIndexActivity extends BaseActivity<PersonIndexPresenter, PersonIndexModel> implements View.OnClickListener, PersonIndexContract.View {
    @Bind(R.id.image_user)
    ImageView image_user;
    @Bind(R.id.text_name)
    TextView text_name;
    @Bind(R.id.text_id)
    TextView text_id;
    @Bind(R.id.text_fans)
    TextView text_fans;
    @Bind(R.id.text_focus)
    TextView text_focus;
    @Bind(R.id.text_thread)
    TextView text_thread;
    @Bind(R.id.text_biu)
    TextView text_biu;
    @Bind(R.id.text_point)
    TextView text_point;
    @Bind(R.id.text_money)
    TextView text_money;
    @Bind(R.id.layout_user)
    LinearLayout layout_user;
    @Bind(R.id.layout_fans)
    RelativeLayout layout_fans;
    @Bind(R.id.layout_focus)
    RelativeLayout layout_focus;
    @Bind(R.id.layout_thread)
    RelativeLayout layout_thread;
    @Bind(R.id.layout_biu)
    RelativeLayout layout_biu;
    @Bind(R.id.layout_money)
    LinearLayout layout_money;
    @Bind(R.id.layout_point)
    LinearLayout layout_point;
    @Bind(R.id.layout_collect)
    LinearLayout layout_collect;
    @Bind(R.id.layout_near)
    LinearLayout layout_near;
    @Bind(R.id.layout_notice)
    LinearLayout layout_notice;
    @Bind(R.id.layout_msg)
    LinearLayout layout_msg;
    @Bind(R.id.layout_comment)
    LinearLayout layout_comment;
    @Bind(R.id.layout_like)
    LinearLayout layout_like;
    @Bind(R.id.text_comment_time)
    TextView text_comment_time;
    @Bind(R.id.text_like_time)
    TextView text_like_time;
    @Bind(R.id.text_notice_time)
    TextView text_notice_time;
    @Bind(R.id.text_msg_time)
    TextView text_msg_time;
    @Bind(R.id.text_comment_info)
    TextView text_comment_info;
    @Bind(R.id.text_like_info)
    TextView text_like_info;
    @Bind(R.id.text_notice_info)
    TextView text_notice_info;
    @Bind(R.id.text_msg_info)
    TextView text_msg_info;
    @Bind(R.id.text_comment_count)
    TextView text_comment_count;
    @Bind(R.id.text_like_count)
    TextView text_like_count;
    @Bind(R.id.text_notice_count)
    TextView text_notice_count;
    @Bind(R.id.text_msg_count)
    TextView text_msg_count;
    @Bind(R.id.red_focus)
    TextView red_focus;
    @Bind(R.id.red_fans)
    TextView red_fans;
    @Bind(R.id.red_thread)
    TextView red_thread;
    @Bind(R.id.red_biu)
    TextView red_biu;
    @Bind(R.id.biu_name)
    TextView biu_name;
    @Bind(R.id.person_level_view)
    LevelView person_level_view;
    /**
     * Cached copy of AppApplication.getUserItem(), refreshed by the "LOGIN" event; loadData reads
     * its auth value, so it must be set before loadData runs.
     */
    private UserItem userItem;
    /**
     * Used only for the location permission request behind layout_near.
     */
    private RxPermissions rxPermissions;

    @Override
    public int getLayoutId() {
        return R.layout.person_index_acty;
    }

    @Override
    public void initView() {
        rxPermissions = new RxPermissions(this);
        commonTitleBar.setMyCenterTitleStyle("我的");
        // This activity is passed as listener, so a tap on the right title text is routed to
        // onClick.
        commonTitleBar.setRightText("设置", this);
        layout_user.setOnClickListener(this);
        layout_fans.setOnClickListener(this);
        layout_focus.setOnClickListener(this);
        layout_thread.setOnClickListener(this);
        layout_biu.setOnClickListener(this);
        layout_money.setOnClickListener(this);
        layout_point.setOnClickListener(this);
        layout_collect.setOnClickListener(this);
        layout_near.setOnClickListener(this);
        layout_notice.setOnClickListener(this);
        layout_msg.setOnClickListener(this);
        layout_comment.setOnClickListener(this);
        layout_like.setOnClickListener(this);
        biu_name.setText(BaseUtil.BiuBottomText);

        // One gradient from the theme start color to the end color is shared by the four count
        // badges. A radius of 90 gives small badges fully rounded ends, and changing this drawable
        // changes all four badges.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int()});
        gd.setCornerRadius(90f);
        text_msg_count.setBackground(gd);
        text_notice_count.setBackground(gd);
        text_comment_count.setBackground(gd);
        text_like_count.setBackground(gd);

        // initView expects a user item to be present; both the name and the avatar are read from
        // it without a null check.
        userItem = AppApplication.getUserItem();
        ImageLoaderUtils.displayCircle(this, image_user, AppApplication.getUserItem().getAvatar());
        text_name.setText(userItem.getUsername());
        // Renders whatever wallet item is already cached, before any wallet response arrives.
        updataWallet();
        // After a login only the name and avatar are refreshed here; the counters are reloaded by
        // loadData in onResume.
        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                //重新获取 用户信息
                userItem = AppApplication.getUserItem();
                text_name.setText(userItem.getUsername());
                ImageLoaderUtils.displayCircle(PersonIndexActivity.this, image_user, userItem.getAvatar());
            }
        });


        // 更新未读消息
        mRxManager.on("UNREADCOUNT", new Action1<Boolean>() {
            @Override
            public void call(Boolean bol) {

                // true forces a server reload, which recomputes the total unread count in
                // UpdataUntread; in either case the local system-message row is refreshed.
                if (bol) {
                    loadData();
                }
                updataSysmsg();
            }
        });


        // Without a wallet header there is no token yet, so a token is requested first;
        // returnToken stores the header and then calls queryWalletinfo. With a header, the wallet
        // is queried directly.
        if(AppApplication.getWalletHead() == null)   {
            JSONObject object = new JSONObject();
            try {
                object.put("username", BaseUtil .getWalletSDKName());
                object.put("password", BaseUtil.WalletSDKPwd);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPresenter.getTokenRequest(object.toString());

        }   else  {
            queryWalletinfo();
        }


        //云信
        initChatList();

        mRxManager.on("CHAT_LIST_FRAGMENT", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Rebuilds the chat list whenever this event is posted.
                initChatList();
            }
        });
    }


    /**
     * 添加聊天界面
     */
    private void initChatList() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ChatListFragment chatListFragment = new ChatListFragment();
        // replace, not add, so repeated calls swap the fragment in layoutChat instead of stacking
        // copies.
        fragmentTransaction.replace(R.id.layoutChat, chatListFragment);
        // Lets the commit go through even after the activity state is saved, for example when the
        // event arrives while the screen is in the background; the change may then be lost on
        // state restore.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Builds the wallet query from the channel code and username. The bean is serialized to JSON
     * and signed before the sign field is set, so the signature is computed over the unsigned
     * fields. It is then serialized again so the sent body carries the sign. If the JSON step
     * throws, the request is still sent without a sign.
     */
    private void queryWalletinfo() {
        OpenWallbean openWallbean = new OpenWallbean();
        openWallbean.setChannelcode(BaseUtil.WalletCode);
        openWallbean.setUsername(AppApplication.getUserItem().getUsername());
        try {
            JSONObject map = new JSONObject(new Gson().toJson(openWallbean));
            openWallbean.setSign(SignUtil.createSign(map));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The presenter's answer arrives in returnWalletinfo.
        mPresenter.RequestWalletPresenter(new Gson().toJson(openWallbean));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登陆了才加载数据
        if (BaseUtil.isLogin()) {
            loadData();

            // 钱包token数据
            if (AppApplication.getWalletHead() == null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("username", BaseUtil.getWalletSDKName());
                    object.put("password", BaseUtil.WalletSDKPwd);
                    // This token body also carries grant_type "password"; the result is handled by
                    // returnToken as in initView.
                    object.put("grant_type", "password");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPresenter.getTokenRequest(object.toString());

            } else {
                queryWalletinfo();
            }


        }
    }

    /**
     * 系统消息 未读消息提示状态显示
     */
    @SuppressLint("SetTextI18n")
    private void updataSysmsg() {

        // Rows whose Click is "0" are the unread system messages, sorted by time; their count
        // drives the badge. Zero hides the badge.
        List<SystemMsgBean> bean_sysmsg = AppApplication.getDaoSession().getSystemMsgBeanDao().queryBuilder().where(SystemMsgBeanDao.Properties.Click.eq("0")).orderAsc(SystemMsgBeanDao.Properties.Time).build().list();
        int sysmsg_count = bean_sysmsg.size();
        if (sysmsg_count > 0) {

            // The badge view is null-checked before use, since this also runs from an event
            // callback.
            if (text_msg_count != null) {
                text_msg_count.setVisibility(View.VISIBLE);
                text_msg_count.setText(sysmsg_count + "");
            }


        } else {
            if (text_msg_count != null) {
                text_msg_count.setVisibility(View.GONE);
            }
        }

        // The last row returned by loadAll is shown as the newest; unlike the query above, no
        // orderAsc is applied here.
        List<SystemMsgBean> bean_last_sysmsg = AppApplication.getDaoSession().getSystemMsgBeanDao().loadAll();

        if (!bean_last_sysmsg.isEmpty()) {

            text_msg_time.setVisibility(View.VISIBLE);
            text_msg_time.setText(BaseUtil.stampToDate(bean_last_sysmsg.get(bean_last_sysmsg.size() - 1).getTime()));
            text_msg_info.setText(bean_last_sysmsg.get(bean_last_sysmsg.size() - 1).getDescription());

        } else {
            // With no stored messages the time is hidden and a placeholder text is shown.
            text_msg_time.setVisibility(View.GONE);

            text_msg_info.setText("您还没有收到群发消息");
        }


    }

    @Override
    public void initPresenter() {
        // Links this view and the model into the presenter, which the mPresenter requests rely on.
        mPresenter.setVM(this, mModel);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void returnPersonIndexView(PersonIndexBean bean) {
        // The counters are shown as the server's strings unchanged; credits are tinted with the
        // theme end color.
        text_id.setText(bean.getData().getMember_info().getSightml());
        text_fans.setText(bean.getData().getFans());
        text_focus.setText(bean.getData().getFollow());
        text_thread.setText(bean.getData().getSpace_threads());
        text_biu.setText(bean.getData().getTopic_posts());
        text_point.setText(bean.getData().getMember_info().getCredits());
        text_point.setTextColor(BaseUtil.getEndColor_int());
        //未读消息
        UpdataUntread(bean);
        // The unread total is computed before the badges below, so a non-numeric like or comment
        // count fails in UpdataUntread first.
        person_level_view.setData(bean.getData().getMember_info().getUsergroup());
        // The count is compared as a string, so it must be non-null; "0" hides the badge, and any
        // other value such as "3" shows "3".
        if (bean.getData().getComment_count().equals("0")) {
            text_comment_count.setVisibility(View.GONE);
        } else {
            text_comment_count.setVisibility(View.VISIBLE);
            text_comment_count.setText(bean.getData().getComment_count());
        }

        if (bean.getData().getLike_count().equals("0")) {
            text_like_count.setVisibility(View.GONE);
        } else {
            text_like_count.setVisibility(View.VISIBLE);
            text_like_count.setText(bean.getData().getLike_count());
        }

        // An empty username means no comment yet. Only the info text changes then, so
        // text_comment_time keeps its previous value.
        if (BaseUtil.isEmpty(bean.getData().getComment_message().getUsername())) {
            text_comment_info.setText("您还没有收到评论");
        } else {
            text_comment_info.setText(bean.getData().getComment_message().getUsername() + "评论了你");
            text_comment_time.setText(BaseUtil.stampToDate(bean.getData().getComment_message().getCreatetime()));
        }

        // Same rule for likes: an empty username leaves text_like_time untouched.
        if (BaseUtil.isEmpty(bean.getData().getLike_message().getUsername())) {
            text_like_info.setText("您还没有收到赞");
        } else {
            text_like_info.setText(bean.getData().getLike_message().getUsername() + "赞了你");
            text_like_time.setText(BaseUtil.stampToDate(bean.getData().getLike_message().getCreatetime()));
        }


        // An empty or missing notice count leaves the notice row as it was. "0" hides the badge
        // and shows the placeholder, and "4" shows the badge, "您收到了4条系统消息" and the message time.
        if (!StringUtils.isEmpty(bean.getData().getPc_message().getPc_message_count())) {

            if (TextUtils.equals(bean.getData().getPc_message().getPc_message_count(), "0")) {
                text_notice_count.setVisibility(View.GONE);
                text_notice_info.setText("您还没有收到系统消息");
            } else {
                text_notice_count.setVisibility(View.VISIBLE);
                text_notice_count.setText(bean.getData().getPc_message().getPc_message_count());

                text_notice_info.setText("您收到了" + bean.getData().getPc_message().getPc_message_count() + "条系统消息");
                text_notice_time.setText(BaseUtil.stampToDate(bean.getData().getPc_message().getCreatetime()));
            }


        }
    }


    @Override
    public void returnWalletinfo(WalletInfo bean) {
        // Stored globally so updataWallet and the wallet row in onClick read the same item.
        AppApplication.setWalletItem(bean);
        updataWallet();

    }

    private void updataWallet() {
        // A null phone means the wallet is not opened yet. The same test in onClick chooses
        // OpenWalletActivity over WalletActivity.
        if (AppApplication.getWalletItem().getPhone() == null) {
            text_money.setText("点击开通钱包");
            text_money.setTextColor(BaseUtil.getEndColor_int());
        } else {
            text_money.setTextColor(BaseUtil.getEndColor_int());
            // An empty balance is shown as "0.00". For balance "12.50" the text is "余额：12.50", and
            // the span from index 3 (just after the three-character prefix "余额：") to the end
            // colors only the amount.
            String itemPrice = "余额：" + (TextUtils.isEmpty(AppApplication.getWalletItem().getBalance()) ? "0.00" : AppApplication.getWalletItem().getBalance());
            SpannableString ss = new SpannableString(itemPrice);
            ss.setSpan(new ForegroundColorSpan(BaseUtil.getEndColor_int()), 3, itemPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_money.setText(ss);

        }
    }


    @Override
    public void returnToken(WallTokenbean bean) {

        // The expires_in value is divided by 60 before it is stored, for example "7200" becomes
        // 120. A null or non-numeric value makes parseInt throw.
        int inTime = Integer.parseInt(bean.getExpires_in()) / 60;
        // The header is stored as token type, a space, then the access token.
        AppApplication.setWalletHead(bean.getToken_type() + " " + bean.getAccess_token(), inTime);

        // The wallet is queried only after the header is stored.
        queryWalletinfo();
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Only the exact message "401" is handled; all other errors are ignored without any feedback.
     */
    @Override
    public void showErrorTip(String msg) {

        // 如果token超时 token为空
        if ("401".equals(msg)) {
            // The header is cleared first, so later calls such as onResume also take the token
            // path until the new token arrives.
            AppApplication.setWalletHead(null, 0);
            tokeTimeout();
        }

    }

    //token失效后重新获取token
    private void tokeTimeout() {
        // Fetches the token directly through Api instead of the presenter, then follows the same
        // steps as returnToken: store the header, then query the wallet. Errors are ignored.
        Api.getWallDefault(HostType.WALLET_ADDRESS).getToken(BaseUtil.getWalletSDKName(), BaseUtil.WalletSDKPwd, "password", "wallet", "secret")
                .compose(RxHelper.<WallTokenbean>handleResult()).subscribe(new RxSubscriber<WallTokenbean>(mContext, false) {
            @Override
            public void onCompleted() {
            }

            @Override
            protected void _onNext(WallTokenbean bean) {
                int inTime = Integer.parseInt(bean.getExpires_in()) / 60;
                AppApplication.setWalletHead(bean.getToken_type() + " " + bean.getAccess_token(), inTime);

                queryWalletinfo();

            }

            @Override
            protected void _onError(String message) {

            }
        });

    }


    @Override
    public void onClick(View view) {
        // The ids come from the rows registered in initView and from the title bar.
        switch (view.getId()) {
            case R.id.lay_image_back:
                finish();
                break;
            case R.id.lay_tv_right:
                startActivity(new Intent(this, PersonSettingActivity.class));
                break;
            case R.id.layout_user:
                startActivity(new Intent(this, MyDataActivity.class));
                break;
            case R.id.layout_fans:
                startActivity(new Intent(this, PeopleAttentionActivity.class));
                break;
            case R.id.layout_focus:
                // Fans and follows open the same activity; only the follow row adds the extra "2".
                startActivity(new Intent(this, PeopleAttentionActivity.class).putExtra("2", "2"));
                break;
            case R.id.layout_thread:
                startActivity(new Intent(this, PersonMyThreadActy.class));
                break;
            case R.id.layout_biu:
                startActivity(new Intent(this, MySharingCircleActivity.class));

                break;
            case R.id.layout_money:

                // 钱包未开通则进入开通页面
                if (AppApplication.getWalletItem().getPhone() == null) {
                    startActivity(new Intent(this, OpenWalletActivity.class));
                } else {

                    startActivity(new Intent(this, WalletActivity.class));

                }


                break;
            case R.id.layout_point:
                startActivity(new Intent(this, PersonMyWalletActy.class));
                break;
            case R.id.layout_collect:
                startActivity(new Intent(this, PersonMyCollectionActy.class));

                break;
            case R.id.layout_near:

                // Location permission is requested at tap time. If granted, the nearby screen
                // opens; if refused, a dialog points the user to the app's system settings.
                rxPermissions
                        .request(Manifest.permission.ACCESS_FINE_LOCATION)

                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    startActivity(new Intent(PersonIndexActivity.this, PeopleNearbyActivity.class));

                                } else {

                                    //未开启权限

                                    AskForPermission("当前应用位置信息权限被关闭,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");


                                }

                            }
                        });


                break;
            case R.id.layout_notice:

                // The notice badge is hidden at once on tap. A later loadData shows it again if
                // the server still reports a nonzero count.
                if (text_notice_count.getVisibility() == View.VISIBLE) {

                    text_notice_count.setVisibility(View.GONE);
                }

                startActivity(new Intent(this, PersonNoticeActy.class));
                break;
            case R.id.layout_msg:
                startActivity(new Intent(this, PersonSysMsgActy.class));
                break;
            case R.id.layout_comment:
                startActivity(new Intent(this, PersonMyCommentActy.class));
                break;
            case R.id.layout_like:
                startActivity(new Intent(this, PersonMyLikeActy.class));
                break;

        }

    }


    /**
     * The listener passed to the dialog opens this app's system details page, using a "package:"
     * URI built from the package name.
     */
    private void AskForPermission(String info) {
        ShowAleryDialog("提示",
                info,
                "取消",
                "设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                });
    }

    /**
     * Sends only the auth value as a fastjson object; the answer arrives in returnPersonIndexView.
     */
    private void loadData() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("auth", userItem.getAuth());
        mPresenter.RequestPersonIndexPresenter(jsonObject.toString());
    }

    /**
     * 收到的未查看的新消息数
     */
    private void UpdataUntread(PersonIndexBean bean) {

        // 收到的未查看的新消息数
        int immsg_count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        // Same unread system-message query as updataSysmsg.
        List<SystemMsgBean> bean_sysmsg = AppApplication.getDaoSession().getSystemMsgBeanDao().queryBuilder().where(SystemMsgBeanDao.Properties.Click.eq("0")).orderAsc(SystemMsgBeanDao.Properties.Time).build().list();
        int sysmsg_count = bean_sysmsg.size();
        String pc_count = bean.getData().getPc_message().getPc_message_count();
        // Sums likes, comments, notices, local system messages and IM unread, for example 2 + 1 +
        // 3 + 4 + 5 = 15. An empty notice count adds 0, but the like and comment counts must be
        // numeric.
        int sum_msg = Integer.parseInt(bean.getData().getLike_count()) + Integer.parseInt(bean.getData().getComment_count()) + (StringUtils.isEmpty(pc_count) ? 0 : Integer.parseInt(pc_count)) + sysmsg_count + immsg_count;


        // The unread count already held in AppApplication is subtracted before the result is
        // passed on, for example 15 − 5 = 10.
        BaseUtil.UpdeteMsgcount(sum_msg - AppApplication.getUnReadcount(), false);


    }
}
