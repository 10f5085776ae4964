// Stand-in for JieCaoVideoPlayer's standard player (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard): the base player plus a cover image.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Unlike the library's standard player, this stub adds only the cover image, with no title, back
 * button or loading indicator.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    public static final int ON_CLICK_START_THUMB = 101;

    /** The cover; the app loads the picture into it. Tapping it starts the video. */
    public ImageView thumbImageView;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState != CURRENT_STATE_NORMAL) return;
                onEvent(ON_CLICK_START_THUMB);
                startVideo();
            }
        });
    }

    @Override
    protected void onStateChanged() {
        if (thumbImageView == null) return;
        boolean showsVideo = currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE;
        thumbImageView.setVisibility(showsVideo ? GONE : VISIBLE);
    }
}
