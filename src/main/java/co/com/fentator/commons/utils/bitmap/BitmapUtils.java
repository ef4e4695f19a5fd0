package co.com.fentator.commons.utils.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import co.com.fentator.commons.utils.Log;

/**
 *         Bitmap helper to convert them to grayscale.
 */

public class BitmapUtils {
    private static String TAG = "BitmapUtils";
    private static Bitmap cachedBitmap = null;
    private static int cachedResourceId;

    /**
     * Method to blur-effect to a bitmap
     * @note Only works in API level >= 17 else original image is returned
     * @param original bitmap to apply effect
     * @param context to apply the effect
     * @return blur effect applied else returns original
     */
    public static Bitmap blur(Bitmap original, Context context){
        Bitmap finalBitmap = original;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Bitmap outBitmap = Bitmap.createBitmap(original);
            RenderScript rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, original);
            Allocation output = Allocation.createFromBitmap(rs, outBitmap);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setRadius(1f);
            blur.setInput(input);
            blur.forEach(output);
            output.copyTo(outBitmap);
            input.destroy();
            output.destroy();
            blur.destroy();
            rs.destroy();

            finalBitmap = outBitmap;
        }
        return finalBitmap;
    }

    public static Bitmap cropCenter(Bitmap bmp, int targetWidth, int targetHeight) {
        int newWidth = bmp.getWidth();
        int newHeight = bmp.getHeight();

        if (targetWidth * newHeight > targetHeight * newWidth) {
            newHeight = (newWidth * targetHeight) / targetWidth;
        } else {
            newWidth = (newHeight * targetWidth) / targetHeight;
        }

        int newX = (bmp.getWidth() - newWidth)/2;
        int newY = (bmp.getHeight() - newHeight)/2;

        Log.debug(TAG, "Original size: "+ bmp.getWidth() + "x" + bmp.getHeight());
        Log.debug(TAG, "New size: "+ newWidth + "x" + newHeight + " location " + newX + "," + newY);

        return Bitmap.createBitmap(bmp, newX, newY, newWidth, newHeight);
    }

    /**
     * Convert the given bitmap into grayscale
     * @param bitmap original
     * @return the new grayscale bitmap
     */
    public static Bitmap toGrayscale(Bitmap bitmap) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        Bitmap grayScalebitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixColorFilter);
        Canvas canvas = new Canvas(grayScalebitmap);

        canvas.drawBitmap(bitmap, 0, 0, paint);

        return grayScalebitmap;
    }

    /**
     * Utility method to cache a bitmap between calls
     * @param resources to load from
     * @param resourceId id to read from
     * @return new bitmap loaded from resources if not cache will return it’s instance
     */
    public static Bitmap loadCachedBitmap(Resources resources, int resourceId) {
        if(cachedBitmap == null || cachedResourceId != resourceId) {
            cachedBitmap = BitmapFactory.decodeResource(resources, resourceId);
            cachedResourceId = resourceId;
        }
        return cachedBitmap;
    }
}
