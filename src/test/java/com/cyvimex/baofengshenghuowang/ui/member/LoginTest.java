package com.cyvimex.baofengshenghuowang.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.member.activity.SafetyVerifyActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.common.baserx.RxManager;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen and its ways in: password, phone and SMS code, the security question, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** A new account with password 123456, registered through the server (after Run.app()); answers its name. */
    static String newAccount() {
        String name = "t" + Long.toString(System.nanoTime() % 1000000000000L, 36);
        Api.getDefault(2).getRegisterDetail(WwyUtil.setRegisterData(name, "123456", "u", null, null)).toBlocking().first();
        return name;
    }

    /** Logged out, the app's main screen; its title bar's user button opens the login screen. */
    static LoginMainActivity openLogin() {
        AppApplication.setUserItem(null);
        MainActivity main = Run.startMain();
        main.findViewById(R.id.commonTitleBar).findViewById(R.id.lay_image_back).performClick();
        return Run.next(LoginMainActivity.class);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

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
        new RxManager().on("LOGIN", o -> announced[0] = true);
        type(root, R.id.ed_user, name);
        type(root, R.id.ed_password, "123456");
        login.findViewById(R.id.bt_login).performClick();
        Run.until("the login", login::isFinishing);

        UserItem user = AppApplication.getUserItem();
        assertEquals(name, user.getUsername());
        assertFalse(user.getAuth().isEmpty());
        assertTrue(announced[0]);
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
        final String phone = "13800000011"; // 用户1 in the stand-in's data
        final LoginMainActivity login = openLogin();
        Run.click(login.getWindow().getDecorView(), "免密登录");
        final View page = (View) login.findViewById(R.id.ed_phone).getParent();
        type(page, R.id.ed_phone, phone);
        final TextView getCode = (TextView) page.findViewById(R.id.tv_getcode);
        getCode.performClick();
        Run.until("the countdown", () -> getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getCode.isEnabled());
        String code = Run.smsCode(phone);
        assertNotNull(code);

        type(page, R.id.ed_code, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        page.findViewById(R.id.bt_login).performClick();
        Run.until("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        type(page, R.id.ed_code, code);
        page.findViewById(R.id.bt_login).performClick();
        Run.until("the login", login::isFinishing);
        assertEquals("11", AppApplication.getUserItem().getUid());
    }

    @Test
    public void securityQuestionFinishesThePasswordLogin() {
        final LoginMainActivity login = openLogin(); // 用户2 in the stand-in's data asks 母亲的名字: 李秀英
        type(login.getWindow().getDecorView(), R.id.ed_user, "用户2");
        type(login.getWindow().getDecorView(), R.id.ed_password, "123456");
        login.findViewById(R.id.bt_login).performClick();
        final SafetyVerifyActivity verify = Run.next(SafetyVerifyActivity.class);
        assertEquals("请选择安全提问以及填写正确的答案", ShadowToast.getTextOfLatestToast());

        verify.findViewById(R.id.tv_choose).performClick();
        Run.click(ShadowDialog.getLatestDialog().findViewById(R.id.np).getRootView(), verify.getString(R.string.member_sure));
        assertEquals(SafetyVerifyActivity.safetyQuestions[0], ((TextView) verify.findViewById(R.id.tv_choose)).getText().toString());
        type(verify.getWindow().getDecorView(), R.id.et_answer, "王芳");
        final int toasts = ShadowToast.shownToastCount();
        verify.findViewById(R.id.bt_ok).performClick();
        Run.until("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("请选择安全提问以及填写正确的答案", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());

        type(verify.getWindow().getDecorView(), R.id.et_answer, "李秀英");
        verify.findViewById(R.id.bt_ok).performClick();
        Run.until("the login", () -> verify.isFinishing() && login.isFinishing());
        assertEquals("12", AppApplication.getUserItem().getUid());
    }

    @Test
    public void weChatWithoutTheAppOrWithTheRefusingSignInLeavesTheUserLoggedOut() {
        LoginMainActivity login = openLogin();
        login.findViewById(R.id.iv_wx_login).performClick();
        Run.until("the answer", () -> "请先安装微信!".equals(ShadowToast.getTextOfLatestToast()));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(login.getPackageManager()).installPackage(weChat);
        login.findViewById(R.id.iv_wx_login).performClick();
        Run.until("the answer", () -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(loggedOut());
    }
}
