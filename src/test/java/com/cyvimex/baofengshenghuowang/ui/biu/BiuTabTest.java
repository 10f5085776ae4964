/*
 * Robolectric tests that drive the main activity's Biu tab end to end. The `post` helper sends
 * posts through the API as the logged-in user, `biuTab` opens the tab, and `list` picks each
 * page's RecyclerView by child-fragment index so rows can be found by their text. The tests cover
 * liking and replying through the emoticon bar, paging, the 话题 page's hot posts and topic links,
 * the FAB menu's login and phone gates, and the four results it passes to BiuPublishActivity.
 * `post` and `forResult` are static and package-visible, and TopicTest reuses them, so callers
 * must log in before `post` because it reads the current user's uid.
 */
package com.cyvimex.baofengshenghuowang.ui.biu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuPublishActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuinfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.TopicActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.main.fragment.BiuMainFragment;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.BindingPhoneActivity;
import com.cyvimex.baofengshenghuowang.ui.shoot.CameraActivity;
import com.cyvimex.baofengshenghuowang.ui.shoot.VideoChooseActivity;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MultipartBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Biu tab: 最新 (paged, like, quick reply through the emoticon bar), 话题 (hot posts, topics), the FAB menu. */
@RunWith(RobolectricTestRunner.class)
public class BiuTabTest {
    @After
    public void settle() throws InterruptedException {
        Run.settle(); // a screen with the emoticon keyboard stays open
    }


    /** A post by the logged-in user, straight to the server (what the screens under test are to find). */
    static void post(String message) {
        // The form carries only the user's uid and the message, and `getUserItem()` must already
        // hold a user. `toBlocking().first()` waits for the server's answer, so each post exists
        // before the tab loads its list.
        Api.getDefault(HostType.MAIN_ADDRESS).biuPublish(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", AppApplication.getUserItem().getUid())
                .addFormDataPart("message", message).build()).toBlocking().first();
    }

    static BiuMainFragment biuTab(MainActivity main) {
        main.findViewById(R.id.tab_biu).performClick();
        // The tab's fragment is looked up under the tag "tab2" and may not be added by the time
        // the click returns, so the test waits for it before the cast below.
        Run.until("the Biu tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null);
        return (BiuMainFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    /** The list of the tab's page: 0 最新, 1 话题 (its two-column wall). */
    static RecyclerView list(BiuMainFragment biu, int page) {
        // The index follows the order of the tab's child fragments: 0 is the 最新 page and 1 the 话题
        // page. `getView()` is only non-null once that fragment has created its view.
        return (RecyclerView) biu.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.recyclerview);
    }

    static String text(View row, int id) {
        // Throws ClassCastException if the id does not belong to a TextView inside the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newestPagesLikesAndRepliesThroughTheEmoticonBar() {
        MainActivity main = Run.startMain();
        Run.login();
        Run.bindPhone();
        String me = AppApplication.getUserItem().getUsername();
        // The nanoTime suffix keeps this run's posts apart from rows that earlier runs or seed
        // data left on the server.
        final String tag = "n" + System.nanoTime();
        // Eleven posts, "-0" to "-10". The newest, "-10", heads the list, and the test later
        // expects "-0" only after a second page loads, that is, once the adapter holds more than
        // ten items.
        for (int i = 0; i <= 10; i++) {
            post(tag + "-" + i);
        }
        BiuMainFragment biu = biuTab(main);
        final RecyclerView list = list(biu, 0);
        Run.until("the newest page", () -> Run.texts(list).contains(tag + "-10"));

        Run.row(list, tag + "-10").findViewById(R.id.layoutLike).performClick();
        // A fresh post has no likes, so after the click its like count must read exactly "1".
        Run.until("the like", () -> "1".equals(text(Run.row(list, tag + "-10"), R.id.textLike)));

        Run.row(list, tag + "-10").findViewById(R.id.layoutReply).performClick();
        assertEquals(View.VISIBLE, biu.getEkBar().getVisibility());
        // Sending with the input still empty must be refused with a toast before any text is
        // typed.
        biu.getEkBar().getBtnSend().performClick();
        assertEquals("回复内容不能为空！", ShadowToast.getTextOfLatestToast());
        biu.getEkBar().getEtChat().setText("好看");
        biu.getEkBar().getBtnSend().performClick();
        // A reply appears in the row as the user's name, a colon and a space, then the text.
        Run.until("the reply", () -> Run.texts(list).contains(me + ": 好看"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(Run.row(list, tag + "-10"), R.id.textComment));

        // Scrolling to the last item is what makes the list ask for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Run.until("the second page", () -> list.getAdapter().getItemCount() > 10);
        // Position 10 is the eleventh item. Scrolling there binds its view so that `Run.texts` can
        // read "-0".
        list.scrollToPosition(10);
        Run.until("the first post of the second page", () -> Run.texts(list).contains(tag + "-0"));
    }

    @Test
    public void topicTabShowsHotPostsThatOpenThePostAndTheTopic() {
        MainActivity main = Run.startMain();
        BiuMainFragment biu = biuTab(main);
        Run.click(biu.getView(), "话题");
        // The hot posts sit in their own RecyclerView inside the same 话题 fragment as the
        // two-column wall.
        final RecyclerView hot = (RecyclerView) biu.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerview_hot);
        final RecyclerView wall = list(biu, 1);
        // the seed post with two likes leads both
        Run.until("the hot posts", () -> Run.texts(hot).contains("用户1") && Run.texts(wall).size() > 0);
        // The first hot row shows the `iv_numer` badge.
        assertEquals(View.VISIBLE, hot.getChildAt(0).findViewById(R.id.iv_numer).getVisibility());
        hot.getChildAt(0).performClick();
        BiuinfoActivity info = Run.next(BiuinfoActivity.class);
        final RecyclerView post = (RecyclerView) info.findViewById(R.id.recyclerview);
        Run.until("the post", () -> Run.texts(post).contains("用户2: 看饿了"));

        TextView title = (TextView) wall.getChildAt(0).findViewById(R.id.masonry_item_title);
        // The title is a Spanned text. Calling its first ClickableSpan's `onClick` directly acts
        // as a tap on the topic name in the title.
        ClickableSpan[] spans = ((Spanned) title.getText()).getSpans(0, title.length(), ClickableSpan.class);
        spans[0].onClick(title);
        TopicActivity topic = Run.next(TopicActivity.class);
        assertEquals("晒晒家乡的早餐", topic.getIntent().getStringExtra("name"));
    }

    @Test
    public void fabMenuAsksForLoginThenPhoneThenOpensItsFourWaysToThePublishScreen() {
        MainActivity main = Run.startMain();
        // Clearing the user makes the tab treat the tap as a guest's, so the FAB's first gate, the
        // login, comes first.
        AppApplication.setUserItem(null);
        View root = biuTab(main).getView();
        root.findViewById(R.id.fab_shoot).performClick();
        Run.started(LoginMainActivity.class);
        Run.login();
        root.findViewById(R.id.fab_shoot).performClick();
        Run.started(BindingPhoneActivity.class);
        Run.bindPhone();

        // The ShadowActivity records each startActivityForResult on the main activity. `forResult`
        // reads those records, and `receiveResult` sends an answer back with the matching request
        // code.
        ShadowActivity shadow = shadowOf(main);
        root.findViewById(R.id.fab_shoot).performClick();
        Intent camera = forResult(shadow, CameraActivity.class.getName());
        // The camera's video result code leads to the publish screen, with the returned path under
        // "data".
        shadow.receiveResult(camera, CameraActivity.RESULT_VIDEO, new Intent().putExtra("path", "/v/shot.mp4"));
        assertEquals("/v/shot.mp4", Run.started(BiuPublishActivity.class).getStringExtra("data"));

        root.findViewById(R.id.fab_showShoot).performClick();
        Intent videos = forResult(shadow, VideoChooseActivity.class.getName());
        // The video chooser answers under "videoData", and the tab passes that path on as "data"
        // too.
        shadow.receiveResult(videos, Activity.RESULT_OK, new Intent().putExtra("videoData", "/v/picked.mp4"));
        assertEquals("/v/picked.mp4", Run.started(BiuPublishActivity.class).getStringExtra("data"));

        root.findViewById(R.id.fab_showphoto).performClick();
        Intent gallery = forResult(shadow, ImgSelActivity.class.getName());
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList("/p/1.jpg", "/p/2.jpg"));
        // The image selector's "result" list reaches the publish screen unchanged as "showPhotos".
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
        assertEquals(chosen, Run.started(BiuPublishActivity.class).getStringArrayListExtra("showPhotos"));

        // the phone's camera app, which writes where it is told
        Media.install();
        ComponentName app = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Implicit intents only resolve to filters that include CATEGORY_DEFAULT, so without this
        // filter no activity would be found for ACTION_IMAGE_CAPTURE.
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, filter);
        root.findViewById(R.id.fab_photograph).performClick();
        Intent capture = forResult(shadow, MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture answers with no data Intent, so the path sent as "CAMERA_DATA" has to come
        // from the tab itself. The assertion below requires that file to exist in FileUtils' root
        // directory.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        File file = new File(Run.started(BiuPublishActivity.class).getStringExtra("CAMERA_DATA"));
        assertTrue(file.getPath(), file.exists() && file.getParent().equals(FileUtils.createRootPath(main)));
    }

    /** The next screen started for a result with that class name or action. */
    static Intent forResult(ShadowActivity shadow, String what) {
        // Each call takes entries off the shadow's queue and discards those that do not match. A
        // later call therefore only sees screens started after the one returned here.
        for (ShadowActivity.IntentForResult i; (i = shadow.getNextStartedActivityForResult()) != null; ) {
            // `&&` binds tighter than `||`: it matches on the action, or else on a component whose
            // class name equals `what`. The null check keeps implicit intents from throwing.
            if (what.equals(i.intent.getAction()) || i.intent.getComponent() != null && what.equals(i.intent.getComponent().getClassName())) {
                return i.intent;
            }
        }
        // The latest toast is included in the message because the app may have shown one instead
        // of starting the screen.
        throw new AssertionError("not started: " + what + "; toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedCameraPermissionLeadsToTheAppSettings() {
        MainActivity main = Run.startMain();
        Run.login();
        Run.bindPhone();
        // Denying CAMERA at the application level makes the app's permission check fail, so
        // tapping `fab_shoot` requests the permission.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        biuTab(main).getView().findViewById(R.id.fab_shoot).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The request is answered by hand with one DENIED entry, passing back the request code and
        // permissions the activity asked with.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Idling the main looper runs whatever the denial posted, so the dialog exists before the
        // next line fetches it.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second idle lets the positive button's handler start its activity before the
        // started-activity queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Other screens may have been started before this one, so the loop skips queued intents
        // until it reaches the app-details settings action.
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(main).getNextStartedActivity();
        }
        // The app-details settings screen is addressed by a "package:" URI carrying the app's own
        // package name.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}
