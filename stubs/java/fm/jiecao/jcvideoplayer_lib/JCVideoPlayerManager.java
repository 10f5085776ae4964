// Stand-in for JieCaoVideoPlayer's manager (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager): knows the one player that is playing.
package fm.jiecao.jcvideoplayer_lib;

public class JCVideoPlayerManager {
    private static JCVideoPlayer current;

    /** The player that was last started and not yet released, or null. */
    public static JCVideoPlayer getCurrentJcvd() {
        return current;
    }

    static void setCurrentJcvd(JCVideoPlayer player) {
        current = player;
    }
}
