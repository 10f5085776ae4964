/*
 * Checks the app's NetEase IM chat under Robolectric, with NimCloud acting as the IM server beside
 * the app's own server. Each test first opens MainActivity with Run.startMain, then makes users
 * through user(). That call registers and logs in through the app and waits until NimCloud reports
 * the user's IM account, so the last user() made is the one logged in. Other people's messages are
 * injected with NimCloud.get().send(from, to, text). The test then reads the chat lines, dashboard
 * counts, notifications and MsgService's unread count. restart() reruns Application.onCreate to
 * model a new process.
 */
package com.cyvimex.baofengshenghuowang.ui.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.SplashActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.MyDataActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PeopleAttentionActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonIndexActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonSettingActivity;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.common.baserx.RxManager;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The chat: the IM account made and logged in with the app's login, at start and out; private chats started
 * from a list of people; the dashboard's conversation list; chat notifications. Another user's phone is the
 * IM cloud itself (NimCloud.send from that account), as the app server is for what other people do.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /** A user: the name it logs in with and its IM account. */
    private static final class User {
        /**
         * The app username, from Run.login or chosen before signing up at the server.
         */
        String name;
        /**
         * IM account id, made from the server uid by NimUtil.getUserAcctId.
         */
        String acct;
    }

    /** Registers a new user, logs it in through the app's login screen and waits for its IM login (startMain first). */
    private static User user() {
        User u = new User();
        u.name = Run.login();
        // The uid comes from the user now held in AppApplication, so this line must follow the
        // login.
        u.acct = NimUtil.getUserAcctId(AppApplication.getUserItem().getUid());
        imLogin(u);
        return u;
    }

    private static void imLogin(User u) {
        // u.acct is the receiver of equals, so a null current account during the wait counts as
        // not yet logged in instead of throwing.
        Run.until("the IM login of " + u.name, () -> u.acct.equals(NimCloud.get().getAccount()));
    }

    private static int unread() {
        // Total unread across all conversations of the account now logged in to the SDK.
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    private static PersonIndexActivity dashboard(MainActivity main) {
        // The title bar's back image on the main screen opens the personal dashboard.
        main.findViewById(R.id.commonTitleBar).findViewById(R.id.lay_image_back).performClick();
        return Run.next(PersonIndexActivity.class);
    }

    /** The chat screen's message list and, below it, its input bar. */
    private static ViewGroup chatRoot(Activity chat) {
        // Relies on the chat layout: the content's first child holds the message list at index 0
        // and the input bar at index 1, and lines and the send steps both use that order.
        return (ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The messages as the chat lists them: "name: text". */
    private static List<String> lines(Activity chat) {
        ListView list = (ListView) chatRoot(chat).getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf calls each adapter item's toString, which gives the name: text form
            // described above.
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    private static void restart() {
        // Only onCreate runs; open activities are left as they are, so the test calls startMain
        // again afterwards.
        RuntimeEnvironment.getApplication().onCreate(); // a new process: the IM SDK starts with the saved login info
    }

    @Test
    public void theAppsLoginMakesAndLogsInTheImAccountAStartLogsInAgainAndSettingsLogOut() throws Exception {
        MainActivity main = Run.startMain();
        User other = user();
        User me = user();
        assertEquals(me.acct, AppApplication.getNimBean().getAcctid());
        assertEquals(me.name, users().getUserInfo(me.acct).getName());
        // Left unread on purpose, it is the one unread chat message counted after the restart.
        NimCloud.get().send(other.acct, me.acct, "早");

        restart();
        main = Run.startMain();
        // After the restart the SDK logs in from the saved login info, without the login screen.
        assertEquals(me.acct, NimCloud.get().getAccount());
        // the splash's count: system messages (none), the unread chat and the boot data's count
        assertEquals(1 + main.getBootstartInfo().getUpdataUntread(), AppApplication.getUnReadcount());

        // lay_tv_right on the dashboard opens the settings screen.
        dashboard(main).findViewById(R.id.lay_tv_right).performClick();
        PersonSettingActivity settings = Run.next(PersonSettingActivity.class);
        settings.findViewById(R.id.btnExit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logging out clears the IM account now and in the saved info, so the new process after
        // the restart starts logged out.
        Run.until("the IM logout", () -> NimCloud.get().getAccount() == null);
        assertNull(AppApplication.getNimBean().getAcctid());
        restart();
        assertNull(NimCloud.get().getAccount());
    }

    @Test
    public void aChatFromMyFollowsMakesTheOthersImAccountSendsAndTheOtherSideCountsItAndHearsTheNext() {
        MainActivity main = Run.startMain();
        User friend = new User();
        // The friend is signed up straight at the server, so it has no IM account until the chat
        // makes one.
        friend.name = "f" + System.nanoTime() % 100000000L;
        String friendUid = signedUp(friend.name);
        friend.acct = NimUtil.getUserAcctId(friendUid);
        User me = user();
        // The follow is made through the API as the logged-in me. Me is a new account, so the
        // friend is expected in the list's first row.
        Api.getDefault(HostType.MAIN_ADDRESS).attentionDetail("{\"followuid\":\"" + friendUid + "\"}").toBlocking().first();
        dashboard(main).findViewById(R.id.layout_focus).performClick();
        PeopleAttentionActivity follows = Run.next(PeopleAttentionActivity.class);
        RecyclerView people = (RecyclerView) follows.findViewById(R.id.recyleviewPeople);
        Run.until("my follows", () -> Run.texts(people).contains(friend.name));
        people.getChildAt(0).findViewById(R.id.iv_chat).performClick();

        P2PMessageActivity chat = Run.next(P2PMessageActivity.class);
        assertEquals(friend.name, chat.getTitle().toString());
        // the friend has never used the chat: the app makes its IM account with the name the list shows
        Run.until("the friend's IM account", () -> users().getUserInfo(friend.acct) != null);
        assertEquals(friend.name, users().getUserInfo(friend.acct).getName());
        ((EditText) ((ViewGroup) chatRoot(chat).getChildAt(1)).getChildAt(0)).setText("你好");
        Run.click(chatRoot(chat), "发送");
        assertEquals(Collections.singletonList(me.name + ": 你好"), lines(chat));
        NimCloud.get().send(friend.acct, me.acct, "在的"); // the friend answers from its phone: shown at once, read
        Run.until("the answer in the open chat", () -> lines(chat).contains(friend.name + ": 在的"));
        // An answer that arrives in the open chat is counted as read.
        assertEquals(0, unread());

        Run.login(friend.name, "123456");
        imLogin(friend);
        // On the friend's side, my 你好 is its only incoming message so far, so the unread count is
        // one.
        assertEquals(1, unread());
        final List<List<String>> heard = new ArrayList<>();
        RxManager bus = new RxManager();
        // Subscribes to what the app broadcasts on USER_CHAT_MSG for an incoming message: sender
        // name, text, sender account and the type text.
        bus.<List<String>>on("USER_CHAT_MSG", heard::add);
        NimCloud.get().send(me.acct, friend.acct, "在吗"); // from my phone
        Run.until("the app to hear the message", () -> !heard.isEmpty());
        // Drops the subscription so it does not outlive the test.
        bus.clear();
        assertEquals(Collections.singletonList(Arrays.asList(me.name, "在吗", me.acct, "text")), heard);
        // Both of my messages are now unread for the friend.
        assertEquals(2, unread());
    }

    /** Signs a new user up and in at the server, as its own phone does (no IM account yet); answers its uid. */
    private static String signedUp(String name) {
        // Registers with the password 123456, then logs in through the API only to read the uid;
        // both calls block on their first emission.
        Api.getDefault(HostType.MAIN_ADDRESS).getRegisterDetail(WwyUtil.setRegisterData(name, "123456", "u", null, null)).toBlocking().first();
        return Api.getDefault(HostType.MAIN_ADDRESS).getLoginDetail(WwyUtil.setLoginData(name, "123456", 1, null, null)).toBlocking().first().data.getUid();
    }

    private static UserService users() {
        return NIMClient.getService(UserService.class);
    }

    @Test
    public void theDashboardListsMyChatsWithTheirUnreadCountsAndOpensThem() {
        MainActivity main = Run.startMain();
        User friend = user();
        User me = user();
        NimCloud.get().send(friend.acct, me.acct, "晚上吃什么");
        final PersonIndexActivity index = dashboard(main);
        final View chats = index.findViewById(R.id.layoutChat);
        // Waits for the friend's conversation row to show its name, the last message and an unread
        // badge of 1.
        Run.until("my chats", () -> Run.texts(chats).containsAll(Arrays.asList(friend.name, "晚上吃什么", "1")));
        // the dashboard's count: likes, comments, notices (none) and system messages (none), and the unread chat
        Run.until("the dashboard's count", () -> AppApplication.getUnReadcount() == 1 + pcMessages(index));

        ((ViewGroup) index.findViewById(R.id.layout_contacts)).getChildAt(0).performClick();
        P2PMessageActivity chat = Run.next(P2PMessageActivity.class);
        assertEquals(friend.name, chat.getTitle().toString());
        assertEquals(Collections.singletonList(friend.name + ": 晚上吃什么"), lines(chat));
        assertEquals(0, unread());
        // Opening the chat marks it read, and the row's badge of 1 goes away.
        Run.until("the read chat without a count", () -> !Run.texts(chats).contains("1"));
    }

    private static int pcMessages(PersonIndexActivity index) {
        View count = index.findViewById(R.id.text_notice_count);
        // A hidden badge counts as 0; a visible one must hold a number, or parseInt throws.
        return count.getVisibility() == View.VISIBLE ? Integer.parseInt(Run.texts(count).get(0)) : 0;
    }

    @Test
    public void aNewAvatarInMyDataGoesToTheImAccountAndRenewsTheChatList() throws Exception {
        MainActivity main = Run.startMain();
        User me = user();
        final PersonIndexActivity index = dashboard(main);
        // The current chat-list fragment is kept so the test can see a new one replace it.
        final Fragment list = index.getSupportFragmentManager().findFragmentById(R.id.layoutChat);
        index.findViewById(R.id.layout_user).performClick();
        MyDataActivity data = Run.next(MyDataActivity.class);
        data.findViewById(R.id.layoutHead).performClick();
        // The avatar tap starts a picker for a result, and its intent is needed to deliver the
        // answer.
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        File photo = new File(data.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 80x80 PNG so the app has a readable file to upload.
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer is a string list of paths under the result key.
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Run.until("the IM avatar", () -> users().getUserInfo(me.acct).getAvatar() != null);
        Run.until("a new chat list", () -> index.getSupportFragmentManager().findFragmentById(R.id.layoutChat) != list);
    }

    @Test
    public void aTappedChatNotificationOpensThatChat() {
        Run.startMain();
        User friend = user();
        User me = user();
        NimCloud.get().send(friend.acct, me.acct, "快看");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        Notification notification = shown.get(shown.size() - 1);
        assertEquals(friend.name, notification.extras.getString(Notification.EXTRA_TITLE));

        // Launching the splash with the notification's saved intent, as a tap would, must route to
        // that chat.
        Robolectric.buildActivity(SplashActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        P2PMessageActivity chat = Run.next(P2PMessageActivity.class);
        assertEquals(friend.name, chat.getTitle().toString());
        assertEquals(Collections.singletonList(friend.name + ": 快看"), lines(chat));
        assertEquals(0, unread());
    }

    @Test
    public void aNameWithFormCharactersReachesTheImAccountWhole() {
        Run.startMain();
        User me = new User();
        // & and + have meanings in URL-encoded forms, so a name such as R&B+12345 shows whether it
        // reaches the IM account whole.
        me.name = "R&B+" + System.nanoTime() % 100000;
        me.acct = NimUtil.getUserAcctId(signedUp(me.name));
        Run.login(me.name, "123456");
        imLogin(me);
        assertEquals(me.name, users().getUserInfo(me.acct).getName());
    }
}
