// Stand-in for JieCaoVideoPlayer 5.x (not served here): a video is a device this host lacks, so the player only
// keeps its state and play clock. The manager remembers the player now in front (the "first floor").
package fm.jiecao.jcvideoplayer_lib;

public class JCVideoPlayerManager {
    private static JCVideoPlayer firstFloor;

    public static JCVideoPlayer getFirstFloor() {
        return firstFloor;
    }

    public static void setFirstFloor(JCVideoPlayer player) {
        firstFloor = player;
    }
}
