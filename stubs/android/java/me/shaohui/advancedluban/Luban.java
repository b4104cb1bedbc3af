// Stand-in for AdvancedLuban 1.3 (not served here): compresses images off the main thread, each scaled down to fit
// the largest width and height (0: any) and saved as JPEG at the highest quality under the largest size in KB
// (0: any), into the cache; the listener hears on the main thread.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Luban {
    public static final int CUSTOM_GEAR = 4;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<File> files = new ArrayList<>();
    private int maxSize;
    private int maxWidth;
    private int maxHeight;

    private Luban(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(List<File> files) {
        this.files = new ArrayList<>(files);
        return this;
    }

    public Luban setMaxSize(int kilobytes) {
        maxSize = kilobytes;
        return this;
    }

    public Luban setMaxWidth(int width) {
        maxWidth = width;
        return this;
    }

    public Luban setMaxHeight(int height) {
        maxHeight = height;
        return this;
    }

    /** The way of compressing; only the custom one, by the limits set, is made here. */
    public Luban putGear(int gear) {
        return this;
    }

    public void launch(OnMultiCompressListener listener) {
        listener.onStart();
        new Thread(() -> {
            try {
                List<File> compressed = new ArrayList<>();
                for (File file : files) {
                    compressed.add(compress(file));
                }
                mainHandler.post(() -> listener.onSuccess(compressed));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> listener.onError(e));
            }
        }).start();
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private File compress(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(file, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, (float) maxWidth / bounds.outWidth);
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, (float) maxHeight / bounds.outHeight);
        }
        Bitmap bitmap = decode(file, null);
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bounds.outWidth * scale)),
                    Math.max(1, Math.round(bounds.outHeight * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (maxSize > 0 && out.size() > maxSize * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File target = new File(context.getCacheDir(), "luban_" + UUID.randomUUID() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(target)) {
            out.writeTo(stream);
        }
        return target;
    }
}
