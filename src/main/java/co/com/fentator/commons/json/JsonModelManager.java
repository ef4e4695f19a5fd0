/*
 * The constructor picks the data in use: the kept file if it is younger than the expiration,
 * otherwise the shipped asset. Each getter first calls refreshIfNeeded. If the kept data has
 * expired, it switches back to the shipped copy. It starts at most one download thread, and no
 * sooner than a minute after the last attempt. download parses the new text and swaps it in under
 * the object's lock. It then writes the kept file and tells DataChangeNotifier. All mutable state
 * is read and written while holding the lock on this.
 */
package co.com.fentator.commons.json;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import co.com.fentator.commons.AppResources;
import co.com.fentator.commons.utils.DataChangeNotifier;
import co.com.fentator.commons.utils.Log;
import co.com.fentator.commons.utils.ResourceLookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * One JSON document of the app: the copy shipped in the assets (folder/file), replaced by a newer
 * copy downloaded from remote_model_base_url + folder/file and kept in the app's storage. A kept
 * copy older than the refresh time is downloaded again in the background; one older than the
 * expiration time is not served. A document whose root has a "class" property is also read as an
 * object of that class (getModel).
 */
public class JsonModelManager {
    private static final String TAG = "JsonModelManager";
    private static final String CLASS_PROPERTY = "class";
    /**
     * This is the least time between two download attempts, whether the last one succeeded or
     * failed.
     */
    private static final long RETRY_MILLIS = TimeUnit.MINUTES.toMillis(1);
    /**
     * The mapper ignores unknown JSON properties, fills fields directly, even private ones without
     * setters, and reads dates in the device's time zone.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .setTimeZone(TimeZone.getDefault());

    private final String folder;
    private final String file;
    /**
     * The defaults are 30 days (43200 minutes) to expire and 1 day (1440 minutes) to refresh.
     */
    private int expirationMinutes = (int) TimeUnit.DAYS.toMinutes(30);
    private int refreshMinutes = (int) TimeUnit.DAYS.toMinutes(1);

    private String json;
    private Object data;
    private Object model;
    /**
     * This is true when the data came from the kept file or a download, and false when it came
     * from the shipped asset.
     */
    private boolean kept;
    private long lastUpdated;
    private boolean downloading;
    /**
     * This starts one interval in the past, so the first check passes at once: elapsedRealtime
     * minus -60000 is at least 60000.
     */
    private long lastAttempt = -RETRY_MILLIS;

    public JsonModelManager(String folder, String file) throws Exception {
        this.folder = folder;
        this.file = file;
        File keptFile = keptFile();
        // With the defaults, a kept file last written 31 days ago is ignored and the asset is read
        // instead. Read or parse errors are thrown out of the constructor.
        if (keptFile.exists() && !isOlderThan(keptFile.lastModified(), expirationMinutes)) {
            use(read(new FileInputStream(keptFile)), true, keptFile.lastModified());
        } else {
            useShipped();
        }
    }

    /**
     * The setters apply from the next getModel or getData call; the constructor has already chosen
     * its data with the 30-day default.
     */
    public void setExpirationMinutes(int expirationMinutes) {
        this.expirationMinutes = expirationMinutes;
    }

    public void setRefreshMinutes(int refreshMinutes) {
        this.refreshMinutes = refreshMinutes;
    }

    /**
     * The getter returns the data in use now. A download it starts only shows up in later calls.
     */
    public synchronized Object getModel() {
        refreshIfNeeded();
        return model;
    }

    public synchronized Object getData() {
        refreshIfNeeded();
        return data;
    }

    /**
     * When the data in use arrived: its download, or for the shipped copy the app's install or
     * update.
     */
    public synchronized long getLastUpdated() {
        return lastUpdated;
    }

    private void refreshIfNeeded() {
        // If reading the shipped asset fails, the expired data stays in use and the error is only
        // logged.
        if (kept && isOlderThan(lastUpdated, expirationMinutes)) {
            try {
                useShipped();
            } catch (Exception e) {
                Log.error(TAG, "Cannot read the shipped " + file, e);
            }
        }
        // Shipped data always counts as stale, so it triggers a download on each call once the
        // retry gap has passed. Kept data written 25 hours ago is stale with the 1440-minute
        // default.
        boolean stale = !kept || isOlderThan(lastUpdated, refreshMinutes);
        // elapsedRealtime counts from boot and is not moved by changes to the wall clock, so the
        // one-minute gap holds even if the clock is changed.
        if (stale && !downloading && SystemClock.elapsedRealtime() - lastAttempt >= RETRY_MILLIS) {
            // The flag and the timestamp are set under the caller's lock before the thread starts,
            // so a concurrent call cannot start a second download.
            downloading = true;
            lastAttempt = SystemClock.elapsedRealtime();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }).start();
        }
    }

    private void download() {
        try {
            URL url = new URL(context().getString(AppResources.StringResources.remote_model_base_url)
                    + folder + "/" + file);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            String downloaded = read(connection.getInputStream());
            boolean changed;
            synchronized (this) {
                // The comparison is against the text in use, which may be the shipped copy. The
                // first download that differs from the asset therefore counts as changed.
                changed = !downloaded.equals(json);
                // use parses before it assigns anything. A download that does not parse, or that
                // names an unknown class, throws here, leaving both the data in use and the kept
                // file as they were.
                use(downloaded, true, System.currentTimeMillis());
            }
            // The file is written after the in-memory switch and outside the lock. Its
            // modification time is the age that the next constructor checks.
            File keptFile = keptFile();
            keptFile.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(keptFile);
            try {
                out.write(downloaded.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // Updated is sent after every successful download; changed is sent only when the text
            // differs.
            DataChangeNotifier.notifyDataUpdated(file);
            if (changed) {
                DataChangeNotifier.notifyDataChanged(file);
            }
        } catch (Exception e) {
            // On failure, lastAttempt still holds back the next try for at least a minute.
            Log.warn(TAG, "Cannot download " + folder + "/" + file + ": " + e);
        } finally {
            // The flag is cleared in finally, so one failed download does not block later ones.
            synchronized (this) {
                downloading = false;
            }
        }
    }

    private void useShipped() throws Exception {
        Context context = context();
        long installed;
        try {
            installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info, the shipped data is dated 0, the epoch.
            installed = 0;
        }
        use(read(context.getAssets().open(folder + "/" + file)), false, installed);
    }

    private void use(String json, boolean kept, long lastUpdated) throws Exception {
        // data is the plain tree of Maps and Lists. model is the same tree, unless the root's
        // "class" property names a class. For example, a "class" value of
        // "com.fentator.daos.model.PyPModel" turns the tree into a PyPModel.
        Object data = MAPPER.readValue(json, Object.class);
        Object model = data;
        if (data instanceof Map && ((Map<?, ?>) data).get(CLASS_PROPERTY) instanceof String) {
            model = MAPPER.convertValue(data, Class.forName((String) ((Map<?, ?>) data).get(CLASS_PROPERTY)));
        }
        // The fields are assigned only after parsing and conversion both succeed, so they never
        // mix two documents.
        this.json = json;
        this.data = data;
        this.model = model;
        this.kept = kept;
        this.lastUpdated = lastUpdated;
    }

    private File keptFile() {
        return new File(new File(context().getFilesDir(), folder), file);
    }

    /**
     * The comparison is strict: data exactly the given number of minutes old does not count as
     * older.
     */
    private static boolean isOlderThan(long time, int minutes) {
        return System.currentTimeMillis() - time > TimeUnit.MINUTES.toMillis(minutes);
    }

    private static Context context() {
        return ResourceLookup.getInstance().getContext();
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it even when reading fails.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
