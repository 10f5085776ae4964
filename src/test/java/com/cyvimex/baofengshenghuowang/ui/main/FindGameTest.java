/*
 * Drives the main screen's discover tab and games tab under Robolectric. Each test clears
 * AppApplication.userItem so it starts logged out, starts MainActivity through Run, clicks a tab
 * and waits until that tab's view exists before reading it. Clicks on rows, the ad and game links
 * are checked through the url extra of the ThreadInfoActivity started next, which url() reads. The
 * games test then checks the title button twice: while logged out it starts login, and after
 * Run.login() it starts the person page.
 */
package com.cyvimex.baofengshenghuowang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.fragment.FindFragment;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonIndexActivity;
import com.cyvimex.baofengshenghuowang.widget.CommonTitleBar;
import com.cyvimex.baofengshenghuowang.x5.X5WebView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The 发现 tab (getFindData and the discover ad) and the 梦游 games tab (the cached game page in the web view). */
@RunWith(RobolectricTestRunner.class)
public class FindGameTest {

    /**
     * Every click in these tests is expected to start ThreadInfoActivity with the target page in
     * its url extra, so this reads that extra from the intent Run.started returns.
     */
    private static String url() {
        return Run.started(ThreadInfoActivity.class).getStringExtra("url");
    }

    @Test
    public void discoverShowsCirclesTheAdAndFloorsWhichOpenTheirPagesAndRefreshes() {
        // Resetting the static user keeps earlier tests from leaking a login into this one.
        AppApplication.userItem = null;
        final MainActivity main = Run.startMain();
        main.findViewById(R.id.tab_find).performClick();
        // rec_find is only looked up after this wait, because it is null until the discover
        // fragment has built its view.
        Run.until("the tab", () -> main.findViewById(R.id.rec_find) != null);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rec_find);
        // All four titles must be on screen before any row is clicked, so the data has arrived and
        // been bound.
        Run.until("the discover page", () -> Run.texts(list).containsAll(Arrays.asList("美食圈", "摄影圈", "周末去哪儿", "便民服务")));
        Run.row(list, "周末去哪儿").findViewById(R.id.find_layout_floor).performClick();
        assertEquals("http://www.vendor-portal.example/find/weekend.html", url());
        // The channel strip is its own RecyclerView nested inside the list, so it is found by its
        // id under list.
        Run.row((RecyclerView) list.findViewById(R.id.find_rcl_channel), "宠物圈").performClick();
        assertEquals("http://www.vendor-portal.example/find/pets.html", url());
        View ad = list.findViewById(R.id.find_image_adv);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        assertEquals("http://www.vendor-portal.example/events.html", url());

        // one row of circles and ad, then a row a floor; a refresh does not add rows
        final int rows = list.getAdapter().getItemCount();
        // The count is kept before the refresh so the count after it is compared with the same
        // number; a refresh that appended rows instead of replacing them would raise it.
        assertEquals(3, rows);
        ((FindFragment) main.getSupportFragmentManager().findFragmentByTag("tab4")).onRefresh(SwipyRefreshLayoutDirection.TOP);
        Run.until("the reload", () -> Run.texts(list).contains("周末去哪儿"));
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void gamesLoadTheCachedGamePageWhoseLinksOpenThePageScreenAndTheTitleButtonLogsIn() {
        AppApplication.userItem = null;
        final MainActivity main = Run.startMain();
        main.findViewById(R.id.tab_game).performClick();
        // wbv_x5 appearing shows that the games fragment, tag tab3, has created its view.
        Run.until("the tab", () -> main.findViewById(R.id.wbv_x5) != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        // getView() is cast to the platform WebView so that Robolectric's ShadowWebView can report
        // the last loaded URL and the installed WebViewClient.
        android.webkit.WebView web = (android.webkit.WebView) ((X5WebView) tab.findViewById(R.id.wbv_x5)).getView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://www.vendor-portal.example/game/index.html", shadow.getLastLoadedUrl());
        // The client is called directly, as the web view would call it for a link; true means the
        // app handles the link itself, and the next line shows it does this by starting
        // ThreadInfoActivity.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.vendor-portal.example/game/2048.html"));
        assertEquals("http://www.vendor-portal.example/game/2048.html", url());

        CommonTitleBar title = (CommonTitleBar) tab.findViewById(R.id.title);
        // This first click happens while logged out, so it must start LoginMainActivity; after
        // Run.login() the same button must start PersonIndexActivity.
        title.lay_image_back.performClick();
        Run.started(LoginMainActivity.class);
        Run.login();
        title.lay_image_back.performClick();
        Run.started(PersonIndexActivity.class);
    }
}
