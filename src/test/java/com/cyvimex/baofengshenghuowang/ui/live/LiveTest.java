/*
 * Robolectric tests for the live page of the main activity's pager and the live SDK behind it.
 * `setUp` clears any live login and waits for the room list. `liveLogin` logs an app user in, then
 * taps a room once, which performs the live login without opening the room, and finds the
 * LiveFragment whose presenter the tests call. The SDK tests pass Answer callbacks and wait for
 * their error codes. Some tests drive login renewal, the recharge order through the wallet and
 * RxBus, a refused session, and stopping and restarting the SDK.
 */
package com.cyvimex.baofengshenghuowang.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.bean.LiveLoginResBean;
import com.cyvimex.baofengshenghuowang.ui.live.presenter.LivePresenter;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.fragment.LiveFragment;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.CastplatActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.Castplatbean;
import com.cyvimex.common.baserx.RxBus;
import com.cyvimex.common.baserx.RxManager;
import com.galmeto.kkcommon.AppBootstrap;
import com.galmeto.kkcommon.activity.FillMoneyActivity;
import com.galmeto.kkcommon.activity.KKRoomActivity;
import com.galmeto.meshow.FansOrFollows;
import com.galmeto.meshow.UserSession;
import com.galmeto.meshow.kkopen.IKKOpenCallback;
import com.galmeto.meshow.kkopen.KKOpen;
import com.galmeto.meshow.kkopen.KKOpenRet;
import com.galmeto.meshow.kkopen.KKOpenUserInfo;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's 直播 page: its lists, the live login, a room, its recharge; the live SDK's calls. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private MainActivity main;
    private RecyclerView rooms;

    /** What a KKOpen call answered. */
    static class Answer implements IKKOpenCallback {
        KKOpenRet ret;
        Object data;

        @Override
        public void onResult(int funcId, KKOpenRet ret, Object data) {
            this.ret = ret;
            this.data = data;
        }

        int code() {
            // Waits for the callback before reading the code, so a call that never answers leaves
            // this waiting instead of returning.
            Run.until("the SDK's answer", () -> ret != null);
            return ret.errorCode;
        }
    }

    @Before
    public void setUp() {
        // the last test's user logged out (as PersonSettingActivity does)
        AppApplication.setLiveUserInfo(null);
        // The presenter's static nickName and userId survive from one test to the next, and later
        // assertions read them, so they start as null.
        LivePresenter.nickName = null;
        LivePresenter.userId = null;
        main = Run.startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // Page 4 of the main pager is the live page, and its room list lives inside it.
        pager.setCurrentItem(4);
        rooms = (RecyclerView) pager.findViewById(R.id.rcl_live);
        Run.until("the rooms", () -> rooms.getAdapter().getItemCount() > 0);
    }

    private static void tap(RecyclerView list, int row) {
        // A row has no view holder until it is laid out on screen, so the tap waits for one before
        // clicking.
        Run.until("row " + row + " shown", () -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Logs a new user in, and into the live rooms by a first tap on a room. */
    private LiveFragment liveLogin() {
        Run.login();
        // With an app user but no live login, the first tap on a room performs the live login.
        // Tests that want the room tap again.
        tap(rooms, 0);
        Run.until("the live login", () -> AppApplication.getLiveUserInfo() != null);
        return live(main.getSupportFragmentManager().getFragments());
    }

    private static LiveFragment live(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // Searches depth first through each fragment's child fragments and returns the first
            // LiveFragment found, or null when there is none.
            LiveFragment found = f instanceof LiveFragment ? (LiveFragment) f : live(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listShowsRecommendedRoomsThenACategorysRooms() {
        assertTrue(Run.texts(rooms).toString(), Run.texts(rooms).containsAll(Arrays.asList("晚间电台", "直播中", "2.3万人")));
        final RecyclerView types = (RecyclerView) main.findViewById(R.id.rcl_live_type);
        Run.until("the categories", () -> Run.texts(types).containsAll(Arrays.asList("颜值", "才艺", "户外")));
        tap(types, 1);
        Run.until("才艺's rooms", () -> Run.texts(rooms).containsAll(Arrays.asList("吉他弹唱", "未开始", "周末手工课")));
        assertFalse(Run.texts(rooms).contains("晚间电台"));
    }

    @Test
    public void roomTapLogsIntoLiveThenOpensTheRoom() throws Exception {
        liveLogin();
        // The live account's uuid is "cyvimex_" followed by the app user's uid.
        assertEquals("cyvimex_" + AppApplication.getUserItem().getUid(), AppApplication.getLiveUserInfo().getData().getUuid());
        tap(rooms, 0);
        KKRoomActivity room = Run.next(KKRoomActivity.class);
        assertEquals(1001, room.roomId);
        assertTrue(Run.texts(room.getWindow().getDecorView()).contains("直播间 1001"));
        // back in the room after half an hour away: the live session is logged in again
        Run.settle();
        String token = UserSession.getInstance().getToken();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(room);
        AppBootstrap.setLastActiveTime(System.currentTimeMillis() - 1800000);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(room);
        Run.until("a new session token", () -> !token.equals(UserSession.getInstance().getToken()));
    }

    @Test
    public void guestTapOnARoomAsksForTheLogin() {
        AppApplication.setUserItem(null);
        tap(rooms, 0);
        Run.next(LoginMainActivity.class);
        assertNull(AppApplication.getLiveUserInfo());
    }

    @Test
    public void liveSessionTheAppServerDidNotVouchForIsRefusedWithItsReason() {
        Run.login();
        // The session's uuid matches the logged-in user, but its session id was never issued by a
        // login.
        AppApplication.setLiveUserInfo(new Gson().fromJson("{\"data\":{\"username\":\"x\",\"uuid\":\"cyvimex_"
                + AppApplication.getUserItem().getUid() + "\",\"session_id\":\"forged\"}}", LiveLoginResBean.class));
        // Toasts are reset so that any toast seen afterwards comes from this tap.
        ShadowToast.reset();
        tap(rooms, 0);
        Run.until("the reason", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must carry the code the server answered with, and no room is started.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("1070104"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // nor does its recharge get an order: its progress goes, as it does with no live login at all
        LivePresenter presenter = live(main.getSupportFragmentManager().getFragments()).mPresenter;
        presenter.skipToPay(main, 10);
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        // With the refused session, the progress dialog opened by `skipToPay` must close once the
        // order fails.
        Run.until("the refused order", () -> !progress.isShowing());
        AppApplication.setLiveUserInfo(null);
        presenter.skipToPay(main, 10);
        // With no live login at all, the progress dialog is already closed when `skipToPay`
        // returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void roomRechargeOrdersThroughTheWalletAndRefreshesTheBalanceWhenPaid() {
        KKOpenUserInfo user = liveLogin().mPresenter.getKKOpenUserInfo();
        tap(rooms, 0);
        KKRoomActivity room = Run.next(KKRoomActivity.class);
        Run.click(room.getWindow().getDecorView(), "充值");
        FillMoneyActivity fill = Run.next(FillMoneyActivity.class);
        // Tapping 充值 in the room opens FillMoneyActivity, which goes straight on to the wallet's
        // CastplatActivity with a Castplatbean order.
        CastplatActivity pay = Run.next(CastplatActivity.class);
        Castplatbean order = (Castplatbean) pay.getIntent().getSerializableExtra("castplatbean");
        assertEquals("10", order.getMoney());
        assertEquals(AppApplication.getUserItem().getUsername(), order.getName());
        // The order number starts with "KK", the live user id and "_", and `skipToPay` leaves that
        // id in LivePresenter.userId.
        assertTrue(order.getOuttradeno(), order.getOuttradeno().startsWith("KK" + UserSession.getInstance().getUserId() + "_"));
        assertEquals(String.valueOf(UserSession.getInstance().getUserId()), LivePresenter.userId);
        // the wallet's answer to a paid order (its payments answer unpaid here)
        RxBus.getInstance().post("PAYSUCCESS", true);
        Run.until("the recharge page to close", fill::isFinishing);
        Run.until("the new balance", () -> "充值成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(room.isFinishing());
        // a later wallet payment (a reward) is no live recharge: the SDK stays idle
        ShadowToast.reset();
        // The second PAYSUCCESS comes with no recharge pending. No toast may appear, and
        // `refreshMoney` still answers with code 0.
        RxBus.getInstance().post("PAYSUCCESS", true);
        Run.until("a while", () -> true);
        Answer idle = new Answer();
        KKOpen.getInstance().refreshMoney(user, idle);
        assertEquals(0, idle.code());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomOpensFromItsIdThroughTheRoomInfo() {
        // `skipToLive` needs only the room id. The room must open as 1002.
        liveLogin().mPresenter.skipToLive(new RxManager(), 1002);
        assertEquals(1002, Run.next(KKRoomActivity.class).roomId);
    }

    @Test
    public void sdkOpensFollowsAndSyncsNicknameAndAvatar() throws Exception {
        LivePresenter presenter = liveLogin().mPresenter;
        KKOpenUserInfo user = presenter.getKKOpenUserInfo();
        KKOpen.getInstance().openFollows(main, user, new Answer());
        // `openFollows` starts FansOrFollows, and a new user's page shows 关注 0.
        assertTrue(Run.texts(Run.next(FansOrFollows.class).getWindow().getDecorView()).contains("关注 0"));

        Answer sync = new Answer();
        KKOpen.getInstance().syncUserInfo(main, user, new KKOpenUserInfo("新的昵称", user.mUid, user.mSessionId, 0), sync);
        assertEquals(0, sync.code());
        // `getKKServiceUserInfo` fetches the profile again, and the new nickname must reach
        // LivePresenter.nickName.
        presenter.getKKServiceUserInfo(null);
        Run.until("the profile", () -> "新的昵称".equals(LivePresenter.nickName));
        Answer tooLong = new Answer();
        // A 13-character nickname must be refused with a nonzero code.
        KKOpen.getInstance().syncUserInfo(main, user, new KKOpenUserInfo("一二三四五六七八九十一二三", user.mUid, user.mSessionId, 0), tooLong);
        assertEquals(20000004, tooLong.code());

        File face = new File(main.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(face)) {
            out.write(new byte[]{1, 2, 3});
        }
        Answer avatar = new Answer();
        KKOpen.getInstance().syncUserAvatar(main, user, face.getPath(), true, avatar);
        assertEquals(0, avatar.code());
        assertTrue(UserSession.getInstance().getAvatarUrl(), UserSession.getInstance().getAvatarUrl().endsWith("/face.png"));
        // The upload's progress dialog ends at 100 and is no longer showing by the time the answer
        // has arrived.
        ProgressDialog upload = (ProgressDialog) ShadowDialog.getLatestDialog(); // shown, full, then closed
        assertEquals(100, upload.getProgress());
        assertFalse(upload.isShowing());
        Answer missing = new Answer();
        // The avatar path does not exist, so the sync must answer with an error code.
        KKOpen.getInstance().syncUserAvatar(main, user, face.getPath() + ".gone", false, missing);
        assertEquals(20000001, missing.code());
    }

    @Test
    public void sdkRenewsASessionThatAnotherDeviceReplaced() throws Exception {
        LivePresenter presenter = liveLogin().mPresenter;
        KKOpenUserInfo user = presenter.getKKOpenUserInfo();
        Answer first = new Answer();
        KKOpen.getInstance().refreshMoney(user, first);
        assertEquals(0, first.code());
        String token = UserSession.getInstance().getToken();
        // the same live account signs in on another device: this device's token is void
        java.net.HttpURLConnection other = (java.net.HttpURLConnection) new java.net.URL("http://api.kktv1.com:8080/openPlatformLogin").openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write(("{\"platform\":44,\"uid\":\"" + user.mUid + "\"}").getBytes("UTF-8"));
        assertEquals(200, other.getResponseCode());
        Answer order = new Answer();
        // Even with the token void, the order call must succeed with code 0 and leave a new token
        // in UserSession.
        KKOpen.getInstance().getOrderId(user, 5, order);
        assertEquals(0, order.code());
        assertFalse(token.equals(UserSession.getInstance().getToken()));
    }

    @Test
    public void sdkRefusesNullUserAndSecondCallWhileBusyAndAnswersNothingWhenStopped() {
        LiveFragment live = liveLogin();
        LivePresenter presenter = live.mPresenter;
        KKOpenUserInfo user = presenter.getKKOpenUserInfo();
        Answer noUser = new Answer();
        // A null user is refused with an error code through the callback, not by an exception.
        KKOpen.getInstance().getUserInfo(null, noUser);
        assertEquals(80000001, noUser.code());

        Answer order = new Answer();
        Answer busy = new Answer();
        KKOpen.getInstance().getOrderId(user, 5, order);
        // Called while `getOrderId` is still pending, so this one must be refused as busy while
        // the order call still answers 0 with an id starting "KK".
        KKOpen.getInstance().getUserInfo(user, busy);
        assertEquals(80000003, busy.code());
        assertEquals(0, order.code());
        assertTrue(String.valueOf(order.data), String.valueOf(order.data).startsWith("KK"));

        // After `kkLiveDestory` a call gets no answer at all, so `ret` is checked directly,
        // because `code()` would keep waiting. `initKKLive` makes calls answer again.
        presenter.kkLiveDestory();
        Answer stopped = new Answer();
        KKOpen.getInstance().getUserInfo(user, stopped);
        Run.until("a while", () -> true);
        assertNull(stopped.ret);
        presenter.initKKLive(live, main);
        Answer again = new Answer();
        KKOpen.getInstance().getUserInfo(user, again);
        assertEquals(0, again.code());
    }
}
