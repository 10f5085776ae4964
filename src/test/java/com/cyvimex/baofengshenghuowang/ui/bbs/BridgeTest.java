/*
 * Drives the thread page's JavaScript bridge the way page script would, through Forum.js on a
 * loaded X5BbsWebView, and checks what each call leaves behind. Effects are read afterwards:
 * Run.started drains the app's started intents and returns the first of the wanted screen,
 * Robolectric shadows expose the clipboard, vibrator and popup, and Forum reports toasts and
 * loaded URLs. Every test first runs Run.startMain for the boot data and Forum.member, then opens
 * a thread page by tid.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.RewardListActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.SectionListActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.OtherInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.CastplatActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.Castplatbean;
import com.cyvimex.baofengshenghuowang.x5.X5BbsWebView;
import com.cyvimex.common.baserx.RxManager;
import com.cyvimex.common.imagePager.BigImagePagerActivity;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The thread page's JavaScript bridge, called as the page calls it: the screens it opens, its tools, and rewards. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Opens a thread screen for the tid and runs Forum.load on its web view before returning, so
     * no bridge call is made ahead of the page.
     */
    private static X5BbsWebView page(String tid) throws Exception {
        X5BbsWebView web = Forum.web(Forum.open("tid", tid));
        Forum.load(web);
        return web;
    }

    @Test
    public void pageOpensProfilesSectionsThreadsListsImagesAndAds() throws Exception {
        Run.startMain();
        Forum.member();
        X5BbsWebView web = page("501");
        Forum.js(web, "lbsPerson", "{\"user_id\":\"12\"}");
        // Run.started throws away started intents of other classes as it searches, so each check
        // consumes the intent of the bridge call just before it.
        assertEquals("12", Run.started(OtherInfoActivity.class).getStringExtra("uid"));
        Forum.js(web, "toSection", "2");
        assertEquals("2", Run.started(SectionListActivity.class).getStringExtra("fid"));
        Forum.js(web, "tothread", "{\"typenum\":\"0\",\"tid\":\"505\"}");
        assertEquals("505", Run.started(ThreadInfoActivity.class).getStringExtra("tid"));
        // tothread branches on typenum: "0" opens a thread by tid, while "1" opens a section by
        // fid instead.
        Forum.js(web, "tothread", "{\"typenum\":\"1\",\"fid\":\"3\"}");
        assertEquals("3", Run.started(SectionListActivity.class).getStringExtra("fid"));
        Forum.js(web, "openImage", "http://img/b.png", "{\"imglist\":[\"http://img/a.png\",\"http://img/b.png\"]}");
        Intent images = Run.started(BigImagePagerActivity.class);
        assertEquals(Arrays.asList("http://img/a.png", "http://img/b.png"), images.getStringArrayListExtra("imgurls"));
        // position is the index of the tapped URL within imglist: b.png is the second entry, so 1.
        assertEquals(1, images.getIntExtra("position", -1));
        // typedata is itself a JSON string nested inside the argument, hence the double escaping;
        // a link ad opens ThreadInfoActivity with only a url extra.
        Forum.js(web, "webAd", "{\"typename\":\"link\",\"typedata\":\"{\\\"url\\\":\\\"http://www.vendor-portal.example/mod.html\\\"}\",\"title\":\"版主招募\"}");
        Intent ad = Run.started(ThreadInfoActivity.class);
        assertEquals("http://www.vendor-portal.example/mod.html", ad.getStringExtra("url"));
        ThreadInfoActivity link = Forum.open(ad);
        // A screen opened by url alone hides the bottom bar and shows the ad's title as its
        // heading.
        assertEquals(View.GONE, link.findViewById(R.id.layoutBottom).getVisibility());
        assertTrue(Run.texts(link.getWindow().getDecorView()).contains("版主招募"));
        assertEquals("http://www.vendor-portal.example/mod.html", Forum.page(Forum.web(link)));
    }

    @Test
    public void pageStoresValuesKnowsTheUserAndUsesTheDevice() throws Exception {
        Run.startMain();
        Forum.member();
        X5BbsWebView web = page("508");
        Forum.js(web, "editshared", "draft", "你好");
        assertEquals("你好", Forum.js(web, "getshared", "draft"));
        assertEquals(AppApplication.getUserItem().getAuth(), Forum.js(web, "getauth"));
        X5BbsWebView other = Forum.web(Forum.open("url", "http://www.portal.example/index.php/nikugame/index"));
        Forum.load(other); // a page from another host gets neither the sign-in nor stored values, and stores none
        Forum.js(other, "editshared", "draft", "改");
        // The other host's store attempt must also leave the first page's value untouched, checked
        // two lines on.
        assertEquals("", Forum.js(other, "getshared", "draft"));
        assertEquals("", Forum.js(other, "getauth"));
        assertEquals("你好", Forum.js(web, "getshared", "draft"));
        Forum.js(web, "getuid");
        // getuid answers by loading a javascript: URL that calls get_uids with the uid, so the
        // result is read from the last loaded URL, not the call's return value.
        assertEquals("javascript:get_uids('" + AppApplication.getUserItem().getUid() + "')", Forum.loaded(web));
        Forum.js(web, "mytoastshow", "已保存");
        assertEquals("已保存", Forum.toast());

        Forum.js(web, "shareAll", 7);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the tail of the copied link is pinned, which carries tid 508.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("mod=viewthread&ishtml=1&tid=508"));
        Forum.js(web, "startVibrato");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration pattern alternates 500 ms and 200 ms, twice.
        assertArrayEquals(new long[]{500, 200, 500, 200}, shadowOf(vibrator).getPattern());
        Forum.js(web, "stopVibrato");
        assertTrue(shadowOf(vibrator).isCancelled());
        Forum.js(web, "topic");
        // topic only has to start the image picker; its intent is consumed and not inspected.
        Run.started(ImgSelActivity.class);
        Forum.js(web, "tonextpage", "http://www.vendor-portal.example/mod.html");
        assertEquals("http://www.vendor-portal.example/mod.html", Forum.loaded(web));
        Forum.js(web, "toPay", "{\"title\":\"会员\",\"des\":\"一个月\",\"price\":\"100\",\"ordernumber\":\"A1\"}", "http://127.0.0.1:18080/charge", "");
        assertEquals("购买取消！cancel", Forum.toast()); // Ping++ answers unpaid
        Forum.js(web, "closemine");
        // closemine finishes the screen that hosts the web view, which is the web view's context.
        assertTrue(((ThreadInfoActivity) web.getContext()).isFinishing());
    }

    @Test
    public void pointsRewardIsKeptAndListedWithItsGiver() throws Exception {
        Run.startMain();
        String me = Forum.member();
        X5BbsWebView web = page("508");
        // The two arguments are the points to give and the thread's tid.
        Forum.js(web, "click_reward", "8", "508");
        // The reward's answer comes back on another thread, so its toast is awaited rather than
        // read at once.
        Run.until("the reward", () -> "打赏成功".equals(Forum.toast()));
        Forum.js(web, "reward_list", "508");
        RewardListActivity rewards = Run.next(RewardListActivity.class);
        RecyclerView list = (RecyclerView) rewards.findViewById(R.id.recyclerview);
        // The giver's name appears in the list once the rewards have loaded.
        Run.until("the rewards", () -> Run.texts(list).contains(me));
        View row = Run.row(list, me);
        // The giver's row also shows the 8 points given.
        assertTrue(Run.texts(row).contains("8"));
        row.findViewById(R.id.img_avatar).performClick();
        assertEquals(AppApplication.getUserItem().getUid(), Run.started(OtherInfoActivity.class).getStringExtra("uid"));
    }

    /** The page's 打赏 button for thread 501 (cashCode: the author's wallet). */
    private static View reward(X5BbsWebView web, String cashCode) throws Exception {
        // The eighth argument is the cashCode; the popup the call opens is taken from the
        // application's latest popup window.
        Forum.js(web, "dashangnew", "用户1", "", "打赏：早餐店", "501", "1", "11", "", cashCode, "1");
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void cashRewardGoesToTheWalletAndThePageReloadsWhenPaid() throws Exception {
        Run.startMain();
        Forum.member();
        X5BbsWebView web = page("501");
        String thread = Forum.page(web);
        View popup = reward(web, "-3"); // the author has no wallet
        // The popup opens with the cash option (rab_crash) already checked.
        assertEquals(R.id.rab_crash, ((RadioGroup) popup.findViewById(R.id.rag_select)).getCheckedRadioButtonId());
        popup.findViewById(R.id.btn_commit).performClick();
        // With cashCode "-3" the commit stops at this toast and starts no payment screen.
        assertEquals("该用户尚未开通钱包，无法受赏！", Forum.toast());

        popup = reward(web, "0");
        GridView amounts = (GridView) popup.findViewById(R.id.grv_amount);
        // getView builds a cell for position 2 from the grid's adapter; tapping its rel_root
        // selects that amount, which the payment bean carries below.
        amounts.getAdapter().getView(2, null, amounts).findViewById(R.id.rel_root).performClick(); // 10
        popup.findViewById(R.id.btn_commit).performClick();
        Castplatbean pay = (Castplatbean) Run.started(CastplatActivity.class).getSerializableExtra("castplatbean");
        assertEquals("用户1", pay.getName());
        assertEquals("10", pay.getMoney());
        new RxManager().post("PAYSUCCESS", true); // the wallet's announcement of the payment
        // After the payment event the page loads its own thread URL again, which is what
        // Forum.loaded then reports.
        Run.until("the page reloaded", () -> thread.equals(Forum.loaded(web)));
        android.webkit.WebView view = (android.webkit.WebView) web.getView();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "objc://qianbao/"); // a wallet link without its order
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "objc://qianbao/{\"money\":\"5\"}");
        assertEquals("5", ((Castplatbean) Run.started(CastplatActivity.class).getSerializableExtra("castplatbean")).getMoney());

        // a screen resumed again and then closed no longer reloads on a payment
        ActivityController<ThreadInfoActivity> closed = Robolectric.buildActivity(ThreadInfoActivity.class, ((ThreadInfoActivity) web.getContext()).getIntent()).setup();
        X5BbsWebView shown = Forum.web(closed.get());
        shown.setCastSuccessLink(thread);
        // Pausing, resuming and pausing again before stop and destroy makes the screen go through
        // a second resume before it closes.
        closed.pause().resume().pause().stop().destroy();
        new RxManager().post("PAYSUCCESS", true);
        // A condition that is true at once just runs the main looper a step, letting the posted
        // event be delivered.
        Run.until("the payment heard", () -> true);
        // The link is still the thread's, so the destroyed screen did not act on the payment.
        assertEquals(thread, shown.getCastSuccessLink());
    }
}
