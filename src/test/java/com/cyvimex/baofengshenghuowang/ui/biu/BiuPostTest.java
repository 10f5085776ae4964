/*
 * Covers the post detail screen, the publish screen and the likes list of a thread. Tests log in,
 * bind a phone and post through BiuTabTest helpers, then find rows by their text with Run.row. A
 * tag from System.nanoTime keeps each run's posts apart from ones already on the server. publish
 * builds BiuPublishActivity from a given intent, whose extras carry a picture or video path, fills
 * in the text, waits for the screen to finish and expects the success toast.
 */
package com.cyvimex.baofengshenghuowang.ui.biu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuPublishActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuinfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.LikePersonsActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.PlayActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.fragment.BiuMainFragment;
import com.cyvimex.baofengshenghuowang.ui.person.activity.OtherInfoActivity;

import java.io.File;

import okhttp3.MultipartBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A post's detail page with its comments and likes; the publish screen; who liked a thread. */
@RunWith(RobolectricTestRunner.class)
public class BiuPostTest {
    @After
    public void settle() throws InterruptedException {
        Run.settle(); // a screen with the emoticon keyboard stays open
    }


    @Test
    public void detailShowsThePostItsCommentsAndLikesAndTakesComments() {
        MainActivity main = Run.startMain();
        Run.login();
        Run.bindPhone();
        // The username is read from the app's stored user, so the expected comment lines can be
        // built from it.
        String me = AppApplication.getUserItem().getUsername();
        final String tag = "d" + System.nanoTime();
        BiuTabTest.post(tag);
        final RecyclerView newest = BiuTabTest.list(BiuTabTest.biuTab(main), 0);
        Run.until("the post in the list", () -> Run.texts(newest).contains(tag));
        // Tapping the row opens BiuinfoActivity, whose list shows the post and its comments.
        Run.row(newest, tag).performClick();
        BiuinfoActivity info = Run.next(BiuinfoActivity.class);
        final RecyclerView post = (RecyclerView) info.findViewById(R.id.recyclerview);
        Run.until("the post", () -> Run.texts(post).contains(tag));

        // An empty comment is refused with a toast before any text is typed.
        info.findViewById(R.id.btnSend).performClick();
        assertEquals("回复内容不能为空！", ShadowToast.getTextOfLatestToast());
        EditText edit = (EditText) info.findViewById(R.id.editReply);
        edit.setText("第一");
        info.findViewById(R.id.btnSend).performClick();
        Run.until("the comment", () -> Run.texts(post).contains(me + ": 第一"));
        // Tapping a comment makes the next send an answer to its writer. The hint changes, and the
        // answer is listed with both names around 回复.
        Run.click(post, me + ": 第一");
        assertEquals("回复 " + me, edit.getHint().toString());
        edit.setText("第二");
        info.findViewById(R.id.btnSend).performClick();
        Run.until("the answer to the comment", () -> Run.texts(post).contains(me + " 回复 " + me + ": 第二"));
        // Row 0 of the detail list is the post itself; its like counter goes to 1.
        post.getChildAt(0).findViewById(R.id.layoutLike).performClick();
        Run.until("the like", () -> "1".equals(BiuTabTest.text(post.getChildAt(0), R.id.textLike)));

        // the server keeps them
        BiuinfoActivity again = Robolectric.buildActivity(BiuinfoActivity.class, info.getIntent()).setup().get();
        // A second detail screen built from the same intent loads again from the server. Its post
        // row shows one like and two comments: the comment and the answer to it.
        final RecyclerView kept = (RecyclerView) again.findViewById(R.id.recyclerview);
        Run.until("the post again", () -> Run.texts(kept).contains(me + " 回复 " + me + ": 第二"));
        assertEquals("1", BiuTabTest.text(kept.getChildAt(0), R.id.textLike));
        assertEquals("2", BiuTabTest.text(kept.getChildAt(0), R.id.textComment));
    }

    static void publish(Intent intent, String text) {
        final BiuPublishActivity publish = Robolectric.buildActivity(BiuPublishActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.editContent)).setText(text);
        publish.findViewById(R.id.btnPublish).performClick();
        Run.until("the publishing", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishRefusesAnEmptyPostAndSendsThePictureOrTheVideoToTheNewestList() throws Exception {
        MainActivity main = Run.startMain();
        Run.login();
        Run.bindPhone();
        BiuMainFragment biu = BiuTabTest.biuTab(main);
        final RecyclerView newest = BiuTabTest.list(biu, 0);
        ViewPager pager = (ViewPager) biu.getView().findViewById(R.id.vp);
        // The pager is moved to tab 1 first, so publishing can be seen turning it back to tab 0.
        pager.setCurrentItem(1);

        // A publish screen with no intent extras and no text is refused with a toast and stays
        // open.
        BiuPublishActivity empty = Robolectric.buildActivity(BiuPublishActivity.class).setup().get();
        empty.findViewById(R.id.btnPublish).performClick();
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        final String tag = "p" + System.nanoTime();
        // A picture path under CAMERA_DATA gives a row with its picture shown and no play icon.
        publish(new Intent().putExtra("CAMERA_DATA", TopicTest.picture(main, "shot.png").getPath()), "早饭" + tag);
        assertEquals(0, pager.getCurrentItem());
        Run.until("the picture post", () -> Run.texts(newest).contains("早饭" + tag));
        assertEquals(View.VISIBLE, Run.row(newest, "早饭" + tag).findViewById(R.id.imagePic).getVisibility());
        assertFalse(Run.row(newest, "早饭" + tag).findViewById(R.id.imagePlay).isShown());

        File video = TopicTest.picture(main, "clip.mp4");
        // A video path under the data extra gives a row with a play icon. Tapping its picture
        // opens PlayActivity.
        publish(new Intent().putExtra("data", video.getPath()), "视频" + tag);
        Run.until("the video post", () -> Run.texts(newest).contains("视频" + tag));
        View row = Run.row(newest, "视频" + tag);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imagePlay).getVisibility());
        row.findViewById(R.id.imagePic).performClick();
        // replaceAll keeps only a trailing .mp4; any other ending leaves the path unchanged, so
        // the assertion fails.
        assertEquals(".mp4", Run.next(PlayActivity.class).getIntent().getStringExtra("path").replaceAll(".*(\\.mp4)$", "$1"));
    }

    @Test
    public void likesListShowsWhoLikedAThreadAndOpensTheirPage() {
        Run.startMain();
        Run.login();
        UserItem liker = AppApplication.getUserItem();
        // The thread and its like are made through the app's own API on the main host, blocking
        // for each answer, while the liker is logged in.
        String tid = Api.getDefault(HostType.MAIN_ADDRESS).postThread(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fid", "1").addFormDataPart("uid", liker.getUid())
                .addFormDataPart("subject", "点赞").addFormDataPart("message", "点赞的人").build()).toBlocking().first().data.getTid();
        Api.getDefault(HostType.MAIN_ADDRESS).likeThread("{\"id\":\"" + tid + "\",\"idtype\":\"tid\",\"type\":\"click\"}").toBlocking().first();
        Run.login();
        // type from_bbsinfo with a tid makes the list load that thread's likers.
        LikePersonsActivity likes = Robolectric.buildActivity(LikePersonsActivity.class,
                new Intent().putExtra("type", "from_bbsinfo").putExtra("tid", tid)).setup().get();
        final RecyclerView list = (RecyclerView) likes.findViewById(R.id.recyclerview);
        Run.until("the liker", () -> Run.texts(list).contains(liker.getUsername()));
        // Tapping the row's card opens the liker's page, passing their uid.
        Run.row(list, liker.getUsername()).findViewById(R.id.card_like_person).performClick();
        assertEquals(liker.getUid(), Run.started(OtherInfoActivity.class).getStringExtra("uid"));
    }
}
