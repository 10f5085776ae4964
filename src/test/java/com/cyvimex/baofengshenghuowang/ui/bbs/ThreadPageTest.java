package com.cyvimex.baofengshenghuowang.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.LikePersonsActivity;
import com.cyvimex.baofengshenghuowang.x5.X5BbsWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The thread page: its pages and page picker, like, collect and share, and the other pages the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ThreadPageTest {

    /** A fast swipe on the page, up (the next page) or down (the previous one). */
    private static void swipe(X5BbsWebView web, boolean up) {
        long t = SystemClock.uptimeMillis();
        web.getView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, up ? 1000 : 100, 0));
        web.getView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, up ? 100 : 1000, 0));
        Run.until("the page turn", () -> true);
    }

    @Test
    public void threadReadsPageByPageAndThePagePickerJumps() throws Exception {
        Run.app();
        ThreadInfoActivity thread = Forum.open("tid", "520");
        TextView pages = (TextView) thread.findViewById(R.id.textPage);
        X5BbsWebView first = Forum.web(thread);
        assertTrue(Forum.page(first), Forum.page(first).contains("mod=viewthread&ishtml=1&tid=520&"));
        assertTrue(Forum.load(first).contains("第10楼"));
        assertEquals("1/2页", pages.getText().toString());

        swipe(first, true);
        X5BbsWebView second = Forum.web(thread);
        assertTrue(Forum.page(second), Forum.page(second).contains("item_view=1&tid=520&") && Forum.page(second).contains("&page=2&"));
        String html = Forum.load(second);
        assertTrue(html.contains("第12楼") && !html.contains("第10楼"));
        assertEquals("2/2页", pages.getText().toString());
        swipe(second, false);
        assertEquals(first, Forum.web(thread));
        assertEquals("1/2页", pages.getText().toString());

        pages.performClick();
        NumberPicker picker = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.npPage);
        assertEquals(2, picker.getMaxValue());
        picker.setValue(2);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 2);
        Run.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), thread.getString(R.string.forum_ok));
        assertTrue(Forum.page(Forum.web(thread)).contains("&page=2&"));
        assertEquals("2/2页", pages.getText().toString());
    }

    @Test
    public void likeCollectAndShareGoThroughTheServer() throws Exception {
        Run.startMain();
        String me = Forum.member();
        ThreadInfoActivity thread = Forum.open("tid", "508");
        X5BbsWebView web = Forum.web(thread);
        final String page = Forum.page(web);
        assertTrue(Forum.load(web).contains("\"praise\":\"0\""));

        thread.findViewById(R.id.imageLike).performClick();
        Run.until("the like kept", () -> Forum.fetch(page).contains("\"praise\":\"1\""));
        Forum.js(web, "community_like_users", "508");
        LikePersonsActivity likes = Run.next(LikePersonsActivity.class);
        Run.until("who liked it", () -> Run.texts(likes.findViewById(R.id.recyclerview)).contains(me));
        thread.findViewById(R.id.imageLike).performClick();
        Run.until("the like taken back", () -> Forum.fetch(page).contains("\"praise\":\"0\""));

        Forum.js(web, "shareAll", 6);
        Run.until("the collection", () -> "收藏成功".equals(Forum.toast()));
        assertTrue(Forum.fetch(page).contains("\"shoucang\":\"1\""));
        Forum.js(web, "shareAll", 6);
        Run.until("the collection taken back", () -> "取消收藏成功".equals(Forum.toast()));
        assertTrue(Forum.fetch(page).contains("\"shoucang\":\"0\""));

        thread.findViewById(R.id.imageShare).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Run.until("the share sheet", () -> Run.texts(sheet).contains("复制链接"));
        assertFalse(Run.texts(sheet).toString(), Run.texts(sheet).contains("删除"));
        Forum.tap(sheet, "复制链接");
        ClipboardManager clip = (ClipboardManager) thread.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("mod=viewthread&ishtml=1&tid=508"));
    }
}
