/*
 * Robolectric tests of the people screens, run against the api host that `Others` reaches. Each
 * test first seeds data as other accounts: a registered user, their threads and share posts,
 * follows, and a location report. It then logs in through `Run`, directly or via
 * `PersonIndexTest.dashboard()`, opens the screen, and reads or taps its rows. `row` and `tab`
 * find the views to assert on, and `PersonIndexTest.open` returns the intent a tap starts.
 * Generated names keep rows left by earlier runs on the same host from matching.
 */
package com.cyvimex.baofengshenghuowang.ui.person;

import static com.cyvimex.baofengshenghuowang.ui.person.PersonIndexTest.open;
import static com.cyvimex.baofengshenghuowang.ui.person.PersonIndexTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuinfoActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.MySharingCircleActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.OtherInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PeopleAttentionActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PeopleNearbyActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonIndexActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonMyThreadActy;
import com.cyvimex.baofengshenghuowang.ui.person.adapter.NearbyPersonAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Other people's pages, the people near me, my fans and follows, my own share-circle timeline and threads. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /** The row of the list that shows the text, scrolled to. */
    static View row(RecyclerView list, String text) {
        // Waits for at least one row; without this wait the loop could meet an empty adapter and
        // throw "no row" before the data arrives.
        Run.until("the rows", () -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int at = i;
            // A RecyclerView binds holders only for positions on screen, and
            // `findViewHolderForAdapterPosition` returns null for the rest, so each position is
            // scrolled to and waited for before its holder is read.
            list.scrollToPosition(at);
            Run.until("row " + at, () -> list.findViewHolderForAdapterPosition(at) != null);
            // The holder is looked up again rather than kept, since the wait above only proves it
            // exists at the moment of the check.
            if (Run.texts(list.findViewHolderForAdapterPosition(at).itemView).contains(text)) {
                return list.findViewHolderForAdapterPosition(at).itemView;
            }
        }
        // Reached only after every position has been bound and checked without a match.
        throw new AssertionError("no row shows " + text);
    }

    /** The list of the user page's tab (0: share-circle posts, 1: threads). */
    static RecyclerView tab(OtherInfoActivity page, int num) {
        // Only `OtherInfoFragment` instances are kept, in the fragment manager's order, so `num`
        // counts among the tabs alone and other fragments in the manager cannot shift it.
        java.util.List<android.support.v4.app.Fragment> tabs = new java.util.ArrayList<>();
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cyvimex.baofengshenghuowang.ui.person.fragment.OtherInfoFragment) {
                tabs.add(f);
            }
        }
        // `getView()` is non-null only once the tab's fragment has created its view; otherwise
        // this throws.
        return (RecyclerView) tabs.get(num).getView().findViewById(R.id.recyleviewOther);
    }

    static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    @Test
    public void anotherUsersPageShowsTheirSharePostsAndThreadsAndOpensThem() throws Exception {
        // The login must come before `register` and the page, since the page is opened in a
        // logged-in app.
        Run.startMain();
        Run.login();
        // Takes nanoTime modulo 10^11 and writes it in base 36, which needs at most 8 characters
        // because 36^7 ≈ 7.8·10^10 < 10^11 ≤ 36^8. The "x" prefix keeps the name from starting
        // with a digit.
        String name = "x" + Long.toString(System.nanoTime() % 100000000000L, 36);
        String uid = Others.register(name);
        String tid = Others.thread(uid, name + "的帖子");
        Others.call("biuPublish", uid, "message", "#晒晒家乡的早餐# 豆腐脑");
        // The page shows whichever user the `uid` extra names, here the account just registered.
        Intent intent = new Intent(AppApplication.getAppContext(), OtherInfoActivity.class).putExtra("uid", uid);
        final OtherInfoActivity page = Robolectric.buildActivity(OtherInfoActivity.class, intent).setup().get();
        // Waiting for the name shows the profile has loaded before the tabs are read.
        Run.until("their name", () -> name.equals(text(page, R.id.textOtherName)));

        RecyclerView posts = tab(page, 0);
        // The first row's card is tapped before the texts are read, so the tap only needs that row
        // bound.
        Intent post = open(page, posts, R.id.card_other_biu);
        assertTrue(Run.texts(posts).toString(), Run.texts(posts).containsAll(Arrays.asList(name, "#晒晒家乡的早餐# 豆腐脑")));
        assertEquals(BiuinfoActivity.class.getName(), post.getComponent().getClassName());

        // Switches the page to its threads tab before `tab(page, 1)` reads that tab's list.
        page.findViewById(R.id.textOtherThread).performClick();
        RecyclerView threads = tab(page, 1);
        Intent thread = open(page, threads, R.id.card_other_thread);
        assertTrue(Run.texts(threads).contains(name + "的帖子"));
        assertEquals(ThreadInfoActivity.class.getName(), thread.getComponent().getClassName());
        // The tid extra must be the one the server returned when the thread was created.
        assertEquals(tid, thread.getStringExtra("tid"));
    }

    @Test
    public void nearbyPeopleAreFollowedAndChattedWithMyFansListedAndFollowsUnfollowed() throws Exception {
        final PersonIndexActivity index = PersonIndexTest.dashboard();
        // Account 13 follows the logged-in user; it is the fan the fans list shows as 用户3 below.
        Others.call("attentionDetail", "13", "followuid", AppApplication.getUserItem().getUid());
        String name = "n" + Long.toString(System.nanoTime() % 100000000000L, 36);
        // The new account reports a spot 0.1° of latitude north of `here`, about 11.1 km away, so
        // its row reads "11千米以内".
        Others.call("getNearPersonDetail", Others.register(name), "longitude", "116.404", "latitude", "40.015"); // 11 km north
        // Without the permission and a last known GPS fix, the nearby screen would have no
        // position to send.
        shadowOf(index.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.404);
        here.setLatitude(39.915);
        shadowOf((LocationManager) index.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        index.findViewById(R.id.layout_near).performClick();
        PeopleNearbyActivity nearby = Run.next(PeopleNearbyActivity.class);
        View neighbour = row(list(nearby, R.id.recyleviewPeople), name);
        assertTrue(Run.texts(neighbour).contains("11千米以内"));
        // Follows the neighbour; the result arrives asynchronously, so the test polls the
        // adapter's data rather than the icon.
        neighbour.findViewById(R.id.iv_attention).performClick();
        final NearbyPersonAdapter people = (NearbyPersonAdapter) list(nearby, R.id.recyleviewPeople).getAdapter();
        Run.until("followed", () -> people.getData().stream().anyMatch(p -> name.equals(p.getUsername()) && "1".equals(p.getIsfollow())));
        // The row is found again because rebinding after the follow can replace its views; the
        // follow icon must now be created from `icon_person_dark`.
        assertEquals(R.mipmap.icon_person_dark, shadowOf(((ImageView) row(list(nearby, R.id.recyleviewPeople), name)
                .findViewById(R.id.iv_attention)).getDrawable()).getCreatedFromResId());
        row(list(nearby, R.id.recyleviewPeople), name).findViewById(R.id.iv_chat).performClick();
        // The chat button starts the messaging library's peer-to-peer screen, compared here by
        // class name.
        assertEquals("com.netease.nim.uikit.session.activity.P2PMessageActivity",
                shadowOf(nearby).getNextStartedActivity().getComponent().getClassName());

        // Replays pause and resume so the dashboard reloads counts changed on other screens: one
        // follow (the neighbour) and one fan (account 13).
        PersonIndexTest.resume(index);
        Run.until("my follow count", () -> "1".equals(text(index, R.id.text_focus)));
        assertEquals("1", text(index, R.id.text_fans));
        index.findViewById(R.id.layout_fans).performClick();
        PeopleAttentionActivity fans = Run.next(PeopleAttentionActivity.class);
        // `row` throws if 用户3 is absent, so this line is the assertion.
        row(list(fans, R.id.recyleviewPeople), "用户3");
        index.findViewById(R.id.layout_focus).performClick();
        final PeopleAttentionActivity follows = Run.next(PeopleAttentionActivity.class);
        // Unfollows the only followed account; the empty view's text then shows in `dnvPeople`.
        row(list(follows, R.id.recyleviewPeople), name).findViewById(R.id.iv_attention).performClick();
        Run.until("unfollowed", () -> Run.texts(follows.findViewById(R.id.dnvPeople)).contains("您还没有关注任何人"));
    }

    @Test
    public void myShareCircleTimelineAndMyThreadsOpenTheirPosts() throws Exception {
        PersonIndexActivity index = PersonIndexTest.dashboard();
        String uid = AppApplication.getUserItem().getUid();
        // Two share posts and one thread are made before the screens open, so the first load
        // already holds them.
        Others.call("biuPublish", uid, "message", "第一条分享");
        Others.call("biuPublish", uid, "message", "第二条分享");
        String tid = Others.thread(uid, "我的帖子");
        index.findViewById(R.id.layout_biu).performClick();
        MySharingCircleActivity circle = Run.next(MySharingCircleActivity.class);
        RecyclerView posts = list(circle, R.id.recyleviewSharing);
        // Exactly two posts; more would mean the timeline shows posts that are not this account's.
        Run.until("my posts", () -> posts.getAdapter().getItemCount() == 2);
        Intent post = open(circle, posts, R.id.AutoCardView);
        assertTrue(Run.texts(posts).toString(), Run.texts(posts).containsAll(Arrays.asList("第二条分享", "第一条分享", "0图")));
        assertEquals(BiuinfoActivity.class.getName(), post.getComponent().getClassName());

        index.findViewById(R.id.layout_thread).performClick();
        PersonMyThreadActy threads = Run.next(PersonMyThreadActy.class);
        // The threads screen uses the same list and card ids as another user's threads tab.
        Intent thread = open(threads, list(threads, R.id.recyleviewOther), R.id.card_other_thread);
        assertEquals(tid, thread.getStringExtra("tid"));
    }
}
