/*
 * Prepares the app process at start: it creates the account database helper, starts the initialize
 * service, sets up crash recovery and push, and then initializes the NIM messaging client with
 * login info and SDK options. It also serves as a process-wide store for the signed-in user,
 * wallet, wallet token, live login, second user and NIM records. Each record sits in a static
 * field and is mirrored to a disk cache through CacheServerResponse, so getters can reload it once
 * the field is empty. The greenDAO session is built lazily on first use. Incoming chat messages
 * are republished on an RxManager bus under USER_CHAT_MSG.
 */
package com.cyvimex.baofengshenghuowang.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.cyvimex.baofengshenghuowang.MessageHandler.UmengMessageHandler;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.LiveLoginResBean;
import com.cyvimex.baofengshenghuowang.bean.SuserInfo;
import com.cyvimex.baofengshenghuowang.bean.WalletInfo;
import com.cyvimex.baofengshenghuowang.db.OverSQLiteOpenHelper;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.greendao.gen.DaoMaster;
import com.cyvimex.baofengshenghuowang.greendao.gen.DaoSession;
import com.cyvimex.baofengshenghuowang.services.InitializeService;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.SplashActivity;
import com.cyvimex.baofengshenghuowang.ui.nim.DemoCache;
import com.cyvimex.baofengshenghuowang.ui.nim.MD5;
import com.cyvimex.baofengshenghuowang.ui.nim.NimBean;
import com.cyvimex.baofengshenghuowang.ui.nim.NimUtil;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.baofengshenghuowang.utils.MyCrashHandler;
import com.cyvimex.common.baseapp.BaseApplication;
import com.cyvimex.common.baserx.RxManager;
import com.cyvimex.common.commonutils.LogUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.http.NimHttpClient;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.zxy.recovery.callback.RecoveryCallback;
import com.zxy.recovery.core.Recovery;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class AppApplication extends BaseApplication {
    public static NimBean nimBean;
    public static String NIM_TOKEN;
    public static Boolean isFast = false;
    public static Boolean getIsFast() {
        return isFast;
    }
    public static void setIsFast(Boolean isFast) {
        AppApplication.isFast = isFast;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getDaoSession, which falls back to mAppApplication as its
        // Context, and getInstance both see this instance during the rest of onCreate.
        mAppApplication = this;
        setTheme(android.R.style.Theme_Light);
        // Only the helper is created here; the database itself is opened later, when getDaoSession
        // first runs.
        setDatabase();
        InitializeService.start(this);
        // Crash recovery is switched on only when BaseUtil reports a debug build, and silent mode
        // is set to the opposite of that flag.
        Recovery.getInstance()
                .debug(true)
                .recoverInBackground(false)
                .recoverStack(true)
                .mainPage(MainActivity.class)
                .recoverEnabled(BaseUtil.getDebug())
                .callback(new MyCrashCallback())
                .silent(!BaseUtil.getDebug(), Recovery.SilentMode.RECOVER_ACTIVITY_STACK)
                .skip(MainActivity.class)
                .init(this);


        MyCrashHandler.register();
        openPush();
        new UmengMessageHandler(BaseApplication.getAppContext()).uMengListing();

        // The token must be set before NIMClient.init below, because getLoginInfo reads NIM_TOKEN
        // while building the login credentials.
        NIM_TOKEN = MD5.getStringMD5("YOUR_NIM_PASSWORD");
        // Called for its side effect of loading the static nimBean from the cache so getLoginInfo
        // can read the account; the returned value is discarded.
        AppApplication.getNimBean();
        DemoCache.setContext(this);
        // Initialization runs in every process, while pinyin and UI kit setup inside the check
        // below run only in the main process.
        NIMClient.init(this, getLoginInfo(), getOptions());
        if (inMainProcess()) {
            PinYin.init(this);
            PinYin.validate();
            NimUIKit.init(this);
            NIMClient.toggleNotification(true);

        }
        NimHttpClient.getInstance().init(DemoCache.getContext());

    }
    public static int unReadcount;

    public static int getUnReadcount() {
        return unReadcount;
    }

    public static void setUnReadcount(int unReadcount) {
        AppApplication.unReadcount = unReadcount;
    }

    @Override
    public AssetManager getAssets() {
        return super.getAssets();
    }
    private static AppApplication mAppApplication;

    /**
     * Normally returns the instance stored in onCreate; a new AppApplication is constructed only
     * if this is called before onCreate has run.
     */
    public static AppApplication getInstance() {
        if (mAppApplication == null) {
            synchronized (AppApplication.class) {
                if (mAppApplication == null) {
                    mAppApplication = new AppApplication();
                }
            }
        }
        return mAppApplication;
    }


    /**
     * Only rows that already carry a database id are deleted; a null user or one without an id is
     * ignored.
     */
    public void deleteUser(UserItem user) {
        if (user != null && user.getId() != null) {
            getDaoSession().getUserItemDao().delete(user);
        }
    }

    /**
     * A null item is not written to the database, but it is still passed to setUserItem and
     * NimUtil.login.
     */
    public static void setUserItemWithDB(UserItem userItem) {
        if (userItem != null)
            getDaoSession().getUserItemDao().insertOrReplace(userItem);
        setUserItem(userItem);
        NimUtil.login(getAppContext(), userItem);
    }

    public List<UserItem> getAllUsers() {
        return getDaoSession().getUserItemDao().loadAll();
    }

    public static UserItem userItem;

    /**
     * The cached user counts as valid only when both auth and uid are non-empty; otherwise it is
     * reloaded from disk. Callers never get null: a missing cache returns a fresh UserItem that is
     * not kept in the field, so the next call reads the disk again.
     */
    public static synchronized UserItem getUserItem() {
        if (userItem == null || TextUtils.isEmpty(userItem.getAuth()) || TextUtils.isEmpty(userItem.getUid()))
            userItem = (UserItem) CacheServerResponse.readObject(getAppContext(), CacheConstants.USERBEAN);
        return userItem == null ? new UserItem() : userItem;
    }

    /**
     * Writes both the field and the disk cache, so a later getUserItem in a new process sees the
     * same value; null is stored as well.
     */
    public static synchronized void setUserItem(UserItem item) {
        userItem = item;
        CacheServerResponse.saveObject(getAppContext(), CacheConstants.USERBEAN, item);
    }

    public static WalletInfo walletItem;

    /**
     * Unlike getUserItem, any non-null wallet held in memory is returned without checking its
     * contents.
     */
    public static WalletInfo getWalletItem() {
        if (walletItem == null) {
            walletItem = (WalletInfo) CacheServerResponse.readObject(getAppContext(), CacheConstants.WALLETINFO);
        }
        return walletItem == null ? new WalletInfo() : walletItem;
    }

    public static void setWalletItem(WalletInfo item) {
        walletItem = item;
        CacheServerResponse.saveObject(getAppContext(), CacheConstants.WALLETINFO, item);
    }

    public static String walletHead;

    /**
     * Reads the cache on every call and ignores the previous field value; when isCacheDataFailure
     * returns true, the token becomes null instead.
     */
    public static String getWalletHead() {
        if (!CacheServerResponse.isCacheDataFailure(getAppContext(), CacheConstants.WALLETTOKEN)) {
            walletHead = (String) CacheServerResponse.readObject(getAppContext(), CacheConstants.WALLETTOKEN);
        } else {
            walletHead = null;
        }
        return walletHead;
    }

    /**
     * min is passed to the cache together with the token; none of the other setters here passes
     * such an argument.
     */
    public static void setWalletHead(String item, int min) {
        walletHead = item;
        CacheServerResponse.saveObject(getAppContext(), CacheConstants.WALLETTOKEN, item, min);
    }
    public static LiveLoginResBean mLiveLoginResBean;

    public static void setLiveUserInfo(LiveLoginResBean nLiveLoginResBean){
        mLiveLoginResBean = nLiveLoginResBean;
        CacheServerResponse.saveObject(getAppContext(),CacheConstants.LIVEUSERBEAN,nLiveLoginResBean);
    }
    /**
     * Can return null when neither the field nor the cache holds a live-login record.
     */
    public static LiveLoginResBean getLiveUserInfo(){
        if(mLiveLoginResBean==null)
            mLiveLoginResBean = (LiveLoginResBean) CacheServerResponse.readObject(getAppContext(),CacheConstants.LIVEUSERBEAN);
        return mLiveLoginResBean;
    }

    /**
     * Returns null when the package manager lookup throws; the exception is only printed.
     */
    public static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = getAppContext().getPackageManager();
            packageInfo = pm.getPackageInfo(getAppContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static SuserInfo suserItem;

    public static void setsUserItem(SuserInfo userInfo) {
        suserItem = userInfo;
        CacheServerResponse.saveObject(getAppContext(), CacheConstants.SUSERINFO, userInfo);
    }

    /**
     * Reloads when the field is null or lacks sauth or username, reading the cache once for the
     * null test and again for the cast; it never returns null.
     */
    public static SuserInfo getsUserItem() {
        if (suserItem == null || (TextUtils.isEmpty(suserItem.getSauth()) || TextUtils.isEmpty(suserItem.getUsername()))) {
            if (CacheServerResponse.readObject(getAppContext(), CacheConstants.SUSERINFO) == null) {
                suserItem = new SuserInfo();
            } else {
                suserItem = (SuserInfo) CacheServerResponse.readObject(getAppContext(), CacheConstants.SUSERINFO);
            }
        }
        return suserItem;
    }


    /**
     * Kept static so the static getDaoSession can create and reuse it without an instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static OverSQLiteOpenHelper mHelper;
    private static Database db;
    private static DaoMaster mDaoMaster;
    public static DaoSession mDaoSession;

    private void setDatabase() {

        mHelper = new OverSQLiteOpenHelper(this, "account_database.db", null);
    }

    /**
     * Builds the helper, the writable database, the DaoMaster and the session in that order, each
     * only if still missing. The first caller opens the database, and every later caller gets the
     * same session.
     */
    public static DaoSession getDaoSession() {
        if (mDaoSession == null) {
            if (mHelper == null) {
                mHelper = new OverSQLiteOpenHelper(mAppApplication, "account_database.db", null);
            }
            if (db == null) {
                db = mHelper.getWritableDb();
            }
            if (mDaoMaster == null) {
                mDaoMaster = new DaoMaster(db);
            }
            if (mDaoSession == null) {
                mDaoSession = mDaoMaster.newSession();
            }
        }

        return mDaoSession;
    }

    /**
     * Returns null until getDaoSession has opened the database.
     */
    public Database getDb() {
        return db;
    }

    public String getmPackageName() {
        return getPackageName();
    }
    private PushAgent mPushAgent;
    /**
     * Any exception during push setup is caught and printed, so application start carries on
     * without push.
     */
    private void openPush(){
        try {
            mPushAgent = PushAgent.getInstance(BaseApplication.getAppContext());
            mPushAgent.setDebugMode(true);
            mPushAgent.setDisplayNotificationNumber(5);
            mPushAgent.register(new IUmengRegisterCallback() {

                @Override
                public void onSuccess(final String deviceToken) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mPushAgent.getTagManager().add(new TagManager.TCallBack() {
                                    @Override
                                    public void onMessage(boolean success, ITagManager.Result result) {

                                    }
                                }, deviceToken);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }).start();

                }

                @Override
                public void onFailure(String code, String reason) {

                }
            });
            mPushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String code, String reason) {

                }
            });
            mPushAgent.onAppStart();
            // When push is turned off in settings, push is closed after the registration and
            // enable calls above have already been made.
            if(!BaseUtil.isPushenable()){
                new UmengMessageHandler(this).closePush();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only logs what Recovery reports; the throwable callback is empty.
     */
    public static final class MyCrashCallback implements RecoveryCallback {
        @Override
        public void stackTrace(String exceptionMessage) {
            LogUtils.loge("exceptionMessage : " + exceptionMessage);
        }

        @Override
        public void cause(String cause) {
            LogUtils.loge("cause : " + cause);
        }

        @Override
        public void exception(String exceptionType, String throwClassName, String throwMethodName, int throwLineNumber) {
            LogUtils.loge("exceptionClassName : " + exceptionType);
            LogUtils.loge("throwClassName : " + throwClassName);
            LogUtils.loge("throwMethodName : " + throwMethodName);
            LogUtils.loge("throwLineNumber : " + throwLineNumber);
        }

        @Override
        public void throwable(Throwable throwable) {

        }
    }

    /**
     * The two callbacks share reSend: makeNotifyContent always posts and clears it, and makeTicker
     * posts only while it is still true, then resets it. Example: if content then ticker run for
     * one message, the bus receives it once; if only the ticker runs, it posts.
     */
    private MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        Boolean reSend = true;

        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            // Both callbacks build the posted list in the same order: nick, content, session id
            // and message type name.
            ArrayList<String> arrayMsg = new ArrayList<>();
            arrayMsg.add(nick);
            arrayMsg.add(message.getContent());
            arrayMsg.add(message.getSessionId());
            arrayMsg.add(message.getMsgType().toString());
            RxManager rxManager = new RxManager();
            rxManager.post("USER_CHAT_MSG", arrayMsg);
            reSend = false;
            return null;

        }

        @Override
        public String makeTicker(String nick, IMMessage message) {

            if (reSend) {
                ArrayList<String> arrayMsg = new ArrayList<>();
                arrayMsg.add(nick);
                arrayMsg.add(message.getContent());
                arrayMsg.add(message.getSessionId());
                arrayMsg.add(message.getMsgType().toString());
                RxManager rxManager = new RxManager();
                rxManager.post("USER_CHAT_MSG", arrayMsg);
            }
            reSend = true;
            return null;
        }


    };
    /**
     * Always reads the cache and overwrites the field, even with null; in that case the caller
     * gets a new empty NimBean while the field stays null.
     */
    public static NimBean getNimBean() {

        nimBean = (NimBean) CacheServerResponse.readObject(getAppContext(), CacheConstants.NIMBEAN);
        return nimBean == null ? new NimBean() : nimBean;
    }

    public static void setNimBean(NimBean item) {
        nimBean = item;
        CacheServerResponse.saveObject(getAppContext(), CacheConstants.NIMBEAN, item);
    }

    /**
     * Android names an app's default process after its package, so only that process matches here.
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = getProcessName(this);
        return packageName.equals(processName);
    }

    /**
     * Scans the running processes for this pid and rescans every 100 ms until a name is found. It
     * never returns null, and an interrupt is printed and the loop continues, so it waits as long
     * as the pid is missing from the list.
     */
    public String getProcessName(Context cxt) {
        String processName = null;
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns null unless nimBean has a non-empty account and the token is non-empty. The account
     * goes to DemoCache in lower case but to LoginInfo as given.
     */
    private LoginInfo getLoginInfo() {
        LoginInfo loginInfo = null;
        if (nimBean != null) {
            String account = nimBean.getAcctid();
            String token = NIM_TOKEN;

            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                DemoCache.setAccount(account.toLowerCase());

                loginInfo = new LoginInfo(account, token);

            }


        }
        return loginInfo;
    }

    private SDKOptions getOptions() {

        SDKOptions options = new SDKOptions();
        initStatusBarNotificationConfig(options);
        // SDK data is stored under the external storage root, in a folder named after the package
        // with a nim subfolder.
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
        options.sdkStorageRootPath = sdkPath;
        options.databaseEncryptKey = "NETEASE";
        options.preloadAttach = true;

        // Thumbnail size is taken from the UI kit's maximum image edge.
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();
        options.userInfoProvider = new DefaultUserInfoProvider(this);
        options.messageNotifierCustomization = messageNotifierCustomization;
        return options;
    }

    private void initStatusBarNotificationConfig(SDKOptions options) {
        options.statusBarNotificationConfig = loadStatusBarNotificationConfig();
    }

    /**
     * The same config instance is also handed to DemoCache; the LED blinks green, 1000 ms on and
     * 1500 ms off, and tapping the notification opens SplashActivity.
     */
    private StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        statusBarNotificationConfig.notificationEntrance = SplashActivity.class;
        statusBarNotificationConfig.notificationSmallIconId = R.mipmap.ic_launcher;
        statusBarNotificationConfig.notificationColor = getResources().getColor(R.color.blue);
        statusBarNotificationConfig.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        statusBarNotificationConfig.ledARGB = Color.GREEN;
        statusBarNotificationConfig.ledOnMs = 1000;
        statusBarNotificationConfig.ledOffMs = 1500;
        DemoCache.setNotificationConfig(statusBarNotificationConfig);

        return statusBarNotificationConfig;
    }

}
