/*
 * Base callback class whose methods all have empty bodies, covering banner, interstitial and
 * rewarded-video events. Ad providers call it so that a subclass overrides only the events it
 * needs. Creation, load and error events carry the activity or view, the key and the sending Ads
 * provider, so a handler can tell which request an event answers.
 */
package co.com.fentator.commons.adds;

import android.app.Activity;
import android.view.View;

@SuppressWarnings("unused")
public class AdsStatusListener {

    //Banner events
    public void onBannerCreationSuccess(View bannerView, String bannerKey, Ads sender) {
    }

    public void onBannerShowError(View bannerView, String bannerKey, Ads sender) {
    }

    public void onBannerClicked() {
    }

    //Interstitial events
    public void onInterstitialCreationSuccess(final Activity originalActivity, String interstitialKey, Ads sender) {
    }

    public void onInterstitialCancelled() {

    }

    public void onInterstitialShowError(Ads sender) {
    }

    public void onInterstitialClicked() {
    }

    public void onInterstitialCreateError(final Activity originalActivity, String interstitialKey, Ads sender) {
    }

    public void onVideoLoadError(final Activity originalActivity, String videoKey, Ads sender) {
    }

    public void onVideoCancelled() {
    }

    public void onVideoShowError(String videoKey, Ads sender) {
    }

    public void onVideoRewarded() {
    }

    public void onVideoLoadSuccess(final Activity originalActivity, String videoKey, Ads sender) {
    }
}
