/*
 * Runs the settings screen. It holds two push switches, rows that open other screens, the image
 * cache size, the app version and a logout button. The switches start from the shared-preference
 * flags OPEN_PUSH and OPEN_LAUD_PUSH. Changes stay only in the switches until they are saved
 * through the title-bar save button, the back key or the back arrow, and those flags are the
 * baseline each exit compares against. The switch callbacks keep like-push dependent on push: like
 * on forces push on, and push off can also turn like off. Logout tells the server, clears the
 * cached user state in AppApplication, and returns to MainActivity.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.cyvimex.baofengshenghuowang.MessageHandler.UmengMessageHandler;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.LaudManagerReponseBean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.live.presenter.LivePresenter;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.nim.NimUtil;
import com.cyvimex.baofengshenghuowang.ui.person.contract.PersonSettingContract;
import com.cyvimex.baofengshenghuowang.ui.person.model.PersonSettingModel;
import com.cyvimex.baofengshenghuowang.ui.person.presenter.PersonSettingPresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.GlideCacheUtil;
import com.cyvimex.baofengshenghuowang.widget.SwitchButton;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

/**
 * 功能：设置界面
 */
public class PersonSettingActivity extends BaseActivity<PersonSettingPresenter, PersonSettingModel> implements View.OnClickListener
        , PersonSettingContract.View , SwitchButton.OnStateChangedListener{


    @Bind(R.id.layoutManager)
    RelativeLayout layoutManager;
    @Bind(R.id.btn_push)
    SwitchButton btn_push;//消息推送开关
    @Bind(R.id.btn_like)
    SwitchButton btn_like;//点赞推送开关
    @Bind(R.id.userFeedback)
    RelativeLayout userFeedback;
    @Bind(R.id.layoutWarn)
    RelativeLayout layoutWarn;
    @Bind(R.id.layoutTechnical)
    RelativeLayout layoutTechnical;
    @Bind(R.id.layoutAbout)
    RelativeLayout layoutAbout;
    @Bind(R.id.layoutCach)
    RelativeLayout layoutCach;
    @Bind(R.id.txt_cache_size)
    TextView txt_cache_size;
    @Bind(R.id.versioncode)
    TextView versioncode;
    /**
     * Status strings for the like-push setting; laudPushStateManagerCall compares the reply status
     * only against LAUD_STATE_PUSH, ignoring case.
     */
    private static final String LAUD_STATE_PUSH="1",LAUD_STATE_UNPUSH="0";
    @Bind(R.id.btnExit)
    TextView btnExit;

    /**
     * Values for mCurrentType: GET_LAUD_PUSH_STATE means a successful reply is read as the current
     * state, and any other value is read as confirmation of a save.
     */
    private static final int GET_LAUD_PUSH_STATE =1;
    private static final int LAUD_UNPUSH =2;
    private static final int LAUD_PUSH =3;

    /**
     * Chooses the branch laudPushStateManagerCall takes on a successful reply; it starts as a
     * state query.
     */
    private int mCurrentType = GET_LAUD_PUSH_STATE;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A switch matches when its on-state equals its stored flag, which defaults to true
            // when the key is absent. Example: with OPEN_PUSH never stored and the push switch
            // off, false == true fails, so the save dialog opens. When both switches match, the
            // screen closes without asking.
            if ((btn_push.getState() == SwitchButton.STATE_SWITCH_ON) == BaseUtil.getSp().getBoolean("OPEN_PUSH", true)&&
                    (btn_like.getState() == SwitchButton.STATE_SWITCH_ON) == BaseUtil.getSp().getBoolean("OPEN_LAUD_PUSH", true)) {
                finish();
                return false;
            } else {
                // The positive button, labelled cancel, leaves without saving. The negative
                // button, labelled confirm, saves both flags and then leaves.
                AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("确定保存设置吗")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                                return;
                            }
                        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Stores the current switch states as the new flags, then turns
                                // push delivery on or off according to BaseUtil.isPushenable
                                // before closing.
                                BaseUtil.getSp().edit().putBoolean("OPEN_PUSH", btn_push.getState() == SwitchButton.STATE_SWITCH_ON).commit();
                                BaseUtil.getSp().edit().putBoolean("OPEN_LAUD_PUSH", btn_like.getState() == SwitchButton.STATE_SWITCH_ON).commit();

                                if (BaseUtil.isPushenable()) {
                                    new UmengMessageHandler(mContext).afterCloseOpenPush();
                                } else {
                                    new UmengMessageHandler(mContext).closePush();
                                }
                                finish();
                                return;
                            }
                        }).create();
                // Touching outside must not dismiss the dialog, because the back press has already
                // been consumed and nothing else would save or leave.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // AlertDialog buttons exist only after show(), so the theme colour is applied
                // here.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(BaseUtil.getEndColor_int());
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(BaseUtil.getEndColor_int());
                // Consumes the back key so the activity stays open until a dialog button is
                // pressed.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // One Intent is shared by the three web-page rows; the other cases do not use it.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.lay_tv_right:
                // The title-bar save button always asks first. On confirm it stores both flags,
                // applies the push state and closes, the same steps as the back-key dialog.
                ShowDialog("确定保存设置吗？", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseUtil.getSp().edit().putBoolean("OPEN_PUSH", btn_push.getState() == SwitchButton.STATE_SWITCH_ON).commit();
                        BaseUtil.getSp().edit().putBoolean("OPEN_LAUD_PUSH", btn_like.getState() == SwitchButton.STATE_SWITCH_ON).commit();

                        if (BaseUtil.isPushenable()) {
                            new UmengMessageHandler(mContext).afterCloseOpenPush();
                        } else {
                            new UmengMessageHandler(mContext).closePush();
                        }
                        finish();
                    }
                });
                break;
            case R.id.layoutManager:
                startActivity(AccountManagerActivity.class);
                break;
            case R.id.userFeedback:
                startActivity(UserFeedbackActivity.class);
                break;
            case R.id.layoutWarn:
                // Each web-page row opens ThreadInfoActivity with a title extra and a url extra
                // for the page to show.
                intent.setClass(mContext, ThreadInfoActivity.class);
                intent.putExtra("title", "免责声明");
                intent.putExtra("url", ApiConstants.mianzeshengming);
                startActivity(intent);
                break;
            case R.id.layoutTechnical:
                intent.setClass(mContext, ThreadInfoActivity.class);
                intent.putExtra("title", "技术支持");
                intent.putExtra("url","http://common.api.example/ios/3.0/tech_support");
                startActivity(intent);
                break;
            case R.id.layoutAbout:
                intent.setClass(mContext, ThreadInfoActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url",ApiConstants.aboutus);
                startActivity(intent);
                break;
            case R.id.layoutCach:
                ShowDialog("确定要清除缓存吗？", "", "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing runs through GlideCacheUtil, and the size label is refreshed
                        // from the cache again only when the clear listener reports completion.
                        GlideCacheUtil.getInstance().clearImageAllCache(mContext).setmClearListener(new GlideCacheUtil.ClearListener() {
                            @Override
                            public void onClearFinish() {
                                // Views may only be changed on the UI thread, so the label update
                                // is posted there from the completion callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        txt_cache_size.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case R.id.btnExit:
                ShowDialog("确定退出登录吗？", "", "",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout unregisters push first, then ends the IM session. A failure there
                        // is printed and ignored so the remaining cleanup still runs.
                        new UmengMessageHandler(PersonSettingActivity.this).PushUnRegister();
                        try {
                            NimUtil.logout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Must run before setUserItem(null) below, because kkLoginOut reads the
                        // current user item to build its request.
                        kkLoginOut();

                        // Clears the live-module identity and the wallet header; the server reply
                        // in kkLoginOut clears the live user info again when it arrives.
                        LivePresenter.nickName = "";
                        LivePresenter.userId = "";
                        AppApplication.setLiveUserInfo(null);

                        //清除钱包头部信息
                        AppApplication.setWalletHead(null, 0);
                        AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao().deleteAll();//清除本地系统消息记录
                        AppApplication.setUnReadcount(0);

                        // The user is deleted through the current user item before that reference
                        // is nulled, so this order matters.
                        AppApplication.getInstance().deleteUser(AppApplication.getUserItem());
                        AppApplication.setUserItem(null);
                        AppApplication.setWalletItem(null);
                        // Posts LOGIN_OUT so other subscribers can react before MainActivity is
                        // brought up.
                        mRxManager.post("LOGIN_OUT","");
                        startActivitySingle(MainActivity.class);
                    }
                });
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.person_setting_acty;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("设置");
        // The right-hand text is wired to this activity's onClick, where it reaches the
        // lay_tv_right case.
        commonTitleBar.setRightText("保存", this);

        commonTitleBar.lay_image_back.setOnClickListener(new View.OnClickListener() {//返回时检查推送开关是否有改动
            @Override
            public void onClick(View v) {
                // Same comparison and dialog as the back key in onKeyDown, so both ways of leaving
                // keep unsaved switch changes from being dropped silently.
                if ((btn_push.getState() == SwitchButton.STATE_SWITCH_ON) == BaseUtil.getSp().getBoolean("OPEN_PUSH", true)&&
                        (btn_like.getState() == SwitchButton.STATE_SWITCH_ON) == BaseUtil.getSp().getBoolean("OPEN_LAUD_PUSH", true)) {
                    finish();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(PersonSettingActivity.this).setTitle("提示").setMessage("确定保存设置吗")
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    finish();
                                    return;
                                }
                            }).setNegativeButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    BaseUtil.getSp().edit().putBoolean("OPEN_PUSH", btn_push.getState() == SwitchButton.STATE_SWITCH_ON).commit();
                                    BaseUtil.getSp().edit().putBoolean("OPEN_LAUD_PUSH", btn_like.getState() == SwitchButton.STATE_SWITCH_ON).commit();

                                    if (BaseUtil.isPushenable()) {
                                        new UmengMessageHandler(mContext).afterCloseOpenPush();
                                    } else {
                                        new UmengMessageHandler(mContext).closePush();
                                    }
                                    finish();
                                    return;
                                }
                            }).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(BaseUtil.getEndColor_int());
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(BaseUtil.getEndColor_int());
                }
            }
        });

        // Appending an empty string turns the version name into the String that setText receives.
        versioncode.setText(BaseUtil.getVerName(this)+"");
        layoutManager.setOnClickListener(this);
        layoutWarn.setOnClickListener(this);
        layoutTechnical.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        layoutCach.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        userFeedback.setOnClickListener(this);
        // Both switches start from the stored flags, on by default when a flag is absent.
        btn_push.setState(BaseUtil.getSp().getBoolean("OPEN_PUSH", true));
        btn_like.setState(BaseUtil.getSp().getBoolean("OPEN_LAUD_PUSH", true));
        txt_cache_size.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
        initButton(btnExit);

        // Registered after the switches are loaded, so the setState calls above take place before
        // this activity listens for changes.
        btn_push.setOnStateChangedListener(this);
        btn_like.setOnStateChangedListener(this);
    }

    /**
     * Gives the view a filled background with corners of radius 12 and the theme's end colour.
     */
    void initButton(View view) {
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setCornerRadius(12);
        mGradientDrawable.setColor(BaseUtil.getEndColor_int());
        view.setBackground(mGradientDrawable);
    }


    /**
     * Sends a logout request for the signed-in user; with no user item it does nothing. The
     * subscription is added to mRxManager, which keeps track of it.
     */
    void kkLoginOut() {
        UserItem userItem = AppApplication.getUserItem();

        if (userItem != null) {
            JsonObject mJsonObject = new JsonObject();
            // The request body is a JSON string holding the shared access token and the user's
            // uid.
            mJsonObject.addProperty("access_token", ApiConstants.access_token);
            mJsonObject.addProperty("uid", userItem.getUid());

            mRxManager.add(Api.getDefault(HostType.CYVIMEX_BASIC_ADDRESS).LiveLoginOut(mJsonObject.toString())
                    .compose(RxHelper.handleResult())
                    .subscribe(new RxSubscriber<Object>(mContext, false) {
                        @Override
                        public void onCompleted() {

                        }


                        @Override
                        protected void _onNext(Object o) {
                            // Live user info is cleared whether the request succeeds or fails, so
                            // logout does not depend on the server's answer.
                            AppApplication.setLiveUserInfo(null);
                        }


                        @Override
                        protected void _onError(String message) {
                            AppApplication.setLiveUserInfo(null);
                        }
                    }));
        }

    }

    @Override
    public void laudPushStateManagerCall(LaudManagerReponseBean bean) {
        // Replies with a non-zero errcode are ignored, leaving the switches and stored flags
        // unchanged.
        if(bean.getErrcode()==0){
            switch (mCurrentType) {
                case GET_LAUD_PUSH_STATE:
                    // Only a status equal to LAUD_STATE_PUSH, ignoring case, counts as open.
                    // Example: "1" gives true, while "0", an empty string or null gives false.
                    boolean isOpen = (!TextUtils.isEmpty(bean.getStatus())&&bean.getStatus().equalsIgnoreCase(LAUD_STATE_PUSH));
                    // The flag and the switch are rewritten only when the server state differs
                    // from the switch, so a matching reply changes nothing.
                    if(btn_like.getState()!=(isOpen ? SwitchButton.STATE_SWITCH_ON : SwitchButton.STATE_SWITCH_OFF)){
                        BaseUtil.getSp().edit().putBoolean("OPEN_LAUD_PUSH", isOpen).commit();
                        btn_like.setState(isOpen);
                    }
                    break;
                default:
                    // Any other request kind counts as a save confirmation: the like switch is
                    // stored as the flag, success is shown, and the screen closes.
                    BaseUtil.getSp().edit().putBoolean("OPEN_LAUD_PUSH", btn_like.getState() == SwitchButton.STATE_SWITCH_ON).commit();
                    ToastUitl.showShort("保存成功!");
                    finish();
                    break;
            }

        }
    }

    /**
     * No loading indicator or error tip is shown for presenter requests.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
    }

    /**
     * Turning like-push on also forces push on, since likes are only delivered with push enabled.
     */
    @Override
    public void toggleToOn(View view) {
        switch (view.getId()){
            case R.id.btn_like:
                btn_push.setState(true);
                break;
        }
    }

    /**
     * Each switch turned off raises a warning dialog that either restores the switch or accepts
     * the change. An id other than the two switches gets an empty message.
     */
    @Override
    public void toggleToOff(final View view) {
        String msg = "";
        switch (view.getId()){
            case R.id.btn_push:
                msg = "关闭推送您将错过重要推送信息（群发消息，回复，点赞）";
                break;
            case R.id.btn_like:
                msg = "关闭推送您将错过点赞互动信息";
                break;
        }
        AlertDialog dialog = new AlertDialog.Builder(PersonSettingActivity.this).setTitle("提示").setMessage(msg)
                .setPositiveButton("继续开启", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(view instanceof SwitchButton){
                            ((SwitchButton) view).setState(true);
                        }
                        return;
                    }
                }).setNegativeButton("残忍关闭", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Accepting push off also turns like-push off, keeping like no more
                        // enabled than push; accepting like off changes nothing further.
                        if(view.getId()==R.id.btn_push){
                            btn_like.setState(false);
                        }
                        return;
                    }
                }).create();
        // Outside touches cannot dismiss the dialog, so one of the two buttons always decides the
        // switch state.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(BaseUtil.getEndColor_int());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(BaseUtil.getEndColor_int());
    }
}
