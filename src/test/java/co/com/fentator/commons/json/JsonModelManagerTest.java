/*
 * Robolectric tests of JsonModelManager against the app's bundled assets, a copy kept in the files
 * dir and a local HTTP server. A document must load as the typed model its "class" names, or as
 * plain maps and lists. A kept copy must replace the shipped asset until it expires. The running
 * app must download a changed model, notify DataChangeNotifier listeners and show the new data on
 * its screens.
 */
package co.com.fentator.commons.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import co.com.fentator.commons.adds.JzuluAdsModel;
import co.com.fentator.commons.utils.DataChangeNotifier;

import com.fentator.daos.model.PyPModel;
import com.fentator.daos.model.SpecialEvent;
import com.fentator.daos.validators.StaticValidator;
import com.fentator.pipla.R;
import com.fentator.pipla.activities.RestrictionsActivity;
import com.fentator.pipla.daos.DataStore;
import com.sun.net.httpserver.HttpServer;

import modelserver.ModelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JsonModelManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String shipped() throws Exception {
        // The "\\A" delimiter makes the Scanner return the whole asset as a single token.
        return new Scanner(app.getAssets().open("data/restrictions.json"), "UTF-8").useDelimiter("\\A").next();
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Builds a fresh manager on each call, so the result shows which copy, kept or shipped, a new
     * start would load.
     */
    private static String firstCity() throws Exception {
        return ((PyPModel) new JsonModelManager("data", "restrictions.json").getModel()).getCities().get(0).getName();
    }

    @Test
    public void documentsAsTheirTypedModelOrAsPlainData() throws Exception {
        JzuluAdsModel ads = (JzuluAdsModel) new JsonModelManager("ads", "dynamic-ads-4.json").getModel();
        assertEquals("Traffic Now", ads.getApps().get(0).getTitle());
        assertEquals("10", ads.getVideoAdsFrequencyMinutes());

        // getData returns the parsed JSON as plain maps and lists, here a map keyed by app package
        // whose values are lists of settings maps.
        Map<?, ?> config = (Map<?, ?>) new JsonModelManager("ads", "applications-ads-config.json").getData();
        Map<?, ?> first = (Map<?, ?>) ((List<?>) config.get("com.fentator.pipla")).get(0);
        assertEquals("admob", first.get("implementation"));

        // the model names each restriction's validator class
        assertTrue(DataStore.getModel().getCities().get(1).getRestrictions().get(1).getValidator()
                instanceof StaticValidator);
    }

    @Test
    public void aKeptCopyIsServedUntilItExpires() throws Exception {
        File kept = new File(app.getFilesDir(), "data/restrictions.json");
        // The kept copy differs from the asset only in the first city's name, so the name read
        // back tells which copy was served.
        write(kept, shipped().replace("\"Bogota\"", "\"Cali\""));
        assertEquals("Cali", firstCity());

        JsonModelManager manager = new JsonModelManager("data", "restrictions.json");
        // With zero minutes of validity and a short sleep, this manager treats the kept copy as
        // expired and serves the shipped model.
        manager.setExpirationMinutes(0);
        Thread.sleep(5);
        assertEquals("Bogota", ((PyPModel) manager.getModel()).getCities().get(0).getName());

        // Backdating the kept file by 31 days makes it too old for a new manager with its default
        // expiry, so the shipped model is served again.
        kept.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31));
        assertEquals("Bogota", firstCity());
    }

    @Test
    public void theRunningAppDownloadsAChangedModelAndItsScreensShowIt() throws Exception {
        // The served folder mirrors the asset path. The edited model moves the restricted hours
        // from 360-1260 to 420-1200 minutes on all seven days, empties the first unrestrictedDays
        // list and puts a new event first, so the screens show the change on any day.
        File served = Files.createTempDirectory("served").toFile();
        // Bogota's cars: other hours, every day
        write(new File(served, "data/restrictions.json"), shipped()
                .replace("\"Friday\"],\n          \"hours\": [{\"from\": \"360\", \"to\": \"1260\"}]",
                        "\"Friday\", \"Saturday\", \"Sunday\"], \"hours\": [{\"from\": \"420\", \"to\": \"1200\"}]")
                .replaceFirst("\"unrestrictedDays\": \\[[^]]*]", "\"unrestrictedDays\": []")
                .replace("\"specialEvents\": [", "\"specialEvents\": [{\"city\": \"Bogota\", \"title\": \"Served event\","
                        + " \"text\": \"New\", \"url\": \"https://www.example.org/served\"},"));
        // Only onDataChanged counts down, so the wait passes once a download with changed content
        // is reported.
        final CountDownLatch changed = new CountDownLatch(1);
        DataChangeNotifier.Listener listener = new DataChangeNotifier.Listener() {
            @Override
            public void onDataUpdated(String type) {
            }

            @Override
            public void onDataChanged(String type) {
                changed.countDown();
            }
        };
        DataChangeNotifier.register(listener);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = Robolectric.buildActivity(RestrictionsActivity.class).setup().get();
        TextView hours = (TextView) activity.findViewById(R.id.restricted_hours);
        // The server listens on the port of the app's remote_model_base_url, so the app's own
        // download requests reach it.
        HttpServer server = ModelServer.start(served, URI.create(app.getString(R.string.remote_model_base_url)).getPort());
        try {
            // the app tried the server as it started; past the pause between tries, the next use downloads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            // The change may be reported after this call returns, so the test waits on the latch
            // for up to ten seconds.
            DataStore.getModel();
            assertTrue(changed.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
            DataChangeNotifier.unregister(listener);
        }
        // Idling the main looper lets the screen handle the change before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // 420 and 1200 minutes after midnight appear as 07:00 and 20:00.
        assertEquals("07:00 - 20:00", hours.getText().toString());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2 of the pager holds the events list, and idling lets it build its adapter before
        // the first event is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView events = (ListView) activity.findViewById(R.id.events_list);
        assertEquals("Served event", ((SpecialEvent) events.getAdapter().getItem(0)).getTitle());
        String updated = ((TextView) activity.findViewById(R.id.week_dashboard_last_updated_label)).getText().toString();
        // Only the current year is required in the label, which keeps the check free of
        // locale-specific formats.
        assertTrue(updated, updated.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        // with the server stopped, a new start serves the kept copy
        List<SpecialEvent> kept = ((PyPModel) new JsonModelManager("data", "restrictions.json").getModel()).getSpecialEvents();
        // The downloaded model was kept in the files dir, so a new manager returns the served
        // event with the server stopped.
        assertEquals("Served event", kept.get(0).getTitle());
        // No ads list file was kept during the run.
        assertFalse(new File(app.getFilesDir(), "ads/dynamic-ads-4.json").exists());
    }
}
