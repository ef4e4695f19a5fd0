package co.com.fentator.commons.utils;

import android.content.Context;

/**
 * Finds the app's resources by name and holds the application context for the commons classes.
 * The app calls init once, when it starts.
 */
public class ResourceLookup {
    private static ResourceLookup instance;

    private final Context context;

    private ResourceLookup(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new ResourceLookup(context);
    }

    public static ResourceLookup getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The drawable, or else the mipmap, of that name; 0 when there is none.
     */
    public int getDrawableId(String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public int getIconResource(String name) {
        return getDrawableId(name);
    }

    public int getResourceId(String name) {
        return getDrawableId(name);
    }
}
