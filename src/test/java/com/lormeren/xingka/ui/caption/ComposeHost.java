/*
 * Gives tests a device gallery. `gallery` writes one solid-colour 320×240 PNG for each colour into
 * the app's files directory, then registers a content provider under the media store's authority.
 * Any media-store query then gets those file paths back as its rows, in the order they were
 * written, whatever selection or sort order it asks for.
 */
package com.lormeren.xingka.ui.caption;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The device's part of composing a photo story: photos in its gallery (files, and the media store that lists them). */
final class ComposeHost {
    /** Writes the photos (PNG, of the given colours) and lists them, newest first, in the device's media store. */
    static List<String> gallery(int... colours) throws IOException {
        // Paths are kept in write order; this list both feeds the provider and is returned to the
        // caller.
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < colours.length; i++) {
            // Files are named by index, so a later call writes over the same names.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM_" + i + ".png");
            // `TYPE_INT_RGB` has no alpha, so a colour such as 0x0000FF fills the image with pure
            // blue.
            BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 320; x++) {
                for (int y = 0; y < 240; y++) {
                    image.setRGB(x, y, colours[i]);
                }
            }
            ImageIO.write(image, "png", file);
            paths.add(file.getPath());
        }
        // The provider is registered only after every file exists, so a query never lists a file
        // that has not been written yet.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider(paths));
        return paths;
    }

    /**
     * Answers the media-store queries with the written paths only; it accepts no writes.
     */
    private static final class MediaStoreProvider extends ContentProvider {
        private final List<String> paths;

        MediaStoreProvider(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Uri, projection, selection and sort order are all ignored. The result always has a
         * single DATA column and one row per path.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports a PNG type, matching the files written.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // `insert`, `delete` and `update` change nothing; they return null or zero.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
