// Stand-in for the Unity Ads SDK, which is not served here: only the members the app calls.
// It behaves as a network with no ad to give: initializing ends in onUnityAdsError, nothing is ready.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No ads to give");
            }
        });
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
