/*
 * Ad provider with no SDK: the ads are app entries (icon, texts, url, optional country) from a
 * JSON model that JsonModelManager loads and that is held in a static field, so all instances
 * share it. A banner inflates a layout into a LinearLayout, and AppSwitcherRunnable fills it with
 * the next app and re-posts itself every 30 seconds while visible. Showing an interstitial or
 * video opens the next app's url in a browser or store, throttled by static next-show times. The
 * create calls report success at once because nothing is preloaded, and getNextAppValidated cycles
 * round-robin through the apps, skipping the host app and apps meant for other SIM countries.
 */
package co.com.fentator.commons.adds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.com.fentator.commons.AppResources;
import co.com.fentator.commons.json.JsonModelManager;
import co.com.fentator.commons.utils.IntentUtils;
import co.com.fentator.commons.utils.Log;
import co.com.fentator.commons.utils.ResourceLookup;
import co.com.fentator.commons.bitmap.ImageLoader;
import co.com.fentator.commons.bitmap.ImageLoaderContract;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class JzuluAds implements Ads {
    private static final String TAG = "JzuluAds";

    /**
     * Created lazily by initModel on the first getNextApp call; static, so every instance uses one
     * model and one refresh schedule.
     */
    public static JsonModelManager jsonModelManager;

    private AdsStatusListener adsStatusListener;

    //any of these can be null
    private View mAdView;
    private View originalView;
    private Activity originalActivity;
    /**
     * Index of the app returned last; static, so rotation continues across instances and across
     * banner, interstitial and video. Starting at -1 makes the first call return index 0.
     */
    private static int lastShown = -1;
    /**
     * Epoch milliseconds before which showInterstitial does nothing; the initial 0 lets the first
     * call through.
     */
    private static long nextInterstitialShowTime;
    private static long nextVideoShowTime;


    private AppSwitcherRunnable appSwitcherRunnable = new AppSwitcherRunnable();


    /**
     * Sets expiration to 120 minutes and refresh to 60 minutes; on failure the exception is only
     * logged and jsonModelManager stays null.
     */
    private static synchronized void initModel() {
        try {
            JzuluAds.jsonModelManager = new JsonModelManager("ads", "dynamic-ads-4.json");
            JzuluAds.jsonModelManager.setExpirationMinutes((int) TimeUnit.HOURS.toMinutes(2));
            JzuluAds.jsonModelManager.setRefreshMinutes((int) TimeUnit.HOURS.toMinutes(1));
        } catch (Exception e) {
            Log.debug(TAG, "ERROR", e);
        }
    }

    /**
     * Prefers the activity from the last create call, then the banner's context; null when neither
     * has been set.
     */
    private Context getContext() {
        if (originalActivity != null) {
            return originalActivity;
        } else if (mAdView != null) {
            return mAdView.getContext();
        }
        return null;
    }

    private JzuluAdsAppInfo getNextAppValidated() {
        return getNextAppValidated(0);
    }

    // each app is tried once at most: null when none of them may be shown here
    private JzuluAdsAppInfo getNextAppValidated(int tried) {
        Context context = getContext();
        JzuluAdsAppInfo info = getNextApp();
        // Each recursive call goes through getNextApp, which advances lastShown, so consecutive
        // apps are tested; tried counts rejections, and with 3 apps the search ends with null on
        // the fourth call.
        if (info == null || tried == ((JzuluAdsModel) jsonModelManager.getModel()).getApps().size()) {
            return null;
        } else if (context == null) {
            return info;
        } else if (context.getPackageName().replace("_paid","").replace("_free","").equals(
                info.getUrl().replace("_paid","").replace("_free",""))) {
            return getNextAppValidated(tried + 1);
        } else if (info.getCountry() == null) {
            return info;
        } else {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The entry's country must be a prefix of the SIM country ISO code; any exception,
                // such as a null service or code, counts as no match and the next app is tried.
                if (tm.getSimCountryIso().startsWith(info.getCountry())) {
                    return info;
                }
            }catch (Exception e) {
                //discard on purpose
            }
            return getNextAppValidated(tried + 1);
        }
    }

    /**
     * Only the listener is kept; context, userId and adsIds are ignored because the ads come from
     * the shared model.
     */
    @Override
    public Ads init(final Context context, String userId, Map<String, String> adsIds, final AdsStatusListener listener) {
        this.adsStatusListener = listener;
        return this;
    }

    private View getAdView(View originalView) {
        View adView;
        if (originalView instanceof LinearLayout) {
            //inflate our ad view into the layout
            LinearLayout linearLayout = (LinearLayout) originalView;
            LayoutInflater inflater = LayoutInflater.from(originalView.getContext());
            // Inflated with attachToRoot false and then added explicitly, so the inflated view
            // itself, not the layout, is what gets returned.
            adView = inflater.inflate(AppResources.LayoutResources.fentator_ads, linearLayout, false);
            linearLayout.addView(adView);
        } else {
            // Any view other than a LinearLayout throws, and showBanner does not catch it.
            throw new NullPointerException("View is not a LinearLayout");
        }
        return adView;
    }

    @Override
    public void createInterstitial(Activity originalActivity, String interstitialKey) {
        this.originalActivity = originalActivity;
        // Success is reported at once, since nothing is loaded before showInterstitial; the key is
        // not stored.
        adsStatusListener.onInterstitialCreationSuccess(originalActivity, interstitialKey, this);
    }

    @Override
    public void createVideoReward(Activity originalActivity, String videoKey) {
        this.originalActivity = originalActivity;
        adsStatusListener.onVideoLoadSuccess(originalActivity, videoKey, this);
    }

    @Override
    public void showBanner(View originalView, String bannerKey) {
        this.originalView = originalView;
        // The ad view is created once and reused, so a later call with a different view still
        // drives the first one until destroyBanner clears it.
        if (mAdView == null) {
            mAdView = getAdView(originalView);
            mAdView.setVisibility(View.GONE);
        }

        if (mAdView != null) {
            try {
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.warn(TAG, "Error changing adView banner visibility" + e.getMessage());
            }
            // The running flag keeps a second rotation chain from starting; the first run executes
            // on the calling thread and fills the banner before the listener hears of success.
            if (!appSwitcherRunnable.isRunning()) {
                appSwitcherRunnable.setRunning(true);
                appSwitcherRunnable.run();
            }
            adsStatusListener.onBannerCreationSuccess(this.originalView, bannerKey, this);
        }
    }

    @Override
    public void hideBanner() {
        if (mAdView != null) {
            // Both steps are needed: removeCallbacks drops a pending post, and clearing running
            // stops a run that is already executing from posting again.
            appSwitcherRunnable.setRunning(false);
            mAdView.removeCallbacks(appSwitcherRunnable);
            try {
                mAdView.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.warn(TAG, "Error changing adView banner visibility" + e.getMessage());
            }
        }

    }

    @Override
    public void pauseVideoReward(Activity originalActivity) {

    }

    @Override
    public void resumeVideoReward(Activity originalActivity) {

    }

    @Override
    public void destroyBanner() {
        hideBanner();
        // Dropping the reference makes the next showBanner inflate a new ad view.
        mAdView = null;
    }

    @Override
    public void destroyInterstitial() {

    }

    @Override
    public void destroyVideoReward(Activity originalActivity) {

    }

    @Override
    public void showInterstitial() {
        // Requires createInterstitial or createVideoReward first, since openUrl needs a context.
        if (originalActivity == null) {
            return;
        }
        // The next show time is set even when no app was opened. Example: frequency "5" gives now
        // + 300000 ms, so further calls in the next 5 minutes do nothing. A non-numeric frequency
        // makes Long.parseLong throw NumberFormatException.
        if (System.currentTimeMillis() >= nextInterstitialShowTime) {
            JzuluAdsAppInfo nextApp = getNextAppValidated();
            if (nextApp != null) openUrl(nextApp.getUrl());
            JzuluAdsModel model = (JzuluAdsModel) jsonModelManager.getModel();
            nextInterstitialShowTime = System.currentTimeMillis() +
                    TimeUnit.MINUTES.toMillis(Long.parseLong(model.getInterstitialAdsFrequencyMinutes()));
        }
    }

    /**
     * A url starting with "http" opens in the browser; anything else is passed to
     * IntentUtils.openMarket as a store target.
     */
    private void openUrl(String url) {
        if (url.startsWith("http")) {
            IntentUtils.openBrowser(getContext(), url);
        } else {
            IntentUtils.openMarket(getContext(), url);
        }
    }

    @Override
    public void showVideoReward(String videoKey) {
        if (originalActivity == null) {
            return;
        }
        if (System.currentTimeMillis() >= nextVideoShowTime) {
            JzuluAdsAppInfo nextApp = getNextAppValidated();
            if (nextApp != null) openUrl(nextApp.getUrl());
            JzuluAdsModel model = (JzuluAdsModel) jsonModelManager.getModel();
            nextVideoShowTime = System.currentTimeMillis() +
                    TimeUnit.MINUTES.toMillis(Long.parseLong(model.getVideoAdsFrequencyMinutes()));
        }
        // The reward is reported on every call that has an activity, even when throttled or when
        // no app was opened.
        adsStatusListener.onVideoRewarded();
    }

    private JzuluAdsAppInfo getNextApp() {
        if (jsonModelManager == null) {
            // A failed initModel leaves the field null, so getModel below throws.
            JzuluAds.initModel();
        }
        JzuluAdsModel model = (JzuluAdsModel) jsonModelManager.getModel();
        if (model.getApps().isEmpty()) {
            return null;
        }
        // Modulo wraps the index: with 3 apps, lastShown 2 gives 0. It also keeps the index in
        // range if a refresh shrinks the list.
        lastShown = (lastShown + 1) % model.getApps().size();
        return model.getApps().get(lastShown);
    }

    @Override
    public String getName() {
        return "Jzulu";
    }

    /**
     * Fills the banner with the next valid app and, while the banner is visible and running is
     * set, re-posts itself on mAdView.
     */
    private class AppSwitcherRunnable implements Runnable {
        boolean running = false;

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            // A destroyed banner ends the chain without rescheduling.
            if (mAdView == null) {
                return;
            }

            final JzuluAdsAppInfo nextApp = JzuluAds.this.getNextAppValidated();
            if (nextApp == null) {
                // With no valid app the chain ends without rescheduling, while running stays true.
                return;
            }
            final ImageView imageView = mAdView.findViewById(AppResources.IdResources.fentator_ads_image);
            final TextView tvTitle = mAdView.findViewById(AppResources.IdResources.fentator_ads_title);
            final TextView tvInfo = mAdView.findViewById(AppResources.IdResources.fentator_ads_description);

            setImageFromPath(imageView, nextApp.getIcon());

            tvTitle.setText(nextApp.getTitle());
            tvInfo.setText(nextApp.getDescription());

            // The click listener is replaced on each rotation so that a click opens the app
            // currently displayed.
            JzuluAds.this.mAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(nextApp.getUrl());
                    JzuluAds.this.adsStatusListener.onBannerClicked();
                }
            });
            //rotate to the next app every 30 seconds while visible
            if (mAdView.getVisibility() == View.VISIBLE && running) {
                mAdView.postDelayed(this, 30000);
            }
        }

        /**
         * A path that ResourceLookup resolves to a nonzero resource id is set directly; otherwise
         * ImageLoader fetches it asynchronously and the bitmap is set on the UI thread through
         * originalActivity, and with no activity the image is left as is. onError forwards a null
         * bitmap, which clears the image.
         */
        private void setImageFromPath(final ImageView imageView, String path) {
            ResourceLookup resourceLookup = ResourceLookup.getInstance();
            int drawable = resourceLookup.getResourceId(path);
            if (drawable != 0) {
                imageView.setImageResource(drawable);
            } else {
                ImageLoader.fetch(path, new ImageLoaderContract.ImageCallback() {
                    @Override
                    public void onFetched(String path, final Bitmap bitmap, Bitmap otherBitmap) {
                        Log.debug(TAG, "Setting background image");
                        if (originalActivity != null) {
                            originalActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String key, Exception e) {
                        onFetched(key, null, null);
                    }
                });
            }
        }
    }

}
