package com.cyvimex.baofengshenghuowang.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.member.activity.AgreementActivity;
import com.cyvimex.baofengshenghuowang.ui.member.activity.OrganizingDataActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.member.regist.activity.RegisterMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-up from the login screen: the account, the automatic login, the profile setup, the agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static RegisterMainActivity openRegister(LoginMainActivity login) {
        Run.click(login.getWindow().getDecorView(), login.getString(R.string.member_register));
        return Run.next(RegisterMainActivity.class);
    }

    private static void submit(RegisterMainActivity register, String name) {
        View root = register.getWindow().getDecorView();
        LoginTest.type(root, R.id.ed_nickname, name);
        LoginTest.type(root, R.id.ed_password, "123456");
        root.findViewById(R.id.bt_submit).performClick();
    }

    @Test
    public void registerLogsInThenTheProfileSetupSavesAvatarAndGender() {
        final LoginMainActivity login = LoginTest.openLogin();
        RegisterMainActivity register = openRegister(login);
        String name = "r" + Long.toString(System.nanoTime() % 1000000000000L, 36);
        submit(register, name);
        final OrganizingDataActivity profile = Run.next(OrganizingDataActivity.class);
        assertTrue(register.isFinishing());
        assertEquals(name, AppApplication.getUserItem().getUsername());
        assertTrue(Run.texts(profile.getWindow().getDecorView()).contains(name));

        Run.until("the default head", () -> !ShadowDialog.getLatestDialog().isShowing());
        profile.findViewById(R.id.iv_man).performClick();
        profile.findViewById(R.id.bt_ok).performClick();
        Run.until("the saved profile", () -> profile.isFinishing() && login.isFinishing());
        UserItem user = AppApplication.getUserItem();
        assertEquals("1", user.getGender());
        assertTrue(user.getAvatar(), user.getAvatar().contains("avatar_" + user.getUid() + "_1"));
    }

    @Test
    public void aTakenNameKeepsTheRegisterScreenAndLogsNobodyIn() {
        LoginMainActivity login = LoginTest.openLogin();
        String name = LoginTest.newAccount();
        RegisterMainActivity register = openRegister(login);
        submit(register, name);
        Run.until("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(register.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(LoginTest.loggedOut());
    }

    @Test
    public void theAgreementNamesTheApp() {
        RegisterMainActivity register = openRegister(LoginTest.openLogin());
        register.findViewById(R.id.ysxy_txt).performClick();
        AgreementActivity agreement = Run.next(AgreementActivity.class);
        assertTrue(Run.texts(agreement.getWindow().getDecorView()).contains("《暴风生活网用户注册协议》"));
    }
}
