// Stand-in for BigImageViewer's Fresco loader (Fresco cannot start under Robolectric here): loads an image into the
// view through Glide.
package com.github.piasy.biv.loader.fresco;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.piasy.biv.loader.ImageLoader;

public class FrescoImageLoader implements ImageLoader {
    private final Context context;

    private FrescoImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FrescoImageLoader with(Context context) {
        return new FrescoImageLoader(context);
    }

    @Override
    public void loadImage(Uri uri, ImageView view) {
        Glide.with(context).load(uri).into(view);
    }
}
