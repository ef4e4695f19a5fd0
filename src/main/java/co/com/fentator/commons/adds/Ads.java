package co.com.fentator.commons.adds;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * An ad network that TimeManagedAds can switch to. Every call reports back through the
 * AdsStatusListener given to init.
 */
public interface Ads {

    Ads init(Context context, String userId, Map<String, String> adsIds, AdsStatusListener adsStatusListener);

    void createInterstitial(Activity originalActivity, String interstitialKey);

    void createVideoReward(Activity originalActivity, String videoKey);

    void showBanner(View originalBannerView, String bannerKey);

    void hideBanner();

    void destroyBanner();

    void destroyInterstitial();

    void destroyVideoReward(Activity originalActivity);

    void showInterstitial();

    void showVideoReward(String videoKey);

    String getName();

    void pauseVideoReward(Activity originalActivity);

    void resumeVideoReward(Activity originalActivity);
}
