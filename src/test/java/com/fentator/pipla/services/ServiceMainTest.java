/*
 * Robolectric tests of ServiceMain. They check that the restrictions screen starts it and that it
 * goes foreground with today's restrictions for Bogota. They check that it reposts that
 * notification on a start command only while the static isRunning flag is set, and that it stays
 * in the background when notifications are off in preferences. They also check that onDestroy
 * broadcasts a restart that starts the service once the main looper runs, and that a handler
 * installed before create still receives later crashes.
 */
package com.fentator.pipla.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fentator.pipla.R;
import com.fentator.pipla.activities.RestrictionsActivity;
import com.fentator.pipla.daos.DaoHelper;
import com.fentator.pipla.logic.RestrictionCalculator;
import com.fentator.pipla.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceMainTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // isRunning is static, so a value left by an earlier test would change whether
        // onStartCommand reposts the notification.
        ServiceMain.isRunning = false;
    }

    @Test
    public void restrictionsActivityStartsTheService() {
        // Both location permissions are granted first; then setup() is expected to have started
        // ServiceMain and set isRunning.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(RestrictionsActivity.class).setup();

        assertStarted(shadowOf(app).getNextStartedService());
        assertTrue(ServiceMain.isRunning);
    }

    @Test
    public void goesForegroundWithTodaysRestrictionsAndRepostsThemOnStart() {
        ServiceController<ServiceMain> controller = Robolectric.buildService(ServiceMain.class).create();
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();

        // Id 1 is also the id looked up on the NotificationManager further down.
        assertEquals(1, shadowOf(controller.get()).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Calendar today = Calendar.getInstance();
        // The expected text depends on the weekday the test runs.
        assertEquals("Bogota, " + DaoHelper.dayName(today.get(Calendar.DAY_OF_WEEK)),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The sub text must hold exactly two newline-separated lines, car then motorcycle;
        // startsWith lets text follow the hours.
        String[] lines = notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0], lines[0].startsWith("Car: " + hours("car", today)));
        assertTrue(lines[1], lines[1].startsWith("Motorcycle: " + hours("motorcycle", today)));
        assertEquals(RestrictionsActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel named by the notification must already be registered, or
        // getNotificationChannel returns null.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));

        // onStartCommand posts it again only while the service counts as running
        manager.cancelAll();
        // isRunning is still false from setUp, so after cancelAll nothing is posted under id 1.
        controller.startCommand(0, 1);
        assertNull(shadowOf(manager).getNotification(1));
        ServiceMain.isRunning = true;
        // With the flag set, the repost under id 1 must carry the same text as the foreground
        // notification.
        controller.startCommand(0, 2);
        assertEquals(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString(),
                shadowOf(manager).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void staysInBackgroundWithNotificationsOff() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(Prefs.NOTIFICATION_ENABLED, false).commit();

        ServiceMain service = Robolectric.buildService(ServiceMain.class).create().get();

        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void restartsWhenDestroyed() {
        // onDestroy itself: the controller's destroy() would idle the main looper already
        Robolectric.buildService(ServiceMain.class).create().get().onDestroy();

        // Only the last broadcast is checked; earlier ones are ignored.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("com.fentator.pipla.services.ServiceMain_RESTART_SERVICE",
                broadcasts.get(broadcasts.size() - 1).getAction());
        // The restart is deferred: no service start exists until the main looper runs its pending
        // work.
        assertNull(shadowOf(app).peekNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aCrashAfterItStartsStillReachesTheHandlerBeforeIt() throws Exception {
        final List<Throwable> caught = new ArrayList<Throwable>();
        // The current handler is kept so the finally block restores it for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                caught.add(ex);
            }
        });
        try {
            // The service is created after the recording handler is installed, so the crash below
            // must still reach that handler.
            Robolectric.buildService(ServiceMain.class).create();
            Thread crashing = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("crash");
                }
            });
            crashing.start();
            crashing.join();
            // Exactly one entry means the handler ran once, for this crash only.
            assertEquals(1, caught.size());
            assertEquals("crash", caught.get(0).getMessage());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private static String hours(String vehicle, Calendar day) {
        // Example: hours a and b give "a, b"; an empty list gives "None".
        List<String> hours = RestrictionCalculator.getInstance().restrictedHours("Bogota", vehicle, day);
        return hours.isEmpty() ? "None" : TextUtils.join(", ", hours);
    }

    private static void assertStarted(Intent intent) {
        // Only the class name is compared; a null intent or component fails with
        // NullPointerException, not an assertion message.
        assertEquals(ServiceMain.class.getName(), intent.getComponent().getClassName());
    }
}
