/*
 * Shows the back camera's preview on a SurfaceView, then either takes a picture or records a video
 * into the image selector's root folder and closes with the file path. The camera is opened in
 * onResume and released in onPause. Preview starts from whichever of onResume or surfaceCreated
 * finds both camera and surface ready. While recording, the camera is unlocked and owned by the
 * MediaRecorder, and releaseRecorder hands it back by locking it again. Any failure ends the
 * screen through fail().
 */
package com.cyvimex.baofengshenghuowang.ui.shoot;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shoots a picture or a video of up to 15 s with the back camera. Answers RESULT_PICTURE or
 * RESULT_VIDEO with the file in extra "path", or RESULT_ERROR when the camera can't be used.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * These are the result codes the caller tells apart in onActivityResult; only the first two
     * come with a "path" extra.
     */
    public static final int RESULT_PICTURE = 101;
    public static final int RESULT_VIDEO = 102;
    public static final int RESULT_ERROR = 103;
    /**
     * Passed to setMaxDuration; when it is reached, the info listener stops the recording and
     * returns it as a video.
     */
    private static final int MAX_VIDEO_MS = 15000;

    /**
     * Non-null only between onResume and onPause; every method checks it before use.
     */
    private Camera camera;
    /**
     * Non-null exactly while recording: the record button toggles on it, and takePicture refuses
     * to run while it is set.
     */
    private MediaRecorder recorder;
    private SurfaceView surfaceView;
    private TextView btnRecord;
    private String videoPath;

    @Override
    public int getLayoutId() {
        return R.layout.act_camera;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        hideTitle();
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        btnRecord = (TextView) findViewById(R.id.btnRecord);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.btnCapture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera == null) {
            try {
                // refused: Camera.open() throws on a device; the permission tells it everywhere
                camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ? Camera.open() : null;
            } catch (RuntimeException e) {
                camera = null;
            }
            if (camera == null) {
                fail();
                return;
            }
            // surfaceCreated may have run while the camera was still null, which makes
            // startPreview return early, so an already valid surface gets its preview started
            // here.
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                startPreview(surfaceView.getHolder());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The recorder is released first because releaseRecorder relocks the camera, which must
        // still be open. A recording in progress is dropped without a result.
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops; the camera stays open until onPause.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            fail();
        }
    }

    private void takePicture() {
        // While recording, the camera is unlocked to the recorder, so pictures are refused.
        if (camera == null || recorder != null) {
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    // The file is named by the current time in milliseconds; for example, 1234
                    // gives "<root>/1234.jpg".
                    String path = FileUtils.createRootPath(CameraActivity.this) + "/" + System.currentTimeMillis() + ".jpg";
                    try (FileOutputStream out = new FileOutputStream(path)) {
                        out.write(data == null ? new byte[0] : data);
                    } catch (IOException e) {
                        // Returns here so a failed write never goes on to report RESULT_PICTURE.
                        fail();
                        return;
                    }
                    finishWith(RESULT_PICTURE, path);
                }
            });
        } catch (RuntimeException e) {
            fail();
        }
    }

    private void startRecording() {
        if (camera == null) {
            return;
        }
        videoPath = FileUtils.createRootPath(this) + "/" + System.currentTimeMillis() + ".mp4";
        try {
            // unlock lets MediaRecorder take the camera; releaseRecorder locks it back.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs its calls in this order: sources, then output format, then
            // encoders and output file, with prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setMaxDuration(MAX_VIDEO_MS);
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        // Reaching MAX_VIDEO_MS ends the screen with the video, the same as
                        // pressing the button.
                        stopRecording();
                    }
                }
            });
            recorder.prepare();
            recorder.start();
            btnRecord.setText("停止");
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            fail();
        }
    }

    private void stopRecording() {
        try {
            // stop() throws when no usable data was recorded, for example after a very short
            // recording; that case ends in RESULT_ERROR.
            recorder.stop();
        } catch (RuntimeException e) {
            releaseRecorder();
            fail();
            return;
        }
        releaseRecorder();
        finishWith(RESULT_VIDEO, videoPath);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // reset, then release, frees the recorder. Setting the field to null turns the record
            // button back into start.
            recorder.reset();
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    private void finishWith(int resultCode, String path) {
        setResult(resultCode, new Intent().putExtra("path", path));
        finish();
    }

    /**
     * Sets only the code, with no intent, so the caller gets null data.
     */
    private void fail() {
        setResult(RESULT_ERROR);
        finish();
    }
}
