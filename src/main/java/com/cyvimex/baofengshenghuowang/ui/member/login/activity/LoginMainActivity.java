/*
 * Hosts the login screen: a pager with a password fragment, a password-free fragment or both,
 * chosen from cached boot settings, plus WeChat and QQ sign-in. A THIRD_PARTY_LOGIN event starts
 * OAuth through UMShareAPI. The first listener then fetches the platform profile, and the second
 * passes a WeChat profile to wxLogin. wxLogin either stores the returned user or hands the profile
 * to WxLoginActivity. QQ results come back through onActivityResult. requst_code, read from the
 * intent that startMine builds, decides whether a finished login simply closes the screen or
 * returns a result to the caller.
 */
package com.cyvimex.baofengshenghuowang.ui.member.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.member.activity.QqLoginActivity;
import com.cyvimex.baofengshenghuowang.ui.member.activity.WxLoginActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.fragment.MobileLoginFragment;
import com.cyvimex.baofengshenghuowang.ui.member.login.fragment.UserLoginFragment;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonIndexActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.baofengshenghuowang.utils.SerializableMap;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.baofengshenghuowang.widget.CommonTitleBar;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.LogUtils;
import com.cyvimex.common.commonutils.ToastUitl;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * @Describe  APP主登录，封装一个activity，让QQ和微信直接进入
 */
public class LoginMainActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.common_title_bar)
    CommonTitleBar mCommonTitleBar;

    /**
     * Both titles are passed to the tab layout even when only one fragment is added.
     */
    private static final String[] mTitles = {"密码登录", "免密登录"};
    private UMShareAPI mShareAPI;
    /**
     * Intent key for the skip flag; when it is true, a completed login opens PersonIndexActivity
     * instead of setting result 1.
     */
    public  static final String ISSKIP="ISSKIP";
    private boolean isSkip=false;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Intent key for the caller's request code, carried as a string extra; startMine also parses
     * it to choose startActivityForResult.
     */
    public static final String REQUEST_CODE="REQUEST_CODE";
    /**
     * -1 means no request code was given: LOGIN events then finish this screen, and a QQ hand-off
     * finishes it too.
     */
    private int requst_code = -1;

    public int getRequst_code() {
        return requst_code;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login_main;
    }

    public boolean isSkip() {
        return isSkip;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        if (getIntent()!=null){
            isSkip=getIntent().getBooleanExtra(ISSKIP,false);
        }

        hideTitle();
        // With no cached boot settings both flags become empty strings, which falls through to the
        // two-tab branch below.
        BootBean bootstartInfo = (BootBean) CacheServerResponse.readObject(this, CacheConstants.BOOTBEAN);
        String not_passwrod;
        if (bootstartInfo!=null &&bootstartInfo.getSetting_Bean()!=null ){
            not_passwrod=bootstartInfo.getSetting_Bean().getNot_passwrod();
        }else not_passwrod="";

        String not_username;
        if (bootstartInfo!=null && bootstartInfo.getSetting_Bean()!=null ){
            not_username=bootstartInfo.getSetting_Bean().getNot_username();
        }else not_username="";

        UserLoginFragment userLoginFragment = new UserLoginFragment();
        MobileLoginFragment mobileloginFragment = new MobileLoginFragment();
        // Example: not_passwrod "" with not_username "1" shows only the password fragment.
        // not_passwrod "1" with not_username "" shows only the mobile fragment. Both "1" or both
        // empty shows both fragments with the member title style.
        if (!TextUtils.equals(not_passwrod, "1") && TextUtils.equals(not_username, "1")) {
            mFragments.add(userLoginFragment);
            mCommonTitleBar.mine_tablayout.setViewPager(vp, mTitles, this, mFragments);
        } else if (TextUtils.equals(not_passwrod, "1") && !TextUtils.equals(not_username, "1")) {
            mFragments.add(mobileloginFragment);
            mCommonTitleBar.mine_tablayout.setViewPager(vp, mTitles, this, mFragments);
        } else {
            mFragments.add(userLoginFragment);
            mFragments.add(mobileloginFragment);
            mCommonTitleBar.setMenberTitleBarStyle(vp, mTitles, this, mFragments);
        }

        mShareAPI = UMShareAPI.get(this);
        mCommonTitleBar.setTitle("用户登录");
        mCommonTitleBar.setLeftImage(R.mipmap.btn_close,this);

        // login turns the event payload's string form into a SHARE_MEDIA value with convertToEmun.
        mRxManager.on("THIRD_PARTY_LOGIN", new Action1() {
            @Override
            public void call(Object o) {
                login(o.toString());
            }
        });

        // When a request code is set, a LOGIN event leaves this screen open; the result paths in
        // onActivityResult close it instead.
        mRxManager.on("LOGIN", new Action1() {
            @Override
            public void call(Object o) {
                if (requst_code ==-1) {
                    finish();
                }
            }
        });
        // The code arrives as a string extra, and a non-numeric value falls back to -1.
        if (getIntent()!=null&&getIntent().hasExtra(REQUEST_CODE)){
            try {
                requst_code=  Integer.parseInt(getIntent().getStringExtra(REQUEST_CODE));
            }catch (NumberFormatException e){
                requst_code=-1;
            }

        }

    }

    /**
     * Without WeChat installed it only shows a toast. Otherwise it calls deleteOauth for WeChat,
     * then starts verification for the requested platform, reporting to umAuthListener.
     */
    private void login(String s) {
        boolean install = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
        if (!install) {
            showShortToast("请先安装微信!");
        } else {
            mShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
            mShareAPI.doOauthVerify(this, SHARE_MEDIA.convertToEmun(s), umAuthListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_image_back:
                this.finish();
                overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
                break;
        }
    }

    //微信登录回调
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtils.logd( share_media.toString());
            //获取相关授权信息
          mShareAPI. getPlatformInfo((Activity) mContext, share_media, umAuthListener2);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUitl.showShort("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUitl.showShort("授权取消");
        }
    };

    //微信登录回调
    private UMAuthListener umAuthListener2 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtils.logd( share_media.toString());
            if (map!=null&&share_media.toString().equals("WEIXIN")) {
                wxLogin(map);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUitl.showShort("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUitl.showShort("授权取消");
        }
    };

    //qq登录回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1111 carries a JSON string in the "return" extra. A "code" of "1" hands the raw
        // JSON to QqLoginActivity; any other code builds the user directly from the JSON fields.
        if (requestCode == 1111) {
            if (data == null) return;
            String results = data.getStringExtra("return");
            try {
                JSONObject jsonObject = new JSONObject(results);
                if (jsonObject.getString("code").equals("1")) {
                    // Without a request code this screen closes after the hand-off; with one it
                    // stays open so the result can come back under requst_code.
                    if (requst_code ==-1) {
                        QqLoginActivity.startAction((Activity) mContext, results, isSkip);
                        finish();
                    }else{
                        QqLoginActivity.startAction( this, results, isSkip, requst_code);
                    }
                } else {
                    UserItem userItem = new UserItem();
                    // uid is read with getString, so JSON without a uid throws and no user is
                    // saved; the other fields use optString and default to empty strings.
                    userItem.setUid(jsonObject.getString("uid"));
                    userItem.setUsername(jsonObject.optString("username"));
                    userItem.setAvatar(jsonObject.optString("avatar"));
                    userItem.setAuth(jsonObject.optString("auth"));
                    userItem.setTtauth(jsonObject.optString("ttauth"));
                    userItem.setSightml(jsonObject.optString("sightml"));
                    userItem.setGender(jsonObject.optString("gender"));
                    userItem.setMobile(jsonObject.optString("mobile"));
                    userItem.setHouseauth(jsonObject.optString("houseauth"));
                    userItem.setIsperfect(jsonObject.optString("isperfect"));
                    userItem.setBirth(jsonObject.optString("birth"));
                    userItem.setAffectivestatus(jsonObject.optString("affectivestatus"));
                    userItem.setCredits(jsonObject.optString("credits"));
                    userItem.setGrouptitle(jsonObject.optString("grouptitle"));
                    AppApplication.setUserItemWithDB(userItem);
                    mRxManager.post("LOGIN", "");
                    // With isSkip set, PersonIndexActivity opens; otherwise result 1 is set for
                    // the caller. This screen closes in both cases.
                    if (isSkip){
                        startActivitySingle(PersonIndexActivity.class);
                    }else{
                        setResult(1);
                    }
                    finish();
                    overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.logd( results);
        } else if (requestCode == requst_code) {
            if (resultCode == 1) {
                setResult(1);
                finish();
                overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
            }

        } else {
            // All other request codes go to UMShareAPI so its OAuth listeners receive their
            // callbacks.
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share API is released after the base class has run its teardown.
        mShareAPI.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the slide-out animation instead of the default transition,
        // and the key event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies every map entry into the intent as a string extra, so a REQUEST_CODE entry becomes
     * the string that initView parses. Example: {"REQUEST_CODE": "5"} calls startActivityForResult
     * with 5. "abc" fails to parse, and a missing or empty value skips parsing; both start the
     * screen with plain startActivity.
     */
    public static void startMine(Activity contentxt, Map<String, String> map) {
        Intent intent = new Intent(contentxt, LoginMainActivity.class);
        if (map != null) {
            for (String   k : map.keySet()) {
                intent.putExtra(k, map.get(k));
            }
        }
            if (map != null && map.containsKey(REQUEST_CODE) && !TextUtils.isEmpty(map.get(REQUEST_CODE))) {
                try {
                    contentxt.startActivityForResult(intent,  Integer.parseInt( map.get(REQUEST_CODE)));
                } catch (NumberFormatException e) {
contentxt.startActivity(intent);
                }
            }else{
                contentxt.startActivity(intent);
            }
        // Any exception from the enter transition is only printed; the activity has already been
        // started.
        try {
            contentxt.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //微信登录接口
    public void wxLogin(Map<String, String> map) {
        // Sends the WeChat profile to the login call behind a progress dialog that both callbacks
        // dismiss.
        BaseUtil.showProgress(this,"登陆中...");
        String wxLoginData = WwyUtil.setWxLoginData(map);
        mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).wxLoginData(wxLoginData)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<UserItem>(mContext, false) {
                    @Override
                    protected void _onNext(UserItem item) {
                        BaseUtil.dismissProgress();
                        // A tag of "0" opens WxLoginActivity with the same profile and leaves this
                        // screen open; the LOGIN event that WxLoginActivity later posts closes it
                        // when no request code is set. Any other tag stores the returned user,
                        // posts LOGIN and closes this screen.
                        if (item.getTag().equals("0")) {
                            SerializableMap serializableMap = new SerializableMap();
                            serializableMap.setMap(map);
                            WxLoginActivity.startAction((Activity) mContext,serializableMap,isSkip);
                        } else {
                            AppApplication.setUserItemWithDB(item);
                            mRxManager.post("LOGIN", "");
                            // isSkip opens PersonIndexActivity; otherwise result 1 goes back to
                            // the caller.
                            if (isSkip){
                                startActivitySingle(PersonIndexActivity.class);
                            }else{
                                setResult(1);
                            }
                            finish();
                            overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        BaseUtil.dismissProgress();
                    }
                }));
    }
}
