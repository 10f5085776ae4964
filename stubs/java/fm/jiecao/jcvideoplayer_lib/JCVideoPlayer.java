// Stand-in for JieCaoVideoPlayer's player view (fm.jiecao.jcvideoplayer_lib.JCVideoPlayer): a FrameLayout playing a URL through MediaPlayer on a TextureView.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Unlike the library's player, which plays every video through one shared media manager and shows
 * a seek bar, time labels and a full-screen button, this stub gives each player its own
 * MediaPlayer and TextureView and shows only the start button.
 */
public class JCVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static JCUserAction userAction;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_LAYOUT_NORMAL;
    public String url;
    public Object[] objects;
    /** Position (ms) to seek to once the video is prepared. */
    public int seekToInAdvance;
    /** Play / pause button. */
    public ImageView startButton;

    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private SurfaceTexture savedTexture;
    private Surface surface;
    // where the player sat before it went full screen
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalScreen;
    private int normalOrientation;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClick();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == CURRENT_STATE_PLAYING)
                    startButton.setVisibility(startButton.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
            }
        });
    }

    public static void setJcUserAction(JCUserAction action) {
        userAction = action;
    }

    /** Stops and releases the player that is playing, if any. */
    public static void releaseAllVideos() {
        JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
        if (current != null) current.stop(CURRENT_STATE_NORMAL);
    }

    /** Leaves full screen if a player is in it; true when it did. */
    public static boolean backPress() {
        JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
        return current != null && current.exitFullscreen();
    }

    public void setUp(String url, int screen, Object... objects) {
        boolean isCurrent = this == JCVideoPlayerManager.getCurrentJcvd();
        if (isCurrent && url != null && url.equals(this.url)) return; // same video bound again: keep playing
        if (isCurrent) stop(CURRENT_STATE_NORMAL);
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setState(CURRENT_STATE_NORMAL);
    }

    public int getCurrentPositionWhenPlaying() {
        if (mediaPlayer != null && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE))
            return mediaPlayer.getCurrentPosition();
        return 0;
    }

    private void onStartClick() {
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
                onEvent(JCUserAction.ON_CLICK_START_ICON);
                startVideo();
                break;
            case CURRENT_STATE_ERROR:
                onEvent(JCUserAction.ON_CLICK_START_ERROR);
                startVideo();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onEvent(JCUserAction.ON_CLICK_START_AUTO_COMPLETE);
                startVideo();
                break;
            case CURRENT_STATE_PLAYING:
                onEvent(JCUserAction.ON_CLICK_PAUSE);
                mediaPlayer.pause();
                setState(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                onEvent(JCUserAction.ON_CLICK_RESUME);
                mediaPlayer.start();
                setState(CURRENT_STATE_PLAYING);
                break;
        }
    }

    protected void startVideo() {
        if (url == null) return;
        JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
        if (current != null) current.stop(CURRENT_STATE_NORMAL);
        JCVideoPlayerManager.setCurrentJcvd(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setState(CURRENT_STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stop(CURRENT_STATE_ERROR);
        }
    }

    /** Releases the media player and the video surface, and leaves the player in endState. */
    private void stop(int endState) {
        exitFullscreen();
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        if (textureView != null) removeView(textureView);
        textureView = null;
        if (surface != null) surface.release();
        surface = null;
        if (savedTexture != null) savedTexture.release();
        savedTexture = null;
        if (JCVideoPlayerManager.getCurrentJcvd() == this) JCVideoPlayerManager.setCurrentJcvd(null);
        setState(endState);
    }

    private void setState(int state) {
        currentState = state;
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(state == CURRENT_STATE_PREPARING ? INVISIBLE : VISIBLE);
        onStateChanged();
    }

    /** Hook for subclasses: currentState has changed. */
    protected void onStateChanged() {
    }

    protected void onEvent(int type) {
        if (userAction != null) userAction.onEvent(type, url, currentScreen, objects);
    }

    /**
     * Full screen here moves this same view into the activity's content view and later puts it
     * back. The library instead builds a second player of the same class for the full-screen
     * window.
     */
    void enterFullscreen() {
        Activity activity = activityOf(getContext());
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN || activity == null || !(getParent() instanceof ViewGroup)) return;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalScreen = currentScreen;
        normalOrientation = activity.getRequestedOrientation();
        normalParent.removeView(this);
        ((ViewGroup) activity.findViewById(android.R.id.content))
                .addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        onEvent(JCUserAction.ON_ENTER_FULLSCREEN);
    }

    boolean exitFullscreen() {
        if (currentScreen != SCREEN_WINDOW_FULLSCREEN) return false;
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        currentScreen = normalScreen;
        Activity activity = activityOf(getContext());
        if (activity != null) activity.setRequestedOrientation(normalOrientation);
        onEvent(JCUserAction.ON_QUIT_FULLSCREEN);
        return true;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity))
            context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (seekToInAdvance > 0) mp.seekTo(seekToInAdvance);
        seekToInAdvance = 0;
        mp.start();
        setState(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onEvent(JCUserAction.ON_AUTO_COMPLETE);
        stop(CURRENT_STATE_AUTO_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop(CURRENT_STATE_ERROR);
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (savedTexture == null) {
            savedTexture = texture;
            surface = new Surface(texture);
            if (mediaPlayer != null) mediaPlayer.setSurface(surface);
        } else if (textureView.getSurfaceTexture() != savedTexture) {
            textureView.setSurfaceTexture(savedTexture); // re-attached (e.g. full screen): keep the same picture
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return false; // kept for re-attaching; stop() releases it
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /** Goes full screen when the device is turned sideways while a video plays. */
    public static class JCAutoFullscreenListener implements SensorEventListener {
        private boolean upright = true;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float sideways = Math.abs(event.values[0]);
            JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
            if (sideways < 3) {
                upright = true;
            } else if (sideways > 8 && upright && current != null && current.currentState == CURRENT_STATE_PLAYING) {
                upright = false;
                current.enterFullscreen();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
