/*
 * Robolectric tests of the "mine" dashboard and the screens it opens, plus helpers that
 * `PeopleTest` and `SettingsTest` import. Data is seeded through `Others` before a screen loads,
 * often as accounts 12 and 13 replying, liking or following, so the counts and lists include it.
 * `resume` replays pause and resume so a screen fetches again after changes made elsewhere.
 * `pages` checks paging by spoiling the login token, waiting for the failure toast, restoring the
 * token and retrying. Intents started by taps are popped one by one from the activity's shadow, so
 * each assertion sees only the screen its own tap opened.
 */
package com.cyvimex.baofengshenghuowang.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyvimex.baofengshenghuowang.MessageHandler.UmengMessageHandler;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.person.bean.PersonIndexBean;
import com.cyvimex.baofengshenghuowang.ui.person.activity.*;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.OpenWalletActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.common.baserx.RxBus;
import com.google.gson.Gson;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The "mine" dashboard, reached from the main screen's avatar, and the lists it leads to. */
@RunWith(RobolectricTestRunner.class)
public class PersonIndexTest {

    /**
     * Throws if `id` is missing from the layout or is not a `TextView`.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs a new account in and opens its dashboard from the main screen. */
    static PersonIndexActivity dashboard() {
        MainActivity main = Run.startMain();
        Run.login();
        // The title bar's back image on the main screen opens the dashboard once logged in.
        main.findViewById(R.id.commonTitleBar).findViewById(R.id.lay_image_back).performClick();
        return Run.next(PersonIndexActivity.class);
    }

    /** Back on a screen after the one above it closes. */
    static void resume(Activity a) {
        // Pause then resume drives the activity's `onResume` again; the tests rely on this to make
        // a screen fetch again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** Waits for the list to show rows rows; the next page, asked when its last row is shown, fails once (the login
     *  lapsed meanwhile) and is told, then comes when asked again. */
    static RecyclerView pages(Activity a, int id, int rows) {
        final RecyclerView list = (RecyclerView) a.findViewById(id);
        Run.until(rows + " rows", () -> list.getAdapter().getItemCount() >= rows);
        // The first page must hold exactly `rows` items (10 in the tests), not merely at least
        // that many.
        assertEquals(rows, list.getAdapter().getItemCount());
        String auth = AppApplication.getUserItem().getAuth();
        // A bad token makes the next-page request fail; the real one is saved to be put back.
        AppApplication.getUserItem().setAuth("lapsed");
        // Clears earlier toasts so a stale failure toast cannot satisfy the wait below.
        ShadowToast.reset();
        // Showing the last row is what asks for the next page.
        list.scrollToPosition(rows - 1);
        Run.until("the failure told", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The token is restored before the retry, or the retry would fail as well.
        AppApplication.getUserItem().setAuth(auth);
        ((BaseQuickAdapter.RequestLoadMoreListener) a).onLoadMoreRequested(); // the list's "tap to retry"
        // With 11 items seeded and pages of 10, the retry brings the 11th row.
        Run.until("the next page", () -> list.getAdapter().getItemCount() > rows);
        return list;
    }

    /** Taps the view of the list's first row (the row itself for 0) and answers the screen it opens. */
    static Intent open(Activity a, RecyclerView list, int view) {
        // Scrolling to 0 ensures the first holder is bound before it is read.
        list.scrollToPosition(0);
        Run.until("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        (view == 0 ? row : row.findViewById(view)).performClick();
        // Returns null if the tap started nothing, so callers reading the component would then
        // throw.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsMyCountsLevelWalletAndMessagesAndLeadsToEveryPage() throws Exception {
        MainActivity main = Run.startMain();
        String name = Run.login();
        String uid = AppApplication.getUserItem().getUid();
        // Account 12 replies, likes and follows, giving 1 thread, 1 comment, 1 like and 1 fan on
        // the dashboard.
        String tid = Others.thread(uid, "我的第一帖");
        Others.call("replyThread", "12", "tid", tid, "message", "沙发");
        Others.call("likeThread", "12", "id", tid);
        Others.call("attentionDetail", "12", "followuid", uid);
        AppApplication.setWalletHead("bearer expired", 60); // the wallet refuses it ("401"): a new token is fetched
        main.findViewById(R.id.commonTitleBar).findViewById(R.id.lay_image_back).performClick();
        // The wallet header is set before this screen opens, so its first wallet request carries
        // the refused token.
        final PersonIndexActivity index = Run.next(PersonIndexActivity.class);

        // The thread count stands for the whole answer having arrived; the fields after it are
        // read without waiting.
        Run.until("my counts", () -> "1".equals(text(index, R.id.text_thread)));
        assertEquals(name, text(index, R.id.text_name));
        assertEquals("1", text(index, R.id.text_fans));
        assertEquals("0", text(index, R.id.text_focus));
        assertEquals("0", text(index, R.id.text_biu));
        assertEquals("0", text(index, R.id.text_point));
        assertEquals("用户2评论了你", text(index, R.id.text_comment_info));
        assertEquals("1", text(index, R.id.text_comment_count));
        assertEquals("用户2赞了你", text(index, R.id.text_like_info));
        assertEquals("1", text(index, R.id.text_like_count));
        // The number of system messages is not fixed by this test, so only the shape of the text
        // is matched.
        assertTrue(text(index, R.id.text_notice_info), text(index, R.id.text_notice_info).matches("您收到了\\d+条系统消息"));
        assertTrue(Run.texts(index.findViewById(R.id.person_level_view)).contains("1"));
        // A balance of "0.00" with the "open wallet" label means no wallet exists yet, which is
        // why `layout_money` leads to `OpenWalletActivity`.
        Run.until("the wallet (none opened yet)", () -> "0.00".equals(AppApplication.getWalletItem().getBalance()));
        assertEquals("点击开通钱包", text(index, R.id.text_money));

        // The 13 rows and 13 pages are paired by index, so both arrays must be changed together.
        int[] rows = {R.id.lay_tv_right, R.id.layout_user, R.id.layout_fans, R.id.layout_focus, R.id.layout_thread, R.id.layout_biu,
                R.id.layout_money, R.id.layout_point, R.id.layout_collect, R.id.layout_notice, R.id.layout_msg, R.id.layout_comment, R.id.layout_like};
        Class<?>[] pages = {PersonSettingActivity.class, MyDataActivity.class, PeopleAttentionActivity.class, PeopleAttentionActivity.class,
                PersonMyThreadActy.class, MySharingCircleActivity.class, OpenWalletActivity.class, PersonMyWalletActy.class,
                PersonMyCollectionActy.class, PersonNoticeActy.class, PersonSysMsgActy.class, PersonMyCommentActy.class, PersonMyLikeActy.class};
        for (int i = 0; i < rows.length; i++) {
            index.findViewById(rows[i]).performClick();
            // `getNextStartedActivity` removes the intent it returns, so each pass reads only the
            // screen its own click started.
            assertEquals(pages[i].getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void myCollectionsCommentsAndLikesComePageByPageAndOpenTheirThreads() throws Exception {
        PersonIndexActivity index = dashboard();
        String uid = AppApplication.getUserItem().getUid();
        List<String> tids = new ArrayList<>();
        // Eleven threads, each collected by the user, replied to by 12 and liked by 13: every list
        // gets a full page of 10 and then 1 more.
        for (int i = 1; i <= 11; i++) {
            String tid = Others.thread(uid, "收藏帖" + i);
            tids.add(tid);
            Others.call("collectThread", uid, "ac", "favorite", "type", "thread", "favoritesubmit", "yes", "id", tid);
            Others.call("replyThread", "12", "tid", tid, "message", "回复" + i);
            Others.call("likeThread", "13", "id", tid);
        }
        index.findViewById(R.id.layout_collect).performClick();
        PersonMyCollectionActy collections = Run.next(PersonMyCollectionActy.class);
        RecyclerView list = pages(collections, R.id.recyleviewCollection, 10);
        // After the retry the list holds 11 rows and no more.
        assertEquals(11, list.getAdapter().getItemCount());
        Intent thread = open(collections, list, 0);
        assertEquals(ThreadInfoActivity.class.getName(), thread.getComponent().getClassName());
        // The order of collections is not asserted, only that the tid is one of those seeded.
        assertTrue(tids.contains(thread.getStringExtra("tid")));

        index.findViewById(R.id.layout_comment).performClick();
        PersonMyCommentActy comments = Run.next(PersonMyCommentActy.class);
        list = pages(comments, R.id.recyleviewComment, 10);
        thread = open(comments, list, R.id.cardView);
        assertTrue(Run.texts(list).toString(), Run.texts(list).containsAll(Arrays.asList("用户2", "回复11", "收藏帖11")));
        // The first comment row is for the newest thread, `tids.get(10)`, the one whose subject
        // ends in 11.
        assertEquals(tids.get(10), thread.getStringExtra("tid"));
        assertEquals("1", thread.getStringExtra("view_pid"));

        index.findViewById(R.id.layout_like).performClick();
        PersonMyLikeActy likes = Run.next(PersonMyLikeActy.class);
        list = pages(likes, R.id.recyleviewLike, 10);
        assertEquals(ThreadInfoActivity.class.getName(), open(likes, list, R.id.cardView).getComponent().getClassName());
        assertTrue(Run.texts(list).toString(), Run.texts(list).containsAll(Arrays.asList("用户3", "收藏帖11")));
    }

    @Test
    public void myPointsAndNoticesAreMineAndReadNoticesAreNoLongerCounted() throws Exception {
        final PersonIndexActivity index = dashboard();
        // One thread makes the points page show "帖子 : 1" while points and shares stay 0.
        Others.thread(AppApplication.getUserItem().getUid(), "积分帖");
        index.findViewById(R.id.layout_point).performClick();
        final PersonMyWalletActy points = Run.next(PersonMyWalletActy.class);
        Run.until("my points", () -> "帖子 : 1".equals(text(points, R.id.textRight1)));
        assertEquals("0", text(points, R.id.textPoints));
        assertEquals("积分 : 0", text(points, R.id.textLeft1));
        assertEquals("分享 : 0", text(points, R.id.textRight2));
        points.findViewById(R.id.textEarn).performClick();
        Intent earn = shadowOf(points).getNextStartedActivity();
        assertEquals("赚积分", earn.getStringExtra("title"));
        assertEquals("http://www.vendor-portal.example/credits/earn.html", earn.getStringExtra("url"));

        // The visible count shows unread notices exist before they are read elsewhere.
        Run.until("the notice count", () -> index.findViewById(R.id.text_notice_count).getVisibility() == View.VISIBLE);
        // Fetching the notices directly from the server as this user marks them read there.
        Others.call("getPcMessage", AppApplication.getUserItem().getUid(), "page", "1"); // read on the user's other phone
        // The dashboard fetches again, so its notice line and count follow the server.
        resume(index);
        Run.until("no unread notice", () -> "您还没有收到系统消息".equals(text(index, R.id.text_notice_info)));
        assertEquals(View.GONE, index.findViewById(R.id.text_notice_count).getVisibility());
        index.findViewById(R.id.layout_notice).performClick();
        final PersonNoticeActy notices = Run.next(PersonNoticeActy.class);
        // The notices themselves stay listed after being read.
        Run.until("the notices", () -> Run.texts(notices.findViewById(R.id.recyleviewNotice)).contains("欢迎来到暴风生活网，完善资料可获得积分奖励。"));
        // an answer whose notice count is empty counts no notice
        index.returnPersonIndexView(new Gson().fromJson("{data:{member_info:{},comment_count:'0',like_count:'0',"
                + "comment_message:{},like_message:{},pc_message:{pc_message_count:''}}}", PersonIndexBean.class));
    }

    @Test
    public void aGroupMessageIsKeptCountedOnTheDashboardAndMarkedReadInItsList() {
        MainActivity main = Run.startMain();
        Run.login();
        // A stored message from an earlier test would make the count below larger than 1.
        AppApplication.getDaoSession().getSystemMsgBeanDao().deleteAll(); // none left by earlier tests of this run
        UMessage message = new UMessage();
        message.text = "周末社区义诊活动";
        // Hands the message to the push handler as an arriving notification, which puts it in the
        // count this dashboard shows.
        new UmengMessageHandler(main).dealWithNotificationMessage(main, message);
        main.findViewById(R.id.commonTitleBar).findViewById(R.id.lay_image_back).performClick();
        final PersonIndexActivity index = Run.next(PersonIndexActivity.class);
        Run.until("the group message", () -> "周末社区义诊活动".equals(text(index, R.id.text_msg_info)));
        assertEquals("1", text(index, R.id.text_msg_count));

        // Opening the list marks its messages read; the dashboard learns this on resume.
        index.findViewById(R.id.layout_msg).performClick();
        PersonSysMsgActy messages = Run.next(PersonSysMsgActy.class);
        assertTrue(Run.texts(messages.findViewById(R.id.recyleviewSys)).contains("周末社区义诊活动"));
        resume(index);
        Run.until("no unread group message", () -> index.findViewById(R.id.text_msg_count).getVisibility() == View.GONE);
        // The count hides while the latest message text stays.
        assertEquals("周末社区义诊活动", text(index, R.id.text_msg_info));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(index); // closed: it hears the counts no more
        // Reads the bus's private subject map by reflection; no "UNREADCOUNT" entry means
        // destroying the dashboard removed its subscription.
        assertNull(((java.util.Map<?, ?>) ReflectionHelpers.getField(RxBus.getInstance(), "subjectMapper")).get("UNREADCOUNT"));
    }
}
