/*
 * Serves a generated 12 by 8 PNG from a temporary folder over a local HTTP server and checks
 * ImageLoader through one callback. An existing path must arrive as the fetched bitmap, and a
 * missing path must be reported as a FileNotFoundException.
 */
package co.com.fentator.commons.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import modelserver.ModelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void fetchesAnImageOrReportsTheError() throws Exception {
        File folder = Files.createTempDirectory("icons").toFile();
        FileOutputStream out = new FileOutputStream(new File(folder, "icon.png"));
        Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Port 0 lets the server pick a free port, which is then read from its address to build
        // the base URL.
        HttpServer server = ModelServer.start(folder, 0);
        String base = "http://localhost:" + server.getAddress().getPort() + "/";
        final Bitmap[] fetched = new Bitmap[1];
        final Exception[] error = new Exception[1];
        // The latch expects one callback per fetch, either onFetched or onError, so the wait ends
        // only after both requests have answered.
        final CountDownLatch done = new CountDownLatch(2);
        ImageLoaderContract.ImageCallback callback = new ImageLoaderContract.ImageCallback() {
            @Override
            public void onFetched(String path, Bitmap bitmap, Bitmap otherBitmap) {
                fetched[0] = bitmap;
                done.countDown();
            }

            @Override
            public void onError(String path, Exception e) {
                error[0] = e;
                done.countDown();
            }
        };
        try {
            ImageLoader.init(RuntimeEnvironment.getApplication());
            ImageLoader.fetch(base + "icon.png", callback);
            ImageLoader.fetch(base + "missing.png", callback);
            // The 10-second wait fails the test instead of hanging if a callback never comes, and
            // the server is stopped in finally either way.
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        // A width of 12 matches the bitmap written above, which shows the fetched image is the
        // served file.
        assertEquals(12, fetched[0].getWidth());
        assertTrue(error[0] instanceof java.io.FileNotFoundException);
    }
}
