/*
 * Drives the video page (VideoInfoActivity) end to end in Robolectric against a live API:
 * playback, likes, comments and replies, paging, login and phone-binding gates, the emoticon bar
 * and the share sheet. Each test starts the main screen, sets up its login state and posts seed
 * comments through the API as uid 12. Only then does it open the page with open(), which waits for
 * data. Views are reached by id, by the type search in find(), or by row text through Run.row.
 * Toasts, started activities and dialogs are read back through Robolectric shadows.
 */
package com.cyvimex.baofengshenghuowang.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.VideoInfoBean;
import com.cyvimex.baofengshenghuowang.ui.main.activity.VideoInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.manage.activity.PushContentActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.BindingPhoneActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.OtherInfoActivity;
import com.cyvimex.baofengshenghuowang.widget.SimpleUserdefEmoticonsKeyBoard;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video page (videoinfo, videoLike, videoComment), its emoticon comment bar and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoTest {

    /** A new account with a bound phone, logged in (the login answer brings the phone along). */
    private static String phoneUser() throws Exception {
        // Run.login() with no arguments answers the new account's name, which is used at the end
        // to log in again.
        String name = Run.login();
        // Builds an eleven-digit number from "139" and eight digits taken from the clock,
        // zero-padded by %08d. For example, nanoTime/1000 = 1234567890123 gives 67890123 and so
        // 13967890123, while a remainder of 4567 gives 13900004567.
        String mobile = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        // Requests a code for the number. Run.smsCode on the next line reads that code back, so
        // this request must come first.
        Api.getDefault(HostType.MAIN_ADDRESS).getCodeWithBinding("{\"mobile\":\"" + mobile + "\",\"type\":\"code\"}").toBlocking().first();
        Api.getDefault(HostType.MAIN_ADDRESS).getCodeWithBinding("{\"mobile\":\"" + mobile + "\",\"type\":\"bind\",\"code\":\"" + Run.smsCode(mobile) + "\"}")
                .toBlocking().first();
        // Logs in again so the stored user carries the newly bound phone. The fixed password
        // "123456" is assumed to be the one Run.login() gave the account.
        return Run.login(name, "123456");
    }

    /** The video page as a row of the video list opens it. */
    private static VideoInfoActivity open(String aid) {
        // The extras match what a list row sends: "aid" picks the video and "position" is 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoInfoActivity.class).putExtra("aid", aid).putExtra("position", 0);
        // setup() runs the activity through create, start and resume, which starts the page's own
        // loading.
        final VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().get();
        // Waits until the list's text includes "评论 ", which the tests take as a sign that the
        // video's data has arrived.
        Run.until("the video's data", () -> Run.texts(info.findViewById(R.id.info_recyleview)).toString().contains("评论 "));
        return info;
    }

    /**
     * Depth-first, pre-order search that answers the first view of the given type, which may be
     * root itself. It returns null when none matches. A root that is not a ViewGroup ends the loop
     * at once.
     */
    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void videoPagePlaysTheVideoAndTakesLikesCommentsAndReplies() throws Exception {
        // Posts a comment as uid 12 before the page opens, so the list holds another user's
        // comment to reply to.
        Run.startMain();
        phoneUser();
        comment("102", "先占个楼");
        VideoInfoActivity info = open("102");
        final RecyclerView list = (RecyclerView) info.findViewById(R.id.info_recyleview);
        JCVideoPlayer player = (JCVideoPlayer) info.findViewById(R.id.info_jcvideo);
        assertEquals("http://video.vendor-portal.example/v102.mp4", player.url);
        // A state other than NORMAL shows that the player was started on its own, without a tap.
        assertNotEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        Run.until("the comments", () -> Run.texts(list).contains("先占个楼"));

        SimpleUserdefEmoticonsKeyBoard bar = (SimpleUserdefEmoticonsKeyBoard) info.findViewById(R.id.ek_bar);
        // The bar's like button toggles, so the second tap expects the unlike toast.
        bar.getBtn_like().performClick();
        Run.until("the like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        bar.getBtn_like().performClick();
        Run.until("the unlike", () -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));

        bar.getEtChat().setText("拍得真好");
        bar.getBtnSend().performClick();
        Run.until("my comment", () -> Run.texts(list).contains("拍得真好"));
        // Tapping reply on a row points the next send at that comment. The hint names the
        // commenter's user_name from comment().
        Run.row(list, "先占个楼").findViewById(R.id.layoutReply).performClick();
        assertEquals("回复用户2", bar.getEtChat().getHint().toString());
        bar.getEtChat().setText("同意楼上");
        bar.getBtnSend().performClick();
        Run.until("my reply", () -> Run.texts(list).contains("同意楼上"));
        // A reply row shows the replied-to user's name followed by ": ".
        assertTrue(Run.texts(Run.row(list, "同意楼上")).contains("用户2: "));
    }

    @Test
    public void commentRulesEmptyOwnLikeOthersLikeAndAvatars() throws Exception {
        Run.startMain();
        String me = phoneUser();
        comment("102", "路过看看");
        VideoInfoActivity info = open("102");
        final RecyclerView list = (RecyclerView) info.findViewById(R.id.info_recyleview);
        SimpleUserdefEmoticonsKeyBoard bar = (SimpleUserdefEmoticonsKeyBoard) info.findViewById(R.id.ek_bar);
        // Sending with an empty field must be refused on the device, before any request.
        bar.getBtnSend().performClick();
        assertEquals("回复内容不能为空！", ShadowToast.getTextOfLatestToast());

        // The account name makes the comment text unique to this run, so Run.row finds this
        // comment and not one left by an earlier run.
        bar.getEtChat().setText("自己的评论" + me);
        bar.getBtnSend().performClick();
        Run.until("my comment", () -> Run.texts(list).contains("自己的评论" + me));
        Run.row(list, "自己的评论" + me).findViewById(R.id.layoutLike).performClick();
        assertEquals("不能点赞自己哦", ShadowToast.getTextOfLatestToast());
        Run.row(list, "自己的评论" + me).findViewById(R.id.imageHead).performClick();
        // peekNextStartedActivity stays null, so tapping your own avatar starts nothing. The other
        // user's avatar below opens OtherInfoActivity.
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        Run.row(list, "路过看看").findViewById(R.id.layoutLike).performClick();
        // The like count is read from the row again on each poll, because a refresh can rebind the
        // rows.
        Run.until("the comment's like", () -> "1".equals(((android.widget.TextView) Run.row(list, "路过看看").findViewById(R.id.textLike)).getText().toString()));
        Run.row(list, "路过看看").findViewById(R.id.imageHead).performClick();
        // "12" is the uid that comment() posts with.
        assertEquals("12", Run.started(OtherInfoActivity.class).getStringExtra("uid"));
    }

    /**
     * Posts a comment as uid 12, user_name 用户2, through the JUHE host. The JSON is built by
     * concatenation, so content and aid go into it as they are.
     */
    private static void comment(String aid, String content) {
        Api.getDefault(HostType.JUHE_ADDRESS).videoComment("{\"content\":\"" + content + "\",\"pid\":\"0\",\"aid\":\"" + aid + "\",\"uid\":\"12\",\"user_name\":\"用户2\"}")
                .toBlocking().first();
    }

    @Test
    public void commentsComeAPageAtATimeAndALoggedOutUserIsSentToLoginToLikeOrReply() {
        // Clearing the user makes every like, reply or typing attempt below go to the login
        // screen.
        AppApplication.userItem = null;
        Run.startMain();
        // Eleven comments make the list span two pages of ten.
        for (int i = 1; i <= 11; i++) {
            comment("106", "第" + i + "条");
        }
        VideoInfoActivity info = open("106");
        final RecyclerView list = (RecyclerView) info.findViewById(R.id.info_recyleview);
        // Scrolling to the last row on every poll keeps asking for the next page until it has
        // loaded.
        Run.until("the second page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData(); // newest first, ten a page
            // Newest first, ten per page: the first page holds 第11条 to 第2条 at indexes 0 to 9, so
            // 第1条 at index 10 proves that the second page was appended.
            return shown.size() > 10 && ((VideoInfoBean.CommentList) shown.get(10)).getContent().equals("第1条");
        });
        ((SimpleUserdefEmoticonsKeyBoard) info.findViewById(R.id.ek_bar)).getBtn_like().performClick();
        Run.started(LoginMainActivity.class);
        Run.row(list, "第1条").findViewById(R.id.layoutReply).performClick();
        Run.started(LoginMainActivity.class);
        // Touching the comment field counts as an attempt to type, and it too needs a login.
        touch(info);
        Run.started(LoginMainActivity.class);

        // a video the server no longer has: a pull's spinner stops and the reason shows
        VideoInfoActivity gone = Robolectric.buildActivity(VideoInfoActivity.class, new Intent(info, VideoInfoActivity.class).putExtra("aid", "999")).setup().get();
        // The aid "999" is one the server has no video for. The spinner is switched on by hand so
        // the test can see that the error path turns it off.
        final SwipyRefreshLayout pull = (SwipyRefreshLayout) gone.findViewById(R.id.info_swipyrefresh);
        pull.setRefreshing(true);
        gone.onRefresh(SwipyRefreshLayoutDirection.TOP);
        Run.until("the reason", () -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()) && !pull.isRefreshing());
    }

    /**
     * Sends a single ACTION_DOWN at (0, 0) with time 0 to the chat field. It is enough to trigger
     * the field's touch handling; no UP event follows.
     */
    private static void touch(VideoInfoActivity info) {
        View field = ((SimpleUserdefEmoticonsKeyBoard) info.findViewById(R.id.ek_bar)).getEtChat();
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void aUserWithoutABoundPhoneIsSentToBindOneToCommentOrReply() {
        Run.startMain();
        // This account has no bound phone, so commenting or replying starts BindingPhoneActivity
        // instead.
        Run.login();
        comment("106", "等你来回");
        VideoInfoActivity info = open("106");
        touch(info);
        Run.started(BindingPhoneActivity.class);
        Run.row((RecyclerView) info.findViewById(R.id.info_recyleview), "等你来回").findViewById(R.id.layoutReply).performClick();
        Run.started(BindingPhoneActivity.class);
        // The hint not starting with "回复" shows that the refused reply did not set a reply target.
        assertFalse(((SimpleUserdefEmoticonsKeyBoard) info.findViewById(R.id.ek_bar)).getEtChat().getHint().toString().startsWith("回复"));
    }

    @Test
    public void emoticonBarPutsAnEmoticonInTheCommentAndTheDeleteKeyTakesItWhole() throws Exception {
        Run.startMain();
        phoneUser();
        VideoInfoActivity info = open("106");
        SimpleUserdefEmoticonsKeyBoard bar = (SimpleUserdefEmoticonsKeyBoard) info.findViewById(R.id.ek_bar);
        // ly_kvml is the bar's function panel that btn_face shows.
        View func = bar.findViewById(R.id.ly_kvml);
        bar.findViewById(R.id.btn_face).performClick();
        assertEquals(View.VISIBLE, func.getVisibility());
        // The grid's parent holds the set tabs as its second child, and that child's second entry
        // picks the second emoticon set. The grid is then searched again by position for the item
        // taps.
        GridView grid = find(func, GridView.class);
        ((ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(1)).getChildAt(1).performClick(); // the second set: [微笑] ...
        // Item 0 of that set inserts its token "[微笑]".
        grid.performItemClick(null, 0, 0);
        assertEquals("[微笑]", bar.getEtChat().getText().toString());
        // The whole four-character token is covered by one ImageSpan, so it is drawn as a single
        // image.
        assertEquals(1, bar.getEtChat().getText().getSpans(0, 4, ImageSpan.class).length);
        // With text present, the bar swaps the share button for send.
        assertEquals(View.VISIBLE, bar.getBtnSend().getVisibility());
        assertEquals(View.GONE, bar.getBtn_share().getVisibility());
        // The grid's last item is the delete key. It removes the token as one unit, leaving "" and
        // bringing share back.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        assertEquals("", bar.getEtChat().getText().toString());
        assertEquals(View.VISIBLE, bar.getBtn_share().getVisibility());
        View voice = bar.findViewById(R.id.btn_voice_or_text);
        voice.performClick(); // voice input, then back to typing
        assertEquals(View.GONE, bar.getEtChat().getVisibility());
        voice.performClick();
        assertEquals(View.VISIBLE, bar.getEtChat().getVisibility());
    }

    /**
     * Answers the RecyclerView inside the latest dialog. Each call fetches the dialog again, so it
     * follows a sheet that was reopened.
     */
    private static RecyclerView sheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // As elsewhere in these tests, a Run.until whose condition is already true lets a frame
        // pass before the sheet's list is searched.
        Run.until("the sheet", () -> true);
        return find(dialog.getWindow().getDecorView(), RecyclerView.class);
    }

    @Test
    public void videoShareSheetSharesCopiesReportsAndPushesButHasNoDelete() throws Exception {
        Run.startMain();
        // Logs in as the 版主 account. The sheet is then expected to include 推入内容池.
        Run.login("版主", "123456");
        VideoInfoActivity info = open("106");
        View share = ((SimpleUserdefEmoticonsKeyBoard) info.findViewById(R.id.ek_bar)).getBtn_share();
        share.performClick();
        assertTrue(Run.texts(sheet()).toString(), Run.texts(sheet()).containsAll(java.util.Arrays.asList(
                "朋友圈", "微信好友", "QQ好友", "QQ空间", "复制链接", "举报", "推入内容池")));
        assertFalse(Run.texts(sheet()).contains("删除")); // a video page has nothing that deletes
        Run.row(sheet(), "微信好友").performClick();
        // Robolectric has no such app installed, so this share ends in the failure toast.
        assertEquals("分享失败: 没有安装微信", ShadowToast.getTextOfLatestToast());
        // Each entry's tap closes the sheet, so share is tapped again before every step.
        share.performClick();
        Run.row(sheet(), "复制链接").performClick();
        ClipboardManager clip = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("article/vshare/106/"));
        share.performClick();
        Run.row(sheet(), "举报").performClick();
        // Reporting opens a second dialog of reasons; picking one sends the report.
        Run.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "营销诈骗");
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        share.performClick();
        Run.row(sheet(), "推入内容池").performClick();
        Intent push = Run.started(PushContentActivity.class);
        // The push screen gets type "4" for a video and the video's aid as "tid".
        assertEquals("4", push.getStringExtra("type"));
        assertEquals("106", push.getStringExtra("tid"));
    }
}
