/*
 * Exercises the main screen's community tab against the server: its sections and sort orders, each
 * order's thread list, search, a section's own list, following a section, and writing a post.
 * communityTab opens the tab and returns the view of fragment "tab1"; threads turns the tab's
 * ViewPager to an order and waits for that page's list; subjects reads the thread titles out of
 * the BbsThreadAdapter's data. Waiting is done with Run.until, which runs the main looper while
 * answers arrive on other threads.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.BbsSearchActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.PostActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.SectionListActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.SelectModuleActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.adapter.BbsThreadAdapter;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.BbsIndexBean;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.common.baserx.RxManager;
import com.google.gson.Gson;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The community tab: sections, sort orders and thread lists, search, a section and its following, and posting. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {

    private static View communityTab(MainActivity main) {
        main.findViewById(R.id.tab_bbs).performClick();
        // The fragment appears only after the click has been processed, so it is looked up by its
        // tag until it exists.
        Run.until("the community tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab1") != null);
        return main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
    }

    /** The thread list of one sort order, once loaded. */
    private static RecyclerView threads(View tab, int order) {
        ViewPager pager = (ViewPager) tab.findViewById(R.id.viewPager);
        pager.setCurrentItem(order);
        // The pager's adapter is asked for the page at that position so its fragment, and then its
        // list, can be reached.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, order);
        // The wait needs more than one item, not just any; the newest order's list carries an ad
        // header as well (checked in the first test).
        Run.until("the threads", () -> page.getView() != null
                && ((RecyclerView) page.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 1);
        return (RecyclerView) page.getView().findViewById(R.id.recyclerview);
    }

    private static List<String> subjects(RecyclerView list) {
        List<String> subjects = new ArrayList<>();
        // getData holds the threads only, so any header is left out of the titles.
        for (BbsIndexBean.ThreadlistBean t : ((BbsThreadAdapter) list.getAdapter()).getData()) {
            subjects.add(t.getSubject());
        }
        return subjects;
    }

    @Test
    public void communityTabShowsSectionsOrdersAndThreadsThatOpen() {
        View tab = communityTab(Run.startMain());
        List<String> shown = Run.texts(tab);
        // The shown texts are the failure message, so a missing label can be spotted among what
        // the tab did show.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("社区", "生活杂谈", "二手市场", "美食天地", "全部版块", "最新发帖", "最新回复", "精华")));

        RecyclerView newest = threads(tab, 0);
        assertEquals(1, ((BbsThreadAdapter) newest.getAdapter()).getHeaderLayoutCount()); // the forum's ad
        // Order 0 is checked by dateline, order 1 by lastpost, both newest first.
        assertNewestFirst(newest, false);
        assertNewestFirst(threads(tab, 1), true);
        // The digest order lists exactly one thread.
        assertEquals(Collections.singletonList("小区门口新开了一家早餐店"), subjects(threads(tab, 2))); // the digest

        // a wallet payment, then the home tab's new boot data, with the forum's title
        new RxManager().post("PAYSUCCESS", true);
        // The same PAYSUCCESS event is posted with a Boolean and then with a BootBean; the title
        // that appears comes from the BootBean's forum_top_text.
        new RxManager().post("PAYSUCCESS", new Gson().fromJson("{\"setting_Bean\":{\"forum_top_text\":\"邻里社区\"}}", BootBean.class));
        Run.until("the new title", () -> Run.texts(tab).contains("邻里社区"));

        // The first thread is read again after the boot data, then tapped by its subject in the
        // newest list fetched earlier.
        BbsIndexBean.ThreadlistBean first = ((BbsThreadAdapter) threads(tab, 0).getAdapter()).getData().get(0);
        Forum.tap(newest, first.getSubject());
        assertEquals(first.getTid(), Run.started(ThreadInfoActivity.class).getStringExtra("tid"));
    }

    /** The list's threads are in the order of their posting (or last answer), newest first. */
    private static void assertNewestFirst(RecyclerView list, boolean answered) {
        List<Long> times = new ArrayList<>();
        for (BbsIndexBean.ThreadlistBean t : ((BbsThreadAdapter) list.getAdapter()).getData()) {
            // Times arrive as strings and are parsed to long so they compare as numbers; for
            // example dateline 300, 200, 100 passes, while 200, 300 fails.
            times.add(Long.parseLong(answered ? t.getLastpost() : t.getDateline()));
        }
        List<Long> sorted = new ArrayList<>(times);
        // A copy sorted in reverse must equal the list as shown, so any pair out of order fails
        // the check.
        sorted.sort(Collections.reverseOrder());
        assertEquals(sorted, times);
    }

    @Test
    public void searchFindsThreadsByTitle() {
        communityTab(Run.startMain()).findViewById(R.id.lay_image_right).performClick();
        BbsSearchActivity search = Run.next(BbsSearchActivity.class);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerview);
        search.findViewById(R.id.btnSearch).performClick();
        // An empty search is refused with a toast and the list stays empty.
        assertEquals("请输入搜索内容", Forum.toast());
        ((TextView) search.findViewById(R.id.editSearch)).setText("自行车");
        search.findViewById(R.id.btnSearch).performClick();
        // The search answer comes on another thread, so the list is awaited before its titles are
        // compared.
        Run.until("the threads found", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(Collections.singletonList("二手自行车转让"), subjects(list));
    }

    @Test
    public void sectionListsItsThreadsAndSectionsAreFollowed() throws Exception {
        MainActivity main = Run.startMain();
        Forum.member();
        View tab = communityTab(main);
        // Run.row scrolls the section list until a row showing the name is in sight, then taps it.
        Run.row((RecyclerView) tab.findViewById(R.id.recyclerview), "美食天地").performClick();
        SectionListActivity section = Run.next(SectionListActivity.class);
        Run.until("the section", () -> Run.texts(section.getWindow().getDecorView()).contains("本地美食推荐合集"));
        List<String> shown = Run.texts(section.getWindow().getDecorView());
        // The section shows its own thread and not a thread of another section.
        assertTrue(shown.toString(), shown.contains("吃在本地") && !shown.contains("二手自行车转让"));

        tab.findViewById(R.id.layoutAllSection).performClick();
        SelectModuleActivity all = Run.next(SelectModuleActivity.class);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.recyclerview);
        // All three sections must be listed before a row is looked up.
        Run.until("the sections", () -> list.getAdapter().getItemCount() == 3);
        // The row is found again on each call, so a rebound row is read fresh instead of a view
        // held from before.
        Callable<TextView> follow = () -> (TextView) Run.row(list, "美食天地").findViewById(R.id.textFollow);
        assertEquals("关注", follow.call().getText().toString());
        follow.call().performClick();
        // Both the button text and the toast must change before the second tap.
        Run.until("followed", () -> "已关注".equals(follow.call().getText().toString()) && "关注成功".equals(Forum.toast()));
        follow.call().performClick();
        Run.until("not followed", () -> "关注".equals(follow.call().getText().toString()) && "已取消关注".equals(Forum.toast()));
    }

    @Test
    public void postPicksASectionAndSendsTitleTextTypeAndPicture() throws Exception {
        MainActivity main = Run.startMain();
        Forum.member();
        View tab = communityTab(main);
        ViewPager pager = (ViewPager) tab.findViewById(R.id.viewPager);
        RecyclerView newest = threads(tab, 0);
        // The pager is turned to order 1 before posting, so the turn back to 0 checked at the end
        // shows posting caused it.
        pager.setCurrentItem(1);
        tab.findViewById(R.id.btn_post).performClick();
        SelectModuleActivity sections = Run.next(SelectModuleActivity.class);
        RecyclerView list = (RecyclerView) sections.findViewById(R.id.recyclerview);
        Run.until("the sections", () -> list.getAdapter().getItemCount() == 3);
        Run.row(list, "生活杂谈").performClick();
        PostActivity post = Run.next(PostActivity.class);
        TextView type = (TextView) post.findViewById(R.id.textType);
        // The type chooser is visible only after the section's types have loaded.
        Run.until("the section's types", () -> type.getVisibility() == View.VISIBLE);

        // Each press with a field missing stops at that field's toast, in the order title,
        // content, type.
        post.findViewById(R.id.btnPost).performClick();
        assertEquals("请输入标题", Forum.toast());
        ((TextView) post.findViewById(R.id.editTitle)).setText("周末跳蚤市场");
        post.findViewById(R.id.btnPost).performClick();
        assertEquals("请输入内容", Forum.toast());
        ((TextView) post.findViewById(R.id.editContent)).setText("周六上午在广场");
        post.findViewById(R.id.btnPost).performClick();
        assertEquals("请选择分类", Forum.toast());
        type.performClick();
        // The dialog's second item is expected to be 求助.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("求助", type.getText().toString());

        RecyclerView pictures = (RecyclerView) post.findViewById(R.id.recyclerview);
        // The first cell is the one that adds a picture and starts the image picker.
        pictures.getChildAt(0).findViewById(R.id.img_selected).performClick();
        Intent pick = Run.started(ImgSelActivity.class);
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(File.createTempFile("market", ".png").getPath()));
        // The picker's answer is delivered by hand: a temp file's path under the key "result".
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        assertEquals(2, pictures.getAdapter().getItemCount()); // the picture and the add button

        post.findViewById(R.id.btnPost).performClick();
        Intent thread = Run.started(ThreadInfoActivity.class);
        assertEquals("发布成功", Forum.toast());
        // The started intent opens the new thread's screen; its page HTML must hold the title, the
        // text and an attachment path.
        String html = Forum.fetch(Forum.page(Forum.web(Forum.open(thread))));
        assertTrue(html, html.contains("周末跳蚤市场") && html.contains("周六上午在广场") && html.contains("/attachment"));
        assertTrue(post.isFinishing());
        // the tab turns to 最新发帖, which lists the new thread first
        assertEquals(0, pager.getCurrentItem());
        // The newest list fetched at the start must show the new thread first once it reloads.
        Run.until("the new thread listed", () -> "周末跳蚤市场".equals(subjects(newest).get(0)));
    }
}
