/*
 * Ads implementation whose init stores the listener and id map and returns itself. Every other
 * operation has an empty body, so no listener callback is ever raised, and getName returns
 * "MoPub".
 */
package co.com.fentator.commons.adds;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;

public class MoPubAds implements Ads {
    private static final String TAG = "MoPubAds";

    private Map<String, String> adsIds;
    private AdsStatusListener adsStatusListener;

    /**
     * Stores the listener and id map and returns this instance; context and userId are ignored.
     */
    @Override
    public Ads init(Context context, String userId, Map<String, String> adsIds, AdsStatusListener adsStatusListener) {
        this.adsStatusListener = adsStatusListener;
        this.adsIds = adsIds;
        return this;
    }

    /**
     * Callers waiting for a creation or load event after this call receive none from this
     * provider.
     */
    @Override
    public void createInterstitial(Activity originalActivity, String interstitialKey) {
    }

    @Override
    public void createVideoReward(Activity originalActivity, String videoKey) {

    }

    @Override
    public void showBanner(View originalBannerView, String bannerKey) {

    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void destroyInterstitial() {

    }

    @Override
    public void destroyVideoReward(Activity originalActivity) {

    }

    /**
     * Unlike FacebookAds, no show error is reported here, so a caller gets no callback at all.
     */
    @Override
    public void showInterstitial() {

    }

    @Override
    public void showVideoReward(String videoKey) {

    }

    @Override
    public String getName() {
        return "MoPub";
    }

    @Override
    public void pauseVideoReward(Activity originalActivity) {

    }

    @Override
    public void resumeVideoReward(Activity originalActivity) {

    }
}
