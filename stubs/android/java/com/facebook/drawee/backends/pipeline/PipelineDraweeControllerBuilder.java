// Stand-in for Fresco (it cannot start under Robolectric here): builds the controller of a URI.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;

public class PipelineDraweeControllerBuilder {
    private Uri uri;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** A failed image is tapped to load it again; the stand-in's images load once. */
    public PipelineDraweeControllerBuilder setTapToRetryEnabled(boolean enabled) {
        return this;
    }

    public DraweeController build() {
        Uri built = uri;
        return () -> built;
    }
}
