/*
 * Robolectric tests for TopicActivity, opened by the "name" or "tid" extra. The first test seeds
 * eleven posts in a topic through BiuTabTest.post, then pages through them. It then publishes a
 * picture post by running the FAB's image selector over one image from Media and passing its
 * result to the publish screen, and checks that the head's two counts each rise by one. The second
 * test checks that a topic id shows the topic's name and that an unknown name gets the server's
 * toast.
 */
package com.cyvimex.baofengshenghuowang.ui.biu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuPublishActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.TopicActivity;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A topic's page: its head's counts, its posts page by page, and a post published into it. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    @After
    public void settle() throws InterruptedException {
        Run.settle(); // a screen with the emoticon keyboard stays open
    }

    /**
     * Posts reach the topic by carrying its name between # marks in their text.
     */
    private static final String TOPIC = "周末去哪儿";

    static TopicActivity open(String extra, String value) {
        return Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra(extra, value)).setup().get();
    }

    static int count(Activity topic, int id) {
        // Every non-digit is removed before parsing, so a label such as "参与12人" gives 12. A label
        // with no digits throws NumberFormatException.
        return Integer.parseInt(((TextView) topic.findViewById(id)).getText().toString().replaceAll("\\D", ""));
    }

    /** A picture in the phone's storage. */
    static File picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 PNG gives the selector and the publish screen a real image to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void topicShowsItsCountsAndPostsPageByPageAndTakesANewPost() throws Exception {
        Run.startMain();
        Run.login();
        final String tag = "t" + System.nanoTime();
        for (int i = 0; i <= 10; i++) {
            BiuTabTest.post("#" + TOPIC + "# " + tag + "-" + i);
        }
        Run.login();
        Run.bindPhone();
        final TopicActivity topic = open("name", TOPIC);
        final RecyclerView list = (RecyclerView) topic.findViewById(R.id.recyclerview);
        Run.until("the topic's first page", () -> Run.texts(list).contains("#" + TOPIC + "# " + tag + "-10"));
        // The counts are read before publishing so that the last assertions can expect each one to
        // rise by exactly one.
        int people = count(topic, R.id.actnum);
        int pictures = count(topic, R.id.picnum);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Run.until("the second page", () -> list.getAdapter().getItemCount() > 10);
        // As on the Biu tab, the eleventh post, "-0", only arrives with the second page.
        list.scrollToPosition(10);
        Run.until("the first post of the second page", () -> Run.texts(list).contains("#" + TOPIC + "# " + tag + "-0"));

        Media.install();
        // This is the only entry in IMAGES, so the selector's grid shows this single picture at
        // position 0.
        Media.IMAGES.add(new Object[]{picture(topic, "doupi.png").getPath()});
        topic.findViewById(R.id.fab_showphoto).performClick();
        Intent gallery = BiuTabTest.forResult(shadowOf(topic), ImgSelActivity.class.getName());
        ImgSelActivity selector = Robolectric.buildActivity(ImgSelActivity.class, gallery).setup().get();
        // The grid is found by its place in the selector's layout: it is the second child of the
        // content view's first child.
        ViewGroup content = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) content.getChildAt(1)).performItemClick(null, 0, 0);
        // The confirm button's label counts the chosen pictures, here 1 of at most 9.
        Run.click(selector.getWindow().getDecorView(), "确定(1/9)");
        shadowOf(topic).receiveResult(gallery, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        final BiuPublishActivity publish = Run.next(BiuPublishActivity.class);
        EditText edit = (EditText) publish.findViewById(R.id.editContent);
        // The publish screen opens with the topic already filled in as "#周末去哪儿#".
        assertEquals("#" + TOPIC + "#", edit.getText().toString());
        edit.append("门口的豆皮" + tag);
        publish.findViewById(R.id.btnPublish).performClick();
        Run.until("the publishing", publish::isFinishing);
        list.scrollToPosition(0);
        // The appended text follows the closing # with no space. A count of at most ten means the
        // list reloaded from its first page with the new post on top.
        Run.until("the new post on top", () -> list.getAdapter().getItemCount() <= 10 && Run.texts(list).contains("#" + TOPIC + "#门口的豆皮" + tag));
        assertEquals(people + 1, count(topic, R.id.actnum));
        assertEquals(pictures + 1, count(topic, R.id.picnum));
    }

    @Test
    public void aLinkedTopicIdShowsTheTopicsNameAndAnUnknownTopicTheServersWord() {
        Run.app();
        TopicActivity linked = open("tid", "7");
        // A numeric tid alone must lead the page to show the topic's name in # marks.
        Run.until("the topic's name", () -> Run.texts(linked.getWindow().getDecorView()).contains("#晒晒家乡的早餐#"));
        open("name", "没有这个话题");
        Run.until("the refusal", () -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
