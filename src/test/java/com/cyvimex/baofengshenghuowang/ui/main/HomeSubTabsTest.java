/*
 * Tests the home tab's 关注, 视频 and 头条 pages and the title bar's weather panel and quick menu, each
 * time from a freshly started MainActivity. page() finds a sub-tab among the child fragments of
 * the fragment tagged tab0, and the tests refresh it directly. Results are checked in several
 * ways: on-screen texts, the intents of started activities, responses saved through
 * CacheServerResponse, and, in the video test, the size of the adapter's data as pages load, with
 * one page made to fail once through StartTest.failNext. The login state changes through
 * Run.login() or the settings screen's exit button.
 */
package com.cyvimex.baofengshenghuowang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.SelectModuleActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuPublishActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.VideoInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.main.fragment.FocusFragment;
import com.cyvimex.baofengshenghuowang.ui.main.fragment.VideoFragment;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonSettingActivity;
import com.cyvimex.baofengshenghuowang.ui.shoot.CameraActivity;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.google.zxing.activity.CaptureActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's other sub-tabs (关注, 视频, 头条) and its title bar's weather panel and quick menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeSubTabsTest {

    /**
     * Each test starts logged out; tests that need a user log in after this.
     */
    private static MainActivity loggedOutMain() {
        AppApplication.userItem = null;
        return Run.startMain();
    }

    /**
     * Returns the first child fragment of tab0 that has the given class. It throws AssertionError
     * instead of returning null, so a missing sub-tab fails the test and names the class.
     */
    private static <T> T page(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("tab0").getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no sub-tab " + cls.getSimpleName());
    }

    @Test
    public void focusAsksToLogInThenShowsTheFollowedSectionsThreadsUntilLogout() {
        MainActivity main = loggedOutMain();
        // dnvFocus is the placeholder view; its text tells whether the user is logged out or
        // follows nothing.
        final View none = main.findViewById(R.id.dnvFocus);
        // The texts are also passed as the failure message, so a failure shows what the view held.
        assertTrue(Run.texts(none).toString(), Run.texts(none).contains("您还没有登录"));
        none.performClick();
        Run.started(LoginMainActivity.class);

        Run.login();
        Run.until("the empty list", () -> Run.texts(none).contains("您还没有关注任何版块"));
        // Follows section 2 through the API and blocks on the first result, so the follow exists
        // on the server before the refresh below asks for the list.
        Api.getDefault(HostType.MAIN_ADDRESS).followModule("{\"fid\":\"2\"}").toBlocking().first();
        page(main, FocusFragment.class).onRefresh(SwipyRefreshLayoutDirection.TOP);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyleviewFocus);
        Run.until("the followed section's thread", () -> Run.texts(list).contains("二手自行车转让"));
        assertEquals(View.GONE, none.getVisibility());
        // After following only section 2, this other thread must not be in the list.
        assertFalse(Run.texts(list).contains("小区门口新开了一家早餐店"));

        // Logout goes through the real settings screen: the exit button opens a dialog, and its
        // positive button (button1) confirms it.
        Activity settings = Robolectric.buildActivity(PersonSettingActivity.class).setup().get();
        settings.findViewById(R.id.btnExit).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Run.until("the logged-out view", () -> Run.texts(none).contains("您还没有登录"));
    }

    @Test
    public void videoTabListsTheVideosKeepsThemAndARowOpensItsVideo() {
        MainActivity main = loggedOutMain();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.list_video);
        Run.until("the videos", () -> Run.texts(list).contains("夜市美食地图"));
        assertTrue(Run.texts(list).toString(), Run.texts(list).containsAll(java.util.Arrays.asList("周末亲子活动报名开始", "01:35")));
        // The fetched videos must also have been saved under VIDEOBEAN.
        assertNotNull(CacheServerResponse.readObject(main, CacheConstants.VIDEOBEAN));
        Run.row(list, "夜市美食地图").performClick();
        // The clicked row's aid, 106, reaches VideoInfoActivity as a string extra.
        assertEquals("106", Run.started(VideoInfoActivity.class).getStringExtra("aid"));

        // 21 videos, three pages: the third fails while the second is the one kept, and comes when asked again, after all that was shown
        final com.google.gson.JsonArray rows = ((com.google.gson.JsonObject) org.robolectric.util.ReflectionHelpers.getStaticField(
                standin.StandInServer.class, "state")).getAsJsonArray("content_lists");
        List<com.google.gson.JsonObject> added = new java.util.ArrayList<>();
        for (int i = 0; i < 19; i++) {
            // Each entry is a deep copy of the sixth one, so it can take its own cid, from "900"
            // to "9018", and type "4" without changing the original.
            added.add(rows.get(5).getAsJsonObject().deepCopy());
            added.get(i).addProperty("cid", "90" + i);
            added.get(i).addProperty("type", "4");
        }
        // The shared array is changed while holding the server class's lock, both when adding and
        // when removing, so these changes do not interleave with code that locks on that class.
        synchronized (standin.StandInServer.class) {
            added.forEach(rows::add);
        }
        // The finally block removes the added entries even if a wait fails, so later tests see the
        // original array.
        try {
            page(main, VideoFragment.class).onRefresh(SwipyRefreshLayoutDirection.TOP);
            // With 10 videos per page, the counts go 10, then 20, then the last 1 of 21.
            Run.until("the first page", () -> shown(list).size() == 10);
            Run.until("the second page", () -> shown(list).size() == 20);
            // The next videolist call on host 3 errors once; the wait keeps calling shown(), so
            // the retry after the failure must add the 21st row while keeping the 20 already
            // shown.
            StartTest.failNext(3, "videolist");
            Run.until("the third page, asked again", () -> shown(list).size() == 21);
        } finally {
            synchronized (standin.StandInServer.class) {
                added.forEach(rows::remove);
            }
        }
    }

    /** The list's videos, its last row shown again (which asks for the next page). */
    private static List<?> shown(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // notifyItemChanged forces a rebind even when the last row is already on screen and
        // scrolling alone would not bind it again.
        list.getAdapter().notifyItemChanged(last);
        // The adapter's data is read instead of getItemCount(), because a BaseQuickAdapter can
        // also count a loading footer.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void headlinesTabListsTheArticlesKeepsThemAndARowOpensItsArticle() {
        MainActivity main = loggedOutMain();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyleviewHead);
        Run.until("the headlines", () -> Run.texts(list).contains("本地新闻：地铁三号线试运行"));
        // The headlines must also have been saved under HEADBEAN.
        assertNotNull(CacheServerResponse.readObject(main, CacheConstants.HEADBEAN));
        Run.row(list, "春季招聘会信息汇总").performClick();
        Intent article = Run.started(ThreadInfoActivity.class);
        // The article must open with tid 109 and juheFlag true; false is the default here, so the
        // check fails if the extra is missing.
        assertEquals("109", article.getStringExtra("tid"));
        assertTrue(article.getBooleanExtra("juheFlag", false));
    }

    @Test
    public void weatherPanelOpensWithTheWeatherClosesFromTheShadeAndItsActionsStartTheirScreens() {
        MainActivity main = loggedOutMain();
        final View panel = main.findViewById(R.id.weather_dialog);
        View menu = main.findViewById(R.id.commonTitleBar).findViewById(R.id.lay_image_right);
        View shade = main.findViewById(R.id.main_shadow);
        // The panel starts hidden; lay_image_right opens it together with the shade behind it.
        assertEquals(View.GONE, panel.getVisibility());
        menu.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, shade.getVisibility());
        // The panel must show the city and temperature, and the weather must also be saved under
        // WEATHERBEAN.
        Run.until("the weather", () -> Run.texts(panel).containsAll(java.util.Arrays.asList("北京", "26℃")));
        assertNotNull(CacheServerResponse.readObject(main, CacheConstants.WEATHERBEAN));
        // The panel's close is waited for, not asserted at once, and the shade must hide with it.
        shade.performClick();
        Run.until("the panel to close", () -> panel.getVisibility() == View.GONE);
        assertEquals(View.GONE, shade.getVisibility());

        menu.performClick();
        // The scan action must close the panel as it starts CaptureActivity.
        main.findViewById(R.id.weather_layout_sao).performClick();
        Run.started(CaptureActivity.class);
        assertEquals(View.GONE, panel.getVisibility());
        // posting needs a login first
        menu.performClick();
        main.findViewById(R.id.weather_layout_post).performClick();
        Run.started(LoginMainActivity.class);
    }

    @Test
    public void quickMenuPostAndVideoLeadALoggedInUserToTheirScreens() throws Exception {
        MainActivity main = loggedOutMain();
        // Logging in first makes posting lead to SelectModuleActivity with post true, not to
        // login.
        Run.login("版主", "123456");
        View menu = main.findViewById(R.id.commonTitleBar).findViewById(R.id.lay_image_right);
        menu.performClick();
        main.findViewById(R.id.weather_layout_post).performClick();
        assertTrue(Run.started(SelectModuleActivity.class).getBooleanExtra("post", false));

        menu.performClick();
        main.findViewById(R.id.weather_layout_video).performClick();
        Intent camera = Run.started(CameraActivity.class);
        // A result code of 102 with a path extra must start BiuPublishActivity with that path as
        // data; 103 with no data must instead show the toast checked below.
        org.robolectric.Shadows.shadowOf(main).receiveResult(camera, 102, new Intent().putExtra("path", "/sdcard/v.mp4"));
        assertEquals("/sdcard/v.mp4", Run.started(BiuPublishActivity.class).getStringExtra("data"));
        menu.performClick();
        main.findViewById(R.id.weather_layout_video).performClick();
        org.robolectric.Shadows.shadowOf(main).receiveResult(Run.started(CameraActivity.class), 103, null);
        assertEquals("请检查相机权限~", ShadowToast.getTextOfLatestToast());
        menu.performClick();
        main.findViewById(R.id.weather_layout_photo).performClick();
        java.util.ArrayList<String> photos = new java.util.ArrayList<>(java.util.Arrays.asList("/sdcard/a.jpg"));
        // The image picker returns RESULT_OK with the chosen paths under result, and they must
        // reach BiuPublishActivity as showPhotos.
        org.robolectric.Shadows.shadowOf(main).receiveResult(Run.started(com.yuyh.library.imgsel.ImgSelActivity.class),
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", photos));
        assertEquals(photos, Run.started(BiuPublishActivity.class).getStringArrayListExtra("showPhotos"));
    }
}
