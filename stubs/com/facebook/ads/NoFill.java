// Stand-in for the Audience Network SDK, which is not served here: only the members the app
// calls. It behaves as a network with no ad to give: every load ends in onError, nothing is ready.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a load, on the main thread as the network does, with no fill. */
class NoFill {
    static void report(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
