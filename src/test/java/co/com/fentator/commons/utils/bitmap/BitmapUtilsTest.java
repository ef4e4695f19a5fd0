/*
 * Checks three bitmap helpers on a solid red 40×40 bitmap with native graphics: grayscale
 * conversion, centre cropping to an aspect ratio, and a cache of bitmaps loaded from resources.
 */
package co.com.fentator.commons.utils.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.fentator.pipla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Test
    public void grayscalesCropsAndCaches() {
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);

        int gray = BitmapUtils.toGrayscale(red).getPixel(5, 5);
        // Equal red, green and blue channels make the pixel gray; the exact level is not checked.
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));

        // The two numbers act as a ratio, not a size: a 20:10 crop of a 40×40 source keeps the
        // full width of 40 and trims the height to 20, and a 10:10 crop of that keeps the shorter
        // side, giving 20×20.
        Bitmap wide = BitmapUtils.cropCenter(red, 20, 10);
        assertEquals(40, wide.getWidth());
        assertEquals(20, wide.getHeight());
        Bitmap square = BitmapUtils.cropCenter(wide, 10, 10);
        assertEquals(20, square.getWidth());
        assertEquals(20, square.getHeight());

        Bitmap cached = BitmapUtils.loadCachedBitmap(RuntimeEnvironment.getApplication().getResources(),
                R.drawable.city_default);
        assertEquals(96, cached.getWidth());
        // The second call passes null resources and still returns the same instance, so a cached
        // drawable must be served without touching the resources.
        assertSame(cached, BitmapUtils.loadCachedBitmap(null, R.drawable.city_default));
    }
}
