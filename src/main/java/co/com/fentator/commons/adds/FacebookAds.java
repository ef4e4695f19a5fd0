/*
 * Puts Audience Network SDK banner, interstitial and rewarded-video ads behind the Ads interface
 * and forwards SDK callbacks to the AdsStatusListener given to init. Call init first, because
 * every listener and create method reads adsStatusListener and adsIds. Each create or show call
 * stores its activity or view and its key in fields, and three shared anonymous listeners echo
 * those fields back when the SDK answers, so a newer request overwrites what a pending older one
 * reports. At most one ad of each kind is held, and the previous one is destroyed before it is
 * replaced.
 */
package co.com.fentator.commons.adds;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import co.com.fentator.commons.utils.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Map;

public class FacebookAds implements Ads {
    private static final String TAG = "FacebookAds";

    /**
     * Maps caller keys such as bannerKey to SDK placement ids; a key absent from the map passes a
     * null id to the SDK constructors.
     */
    private Map<String, String> adsIds;
    private AdsStatusListener adsStatusListener;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    private View originalBannerView;
    private String originalBannerKey;
    /**
     * Shared by createInterstitial and createVideoReward, so the later of the two calls decides
     * which activity both listeners report.
     */
    private Activity originalActivity;
    private String originalInterstitialKey;
    private String originalVideoKey;
    /**
     * On error or click the banner is hidden before the listener is told, which leaves it GONE so
     * the next showBanner on the same AdView passes the visibility check and loads again.
     */
    private AdListener bannerAdListener = new AdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            Log.debug(TAG, "onAdLoaded");
            adsStatusListener.onBannerCreationSuccess(originalBannerView, originalBannerKey, FacebookAds.this);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.error(TAG, "onError " + adError.getErrorMessage());
            hideBanner();
            adsStatusListener.onBannerShowError(originalBannerView, originalBannerKey, FacebookAds.this);
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.debug(TAG, "onAdClicked");
            hideBanner();
            adsStatusListener.onBannerClicked();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.debug(TAG, "onLoggingImpression");
        }
    };
    /**
     * Display and dismissal are only logged; the status listener is not told when the user closes
     * the interstitial.
     */
    private InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            Log.debug(TAG, "onInterstitialDisplayed");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            Log.debug(TAG, "onInterstitialDismissed");
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.debug(TAG, "onAdLoaded");
            adsStatusListener.onInterstitialCreationSuccess(originalActivity, originalInterstitialKey, FacebookAds.this);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.error(TAG, "onError " + adError.getErrorMessage());
            adsStatusListener.onInterstitialCreateError(originalActivity, originalInterstitialKey, FacebookAds.this);
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.debug(TAG, "onAdClicked ");
            adsStatusListener.onInterstitialClicked();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.debug(TAG, "onLoggingImpression");
        }
    };

    /**
     * Only completion, load success and load error reach the status listener; closing and clicks
     * are just logged.
     */
    private RewardedVideoAdListener videoRewardAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoCompleted() {
            Log.debug(TAG, "onRewardedVideoAdClosed");
            adsStatusListener.onVideoRewarded();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.error(TAG, "onError " + adError.getErrorMessage());
            adsStatusListener.onVideoLoadError(originalActivity, originalVideoKey, FacebookAds.this);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.debug(TAG, "onAdLoaded");
            adsStatusListener.onVideoLoadSuccess(originalActivity, originalVideoKey, FacebookAds.this);
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.debug(TAG, "onAdClicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.debug(TAG, "onLoggingImpression");
        }

        @Override
        public void onRewardedVideoClosed() {
            Log.debug(TAG, "onRewardedVideoAdClosed");
        }
    };

    @Override
    public Ads init(Context context, String userId, Map<String, String> adsIds, AdsStatusListener adsStatusListener) {
        this.adsStatusListener = adsStatusListener;
        this.adsIds = adsIds;
        AudienceNetworkAds.initialize(context);

        return this;
    }

    @Override
    public void createInterstitial(Activity originalActivity, String interstitialKey) {
        this.originalActivity = originalActivity;
        originalInterstitialKey = interstitialKey;
        // The old ad is destroyed before the field is overwritten, since nothing else keeps a
        // reference with which to release it.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        mInterstitialAd = new InterstitialAd(originalActivity, adsIds.get(interstitialKey));
        mInterstitialAd.setAdListener(interstitialAdListener);
        // Loading is asynchronous: onAdLoaded leads to onInterstitialCreationSuccess and onError
        // to onInterstitialCreateError, both with the activity and key stored above.
        mInterstitialAd.loadAd();
    }

    @Override
    public void createVideoReward(Activity originalActivity, String videoKey) {
        this.originalActivity = originalActivity;
        originalVideoKey = videoKey;
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
        }
        mRewardedVideoAd = new RewardedVideoAd(originalActivity, adsIds.get(originalVideoKey));
        mRewardedVideoAd.setAdListener(videoRewardAdListener);
        // Results arrive through videoRewardAdListener as onVideoLoadSuccess or onVideoLoadError.
        internalLoadVideoAd();
    }

    private void internalLoadVideoAd() {
        mRewardedVideoAd.loadAd();
    }

    @Override
    public void showBanner(View originalBannerView, String bannerKey) {
        this.originalBannerView = originalBannerView;
        originalBannerKey = bannerKey;
        // getAdView throws NullPointerException for a view that is neither an AdView nor a
        // LinearLayout, and this method does not catch it; a null view yields null and nothing
        // happens.
        mAdView = getAdView(originalBannerView, originalBannerKey);

        if (mAdView != null) {
            // The listener is attached on every call so that a newly created AdView reports to the
            // same callbacks.
            mAdView.setAdListener(bannerAdListener);
            try {
                // Loads only when the banner is hidden, so a visible AdView is not reloaded by a
                // repeated call; an AdView created for a LinearLayout always starts GONE and
                // therefore always loads.
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                    mAdView.loadAd();
                }
            } catch (Exception e) {
                Log.warn(TAG, "Error changing adView banner visibility" + e.getMessage());
            }
        }
    }

    /**
     * Returns null for a null view, the view itself when it is an AdView, or, for a LinearLayout,
     * a new hidden child AdView sized BANNER_HEIGHT_50 that uses the id stored under bannerKey.
     */
    private AdView getAdView(View originalBannerView, String bannerKey) {
        if (originalBannerView == null) {
            return null;
        }
        AdView adView = null;
        if (originalBannerView instanceof AdView) {
            //the view itself is the adview
            adView = (AdView) originalBannerView;
        } else if (originalBannerView instanceof LinearLayout) {
            //remove any previous adview
            LinearLayout linearLayout = (LinearLayout) originalBannerView;
            // AdView children left by earlier calls are destroyed and removed from the layout
            // before the new one is added.
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View child = linearLayout.getChildAt(i);
                if (child instanceof AdView) {
                    ((AdView) child).destroy();
                    linearLayout.removeView(child);
                }
            }

            //create a hidden adview as a child of the layout
            adView = new AdView(originalBannerView.getContext(), adsIds.get(bannerKey), AdSize.BANNER_HEIGHT_50);
            // Starting GONE makes showBanner's visibility check true, which is what triggers
            // loadAd.
            adView.setVisibility(View.GONE);
            linearLayout.addView(adView);
        } else {
            throw new NullPointerException("View is not an AdView, nor a LinearLayout with AdView child");
        }
        return adView;
    }

    @Override
    public void hideBanner() {
        // Only the visibility changes; the AdView is kept and can be shown again, and
        // destroyBanner is what releases it.
        if (mAdView != null) {
            try {
                mAdView.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.warn(TAG, "Error changing adView banner visibility" + e.getMessage());
            }
        }
    }

    /**
     * The pause, resume and interstitial-destroy hooks have empty bodies for this provider.
     */
    @Override
    public void pauseVideoReward(Activity originalActivity) {

    }

    @Override
    public void resumeVideoReward(Activity originalActivity) {

    }

    @Override
    public void destroyBanner() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public void destroyInterstitial() {

    }

    @Override
    public void destroyVideoReward(Activity originalActivity) {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
        }

    }

    /**
     * The ad is shown only once it has loaded; with no ad created yet, or one still loading, the
     * listener gets onInterstitialShowError instead.
     */
    @Override
    public void showInterstitial() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isAdLoaded()) {
                mInterstitialAd.show();
                return;
            }
        }
        adsStatusListener.onInterstitialShowError(this);
    }

    @Override
    public void showVideoReward(String videoKey) {
        originalVideoKey = videoKey;
        // When no video is loaded nothing is shown and, unlike showInterstitial, the listener is
        // not told.
        if (mRewardedVideoAd != null) {
            if (mRewardedVideoAd.isAdLoaded()) {
                mRewardedVideoAd.show();
            }
        }
    }

    @Override
    public String getName() {
        return "Admob";
    }
}
