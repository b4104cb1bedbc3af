// Stand-in for BigImageViewer (Piasy; its Fresco loader cannot start under Robolectric here): keeps the loader the
// app's image pages load through.
package com.github.piasy.biv;

import com.github.piasy.biv.loader.ImageLoader;

public final class BigImageViewer {
    private static ImageLoader imageLoader;

    public static void initialize(ImageLoader loader) {
        imageLoader = loader;
    }

    /**
     * This stub gives null before initialize, whereas BigImageViewer throws.
     */
    public static ImageLoader imageLoader() {
        return imageLoader;
    }
}
