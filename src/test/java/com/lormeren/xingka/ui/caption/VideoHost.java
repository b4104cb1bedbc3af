package com.lormeren.xingka.ui.caption;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of playing a video, which Robolectric does not have by itself: a Wi-Fi network, the media a URL
 * holds (for the host's MediaPlayer), and the surface a display gives a TextureView when it draws it.
 */
final class VideoHost {
    /** The device joins a Wi-Fi network, and says so as Android does. */
    static void wifi() {
        // Only the shadow's active network is set here, so code that asks ConnectivityManager
        // directly sees Wi-Fi, but receivers hear of it only through the broadcast below.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Receivers that track connectivity react to this broadcast, not to the shadow's state
        // alone.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so they have not run until it idles.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The shadow player has no media for a URL unless it is added here. A preparation delay of 0
     * makes it prepare at once.
     */
    static void media(String url, int durationMillis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
    }

    /** The display gives the player's TextureView its surface, as a real one does when it first draws it. */
    static void surface() {
        // This works only after the player has set its TextureView and listener, or the listener
        // is null. The surface is 480 by 270.
        JCMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 270);
    }
}
