/*
 * Runs the launch screen. On the first launch it hands off to SplashActivity2. On later launches
 * it asks for camera, phone, storage and audio permissions, then requests live, ad and boot data
 * from the presenter. Each data callback stores and caches its result, and those paths end in
 * goNext, which moves on only once all results are in, and only once. A loaded ad image stays up
 * for a 3000 ms animator that works as a countdown. A deep link or an ad tap sets isJump, so the
 * main screen is not started on top of the page that was opened.
 */
package com.cyvimex.baofengshenghuowang.ui.main.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.LiveStartBean;
import com.cyvimex.baofengshenghuowang.greendao.gen.SystemMsgBeanDao;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuinfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.TopicActivity;
import com.cyvimex.baofengshenghuowang.ui.main.contract.SplashContract;
import com.cyvimex.baofengshenghuowang.ui.main.model.SplashModel;
import com.cyvimex.baofengshenghuowang.ui.main.presenter.SplashPresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.baofengshenghuowang.utils.SkipUtil;
import com.cyvimex.common.commonutils.LogUtils;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SplashActivity extends BaseActivity<SplashPresenter, SplashModel> implements SplashContract.View {
    /**
     * Log tag for the cache messages below.
     */
    String tag = SplashActivity.class.getName();
    /**
     * Used only as a timer: its end calls goNext, and showAdv starts it when the ad image is
     * ready.
     */
    private AnimatorSet animatorSet;

    @Bind(R.id.layout_jump)
    RelativeLayout layout_jump;

    @Bind(R.id.load_img)
    ImageView load_img;

    @Override
    public int getLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.act_splash;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        hideTitle();
        setSwipeBackEnable(false);
        // Launch counter stored under "count1"; 0 means this screen has never been passed.
        final SharedPreferences pref = getSharedPreferences("count1", Context.MODE_WORLD_READABLE);
        int count = pref.getInt("count1", 0);
        // First launch: call the presenter's firstStart, open SplashActivity2, store the count as
        // 1 and close. The rest of initView still runs after finish(), so the animator is built
        // and any deep link in the intent is still handled.
        if (count == 0) {
            firstStart();
            Intent intent = new Intent(SplashActivity.this, SplashActivity2.class);
            startActivity(intent);
            SharedPreferences.Editor editor = pref.edit();
            count++;
            editor.putInt("count1", count);
            // commit writes synchronously, so the count is saved before finish runs.
            editor.commit();
            finish();
        } else {//正常启动应用
            RxPermissions rxPermissions = new RxPermissions(this);
            // With several permissions requested, RxPermissions emits one Boolean, and it is true
            // only when all of them are granted.
            rxPermissions
                    .request(START_PERMISSIONS)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                loadStartData();
                            } else {
                                // One listener opens this app's system settings page and sets
                                // toSettings so that onRestart asks again; the other listener
                                // closes the screen.
                                ShowAleryDialog2("提示", "应用需要存储、电话、相机、麦克风权限,请去设置界面打开，不然无法使用此应用\n打开之后按两次返回键可回到该应用哦", "取消", "设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        toSettings = true;
                                        startActivity(intent);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                            }
                        }
                    });
        }

        // Every property runs from 1 to 1, so the view does not visibly change; the set exists
        // only for its 3000 ms duration, after which onAnimationEnd calls goNext.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(layout_jump, alpha, scaleX, scaleY);
        // The skip button calls goNext directly, which still proceeds only when all data is in.
        layout_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNext();
            }
        });
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(3000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // goNext ignores this call if data is incomplete or the next screen has already
                // started.
                goNext();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        Intent intent = getIntent();
        if (null != intent) {
            String dataString = intent.getDataString();
            // The data URI is split on "=" and needs at least three parts: part 1 is the id or
            // encoded URL, part 2 is the page type. Example: "x=123=bbs" gives tid "123" and type
            // "bbs", which opens ThreadInfoActivity with tid 123.
            String[] parts = null != dataString ? dataString.split("=") : null;
            if (null != parts && parts.length > 2) {

                String tid = parts[1];
                String type = parts[2];
                boolean canJump = true;
                Intent it = new Intent();
                if (TextUtils.equals(type, "bbs")) {//帖子详情
                    it.setClass(this, ThreadInfoActivity.class);
                    it.putExtra("title", "帖子详情");
                } else if (TextUtils.equals(type, "topicdetail")) {//话题详情
                    it.setClass(this, TopicActivity.class);
                } else if (TextUtils.equals(type, "topicbbsdetail")) {//自由帖子详情
                    it.setClass(this, BiuinfoActivity.class);
                    it.putExtra("name", "详情");
                }
                // A "link" type carries a URL-encoded address instead of an id. It is decoded, and
                // only an http or https result is passed as "url"; any other result cancels the
                // jump.
                if (TextUtils.equals(type, "link")) {
                    it.setClass(this, ThreadInfoActivity.class);
                    try {
                        String url = URLDecoder.decode(tid, "UTF-8");
                        if (isWebUrl(url)) {
                            it.putExtra("url", url);
                        } else {
                            canJump = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    it.putExtra("tid", tid);
                }
                if (canJump && it.getComponent() != null) {//未知类型的链接没有目标，照常进入首页
                    // isJump makes goNext skip MainActivity, since the linked page is already
                    // open.
                    isJump = true;
                    // TaskStackBuilder also opens the target's declared parent activities beneath
                    // it, so pressing back stays inside the app.
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(it)
                            .startActivities();
                }

            }
        }

    }

    /**
     * All four must be granted before loadStartData runs; onRestart reuses the same array.
     */
    private static final String[] START_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Set only when the user is sent to the settings page, so onRestart asks again only in that
     * case.
     */
    private boolean toSettings;

    //启动所需的直播、广告和启动数据
    private void loadStartData() {
        // The answers are handled by the data callbacks below, and each callback ends by calling
        // goNext directly or through a helper.
        mPresenter.loadLivedataRequest("");
        mPresenter.lodeMaindataRequest("");
        mPresenter.loadbootdataRequest("");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (toSettings) {//从设置界面回来：再次请求权限，已打开就加载数据
            toSettings = false;
            new RxPermissions(this)
                    .request(START_PERMISSIONS)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // If permission is still denied, nothing more happens and the screen
                            // stays open.
                            if (aBoolean) {
                                loadStartData();
                            }
                        }
                    });
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Called only on the first launch.
     */
    private void firstStart() {
        mPresenter.firstStart("");
    }

    /**
     * The splash screen has no loading or error display; failures are handled in the data
     * callbacks.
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
     * Boot data from returnBootdata; goNext needs it, and it decides whether the skip button is
     * shown.
     */
    private BootBean mBootBean;
    /**
     * Makes goNext act once, although the animator, skip button, ad load and data callbacks all
     * call it.
     */
    private boolean isStart;
    /**
     * Live data from the server, or from the cache when the server returns null.
     */
    private LiveStartBean nLiveStartBean;

    private void goNext() {
        // All four results must be in. Example: if the ad failed first, that path's goNext call
        // returned early, and the later call from UpdataUntread or returnLivedata is the one that
        // proceeds.
        if (advbean != null && dataLoadFinish && mBootBean != null && nLiveStartBean != null && !isStart) {
            isStart = true;
            // If a deep link or ad tap already opened a page, only finish runs.
            if (!isJump) {
                MainActivity.startAction(this, mBootBean, advbean);
            }
            finish();

            Intent intent = getIntent();
            // When launched from an IM notification, a chat is opened for the first message's
            // session after finishing.
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                IMMessage message = messages.get(0);
                P2PMessageActivity.start(this, message.getSessionId(), null, this.getPackageName());
            }
        }
    }

    @Override
    public void returnMaindata(AdvBean bean) {
        if (bean != null) {
            advbean = bean;
            // showAdv starts the image load before the response is written to the cache.
            showAdv();

            // Of the three cached responses, only the live data is read back in this class, by
            // loadLiveCache.
            if (CacheServerResponse.saveObject(getApplicationContext(), CacheConstants.ADVBEAN, bean)) {        //缓存
                LogUtils.logd(tag, CacheConstants.ADVBEAN + "缓存成功");
            }
        } else {//接口请求失败，无法进入首页，关闭应用（同直播信息）
            finish();
        }
    }

    /**
     * Ad response; goNext needs it, and it supplies the splash image.
     */
    private AdvBean advbean;
    /**
     * Becomes true once the ad step is settled: no matching ad, the image failed, or the image is
     * ready.
     */
    private boolean dataLoadFinish = false;

    @Override
    public void returnBootdata(BootBean bean) {
        if (bean != null) {
            mBootBean = bean;
            // Colors are saved before UpdataUntread, so they are stored before this callback can
            // finish the launch.
            notifySubjectColor();
            if (CacheServerResponse.saveObject(getApplicationContext(), CacheConstants.BOOTBEAN, bean)) {        //缓存
                LogUtils.logd(tag, CacheConstants.BOOTBEAN + "缓存成功");
            }
            // UpdataUntread ends with goNext, so the arrival of boot data can complete the launch.
            UpdataUntread();
        } else {//接口请求失败，无法进入首页，关闭应用（同直播信息）
            finish();
        }
    }

    @Override
    public void returnLivedata(LiveStartBean mLiveStartBean) {
        // A null live response is not fatal; the last cached copy is used instead.
        if (mLiveStartBean == null) {
            loadLiveCache();
        } else {
            nLiveStartBean = mLiveStartBean;
            if (CacheServerResponse.saveObject(getApplicationContext(), CacheConstants.LIVESTARTBEAN, mLiveStartBean)) {        //缓存
                LogUtils.logd(tag, CacheConstants.LIVESTARTBEAN + "缓存成功");
            }
            goNext();
        }
    }

    /**
     * Reads the LiveStartBean last cached by returnLivedata; with neither server data nor a cached
     * copy, the screen closes.
     */
    void loadLiveCache() {
        LiveStartBean mLiveStartBean = (LiveStartBean) CacheServerResponse.readObject(getApplicationContext(), CacheConstants.LIVESTARTBEAN);
        if (mLiveStartBean == null) {
            LogUtils.logd(tag, "从缓存文件读取的直播信息为空，并且接口请求失败，关闭应用");
            finish();
        } else {
            nLiveStartBean = mLiveStartBean;
            goNext();
        }
    }

    private void UpdataUntread() {
        //未读消息数：系统消息 + im消息 + 服务端返回
        int syscount = AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao().queryBuilder().where(SystemMsgBeanDao.Properties.Click.eq("0")).orderAsc(SystemMsgBeanDao.Properties.Time).build().list().size();
        int msgcount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        // Example: 2 system messages plus 3 IM messages plus 1 from boot data gives 6, which is
        // stored in AppApplication.
        int unreadcount = syscount + msgcount;
        if (mBootBean != null) {
            unreadcount += mBootBean.getUpdataUntread();
        }
        AppApplication.setUnReadcount(unreadcount);
        goNext();
    }

    private void notifySubjectColor() {
        // Only getColor is checked for being non-empty. The start, end and sub colors are each
        // stored with "#" in front, so a start color of "ff6600" is saved as "#ff6600".
        if (mBootBean.getSetting_Bean() != null && !TextUtils.isEmpty(mBootBean.getSetting_Bean().getColor())) {
            SharedPreferences.Editor edit = getSharedPreferences(BaseUtil.baseShared, Context.MODE_PRIVATE).edit();
            edit.putString(BaseUtil.SHARED_START_COLOR, "#" + mBootBean.getSetting_Bean().getStartcolor());
            edit.putString(BaseUtil.SHARED_END_COLOR, "#" + mBootBean.getSetting_Bean().getEndcolor());
            edit.putString(BaseUtil.SHARED_SUB_COLOR, "#" + mBootBean.getSetting_Bean().getSubcolor());
            edit.commit();
        }
    }

    /**
     * True when a deep link or an ad tap has opened a page, so goNext skips MainActivity.
     */
    private boolean isJump;

    private void showAdv() {
        // Only the first ad of type "13" is shown and used for the tap.
        final List<AdvBean.Adbean> mAdvbeanList = BaseUtil.getAdvFromType(advbean, "13");
        if (mAdvbeanList != null && mAdvbeanList.size() > 0) {
            Glide.with(this).load(mAdvbeanList.get(0).getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            dataLoadFinish = true;
                            goNext();
                            // Returning false leaves Glide's normal failure handling in place; the
                            // launch goes on without the countdown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // When an image is shown, moving on is left to the 3 s animator or the
                            // skip button; the isStarted check stops a repeated ready call from
                            // restarting the countdown.
                            dataLoadFinish = true;
                            if (resource == null) {
                                goNext();
                            } else {
                                // The skip button is shown only if boot data has already arrived.
                                layout_jump.setVisibility(mBootBean !=null ? View.VISIBLE :View.GONE);
                                if (!animatorSet.isStarted()) {
                                    animatorSet.start();
                                }
                            }
                            return false;
                        }
                    }).into(load_img);
            load_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdvBean.Adbean avertBean = mAdvbeanList.get(0);
                    // adsJump returning true means it opened a target, so goNext will only finish.
                    if (SkipUtil.adsJump(avertBean, SplashActivity.this, true)) {
                        isJump = true;
                    }
                }
            });
        } else {
            // With no ad to show, the ad step counts as done at once.
            dataLoadFinish = true;
            goNext();
        }
    }

}
