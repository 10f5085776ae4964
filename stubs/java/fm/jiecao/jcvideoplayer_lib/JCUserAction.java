// Stand-in for JieCaoVideoPlayer's user-action callback (fm.jiecao.jcvideoplayer_lib.JCUserAction).
package fm.jiecao.jcvideoplayer_lib;

public interface JCUserAction {
    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_START_ERROR = 1;
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
    int ON_AUTO_COMPLETE = 6;
    int ON_ENTER_FULLSCREEN = 7;
    int ON_QUIT_FULLSCREEN = 8;

    /** type: one of the ON_ constants (JCVideoPlayerStandard adds its own); url and screen as given to setUp. */
    void onEvent(int type, String url, int screen, Object... objects);
}
