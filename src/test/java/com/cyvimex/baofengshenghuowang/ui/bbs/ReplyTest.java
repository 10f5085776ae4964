/*
 * Drives replying from the thread screen under Robolectric. A thread or article page is opened and
 * loaded through Forum, and the page's side is played by calling its bridge (changePage, huifu,
 * ydjhpl), which starts ReplyActivity. send then writes the text, clicks send, waits for the
 * screen to finish and hands its result back to the thread. Each test checks the javascript: call
 * the thread made into its web view, and most refetch the page to see the reply kept. Thread
 * replies also poll pushInbox for the author's notice. Each test runs Run.startMain before
 * Forum.member, as member's own comment requires.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ReplyActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.x5.X5BbsWebView;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Replying from the thread page: the reply screen, its pictures, the answer back to the page and the author's notice. */
@RunWith(RobolectricTestRunner.class)
public class ReplyTest {

    /** Writes the text on the reply screen that the thread asked for, sends it and hands the screen's result back. */
    private static void send(ThreadInfoActivity thread, Intent asked, ReplyActivity reply, String text) {
        ((TextView) reply.findViewById(R.id.editContent)).setText(text);
        // The test waits on isFinishing instead of a fixed delay, taking the screen's finish as
        // the end of the send.
        reply.findViewById(R.id.btnSend).performClick();
        Run.until("the reply sent", reply::isFinishing);
        // Robolectric does not pass a finished activity's result back on its own, so the thread's
        // shadow receives it. It must get the same intent the thread started, which is how the
        // shadow finds the request it answers.
        shadowOf(thread).receiveResult(asked, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        // An always-true Run.until is the pause these tests use after handing work on, so the
        // thread's handling of the result has run before callers read the web view.
        Run.until("the page told", () -> true);
    }

    /**
     * Asks the server's pushInbox method for the inbox under device_token DEVICE_11 and searches
     * the whole serialized answer, so the text may sit in any field.
     */
    private static boolean noticed(String text) throws Exception {
        return Forum.server("pushInbox", "device_token", "DEVICE_11").toString().contains(text);
    }

    /**
     * Quick reply: the reply bar sends odz_quick_reply into the page. The test then plays the
     * page's answer, a changePage bridge call, and that call is what opens ReplyActivity.
     */
    @Test
    public void quickReplyGoesBackToThePageAndNotifiesTheAuthor() throws Exception {
        Run.startMain();
        String me = Forum.member();
        ThreadInfoActivity thread = Forum.open("tid", "501");
        X5BbsWebView web = Forum.web(thread);
        Forum.load(web);
        thread.findViewById(R.id.layoutReply).performClick();
        assertEquals("javascript:odz_quick_reply()", Forum.loaded(web));
        Forum.js(web, "changePage", "501", "", "11"); // what the page's odz_quick_reply does

        // Building ReplyActivity from the exact intent the thread started keeps its extras, and
        // lets send give that intent back to receiveResult.
        Intent asked = Run.started(ReplyActivity.class);
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, asked).setup().get();
        // An empty reply is refused with a toast, checked before any text is typed into the same
        // screen.
        reply.findViewById(R.id.btnSend).performClick();
        assertEquals("回复内容不能为空！", Forum.toast());
        send(thread, asked, reply, "味道怎么样");
        // The message argument prints the actual last-loaded address if the postParameter call is
        // missing or lacks the reply text.
        assertTrue(Forum.loaded(web), Forum.loaded(web).startsWith("javascript:postParameter(") && Forum.loaded(web).contains("味道怎么样"));
        // Refetching the page with the app's headers shows the server stored the reply, not only
        // that the page was told.
        assertTrue(Forum.fetch(Forum.page(web)).contains("味道怎么样"));
        // The notice to the author comes later, so it is polled; it names the member returned by
        // Forum.member.
        Run.until("the author's notice", () -> noticed(me + " 回复了您的帖子"));
    }

    @Test
    public void replyToAReplyTakesUpToFourPicturesAndNotifiesTheAuthor() throws Exception {
        Run.startMain();
        String me = Forum.member();
        ThreadInfoActivity thread = Forum.open("tid", "501");
        X5BbsWebView web = Forum.web(thread);
        Forum.load(web);
        Forum.js(web, "huifu", "501", "1", ""); // the page's 回复 link under a reply

        Intent asked = Run.started(ReplyActivity.class);
        // huifu's second argument becomes the pid extra of the reply screen.
        assertEquals("1", asked.getStringExtra("pid"));
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, asked).setup().get();
        RecyclerView pictures = (RecyclerView) reply.findViewById(R.id.recyclerview);
        // Row 0's img_selected starts the image selector; its intent is taken from Run.started so
        // the selector's answer can be delivered by hand.
        pictures.getChildAt(0).findViewById(R.id.img_selected).performClick();
        Intent pick = Run.started(ImgSelActivity.class);
        ArrayList<String> picked = new ArrayList<>();
        // Five files are picked, one more than the four the list ends up holding, so the count
        // shows the extra one was dropped.
        for (int i = 0; i < 5; i++) {
            picked.add(File.createTempFile("reply", ".png").getPath());
        }
        shadowOf(reply).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        assertEquals(4, pictures.getAdapter().getItemCount()); // four pictures, no add button
        send(thread, asked, reply, "同感");
        Run.until("the author's notice", () -> noticed(me + " 回复了您的帖子"));
        assertTrue(Forum.fetch(Forum.page(web)).contains("同感"));
    }

    /**
     * With juheFlag set, the same screen shows an article from another host, and a comment on it
     * goes back to the page like a thread reply.
     */
    @Test
    public void articleCommentGoesBackToThePage() throws Exception {
        Run.startMain();
        Forum.member();
        ThreadInfoActivity article = Forum.open(new Intent(Run.app(), ThreadInfoActivity.class).putExtra("tid", "104").putExtra("juheFlag", true));
        X5BbsWebView web = Forum.web(article);
        assertEquals("http://articles.example/index.php?/api/article/view2/104", Forum.page(web));
        Forum.load(web);
        // ydjhpl's second argument shows up as the reply hint. The picture list is hidden for this
        // comment.
        Forum.js(web, "ydjhpl", "", "本地新闻", "104");
        Intent asked = Run.started(ReplyActivity.class);
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, asked).setup().get();
        assertEquals("回复 本地新闻", ((TextView) reply.findViewById(R.id.editContent)).getHint().toString());
        assertEquals(View.GONE, reply.findViewById(R.id.recyclerview).getVisibility());
        send(article, asked, reply, "期待通车");
        assertTrue(Forum.loaded(web), Forum.loaded(web).startsWith("javascript:postParameter('") && Forum.loaded(web).contains("期待通车"));
    }
}
