/*
 * Covers ThreadInfoActivity beyond replies. It pages between web views held in a ViewFlipper, by
 * swipes and by a page picker dialog, and shows a full-screen video through the web chrome client.
 * It checks like, collect and share for threads and articles, the moderator entries of the share
 * sheet, and app links that reach the screen through SplashActivity. Pages are driven through
 * Forum: open builds the screen, load plays the page's start, bridge state and finish, and page
 * gives the address even after javascript: calls. Server state is checked by refetching the page's
 * JSON or by calling server methods directly.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.SelectModuleActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.LikePersonsActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.SplashActivity;
import com.cyvimex.baofengshenghuowang.ui.manage.activity.PushContentActivity;
import com.cyvimex.baofengshenghuowang.x5.X5BbsWebView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The thread page: its pages and page picker, like, collect and share, and the other pages the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ThreadPageTest {

    /** A fast swipe on the page, up (the next page) or down (the previous one). */
    private static void swipe(X5BbsWebView web, boolean up) {
        // Both events share one start time, and up goes 100 ms after down, with no moves between
        // them. Going from y 1000 to 100 is an upward swipe, read as the next page; 100 to 1000 is
        // the previous page.
        long t = SystemClock.uptimeMillis();
        web.getView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, up ? 1000 : 100, 0));
        web.getView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, up ? 100 : 1000, 0));
        Run.until("the page turn", () -> true);
    }

    @Test
    public void threadReadsPageByPageAndThePagePickerJumps() throws Exception {
        // No login happens in this test, so the thread is paged without an account.
        Run.app();
        ThreadInfoActivity thread = Forum.open("tid", "520");
        TextView pages = (TextView) thread.findViewById(R.id.textPage);
        X5BbsWebView first = Forum.web(thread);
        assertTrue(Forum.load(first).contains("第10楼"));
        assertEquals("1/2页", pages.getText().toString());
        ViewGroup box = (ViewGroup) first.getParent(); // a video of the page in full screen, then back
        View video = new View(thread);
        // Showing the custom view swaps the web view out of its parent for the video; hiding it
        // puts the web view back as the only child.
        shadowOf((android.webkit.WebView) first.getView()).getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(video, box.getChildAt(0));
        shadowOf((android.webkit.WebView) first.getView()).getWebChromeClient().onHideCustomView();
        assertEquals(first, box.getChildAt(0));
        assertEquals(1, box.getChildCount());

        // An upward swipe makes the flipper show another web view, so Forum.web is read again. Its
        // address carries item_view=1, and it has no content until it is loaded.
        swipe(first, true);
        X5BbsWebView second = Forum.web(thread);
        assertTrue(Forum.page(second).contains("item_view=1"));
        String html = Forum.load(second);
        assertTrue(html.contains("第12楼") && !html.contains("第10楼"));
        assertEquals("2/2页", pages.getText().toString());
        // Swiping back returns the first web view itself, not a new one, and the counter follows.
        swipe(second, false);
        assertEquals(first, Forum.web(thread));
        assertEquals("1/2页", pages.getText().toString());
        thread.findViewById(R.id.layoutReply).performClick(); // the reply goes to the page shown
        assertEquals("javascript:odz_quick_reply()", Forum.loaded(first));

        // Tapping the counter opens a dialog whose picker's maximum is the page count, 2 here.
        // setValue does not fire the change listener, so the change from 1 to 2 is delivered by
        // hand before OK is pressed.
        pages.performClick();
        NumberPicker picker = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.npPage);
        assertEquals(2, picker.getMaxValue());
        picker.setValue(2);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 2);
        Run.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), thread.getString(R.string.forum_ok));
        // The jump shows a web view whose address carries page=2&, and the counter reads the
        // second of two pages.
        assertTrue(Forum.page(Forum.web(thread)).contains("page=2&"));
        assertEquals("2/2页", pages.getText().toString());
    }

    @Test
    public void likeCollectAndShareGoThroughTheServer() throws Exception {
        Run.startMain();
        String me = Forum.member();
        ThreadInfoActivity thread = Forum.open("tid", "508");
        X5BbsWebView web = Forum.web(thread);
        // The address is taken before any javascript: call, so later fetches read the thread's
        // stored JSON with its praise and shoucang values.
        final String page = Forum.page(web);
        assertTrue(Forum.load(web).contains("\"praise\":\"0\""));

        // The like is checked on the server by polling the page, since the click's request
        // finishes later. A second click takes it back the same way.
        thread.findViewById(R.id.imageLike).performClick();
        Run.until("the like kept", () -> Forum.fetch(page).contains("\"praise\":\"1\""));
        // community_like_users opens the likers list, which must show the member who just liked
        // the thread.
        Forum.js(web, "community_like_users", "508");
        LikePersonsActivity likes = Run.next(LikePersonsActivity.class);
        Run.until("who liked it", () -> Run.texts(likes.findViewById(R.id.recyclerview)).contains(me));
        thread.findViewById(R.id.imageLike).performClick();
        Run.until("the like taken back", () -> Forum.fetch(page).contains("\"praise\":\"0\""));

        // shareAll with 6 collects the thread; the same call again removes it, each with its own
        // toast and stored shoucang value.
        Forum.js(web, "shareAll", 6);
        Run.until("the collection", () -> "收藏成功".equals(Forum.toast()));
        assertTrue(Forum.fetch(page).contains("\"shoucang\":\"1\""));
        Forum.js(web, "shareAll", 6);
        Run.until("the collection taken back", () -> "取消收藏成功".equals(Forum.toast()));
        assertTrue(Forum.fetch(page).contains("\"shoucang\":\"0\""));

        // An ordinary member's share sheet has no delete entry; copying the link puts the thread's
        // address, ending in its tid, on the clipboard.
        View sheet = share(thread);
        assertFalse(Run.texts(sheet).toString(), Run.texts(sheet).contains("删除"));
        Forum.tap(sheet, "复制链接");
        ClipboardManager clip = (ClipboardManager) thread.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("mod=viewthread&ishtml=1&tid=508"));
    }

    /** Opens the share sheet of the thread screen. */
    private static View share(ThreadInfoActivity thread) {
        thread.findViewById(R.id.imageShare).performClick();
        // The sheet is the latest dialog. Its items can appear later, so the helper waits until
        // the copy-link entry is shown.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Run.until("the share sheet", () -> Run.texts(sheet).contains("复制链接"));
        return sheet;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Run.until("the answer", () -> true);
    }

    @Test
    public void moderatorMovesPushesAndDeletesAThreadFromTheShareMenu() throws Exception {
        Run.startMain();
        // The moderator account's share sheet adds delete, move-section and push entries, as the
        // first check shows.
        Run.login("版主", "123456");
        // The thread is posted straight to the server in section fid 2, so each run moves, pushes
        // and deletes a thread of its own.
        String tid = Forum.server("postThread", "fid", "2", "subject", "出售旧书架", "message", "八成新", "uid", "14")
                .getAsJsonObject().get("tid").getAsString();
        ThreadInfoActivity thread = Forum.open("tid", tid);
        String page = Forum.page(Forum.web(thread));
        Forum.load(Forum.web(thread));
        assertTrue(Run.texts(share(thread)).containsAll(Arrays.asList("删除", "移动板块", "推入内容池")));

        Forum.tap(share(thread), "移动板块");
        SelectModuleActivity move = Run.next(SelectModuleActivity.class);
        RecyclerView sections = (RecyclerView) move.findViewById(R.id.recyclerview);
        // The section list loads three sections. Picking the thread's current one is refused with
        // a toast; a different one asks for confirmation, then the screen closes and the page
        // reports fid 3.
        Run.until("the sections", () -> sections.getAdapter().getItemCount() == 3);
        Forum.tap(sections, "二手市场");
        assertEquals("帖子已在该版块", Forum.toast());
        Forum.tap(sections, "美食天地");
        confirm();
        Run.until("the move", move::isFinishing);
        assertEquals("移动成功", Forum.toast());
        assertTrue(Forum.fetch(page).contains("\"fid\":\"3\""));

        Forum.tap(share(thread), "推入内容池");
        PushContentActivity push = Run.next(PushContentActivity.class);
        // Pushing with no title is refused with a toast; with a title the push screen finishes
        // with a success toast.
        push.findViewById(R.id.btnPush).performClick();
        assertEquals("请输入标题", Forum.toast());
        ((TextView) push.findViewById(R.id.editTitle)).setText("好物转让");
        push.findViewById(R.id.btnPush).performClick();
        Run.until("the push", push::isFinishing);
        assertEquals("推送成功", Forum.toast());

        // Confirming delete closes the thread screen, and fetching the page afterwards shows the
        // thread missing.
        Forum.tap(share(thread), "删除");
        confirm();
        Run.until("the deletion", thread::isFinishing);
        assertEquals("帖子删除成功", Forum.toast());
        assertTrue(Forum.fetch(page).contains("帖子不存在"));

        ThreadInfoActivity other = Forum.open("tid", "501"); // a page that hands on a circle post's link to share
        // Still logged in as the moderator, a jiaohu state whose share link is built on
        // WFX_Detail_IP is sent into a freshly opened thread. Its share sheet then offers delete
        // as well.
        Forum.js(Forum.web(other), "jiaohu", "{\"shareSNS\":{\"sharelink\":\"" + ApiConstants.WFX_Detail_IP + "7\"}}");
        assertTrue(Run.texts(share(other)).contains("删除"));
    }

    @Test
    public void articleLikesGoToTheArticleServerAndLinksOpenThreadsAndPages() throws Exception {
        Application app = Run.app();
        Run.startMain();
        String me = Forum.member();
        ThreadInfoActivity article = Forum.open(new Intent(app, ThreadInfoActivity.class).putExtra("tid", "104").putExtra("juheFlag", true));
        Forum.load(Forum.web(article));
        // Article likes are kept by a separate server, reached by full address and queried with
        // idtype aid and the article id.
        String likes = "http://juhe.vendor-portal.example/likeUsers";
        article.findViewById(R.id.imageLike).performClick();
        Run.until("the like kept", () -> Forum.server(likes, "idtype", "aid", "id", "104").toString().contains(me));
        // juhe_like_users opens the likers list for the article, which must show the member.
        Forum.js(Forum.web(article), "juhe_like_users", "104");
        LikePersonsActivity persons = Run.next(LikePersonsActivity.class);
        Run.until("who liked it", () -> Run.texts(persons.findViewById(R.id.recyclerview)).contains(me));
        article.findViewById(R.id.imageLike).performClick();
        Run.until("the like taken back", () -> !Forum.server(likes, "idtype", "aid", "id", "104").toString().contains(me));

        // links that open the app (a browser's VIEW of the app's scheme reaches the splash): a thread, a web page
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("baofengshenghuowang://open?tid=505=bbs")).addCategory(Intent.CATEGORY_BROWSABLE);
        // The VIEW intent is resolved through the package manager to the activity that claims the
        // scheme, then aimed at it explicitly. The splash built with it starts ThreadInfoActivity,
        // and Forum.open builds that screen from the started intent.
        launch.setClassName(app, app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        ThreadInfoActivity thread = Forum.open(Run.started(ThreadInfoActivity.class));
        // A link of type bbs opens the thread screen with its thread title and loads tid 505.
        assertTrue(Run.texts(thread.getWindow().getDecorView()).contains("帖子详情"));
        assertTrue(Forum.page(Forum.web(thread)).contains("tid=505&"));
        // A link of type link carries an encoded web address, which reaches ThreadInfoActivity
        // decoded, as its url extra.
        Robolectric.buildActivity(SplashActivity.class, new Intent(launch)
                .setData(Uri.parse("baofengshenghuowang://open?url=" + Uri.encode("http://www.vendor-portal.example/mod.html") + "=link"))).setup();
        assertEquals("http://www.vendor-portal.example/mod.html", Run.started(ThreadInfoActivity.class).getStringExtra("url"));
        // a link of a type the app doesn't know opens the main screen, as a plain start does
        Robolectric.buildActivity(SplashActivity.class, new Intent(launch).setData(Uri.parse("baofengshenghuowang://open?tid=505=vote"))).setup();
        Run.next(MainActivity.class);
    }
}
