/*
 * Starts browser, market, launcher, activity and service intents, and builds tappable
 * notifications. openUrl and openMarket both end in openBrowser when they need a browser. Every
 * activity start except launchActivity's can run from a non-activity context, because those
 * intents carry FLAG_ACTIVITY_NEW_TASK.
 */
package co.com.fentator.commons.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public class IntentUtils {
    private static final String DEFAULT_CHANNEL = "default";

    public static void openUrl(Activity activity, String url) {
        openBrowser(activity, url);
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed when the context is not an activity, such as the application or a
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the app's page in the market app, or in the browser when no market app is there.
     */
    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // The market intent is started only when some installed app can handle it; otherwise the
        // same package opens as a web page.
        if (canResolve(context, intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            openBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static boolean canResolve(Context context, Intent intent) {
        // A null intent gives false.
        return intent != null && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Starts the app again from its launcher activity, in a new task.
     */
    public static void restartTask(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TASK together with NEW_TASK removes the app's current task, so the launcher
        // activity starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void configureActivity(Activity activity, boolean portrait) {
        // Passing false does not lock landscape; it leaves the orientation to the system.
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public static void launchActivity(Activity activity, Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(activity, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    public static void startService(Context context, Class<?> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    public static void stopService(Context context, Class<?> serviceClass) {
        context.stopService(new Intent(context, serviceClass));
    }

    /**
     * A notification that opens activityClass when tapped. Without a channel id it goes to the
     * app's default channel, made here where the SDK needs channels.
     */
    public static Notification createNotification(Context context, String title, String text, String subText,
                                                  int id, String channelId, Class<?> activityClass, Bundle extras,
                                                  int icon, Bitmap largeIcon, boolean autoCancel) {
        // A null channelId sends the notification to the shared "default" channel.
        String channel = channelId != null ? channelId : DEFAULT_CHANNEL;
        // Channels exist from Android O on. The channel is created on every call, and the system
        // accepts an id that already exists. It is named after the app label and uses low
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channel,
                    ResourceLookup.getInstance().getAppName(), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The notification id is the request code, so notifications with different ids keep
        // separate pending intents. UPDATE_CURRENT puts the new extras into one that already
        // exists for the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, channel)
                .setContentTitle(title)
                .setContentText(text)
                .setSubText(subText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text + "\n" + subText))
                .setSmallIcon(icon)
                .setLargeIcon(largeIcon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(autoCancel)
                .build();
    }
}
