/*
 * Robolectric tests that start the restrictions screen and check its house-app ads. They cover the
 * banner shown while the ad network's own view stays hidden, a banner left empty when no listed
 * app fits the phone, and an interstitial and a video reward that each open the next house app
 * through a view intent. Each test first waits for the banner to show an expected title, since the
 * house apps rotate. The SIM country set for the phone decides which country-limited apps are
 * eligible, and so which app comes next.
 */
package co.com.fentator.commons.adds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.com.fentator.commons.AppResources.IdResources;
import com.facebook.ads.AdView;
import com.fentator.pipla.R;
import com.fentator.pipla.activities.RestrictionsActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeManagedAdsTest {
    // addresses the house apps of assets/ads/dynamic-ads-4.json open (no market app here)
    private static final String PARK_EASY_URL = "https://www.example.org/park-easy";
    /**
     * The store link of the app the ads list limits to one SIM country; it is opened only in the
     * test that sets that country.
     */
    private static final String ROAD_ALERTS_URL = "https://play.google.com/store/apps/details?id=com.fentator.alerts";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next activity the application started, requires a view intent and returns its data
     * string; with no started activity the getAction call throws.
     */
    private String nextOpenedUrl() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** The app's launcher screen, once its house-ad banner shows the given app. */
    private Activity restrictionsScreenShowing(String bannerTitle) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity activity = Robolectric.buildActivity(RestrictionsActivity.class).setup().get();
        TextView title = (TextView) activity.findViewById(IdResources.fentator_ads_title);
        // the banner turns to the next house app every 30 s
        for (int i = 0; i < 3 && !bannerTitle.equals(title.getText().toString()); i++) {
            // Each pass advances the main looper by 30 s, so with at most three passes the banner
            // gets up to 90 s to reach the wanted title before it is asserted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        }
        assertEquals(bannerTitle, title.getText().toString());
        return activity;
    }

    @Test
    public void restrictionsScreenShowsHouseBannerWhenNetworkDeclines() {
        Activity activity = restrictionsScreenShowing("Park Easy");
        LinearLayout adsLayout = (LinearLayout) activity.findViewById(R.id.ads_layout);

        // The ad network's view stays as the first child but GONE, and the house banner is the
        // second child.
        assertEquals(2, adsLayout.getChildCount());
        assertTrue(adsLayout.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, adsLayout.getChildAt(0).getVisibility());
        View banner = adsLayout.getChildAt(1);
        assertEquals("Find a parking place near you",
                ((TextView) banner.findViewById(IdResources.fentator_ads_description)).getText().toString());

        // Clicking the banner must open the advertised app's link as a view intent.
        banner.performClick();
        assertEquals(PARK_EASY_URL, nextOpenedUrl());
    }

    @Test
    public void houseBannerStaysEmptyWithoutAnAppForThisPhone() throws Exception {
        // no app at all, or only this app and one for Colombian SIMs (there is no SIM country here)
        String[] appLists = {"[]", "[{\"url\": \"com.fentator.pipla\"}, {\"url\": \"com.fentator.alerts\", \"country\": \"co\"}]"};
        // A file at this path in the app's files dir takes the place of the shipped ads list for
        // this test.
        File kept = new File(app.getFilesDir(), "ads/dynamic-ads-4.json");
        kept.getParentFile().mkdirs();
        try {
            for (String apps : appLists) {
                Files.write(kept.toPath(), ("{\"class\": \"co.com.fentator.commons.adds.JzuluAdsModel\", \"apps\": "
                        + apps + "}").getBytes("UTF-8"));
                // Clearing the static manager makes the next screen read the newly written list
                // instead of a model it already holds.
                JzuluAds.jsonModelManager = null;
                // An empty title is expected because no app qualifies: the first list is empty,
                // and the second holds only this app and one app for a SIM country this phone
                // lacks.
                Activity activity = restrictionsScreenShowing("");
                // The title view is still shown, only with no text.
                assertTrue(activity.findViewById(IdResources.fentator_ads_title).isShown());
            }
        } finally {
            // Removing the file and clearing the manager again lets later tests read the shipped
            // list.
            kept.delete();
            JzuluAds.jsonModelManager = null;
        }
    }

    @Test
    public void interstitialOpensNextHouseApp() {
        // Road Alerts is for Colombian SIMs only, and there is no SIM country here
        Activity activity = restrictionsScreenShowing("Traffic Now");
        TimeManagedAds.initAdds(activity);
        TimeManagedAds ads = TimeManagedAds.getInstance("com.fentator.pipla", "main");
        ads.createInterstitial(activity, TimeManagedAds.ADS_DEFAULT_INTERSTITIAL);
        shadowOf(Looper.getMainLooper()).idle();

        // Once interstitials are allowed, the first check opens the next house app and an
        // immediate second check opens nothing.
        TimeManagedAds.allowShowingInterstitial();
        ads.checkAndShowInterstitial();
        String url = nextOpenedUrl();
        ads.checkAndShowInterstitial();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(PARK_EASY_URL, url);
    }

    @Test
    public void videoRewardOpensNextHouseAppAndEnablesPaidOptions() {
        // Road Alerts is for Colombian SIMs only: it comes after Park Easy here
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("co");
        Activity activity = restrictionsScreenShowing("Park Easy");
        TimeManagedAds.initAdds(activity);
        TimeManagedAds ads = TimeManagedAds.getInstance("com.fentator.pipla", "main");
        SharedPreferences settings = app.getSharedPreferences("ads_settings", Context.MODE_PRIVATE);
        // Before createVideoReward, asking to show the reward does nothing: no activity starts and
        // paid options stay off.
        ads.checkAndShowVideoReward(TimeManagedAds.ADS_DEFAULT_VIDEO_REWARD);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(settings.getBoolean(AdsSettings.PAID_OPTIONS_ENABLED, false));

        ads.createVideoReward(activity, TimeManagedAds.ADS_DEFAULT_VIDEO_REWARD);
        shadowOf(Looper.getMainLooper()).idle();
        ads.checkAndShowVideoReward(TimeManagedAds.ADS_DEFAULT_VIDEO_REWARD);

        String url = nextOpenedUrl();
        // Showing the reward both opens the next house app and sets the paid-options flag in the
        // ads_settings preferences.
        assertTrue(settings.getBoolean(AdsSettings.PAID_OPTIONS_ENABLED, false));
        assertEquals(ROAD_ALERTS_URL, url);
    }
}
