package co.com.fentator.commons.bitmap;

import android.graphics.Bitmap;

public interface ImageLoaderContract {

    interface ImageCallback {
        /**
         * Called off the main thread with the fetched image; no second image is made, so
         * otherBitmap is null.
         */
        void onFetched(String path, Bitmap bitmap, Bitmap otherBitmap);

        void onError(String path, Exception e);
    }
}
