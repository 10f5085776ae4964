/*
 * Drives the login screen (LoginMainActivity) and its entry paths in Robolectric against a live
 * API: password login, SMS-code login with its countdown, the security-question step, the
 * third-party button, the boot-setting switches, and login started by an action that needs it.
 * newAccount, openLogin, type and loggedOut are package-visible and reused by RegisterTest.
 * Success is checked in several stores: AppApplication's user, the object cache, the greenDAO
 * table and the activity result. The Texts provider stands in for the phone's SMS store so that
 * SmsUtil can be run without a device.
 */
package com.cyvimex.baofengshenghuowang.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.member.activity.SafetyVerifyActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.fragment.MobileLoginFragment;
import com.cyvimex.baofengshenghuowang.ui.person.activity.BindingPhoneActivity;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.baofengshenghuowang.utils.SmsUtil;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.common.baserx.RxManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen and its ways in: password, phone and SMS code, the security question, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** A new account with password 123456, registered through the server (after Run.app()); answers its name. */
    static String newAccount() {
        // The remainder is below 10^12, which takes at most eight base-36 digits, so names stay
        // within nine characters, under the 15-character limit the sign-up screen checks.
        String name = "t" + Long.toString(System.nanoTime() % 1000000000000L, 36);
        // The name, password "123456" and "u" are packed by WwyUtil.setRegisterData. The call
        // blocks until the server answers, so the account exists before the name is returned.
        Api.getDefault(HostType.MAIN_ADDRESS).getRegisterDetail(WwyUtil.setRegisterData(name, "123456", "u", null, null)).toBlocking().first();
        return name;
    }

    /** Logged out, the app's main screen; its title bar's user button opens the login screen. */
    static LoginMainActivity openLogin() {
        // Clearing the user first makes the title bar's button lead to login and not to the user's
        // page.
        AppApplication.setUserItem(null);
        MainActivity main = Run.startMain();
        main.findViewById(R.id.commonTitleBar).findViewById(R.id.lay_image_back).performClick();
        return Run.next(LoginMainActivity.class);
    }

    /**
     * Sets the text of the TextView with the given id under root; fails if the id is not there.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Counts a user with a null or empty auth as logged out. It expects getUserItem() to answer an
     * object, never null.
     */
    static boolean loggedOut() {
        return AppApplication.getUserItem().getAuth() == null || AppApplication.getUserItem().getAuth().isEmpty();
    }

    @Test
    public void passwordLoginFromTheTitleBarStoresTheUserAnnouncesItAndCloses() {
        LoginMainActivity login = openLogin();
        String name = newAccount();
        View root = login.getWindow().getDecorView();
        assertTrue(Run.texts(root).containsAll(Arrays.asList("用户登录", "密码登录", "免密登录")));
        final boolean[] announced = new boolean[1];
        // Subscribes before the tap so the "LOGIN" event cannot be missed. The one-element array
        // lets the lambda set a flag.
        new RxManager().on("LOGIN", o -> announced[0] = true);
        type(root, R.id.ed_user, name);
        type(root, R.id.ed_password, "123456");
        login.findViewById(R.id.bt_login).performClick();
        Run.until("the login", login::isFinishing);

        UserItem user = AppApplication.getUserItem();
        assertEquals(name, user.getUsername());
        assertFalse(user.getAuth().isEmpty());
        assertTrue(announced[0]);
        // The same auth must also reach the object cache under USERBEAN and a row in the greenDAO
        // user table.
        assertEquals(user.getAuth(), ((UserItem) CacheServerResponse.readObject(login, CacheConstants.USERBEAN)).getAuth());
        assertTrue(AppApplication.getDaoSession().getUserItemDao().loadAll().stream().anyMatch(u -> name.equals(u.getUsername())));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsTheScreen() {
        LoginMainActivity login = openLogin();
        String name = newAccount();
        type(login.getWindow().getDecorView(), R.id.ed_user, name);
        type(login.getWindow().getDecorView(), R.id.ed_password, "654321");
        login.findViewById(R.id.bt_login).performClick();
        Run.until("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(loggedOut());
    }

    @Test
    public void phoneLoginTextsACodeCountsDownRefusesAWrongCodeAndLogsInWithTheRightOne() throws Exception {
        // This number belongs to the server's account with uid 11, which is checked after login.
        final String phone = "13800000011"; // 用户1 in the stand-in's data
        AppApplication.setUserItem(null);
        // Opening login from a thread's reply, and not the title bar, makes the login screen end
        // with a result code; it is checked at the end.
        replyToAThread(Run.startMain()); // an action that needs login: it gets the login's result
        final LoginMainActivity login = Run.next(LoginMainActivity.class);
        Run.click(login.getWindow().getDecorView(), "免密登录");
        // The phone, code and button views share one parent page, so every lookup on this tab goes
        // through it.
        final View page = (View) login.findViewById(R.id.ed_phone).getParent();
        type(page, R.id.ed_phone, phone);
        final TextView getCode = (TextView) page.findViewById(R.id.tv_getcode);
        getCode.performClick();
        Run.until("the countdown", () -> getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getCode.isEnabled());
        String code = Run.smsCode(phone);
        assertNotNull(code);

        // Changes only the last digit, to '1' if it was '0' and to '0' otherwise, so the code is
        // always wrong. For example, 482917 becomes 482910. It assumes a code of at least six
        // characters.
        type(page, R.id.ed_code, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        page.findViewById(R.id.bt_login).performClick();
        Run.until("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // Advances the main looper by 60 seconds so the countdown runs out and the button resets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        type(page, R.id.ed_code, code);
        // The login button takes only one tap a second, timed by the wall clock, which idleFor
        // does not advance.
        Thread.sleep(1100); // the login button takes one tap a second (throttleFirst, wall clock)
        page.findViewById(R.id.bt_login).performClick();
        Run.until("the login", login::isFinishing);
        assertEquals("11", AppApplication.getUserItem().getUid());
        // Result code 1 is what the login hands back to the screen that asked for it.
        assertEquals(1, shadowOf(login).getResultCode());
    }

    /** The phone's texts: a new unread one with a code. */
    public static class Texts extends ContentProvider {
        /**
         * Holds the last cursor handed out so the test can check that the caller closed it.
         */
        static MatrixCursor last;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            // The columns follow the caller's projection. The fixed row below has four values, so
            // a projection of any other length makes addRow throw.
            last = new MatrixCursor(projection);
            last.addRow(new Object[]{"1", "10690", "您的验证码是 123456，5分钟内有效", "0"});
            return last;
        }

        @Override
        public String getType(Uri uri) {
            // The other ContentProvider methods do nothing, since only query is used.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void theCodeOfANewTextIsReadOnceTheAppMayReadAndReceiveTexts() {
        Application app = Run.app();
        // Both permissions must be granted before checkPermission answers true.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        assertTrue(SmsUtil.getInstance().checkPermission(app));
        // Registers Texts under the "sms" authority, so SmsUtil's query reaches it.
        Robolectric.setupContentProvider(Texts.class, "sms");
        final int[] code = {0};
        SmsUtil.getInstance().getSmsFromPhone(app, c -> code[0] = c);
        // The assertion runs right after the call, so the callback must run before getSmsFromPhone
        // returns. 123456 is the code in the fixed text.
        assertEquals(123456, code[0]);
        assertTrue(Texts.last.isClosed());
    }

    @Test
    public void securityQuestionFinishesThePasswordLogin() throws Exception {
        // The 用户2 account has a security question, so a correct password leads to
        // SafetyVerifyActivity instead of a finished login.
        final LoginMainActivity login = openLogin(); // 用户2 in the stand-in's data asks 母亲的名字: 李秀英
        type(login.getWindow().getDecorView(), R.id.ed_user, "用户2");
        type(login.getWindow().getDecorView(), R.id.ed_password, "123456");
        login.findViewById(R.id.bt_login).performClick();
        final SafetyVerifyActivity verify = Run.next(SafetyVerifyActivity.class);
        assertEquals("请选择安全提问以及填写正确的答案", ShadowToast.getTextOfLatestToast());

        verify.findViewById(R.id.tv_choose).performClick();
        // Confirming the picker without scrolling picks the first question.
        Run.click(ShadowDialog.getLatestDialog().findViewById(R.id.np).getRootView(), verify.getString(R.string.member_sure));
        assertEquals(SafetyVerifyActivity.safetyQuestions[0], ((TextView) verify.findViewById(R.id.tv_choose)).getText().toString());
        Run.until("the next tap", () -> true); // ButterKnife takes one tap a frame
        verify.findViewById(R.id.tv_choose).performClick(); // a question scrolled to and cancelled is not the one asked
        Method scroll = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        scroll.setAccessible(true);
        // setValueInternal with notify true scrolls the picker to index 2 and calls its listeners,
        // as a user's swipe would. It is private, so it is reached by reflection.
        scroll.invoke(ShadowDialog.getLatestDialog().findViewById(R.id.np), 2, true);
        // Cancelling must leave the question chosen earlier, index 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(SafetyVerifyActivity.safetyQuestions[0], ((TextView) verify.findViewById(R.id.tv_choose)).getText().toString());
        type(verify.getWindow().getDecorView(), R.id.et_answer, "王芳");
        // The refusal repeats the toast shown earlier, so the test waits for the toast count to
        // rise, not for the text.
        final int toasts = ShadowToast.shownToastCount();
        Run.until("the next tap", () -> true);
        verify.findViewById(R.id.bt_ok).performClick();
        Run.until("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("请选择安全提问以及填写正确的答案", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());

        type(verify.getWindow().getDecorView(), R.id.et_answer, "李秀英");
        verify.findViewById(R.id.bt_ok).performClick();
        // The right answer finishes both screens, and the stored user is uid 12.
        Run.until("the login", () -> verify.isFinishing() && login.isFinishing());
        assertEquals("12", AppApplication.getUserItem().getUid());
    }

    @Test
    public void weChatWithoutTheAppOrWithTheRefusingSignInLeavesTheUserLoggedOut() {
        LoginMainActivity login = openLogin();
        login.findViewById(R.id.iv_wx_login).performClick();
        // With no matching package installed, the button refuses at once.
        Run.until("the answer", () -> "请先安装微信!".equals(ShadowToast.getTextOfLatestToast()));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package by that name gets past the install check. The sign-in step after
        // it then fails and shows "授权失败".
        shadowOf(login.getPackageManager()).installPackage(weChat);
        login.findViewById(R.id.iv_wx_login).performClick();
        Run.until("the answer", () -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(loggedOut());
    }

    /** Changes settings (name, value, ...) of the cached boot data. */
    private static void cacheSettings(MainActivity main, String... settings) {
        Gson gson = new Gson();
        // Round-tripping the cached BootBean through a JsonObject lets one setting be changed by
        // name. The values are stored as JSON strings.
        JsonObject boot = gson.toJsonTree(CacheServerResponse.readObject(main, CacheConstants.BOOTBEAN)).getAsJsonObject();
        for (int i = 0; i < settings.length; i += 2) {
            boot.getAsJsonObject("setting_Bean").addProperty(settings[i], settings[i + 1]);
        }
        CacheServerResponse.saveObject(main, CacheConstants.BOOTBEAN, gson.fromJson(boot, BootBean.class));
    }

    @Test
    public void theLoginWaysFollowTheCachedBootSettings() {
        MainActivity main = Run.startMain();
        // Allows password login only: no phone tab, no third-party button and no registration.
        cacheSettings(main, "not_username", "1", "login_wechat", "0", "register_username", "0", "register_phone", "0");
        LoginMainActivity.startMine(main, null);
        LoginMainActivity passwordOnly = Run.next(LoginMainActivity.class);
        assertEquals(1, ((ViewPager) passwordOnly.findViewById(R.id.vp)).getAdapter().getCount());
        View root = passwordOnly.getWindow().getDecorView();
        assertFalse(Run.texts(root).toString(), Run.texts(root).contains("免密登录") || Run.texts(root).contains("注册"));
        assertEquals(View.GONE, root.findViewById(R.id.iv_wx_login).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_qq_login).getVisibility());

        // Edits add to the same cache, so the earlier settings stay. Now the password tab is off
        // and the phone one is back on.
        cacheSettings(main, "not_username", "0", "not_passwrod", "1");
        LoginMainActivity.startMine(main, null);
        ViewPager phoneOnly = (ViewPager) Run.next(LoginMainActivity.class).findViewById(R.id.vp);
        assertEquals(1, phoneOnly.getAdapter().getCount());
        // getItem(0) builds the first page's fragment, and its type shows which tab is left.
        assertTrue(((FragmentPagerAdapter) phoneOnly.getAdapter()).getItem(0) instanceof MobileLoginFragment);
    }

    /** Taps reply (the page's huifu) on a thread; answers the thread's screen. */
    private static ThreadInfoActivity replyToAThread(MainActivity main) throws Exception {
        // Opens thread 501 directly; its page runs in a WebView with a JavaScript interface named
        // "myjs".
        ThreadInfoActivity thread = Robolectric.buildActivity(ThreadInfoActivity.class,
                new Intent(main, ThreadInfoActivity.class).putExtra("tid", "501")).setup().get();
        Object myjs = shadowOf(ThirdPartyTest.webView(thread.getWindow().getDecorView())).getJavascriptInterface("myjs");
        // Calling huifu the way the page's script would do it triggers a reply. setAccessible
        // makes the reflective call work even when the interface class is not public.
        Method reply = myjs.getClass().getMethod("huifu", String.class, String.class, String.class);
        reply.setAccessible(true);
        // The two empty strings leave the reply's other arguments unset.
        reply.invoke(myjs, "501", "", "");
        return thread;
    }

    @Test
    public void anActionThatNeedsLoginGetsTheLoginsResultAndANewUserIsAskedForAPhone() throws Exception {
        AppApplication.setUserItem(null);
        MainActivity main = Run.startMain();
        // A new account has no bound phone, which is what makes the thread ask for one after
        // login.
        String name = newAccount();
        ThreadInfoActivity thread = replyToAThread(main);
        LoginMainActivity login = Run.next(LoginMainActivity.class);
        type(login.getWindow().getDecorView(), R.id.ed_user, name);
        type(login.getWindow().getDecorView(), R.id.ed_password, "123456");
        login.findViewById(R.id.bt_login).performClick();
        Run.until("the login", login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());

        // Hands the login's result back to the thread by hand, as Robolectric does not deliver it
        // itself.
        shadowOf(thread).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        // The thread answers the result by starting BindingPhoneActivity.
        assertEquals(BindingPhoneActivity.class.getName(), shadowOf(thread).getNextStartedActivity().getComponent().getClassName());
    }
}
