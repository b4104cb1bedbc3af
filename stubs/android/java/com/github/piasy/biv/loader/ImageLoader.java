// Stand-in for BigImageViewer (Piasy; its Fresco loader cannot start under Robolectric here): what loads the images.
package com.github.piasy.biv.loader;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Uri uri, ImageView view);
}
