// Stand-in for the Audience Network SDK, which is not served here: only the members the app
// calls. It behaves as a network with no ad to give: every load ends in onError, nothing is ready.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(this, listener);
    }

    public void destroy() {
    }
}
