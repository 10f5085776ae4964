/*
 * Drives the app's third-party sign-ins end to end under Robolectric, against the app's server. QQ
 * goes through the server's QQ login page: the test fetches that page and its callback over HTTP
 * and feeds the callback's result into the WebView's myjs bridge. WeChat hands a made-up profile
 * straight to LoginMainActivity.wxLogin. Each test opens the login screen through LoginTest,
 * follows the screens it expects with Run.next, and checks the user left in AppApplication. QQ
 * accounts are picked by display name from the server's page. Each WeChat profile gets a fresh
 * openid from System.nanoTime, so it starts unbound.
 */
package com.cyvimex.baofengshenghuowang.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.member.activity.OrganizingDataActivity;
import com.cyvimex.baofengshenghuowang.ui.member.activity.QqLoginActivity;
import com.cyvimex.baofengshenghuowang.ui.member.activity.WxLoginActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.member.regist.activity.RegisterMainActivity;
import com.cyvimex.baofengshenghuowang.ui.member.wxbinding.activity.WxBindingActivity;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * QQ through the server's web page, and the WeChat screens with the profile the sign-in SDK hands on
 * (the SDK's stand-in refuses every sign-in, so LoginTest sees only its refusal).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

    /**
     * Reads the whole response body as one string: the \A delimiter matches only at the start of
     * input, so Scanner.next returns everything. Proxy.NO_PROXY sends the request direct, whatever
     * the JVM's proxy settings.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * Depth-first search of the view tree that returns the first WebView, or null when there is
     * none.
     */
    static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The loop condition also ends at once for a plain View that is not a ViewGroup, so leaves
        // need no separate case.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Plays the browser on the QQ login page: the QQ account's link, then the callback page's RESULT for myjs.qqconnect. */
    private static String qqResult(String url, String qqName) throws Exception {
        String page = get(url);
        // The wanted link is the anchor whose text is exactly qqName and whose href contains
        // qq_callback. qqName goes into the pattern as regex text, unquoted.
        Matcher link = Pattern.compile("href=\"([^\"]*qq_callback[^\"]*)\">" + qqName + "<").matcher(page);
        // Passing the page as the message puts the whole HTML in a failure, which shows the names
        // it did offer.
        assertTrue(page, link.find());
        // The href comes HTML-escaped, so &amp; is turned back into & before the callback is
        // fetched. The greedy group captures the object literal the callback's script passes to
        // JSON.stringify, such as one with a username key.
        Matcher result = Pattern.compile("JSON.stringify\\((\\{.*\\})\\);").matcher(get(link.group(1).replace("&amp;", "&")));
        assertTrue(result.find());
        return result.group(1);
    }

    /** Taps QQ; the web page signs the QQ account in and its script hands the app the answer. */
    private static void qqWebLogin(LoginMainActivity login, String qqName) throws Exception {
        login.findViewById(R.id.iv_qq_login).performClick();
        // The QQ button opens the server's page in a ThreadInfoActivity WebView, which the test
        // takes over.
        ThreadInfoActivity web = Run.next(ThreadInfoActivity.class);
        WebView view = webView(web.getWindow().getDecorView());
        // Robolectric's WebView shadow keeps the objects added with addJavascriptInterface, so the
        // app's bridge named myjs can be called directly instead of running the page's script.
        Object myjs = shadowOf(view).getJavascriptInterface("myjs");
        // The method is found by reflection on the bridge's runtime class, and setAccessible lets
        // the call through even when that class is not public.
        Method qqconnect = myjs.getClass().getMethod("qqconnect", String.class);
        qqconnect.setAccessible(true);
        // The URL the WebView last loaded is fetched by the test itself, and the RESULT it yields
        // is given to qqconnect as the page would give it.
        qqconnect.invoke(myjs, qqResult(shadowOf(view).getLastLoadedUrl(), qqName));
        // The page does not close within the call, so the test waits for it before reading its
        // result.
        Run.until("the page to close", web::isFinishing);
        // Robolectric does not deliver activity results on its own, so the page's result code and
        // intent are handed to the login screen by hand; the login screen moves on from there.
        shadowOf(login).receiveResult(web.getIntent(), shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
    }

    @Test
    public void qqWebLoginBindsTheNewQqAccountToAnAccountAndThenLogsThatAccountIn() throws Exception {
        LoginMainActivity login = LoginTest.openLogin();
        // A freshly registered account; the bind form is filled with its name and the password
        // 123456.
        String name = LoginTest.newAccount();
        qqWebLogin(login, "QQ用户小王");
        // A QQ account not yet bound leads to the bind screen, and by then the login screen is
        // already finishing.
        QqLoginActivity bind = Run.next(QqLoginActivity.class);
        assertTrue(login.isFinishing());
        LoginTest.type(bind.getWindow().getDecorView(), R.id.ed_user, name);
        LoginTest.type(bind.getWindow().getDecorView(), R.id.ed_password, "123456");
        bind.findViewById(R.id.bt_qq_login).performClick();
        Run.until("the binding", bind::isFinishing);
        assertEquals(name, AppApplication.getUserItem().getUsername());

        // Second pass: the same QQ account now logs straight in as the bound account, with no bind
        // screen.
        LoginMainActivity again = LoginTest.openLogin();
        qqWebLogin(again, "QQ用户小王");
        assertTrue(again.isFinishing());
        assertEquals(name, AppApplication.getUserItem().getUsername());
        assertFalse(LoginTest.loggedOut());
    }

    @Test
    public void aNewQqUserRegistersInsteadAndTheQqAccountIsBoundToTheNewAccount() throws Exception {
        LoginMainActivity login = LoginTest.openLogin();
        qqWebLogin(login, "QQ用户小李");
        QqLoginActivity bind = Run.next(QqLoginActivity.class);
        // tv_binding on the bind screen turns to registration instead of binding an existing
        // account.
        bind.findViewById(R.id.tv_binding).performClick();
        RegisterMainActivity register = Run.next(RegisterMainActivity.class);
        // A unique name: nanoTime modulo 10^12 in base 36 has at most eight digits, because 36^8
        // is above 10^12, so the name is at most nine characters.
        String name = "q" + Long.toString(System.nanoTime() % 1000000000000L, 36);
        LoginTest.type(register.getWindow().getDecorView(), R.id.ed_nickname, name);
        LoginTest.type(register.getWindow().getDecorView(), R.id.ed_password, "123456");
        register.findViewById(R.id.bt_submit).performClick();
        // Registering goes on to profile setup, and by then the new account is the logged-in user.
        Run.next(OrganizingDataActivity.class);
        assertEquals(name, AppApplication.getUserItem().getUsername());
        // Fetching the QQ page again, outside the app, shows the server now answers the new
        // username for this QQ account, so registering also bound it.
        assertEquals(name, new JSONObject(qqResult(ApiConstants.qqWebClient, "QQ用户小李")).getString("username"));
    }

    /**
     * Builds the map wxLogin takes. The openid is new on every call, and the name is nanoTime
     * modulo 10^8 in base 36, at most six digits because 36^6 is above 10^8.
     */
    private static Map<String, String> weChatProfile() {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "WX_" + System.nanoTime());
        profile.put("name", "微信" + Long.toString(System.nanoTime() % 100000000L, 36));
        profile.put("iconurl", "http://img.vendor-portal.example/avatar4.png");
        return profile;
    }

    /** The WeChat account's user, as the server's WeChat login answers it now. */
    private static UserItem weChatUser(Map<String, String> profile) {
        // Calls the server's WeChat login for this profile and blocks on the first emission. It is
        // used to check the server's side of an account the app made or bound.
        return Api.getDefault(HostType.MAIN_ADDRESS).wxLoginData(WwyUtil.setWxLoginData(profile)).toBlocking().first().data;
    }

    @Test
    public void aNewWeChatUserCreatesAnAccountAndGoesOnToTheProfileSetup() {
        LoginMainActivity login = LoginTest.openLogin();
        Map<String, String> profile = weChatProfile();
        // The profile goes straight to wxLogin, and its unknown openid leads to the create screen
        // with the WeChat name filled in.
        login.wxLogin(profile);
        WxLoginActivity create = Run.next(WxLoginActivity.class);
        TextView userName = (TextView) create.findViewById(R.id.ed_wx_username);
        assertEquals(profile.get("name"), userName.getText().toString());
        // An emptied name field is refused with a toast and the screen stays.
        userName.setText("");
        create.findViewById(R.id.bt_wx_login).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        userName.setText(profile.get("name"));
        Run.until("the next tap", () -> true); // ButterKnife takes one tap a frame
        create.findViewById(R.id.bt_wx_login).performClick();
        OrganizingDataActivity setup = Run.next(OrganizingDataActivity.class);
        // Creating the account closes both the create screen and the login screen.
        assertTrue(create.isFinishing() && login.isFinishing());
        assertEquals(profile.get("name"), AppApplication.getUserItem().getUsername());
        assertTrue(Run.texts(setup.getWindow().getDecorView()).contains(profile.get("name")));
        // The server's WeChat login now answers the same uid, so the account was made for this
        // openid.
        assertEquals(AppApplication.getUserItem().getUid(), weChatUser(profile).getUid());
    }

    @Test
    public void aWeChatUserWithoutAPictureEndsTheAvatarsWaitAndTheProfileStillSaves() {
        LoginMainActivity login = LoginTest.openLogin();
        Map<String, String> profile = weChatProfile();
        profile.put("iconurl", ""); // a WeChat user without a picture
        login.wxLogin(profile);
        Run.next(WxLoginActivity.class).findViewById(R.id.bt_wx_login).performClick();
        OrganizingDataActivity setup = Run.next(OrganizingDataActivity.class);
        // Setup shows a wait dialog while it handles the avatar. With an empty icon URL that wait
        // must still end before bt_ok is tapped.
        Dialog wait = ShadowDialog.getLatestDialog();
        Run.until("the end of the avatar's wait", () -> !wait.isShowing());
        setup.findViewById(R.id.bt_ok).performClick();
        Run.until("the saved profile", setup::isFinishing);
    }

    /**
     * Shared start of the binding tests: an unknown WeChat profile reaches the create screen, and
     * its tv_binding link opens the binding screen.
     */
    private static WxBindingActivity openBinding(LoginMainActivity login, Map<String, String> profile) {
        login.wxLogin(profile);
        WxLoginActivity create = Run.next(WxLoginActivity.class);
        create.findViewById(R.id.tv_binding).performClick();
        return Run.next(WxBindingActivity.class);
    }

    @Test
    public void weChatBindsToAnAccountByPassword() {
        LoginMainActivity login = LoginTest.openLogin();
        String name = LoginTest.newAccount();
        Map<String, String> profile = weChatProfile();
        WxBindingActivity binding = openBinding(login, profile);
        // The binding screen holds a password form and a phone form, and each is taken as its
        // field's parent. bt_binding is then found inside the chosen form.
        View page = (View) binding.findViewById(R.id.ed_nickname).getParent();
        LoginTest.type(page, R.id.ed_nickname, name);
        LoginTest.type(page, R.id.ed_password, "123456");
        page.findViewById(R.id.bt_binding).performClick();
        Run.until("the binding", binding::isFinishing);
        assertEquals(name, AppApplication.getUserItem().getUsername());

        // Logging in again with the same openid skips every screen, because the openid is now
        // bound.
        LoginMainActivity again = LoginTest.openLogin(); // the bound WeChat account now signs that account in
        again.wxLogin(profile);
        Run.until("the WeChat login", again::isFinishing);
        assertEquals(name, AppApplication.getUserItem().getUsername());
    }

    @Test
    public void weChatBindsToAnAccountByPhoneAndSmsCode() throws Exception {
        final String phone = "13800000014"; // 版主 in the stand-in's data (a phone gets one code a minute: no other test texts it)
        LoginMainActivity login = LoginTest.openLogin();
        Map<String, String> profile = weChatProfile();
        WxBindingActivity binding = openBinding(login, profile);
        // Switches to the phone-and-code form by its label text.
        Run.click(binding.getWindow().getDecorView(), "免密注册绑定");
        View page = (View) binding.findViewById(R.id.ed_phone).getParent();
        LoginTest.type(page, R.id.ed_phone, phone);
        page.findViewById(R.id.tv_getcode).performClick();
        // The code button disabling itself for its countdown marks that the code request was
        // accepted; Run.smsCode then reads the code sent to that phone.
        Run.until("the countdown", () -> !page.findViewById(R.id.tv_getcode).isEnabled());
        LoginTest.type(page, R.id.ed_code, Run.smsCode(phone));
        page.findViewById(R.id.bt_binding).performClick();
        Run.until("the binding", binding::isFinishing);
        // Binding by phone ties the WeChat account to the account that owns the phone, uid 14,
        // both in the app and at the server.
        assertEquals("14", AppApplication.getUserItem().getUid());
        assertEquals("14", weChatUser(profile).getUid());
    }
}
