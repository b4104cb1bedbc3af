// Stand-in for Fresco (it cannot start under Robolectric here): what a SimpleDraweeView shows, by its URI.
package com.facebook.drawee.interfaces;

import android.net.Uri;

public interface DraweeController {
    Uri getUri();
}
