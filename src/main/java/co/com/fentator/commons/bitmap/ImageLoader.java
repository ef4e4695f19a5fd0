/*
 * Downloads and decodes images from URLs on one shared background thread, then reports the result
 * through the callback on that same thread. init must run before fetch, because fetch submits to
 * the executor that init creates. Because the executor has a single thread, fetches run one at a
 * time in the order they were submitted.
 */
package co.com.fentator.commons.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images from URLs on a background thread.
 */
public class ImageLoader {
    private static ExecutorService executor;

    public static synchronized void init(Context context) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static void fetch(final String path, final ImageLoaderContract.ImageCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    InputStream in = new URL(path).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    // decodeStream returns null for data it cannot decode, so that case becomes an
                    // error and goes to onError.
                    if (bitmap == null) {
                        throw new IOException("Not an image: " + path);
                    }
                } catch (Exception e) {
                    callback.onError(path, e);
                    return;
                }
                // This sits outside the try, so an exception thrown by onFetched itself is not
                // turned into an onError call.
                callback.onFetched(path, bitmap, null);
            }
        });
    }
}
