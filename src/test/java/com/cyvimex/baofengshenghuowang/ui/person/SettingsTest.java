/*
 * Robolectric tests of the settings screen, opened from the dashboard by `settings`, and the
 * screens it leads to. Dialogs are answered through `MyDataTest.answer`, switch states are read
 * from `SwitchButton`, and saved choices are checked in `BaseUtil.getSp()` only after the screen
 * is confirmed or left. The account tests log in several accounts through `Run.login`, then switch
 * and delete them in the account list, found with `PeopleTest.row`. Logging out is checked against
 * the user, the wallet token, stored messages and the saved accounts.
 */
package com.cyvimex.baofengshenghuowang.ui.person;

import static com.cyvimex.baofengshenghuowang.ui.person.MyDataTest.answer;
import static com.cyvimex.baofengshenghuowang.ui.person.PersonIndexTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.AccountManagerActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonIndexActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonSettingActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.UserFeedbackActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings, reached from the dashboard: push switches, the image cache, info pages, feedback, saved accounts, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The dashboard's right title button opens settings.
     */
    static PersonSettingActivity settings(PersonIndexActivity index) {
        index.findViewById(R.id.lay_tv_right).performClick();
        return Run.next(PersonSettingActivity.class);
    }

    /**
     * A switch counts as on only in `STATE_SWITCH_ON`; any other state reads as off.
     */
    static boolean on(PersonSettingActivity s, int id) {
        return ((SwitchButton) s.findViewById(id)).getState() == SwitchButton.STATE_SWITCH_ON;
    }

    @Test
    public void pushSwitchesAreSavedTheCacheClearedAndTheInfoPagesOpened() throws Exception {
        PersonIndexActivity index = PersonIndexTest.dashboard();
        // A 2048-byte file in the image cache folder is shown as 2048 / 1024 = "2.00KB", which
        // makes the size check exact.
        File cache = new File(index.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture.0"))) {
            out.write(new byte[2048]);
        }
        final PersonSettingActivity s = settings(index);
        // The version row must match the installed package's `versionName`.
        assertEquals(index.getPackageManager().getPackageInfo(index.getPackageName(), 0).versionName, text(s, R.id.versioncode));
        assertEquals("2.00KB", text(s, R.id.txt_cache_size));
        s.findViewById(R.id.layoutCach).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // The cache is cleared asynchronously, so the size is polled until it reads "0B".
        Run.until("the cache cleared", () -> "0B".equals(text(s, R.id.txt_cache_size)));

        // Both switches start on; the push switch and the like switch depend on each other as
        // traced below.
        assertTrue(on(s, R.id.btn_push) && on(s, R.id.btn_like));
        s.findViewById(R.id.btn_push).performClick();
        // After this the push switch is off, and the like switch with it.
        answer(AlertDialog.BUTTON_NEGATIVE); // 残忍关闭: likes are pushes too
        assertFalse(on(s, R.id.btn_push) || on(s, R.id.btn_like));
        // Turning likes on turns push on as well.
        s.findViewById(R.id.btn_like).performClick();
        assertTrue(on(s, R.id.btn_push) && on(s, R.id.btn_like));
        // Turning only likes off leaves push on.
        s.findViewById(R.id.btn_like).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(on(s, R.id.btn_push) && !on(s, R.id.btn_like));
        // The right title button saves after a positive answer and closes the screen.
        s.findViewById(R.id.lay_tv_right).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(s.isFinishing());
        // The defaults passed are the opposite of the expected values, so a key that was never
        // written fails the check.
        assertTrue(BaseUtil.getSp().getBoolean("OPEN_PUSH", false));
        assertFalse(BaseUtil.getSp().getBoolean("OPEN_LAUD_PUSH", true));

        // A fresh screen must show the saved states, not the defaults.
        final PersonSettingActivity again = settings(index);
        assertTrue(on(again, R.id.btn_push) && !on(again, R.id.btn_like));
        int[] rows = {R.id.layoutWarn, R.id.layoutTechnical, R.id.layoutAbout};
        String[] titles = {"免责声明", "技术支持", "关于我们"};
        // Titles and urls are paired with the rows by index, three of each.
        String[] urls = {ApiConstants.mianzeshengming, "http://common.api.example/ios/3.0/tech_support", ApiConstants.aboutus};
        for (int i = 0; i < rows.length; i++) {
            again.findViewById(rows[i]).performClick();
            Intent page = shadowOf(again).getNextStartedActivity();
            assertEquals(titles[i], page.getStringExtra("title"));
            assertEquals(urls[i], page.getStringExtra("url"));
        }
        // This change is dropped: leaving by the back button without saving keeps "OPEN_LAUD_PUSH"
        // false.
        again.findViewById(R.id.btn_like).performClick();
        again.findViewById(R.id.lay_image_back).performClick();
        answer(AlertDialog.BUTTON_POSITIVE); // 取消: leaves without saving
        assertTrue(again.isFinishing());
        assertFalse(BaseUtil.getSp().getBoolean("OPEN_LAUD_PUSH", true));
    }

    /**
     * Searches the view tree depth-first and returns the first `WebView` found, or null if there
     * is none.
     */
    static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The `instanceof` check ends the loop at leaf views, which have no children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void feedbackOpensThePageTheFeedbackHostNames() {
        PersonSettingActivity s = settings(PersonIndexTest.dashboard());
        s.findViewById(R.id.userFeedback).performClick();
        final UserFeedbackActivity feedback = Run.next(UserFeedbackActivity.class);
        // The page counts as loaded once the `WebView` shadow's last loaded URL is the feedback
        // address.
        Run.until("the feedback page", () -> "http://www.vendor-portal.example/feedback/index.html"
                .equals(shadowOf(webView(feedback.getWindow().getDecorView())).getLastLoadedUrl()));
    }

    /** The saved account's row in the account list. */
    static View row(AccountManagerActivity accounts, String name) {
        // Account rows are matched by the username they show.
        return PeopleTest.row((RecyclerView) accounts.findViewById(R.id.rcvAccounts), name);
    }

    @Test
    public void aSavedAccountIsSwitchedToAndAnotherDeleted() throws Exception {
        MainActivity main = Run.startMain();
        String first = Run.login();
        Run.login(first, "123456"); // again: still one saved account, with the newest login
        // Only the first account gets a thread, so the thread count tells which account the
        // dashboard shows.
        Others.thread(AppApplication.getUserItem().getUid(), first + "的帖子");
        // A second, new account becomes the current one.
        String second = Run.login();
        main.findViewById(R.id.commonTitleBar).findViewById(R.id.lay_image_back).performClick();
        final PersonIndexActivity index = Run.next(PersonIndexActivity.class);
        // The second account has no threads.
        Run.until("my counts", () -> "0".equals(text(index, R.id.text_thread)));

        PersonSettingActivity s = settings(index);
        s.findViewById(R.id.layoutManager).performClick();
        AccountManagerActivity accounts = Run.next(AccountManagerActivity.class);
        // The checkbox marks the current account; only the second is checked.
        assertTrue(((CompoundButton) row(accounts, second).findViewById(R.id.ckb_current)).isChecked());
        assertFalse(((CompoundButton) row(accounts, first).findViewById(R.id.ckb_current)).isChecked());
        // Tapping the first account's row switches to it and closes both the list and settings.
        row(accounts, first).findViewById(R.id.rel_account).performClick();
        assertEquals(first, AppApplication.getUserItem().getUsername());
        assertTrue(accounts.isFinishing() && s.isFinishing());
        Run.until("my name", () -> first.equals(text(index, R.id.text_name)));
        // Resume makes the dashboard load the switched-to account's counts, which now include its
        // thread.
        PersonIndexTest.resume(index);
        Run.until("the counts of the account switched to", () -> "1".equals(text(index, R.id.text_thread)));

        settings(index).findViewById(R.id.layoutManager).performClick();
        accounts = Run.next(AccountManagerActivity.class);
        // After the switch the first account is current, so deleting it is refused with a toast,
        // while the second can be deleted.
        row(accounts, first).findViewById(R.id.btn_delete).performClick();
        assertEquals("请先退出此帐号！", ShadowToast.getTextOfLatestToast());
        row(accounts, second).findViewById(R.id.btn_delete).performClick();
        // The deleted account is gone from the stored users, not only from the list.
        for (UserItem saved : AppApplication.getInstance().getAllUsers()) {
            assertFalse(second.equals(saved.getUsername()));
        }
        final View list = accounts.findViewById(R.id.rcvAccounts);
        Run.until("the row gone", () -> !Run.texts(list).contains(second));
    }

    @Test
    public void loggingOutClearsTheUserAndLocalStateAndReturnsToTheMainScreen() throws Exception {
        PersonIndexActivity index = PersonIndexTest.dashboard();
        // The token must exist before logout, so the null check after it shows logout cleared it.
        Run.until("the dashboard's wallet token", () -> AppApplication.getWalletHead() != null);
        Run.settle(); // its start asks twice (create, resume): the second answer lands too
        String uid = AppApplication.getUserItem().getUid();
        // A stored group message lets the empty-count check after logout show that logout cleared
        // the messages.
        com.umeng.message.entity.UMessage message = new com.umeng.message.entity.UMessage();
        message.text = "群发";
        new com.cyvimex.baofengshenghuowang.MessageHandler.UmengMessageHandler(index).dealWithNotificationMessage(index, message);
        PersonSettingActivity s = settings(index);
        s.findViewById(R.id.btnExit).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        MainActivity main = Run.next(MainActivity.class);
        // Logout clears the login, the wallet token, the stored messages and this account's saved
        // entry.
        assertFalse(BaseUtil.isLogin());
        assertNull(AppApplication.getWalletHead());
        assertEquals(0, AppApplication.getDaoSession().getSystemMsgBeanDao().count());
        for (UserItem saved : AppApplication.getInstance().getAllUsers()) {
            assertFalse(uid.equals(saved.getUid()));
        }
        // Once logged out, the avatar leads to the login screen instead of the dashboard.
        main.findViewById(R.id.commonTitleBar).findViewById(R.id.lay_image_back).performClick();
        Run.next(LoginMainActivity.class);
    }
}
