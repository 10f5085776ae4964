/*
 * Drives sign-up from the login screen in Robolectric against a live API: the form, the automatic
 * login after it, and the OrganizingDataActivity profile step. Sign-up goes through openRegister,
 * then submit, then signUp, which checks that the register screen closed and answers the profile
 * screen. The profile tests each wait for the default-avatar dialog before acting. They then check
 * the stored user's gender and avatar path, or the refusal when the session is invalid. Name rules
 * and the agreement page are checked on the register screen alone.
 */
package com.cyvimex.baofengshenghuowang.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.member.activity.AgreementActivity;
import com.cyvimex.baofengshenghuowang.ui.member.activity.OrganizingDataActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.member.regist.activity.RegisterMainActivity;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;

import com.yuyh.library.imgsel.ImgSelActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up from the login screen: the account, the automatic login, the profile setup, the agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static RegisterMainActivity openRegister(LoginMainActivity login) {
        // Finds the register entry by its string resource, so it follows the app's own wording.
        Run.click(login.getWindow().getDecorView(), login.getString(R.string.member_register));
        return Run.next(RegisterMainActivity.class);
    }

    /**
     * Always uses password "123456", which is what the tests log in with later.
     */
    private static void submit(RegisterMainActivity register, String name) {
        View root = register.getWindow().getDecorView();
        LoginTest.type(root, R.id.ed_nickname, name);
        LoginTest.type(root, R.id.ed_password, "123456");
        root.findViewById(R.id.bt_submit).performClick();
    }

    /** The login screen's 注册, a new name: the profile setup that the sign-up opens. */
    private static OrganizingDataActivity signUp(LoginMainActivity login, String name) {
        RegisterMainActivity register = openRegister(login);
        submit(register, name);
        OrganizingDataActivity profile = Run.next(OrganizingDataActivity.class);
        // A good sign-up must close the register screen as it opens the profile step.
        assertTrue(register.isFinishing());
        return profile;
    }

    @Test
    public void registerLogsInThenTheProfileSetupSavesAvatarAndGender() {
        final LoginMainActivity login = LoginTest.openLogin();
        // "r" plus at most eight base-36 digits makes a name within the 15-character limit.
        String name = "r" + Long.toString(System.nanoTime() % 1000000000000L, 36);
        final OrganizingDataActivity profile = signUp(login, name);
        assertEquals(name, AppApplication.getUserItem().getUsername());
        assertTrue(Run.texts(profile.getWindow().getDecorView()).contains(name));

        // The profile screen shows a dialog while it sets a default avatar. Taps before it closes
        // would act on that dialog.
        Run.until("the default head", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Back is refused with a toast until the profile is saved.
        profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("请完善您的用户资料!", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.iv_man).performClick();
        Run.until("the next tap", () -> true); // ButterKnife takes one tap a frame
        // iv_man sets gender "1". The saved avatar name has the form avatar_<uid>_1.
        profile.findViewById(R.id.bt_ok).performClick();
        Run.until("the saved profile", () -> profile.isFinishing() && login.isFinishing());
        UserItem user = AppApplication.getUserItem();
        assertEquals("1", user.getGender());
        assertTrue(user.getAvatar(), user.getAvatar().contains("avatar_" + user.getUid() + "_1"));
    }

    @Test
    public void theProfileSetupUploadsAPhotoPickedFromStorage() throws Exception {
        final LoginMainActivity login = LoginTest.openLogin();
        final OrganizingDataActivity profile = signUp(login, "p" + Long.toString(System.nanoTime() % 1000000000000L, 36));
        Run.until("the default head", () -> !ShadowDialog.getLatestDialog().isShowing());
        profile.findViewById(R.id.iv_choose).performClick();
        Intent picker = Run.started(ImgSelActivity.class);
        File photo = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result is a "result" list of file paths, here one 64×48 PNG written to the
        // cache folder.
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList(photo.getPath()));
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
        final String uid = AppApplication.getUserItem().getUid();
        // String.valueOf turns a null avatar into "null", so polling before the upload finishes
        // does not throw.
        Run.until("the uploaded photo", () -> String.valueOf(AppApplication.getUserItem().getAvatar()).contains("avatar_" + uid + "_1"));

        profile.findViewById(R.id.bt_ok).performClick();
        Run.until("the saved profile", () -> profile.isFinishing() && login.isFinishing());
        // No gender was tapped here, so "2" is the value the screen saves by default.
        assertEquals("2", AppApplication.getUserItem().getGender());
        assertTrue(AppApplication.getUserItem().getAvatar().contains("avatar_" + uid + "_1"));
    }

    @Test
    public void aRefusedAvatarUploadIsToldAndTheProfileStays() {
        String name = "a" + Long.toString(System.nanoTime() % 1000000000000L, 36);
        final OrganizingDataActivity profile = signUp(LoginTest.openLogin(), name);
        Run.until("the default head", () -> !ShadowDialog.getLatestDialog().isShowing());
        // a login on another phone: this one's login is no longer valid
        Api.getDefault(HostType.MAIN_ADDRESS).getLoginDetail(WwyUtil.setLoginData(name, "123456", 1, null, null)).toBlocking().first();
        profile.findViewById(R.id.bt_ok).performClick();
        Run.until("the refusal", () -> "保存失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());
    }

    @Test
    public void aTooLongNameIsRefusedAtOnceAndATakenOneWithTheServersMessage() {
        LoginMainActivity login = LoginTest.openLogin();
        String taken = LoginTest.newAccount();
        RegisterMainActivity register = openRegister(login);
        // Seventeen characters exceed the 15-character limit, so the toast comes at once, without
        // a request.
        submit(register, "abcdefghijklmnopq");
        assertEquals("您的用户名超过15个字符，请输入一个较短的用户名", ShadowToast.getTextOfLatestToast());
        // The submit button takes one tap a second, so the next submit waits 1.1 s of wall clock.
        final long throttle = System.currentTimeMillis() + 1100; // one tap a second
        Run.until("the next tap", () -> System.currentTimeMillis() > throttle);

        submit(register, taken);
        Run.until("the refusal", () -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // A refused name starts no activity and leaves the user logged out.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(LoginTest.loggedOut());
    }

    @Test
    public void theAgreementNamesTheApp() {
        RegisterMainActivity register = openRegister(LoginTest.openLogin());
        register.findViewById(R.id.ysxy_txt).performClick();
        AgreementActivity agreement = Run.next(AgreementActivity.class);
        // The agreement's title includes the app's name, 暴风生活网.
        assertTrue(Run.texts(agreement.getWindow().getDecorView()).contains("《暴风生活网用户注册协议》"));
    }
}
