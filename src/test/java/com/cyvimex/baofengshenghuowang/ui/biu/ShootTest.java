/*
 * Robolectric tests for the shoot screens. CameraActivity is built directly and its result code
 * and path are read from its shadow. Videos are made as small files whose durations are registered
 * with ShadowMediaMetadataRetriever and listed in Media.VIDEOS, so VideoChooseActivity shows them,
 * and its request is replayed into VideoPreviewActivity and answered back. A last test encodes a
 * real clip with ffmpeg, pads it past 5 MB and expects the preview to return a smaller transcoded
 * file.
 */
package com.cyvimex.baofengshenghuowang.ui.biu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.ui.shoot.CameraActivity;
import com.cyvimex.baofengshenghuowang.ui.shoot.VideoChooseActivity;
import com.cyvimex.baofengshenghuowang.ui.shoot.VideoPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** The shoot screens: the camera, the phone's videos, the preview's rules and the transcoding of a large video. */
@RunWith(RobolectricTestRunner.class)
public class ShootTest {

    static CameraActivity camera() {
        // `setup()` takes the activity through create, start, resume and visible, so any result it
        // sets during startup can already be read.
        return Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    @Test
    public void cameraTakesAPictureOrRecordsAVideoAndSaysWhenItIsRefused() {
        Run.app();
        CameraActivity picture = camera();
        picture.findViewById(R.id.btnCapture).performClick();
        // One capture click finishes the screen with RESULT_PICTURE and the path of a file that
        // exists.
        assertEquals(CameraActivity.RESULT_PICTURE, shadowOf(picture).getResultCode());
        assertTrue(new File(shadowOf(picture).getResultIntent().getStringExtra("path")).exists());

        CameraActivity video = camera();
        video.findViewById(R.id.btnRecord).performClick();
        // While recording, the record button reads "停止", and a second click stops the recording
        // and returns an .mp4 path.
        assertEquals("停止", ((TextView) video.findViewById(R.id.btnRecord)).getText().toString());
        video.findViewById(R.id.btnRecord).performClick();
        assertEquals(CameraActivity.RESULT_VIDEO, shadowOf(video).getResultCode());
        assertTrue(shadowOf(video).getResultIntent().getStringExtra("path").endsWith(".mp4"));

        // The denial is set on the application, so it only affects screens built afterwards. The
        // refused camera finishes during setup with RESULT_ERROR.
        shadowOf(picture.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CameraActivity refused = camera();
        assertEquals(CameraActivity.RESULT_ERROR, shadowOf(refused).getResultCode());
        assertTrue(refused.isFinishing());
    }

    /** A video file of the phone, of that length (as the phone's media framework reads it). */
    static String video(String name, long ms) throws Exception {
        // The file's 1 KB of zeros is never decoded. Its length comes from the metadata registered
        // for its path, and its listing comes from the Media.VIDEOS entry.
        File file = new File(Run.app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        Media.VIDEOS.add(new Object[]{file.getPath(), ms});
        return file.getPath();
    }

    static VideoPreviewActivity preview(Intent intent) {
        return Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void theChosenVideoIsPreviewedAndConfirmedOnlyWhenItIsAnMp4OfAtMost15Seconds() throws Exception {
        Run.app();
        Media.install();
        // The grid lists the videos in the order they are added, so index 2 is short.mp4. Its 9000
        // ms are shown as "0:09".
        video("clip.avi", 5000);
        video("long.mp4", 20000);
        String chosen = video("short.mp4", 9000);
        final VideoChooseActivity choose = Robolectric.buildActivity(VideoChooseActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) choose.findViewById(R.id.recyclerview);
        Run.until("the phone's videos", () -> grid.getChildCount() == 3);
        assertEquals("0:09", ((TextView) grid.getChildAt(2).findViewById(R.id.textDuration)).getText().toString());
        grid.getChildAt(2).performClick();
        // Tapping a video starts the preview for a result. That same Intent builds the preview
        // below and is later answered back to the chooser.
        Intent asked = shadowOf(choose).getNextStartedActivityForResult().intent;

        VideoPreviewActivity preview = preview(asked);
        Run.click(preview.findViewById(R.id.tv_Confirm), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(chosen, shadowOf(preview).getResultIntent().getStringExtra(VideoPreviewActivity.VIDEODATA));
        // The chooser passes the preview's path on as its own result under "videoData".
        shadowOf(choose).receiveResult(asked, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(chosen, shadowOf(choose).getResultIntent().getStringExtra("videoData"));

        // A second preview built from the same intent. Its pager pages follow the grid's order:
        // page 0 is clip.avi and page 1 is long.mp4.
        VideoPreviewActivity other = preview(asked);
        ((ViewPager) other.findViewById(R.id.pager)).setCurrentItem(0, false);
        Run.click(other.findViewById(R.id.tv_Confirm), "确定");
        assertEquals("仅支持MP4格式的视频文件上传", ShadowToast.getTextOfLatestToast());
        ((ViewPager) other.findViewById(R.id.pager)).setCurrentItem(1, false);
        Run.click(other.findViewById(R.id.tv_Confirm), "确定");
        // long.mp4's 20000 ms are over the 15-second limit, so confirming shows the length toast,
        // and the screen stays open after both refusals.
        assertEquals("仅支持15秒以内的视频哦", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
    }

    @Test
    public void aVideoAboveFiveMegabytesIsTranscodedByFfmpegBeforeItIsConfirmed() throws Exception {
        File big = new File(Run.app().getCacheDir(), "big.mp4");
        // ffmpeg must be on the PATH. It writes a 0.5-second 320x180 test pattern with a sine
        // tone, using mpeg4 video and aac audio.
        Process make = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "testsrc=s=320x180:r=24",
                "-f", "lavfi", "-i", "sine", "-t", "0.5", "-c:v", "mpeg4", "-c:a", "aac", big.getPath()).inheritIO().start();
        assertEquals(0, make.waitFor());
        // padded past 5 MB with a "free" box, which players skip
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            // pad is 6 << 20, that is 6,291,456 bytes. The box header is a 4-byte big-endian size,
            // which includes itself, followed by the type "free". The pad - 8 zero bytes then make
            // the box exactly pad bytes long, so the file grows to over 6 MB.
            int pad = 6 << 20;
            out.seek(out.length());
            out.writeInt(pad);
            out.writeBytes("free");
            out.write(new byte[pad - 8]);
        }
        // 500 ms matches the clip's 0.5 seconds and keeps the video well within the 15-second
        // rule, so only its size is tested.
        ShadowMediaMetadataRetriever.addMetadata(big.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "500");
        VideoPreviewActivity preview = preview(new Intent().putStringArrayListExtra(VideoPreviewActivity.INTENT_IMGURLS,
                new ArrayList<>(Collections.singletonList(big.getPath()))));
        preview.findViewById(R.id.tv_Confirm).performClick();
        Run.until("the transcoding", preview::isFinishing);
        File small = new File(shadowOf(preview).getResultIntent().getStringExtra(VideoPreviewActivity.VIDEODATA));
        // The result must be a different file from the input, not empty, and under 1 << 20 bytes
        // (1,048,576).
        assertTrue(small.getPath(), !small.equals(big) && small.exists() && small.length() > 0 && small.length() < (1 << 20));
    }
}
