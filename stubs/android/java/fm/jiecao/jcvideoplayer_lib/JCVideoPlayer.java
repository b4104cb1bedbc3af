// Stand-in for JieCaoVideoPlayer 5.x (not served here): a video is a device this host lacks, so the player only
// keeps its state and play clock: the start button plays (from seekToInAdvance) and pauses, one player at a time.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class JCVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    public int currentState = CURRENT_STATE_NORMAL;
    public String url;
    public int seekToInAdvance;
    public ImageView startButton;
    private long playedBefore;
    private long playingSince;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> {
            if (currentState == CURRENT_STATE_PLAYING) {
                pause();
            } else {
                play();
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public boolean setUp(String url, int screen, Object... objects) {
        if (this == JCVideoPlayerManager.getFirstFloor()) {
            releaseAllVideos();
        }
        this.url = url;
        currentState = CURRENT_STATE_NORMAL;
        playedBefore = 0;
        return true;
    }

    private void play() {
        JCVideoPlayer front = JCVideoPlayerManager.getFirstFloor();
        if (front != null && front != this) {
            front.release();
        }
        if (currentState == CURRENT_STATE_NORMAL) {
            playedBefore = Math.max(0, seekToInAdvance);
        }
        JCVideoPlayerManager.setFirstFloor(this);
        playingSince = SystemClock.elapsedRealtime();
        currentState = CURRENT_STATE_PLAYING;
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    private void pause() {
        playedBefore = getCurrentPositionWhenPlaying();
        currentState = CURRENT_STATE_PAUSE;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    private void release() {
        currentState = CURRENT_STATE_NORMAL;
        playedBefore = 0;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /** How far the video has played, in milliseconds. */
    public int getCurrentPositionWhenPlaying() {
        long played = playedBefore;
        if (currentState == CURRENT_STATE_PLAYING) {
            played += SystemClock.elapsedRealtime() - playingSince;
        }
        return (int) played;
    }

    public static void releaseAllVideos() {
        JCVideoPlayer front = JCVideoPlayerManager.getFirstFloor();
        if (front != null) {
            front.release();
            JCVideoPlayerManager.setFirstFloor(null);
        }
    }

    /** True when the player took the back key (to leave full screen); this player has no full screen. */
    public static boolean backPress() {
        return false;
    }
}
