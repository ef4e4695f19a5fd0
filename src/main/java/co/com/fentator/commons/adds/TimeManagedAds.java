/*
 * Rotates ad requests across a list of ad providers chosen per place from a JSON configuration,
 * and controls when banners and interstitials may appear. initAdds must run first to set the
 * shared static context, settings and next show time. getInstance then builds a new instance whose
 * constructor reads the config entries for the key, keeps those that list the place, appends a
 * JzuluAds entry, and restores the last provider used for each ad type from AdsSettings. Create
 * and show calls go to the current provider, or to the next one in round-robin order once five
 * minutes have passed since the last switch. Provider callbacks return through internalListener,
 * which retries with the next provider on errors and records the new provider and switch time on
 * success; static state such as postponement is shared by all instances.
 */
package co.com.fentator.commons.adds;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import co.com.fentator.commons.bitmap.ImageLoader;
import co.com.fentator.commons.json.JsonModelManager;
import co.com.fentator.commons.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TimeManagedAds {

	private static final String TAG = "TimeManagedAds";
	public static final String ADS_DEFAULT_BANNER = "ADDS_DEFAULT_BANNER";
	public static final String ADS_DEFAULT_INTERSTITIAL = "ADDS_DEFAULT_INTERSTITIAL";
	public static final String ADS_DEFAULT_VIDEO_REWARD = "ADDS_DEFAULT_VIDEO_REWARD";
	/**
	 * Minimum age, five minutes, of a provider choice before create and show calls rotate to the
	 * next provider.
	 */
	private static final long IMPLEMENTATIONS_SWITCH_TIME = TimeUnit.MINUTES
			.toMillis(5);

	private static Context context;
	private static JsonModelManager adsManager;
	private static AdsSettings adsSettings;
	/**
	 * When false, postponeAds returns at once, so clicks no longer push back the next show time.
	 */
	private static boolean enableAdsRewards = true;
	/**
	 * Shared by all instances; set after an interstitial is requested for display and cleared by
	 * allowShowingInterstitial or by interstitial errors, so one interstitial shows until it is
	 * allowed again.
	 */
	private static boolean interstitialShown = false;
	/**
	 * Providers in config order, then the JzuluAds entry; positions in this list drive the
	 * round-robin in nextImplementation.
	 */
	private List<Ads> implementations = new ArrayList<Ads>();
	/**
	 * Earliest time banners and interstitials may show; seeded from saved settings in initAdds and
	 * pushed forward by clicks through postponeAds.
	 */
	private static long nextShowTime;
	/**
	 * Earliest time for the next interstitial, set five minutes after each one shown.
	 */
	private static long nextInterstitialShowTime;
	private String place;
	private Ads currentBannerImplementation;
	private Ads currentInterstitialImplementation;
	private Ads currentVideoImplementation;
	private AdsStatusListener adsStatusListener;

	/**
	 * Passed to every provider in init; it does the rotation and bookkeeping first, then forwards
	 * to the caller's adsStatusListener when one is set.
	 */
	private AdsStatusListener internalListener = new AdsStatusListener() {

		@Override
		public void onBannerClicked() {
			Log.debug(TAG, "onBannerClicked");
			postponeAds();
			if (adsStatusListener != null)
				adsStatusListener.onBannerClicked();
		}

		@Override
		public void onInterstitialClicked() {
			Log.debug(TAG, "onInterstitialClicked");
			postponeAds();
			if (adsStatusListener != null)
				adsStatusListener.onInterstitialClicked();
		}

		@Override
		public void onInterstitialCancelled() {
			Log.debug(TAG, "onInterstitialCancelled");
		}

		@Override
		public void onVideoRewarded() {
			Log.debug(TAG, "onVideoRewarded");
			// A rewarded video turns paid options on in the shared settings before the caller is
			// notified.
			adsSettings.setPaidOptionsEnabled(true);
			if (adsStatusListener != null)
				adsStatusListener.onVideoRewarded();
		}

		@Override
		public void onVideoCancelled() {
			Log.debug(TAG, "onVideoCancelled");
			if (adsStatusListener != null)
				adsStatusListener.onVideoCancelled();
		}

		@Override
		public void onInterstitialCreateError(Activity activity,
				String adKey, Ads adsImplementation) {
			Log.debug(TAG, "onInterstitialCreateError");
			// Cleared so the interstitial from the next provider can still be shown later.
			interstitialShown = false;
			// Retries with the following provider; the index wraps, so after the last entry the
			// first is tried again.
			nextImplementation(adsImplementation).createInterstitial(activity, adKey);
		}

		@Override
		public void onBannerCreationSuccess(View view, String adKey,
				Ads adsImplementation) {
			// The old banner is hidden and destroyed only when a different provider succeeded; the
			// new one is then recorded with the current time, restarting its five-minute window in
			// isTimeToSwitch.
			if (needsToDisposeOldData(currentBannerImplementation,
					adsImplementation)) {
				currentBannerImplementation.hideBanner();
				currentBannerImplementation.destroyBanner();
			}
			if (!adsImplementation.equals(currentBannerImplementation)) {
				currentBannerImplementation = adsImplementation;
				adsSettings.setLastImplementation(place, ADS_DEFAULT_BANNER,
						adsImplementation.getName());
				adsSettings.setLastSwitchedTime(place, ADS_DEFAULT_BANNER,
						System.currentTimeMillis());
			}
		}

		@Override
		public void onBannerShowError(View view, String adKey,
				Ads adsImplementation) {
			Log.debug(TAG, "onBannerShowError");
			// A banner failure moves the same view and key on to the next provider in the list.
			nextImplementation(adsImplementation).showBanner(view, adKey);
		}

		@Override
		public void onInterstitialCreationSuccess(Activity activity,
				String adKey, Ads adsImplementation) {
			if (needsToDisposeOldData(currentInterstitialImplementation,
					adsImplementation)) {
				currentInterstitialImplementation.destroyInterstitial();
			}
			if (!adsImplementation.equals(currentInterstitialImplementation)) {
				currentInterstitialImplementation = adsImplementation;
				adsSettings.setLastImplementation(place,
						ADS_DEFAULT_INTERSTITIAL, adsImplementation.getName());
				adsSettings.setLastSwitchedTime(place,
						ADS_DEFAULT_INTERSTITIAL, System.currentTimeMillis());
			}
			if (adsStatusListener != null)
				adsStatusListener.onInterstitialCreationSuccess(activity,
						adKey, adsImplementation);
		}

		@Override
		public void onInterstitialShowError(Ads adsImplementation) {
			Log.debug(TAG, "onInterstitialShowError");
			interstitialShown = false;
			// Shows from whichever provider follows the failed one, even if that provider has not
			// created an interstitial.
			nextImplementation(adsImplementation).showInterstitial();
		}

		@Override
		public void onVideoLoadSuccess(Activity activity, String adKey,
				Ads adsImplementation) {
			if (needsToDisposeOldData(currentVideoImplementation,
					adsImplementation)) {
				currentVideoImplementation.destroyVideoReward(activity);
			}
			if (!adsImplementation.equals(currentVideoImplementation)) {
				currentVideoImplementation = adsImplementation;
				adsSettings.setLastImplementation(place,
						ADS_DEFAULT_VIDEO_REWARD, adsImplementation.getName());
				adsSettings.setLastSwitchedTime(place,
						ADS_DEFAULT_VIDEO_REWARD, System.currentTimeMillis());
			}
			if (adsStatusListener != null)
				adsStatusListener.onVideoLoadSuccess(activity, adKey,
						adsImplementation);
		}

		@Override
		public void onVideoLoadError(Activity activity,
				String adKey, Ads adsImplementation) {
			Log.debug(TAG, "onVideoLoadError");
			nextImplementation(adsImplementation).createVideoReward(activity, adKey);
		}

		@Override
		public void onVideoShowError(String adKey, Ads adsImplementation) {
			Log.debug(TAG, "onVideoShowError");
			nextImplementation(adsImplementation).showVideoReward(adKey);
		}

		// False when nothing was current yet; otherwise true only when the two providers differ by
		// equals.
		private boolean needsToDisposeOldData(Ads oldImplementation,
				Ads newImplementation) {
			if (oldImplementation == null) {
				return false;
			}
			return !oldImplementation.equals(newImplementation);
		}

	};

	private TimeManagedAds(Context context, final String adsKey,
			final String place) {
		Log.debug(TAG, "Constructor");
		this.place = place;
		// The config is loaded once and kept static; if loading fails adsManager stays null and an
		// empty map is used, leaving only the JzuluAds entry.
		if (adsManager == null) {
			try {
				adsManager = new JsonModelManager("ads",
						"applications-ads-config.json");
			} catch (Exception ex) {
				Log.error(TAG, "Ads configuration could not be loaded", ex);
			}
		}
		@SuppressWarnings("unchecked")
		Map<String, List<Map<String, Object>>> data = (Map<String, List<Map<String, Object>>>) (adsManager == null ? new HashMap<String, List<Map<String, Object>>>()
				: adsManager.getData());
		Log.debug(TAG, "Ads Configuration: \"" + data + "\"");
		// Each entry under adsKey carries a places list, an enabled string, an implementation
		// name, an appId and an adsIds map.
		List<Map<String, Object>> all = data.get(adsKey);
		if (all != null) {
			for (Map<String, Object> placeSettings : all) {
				if (placeSettings != null) {
					@SuppressWarnings("unchecked")
					List<String> checkPlaces = (List<String>) placeSettings
							.get("places");
					// Only entries whose places list contains this place become providers for this
					// instance.
					if (checkPlaces.contains(place)) {
						String enabled = (String) placeSettings.get("enabled");
						String implementation = (String) placeSettings
								.get("implementation");
						String appId = (String) placeSettings.get("appId");
						@SuppressWarnings("unchecked")
						Map<String, String> adsIds = (Map<String, String>) placeSettings
								.get("adsIds");
						Ads ads = null;
						if (implementation.equals("unity")) {
							ads = new Unity3DAds();
						} else if (implementation.equals("admob")) {
							ads = new FacebookAds();
						} else if (implementation.equals("facebook")) {
							ads = new FacebookAds();
						} else if (implementation.equals("mopub")) {
							ads = new MoPubAds();
						}
						// Skips unknown implementation names and entries whose enabled parses to
						// false; a missing enabled counts as enabled. Example: enabled "false" is
						// skipped, no enabled field is added.
						if (ads == null || enabled != null
								&& !Boolean.parseBoolean(enabled)) {
							Log.error(TAG, "Cannot instantiate ads for "
									+ implementation);
							continue;
						}
						implementations.add(ads.init(context, appId, adsIds,
								internalListener));
					}
				}
			}
		}
		// the fallback implementation always goes last
		implementations.add(new JzuluAds().init(null, null, null,
				internalListener));
		// restores the previous loaded implementations
		currentBannerImplementation = restoreImplementation(place,
				ADS_DEFAULT_BANNER);
		currentInterstitialImplementation = restoreImplementation(place,
				ADS_DEFAULT_INTERSTITIAL);
		currentVideoImplementation = restoreImplementation(place,
				ADS_DEFAULT_VIDEO_REWARD);
	}

	/**
	 * Finds the provider whose getName matches the name saved for this place and ad type; returns
	 * null when nothing is saved or no list entry has that name, so callers fall back to
	 * nextImplementation.
	 */
	private Ads restoreImplementation(String place, String adDefault) {
		String lastImplementation = adsSettings.getLastImplementation(place,
				adDefault);
		if (lastImplementation == null) {
			return null;
		}
		for (Ads implementation : implementations) {
			if (implementation.getName().equals(lastImplementation)) {
				return implementation;
			}
		}
		return null;
	}

	public void createInterstitial(Activity activity, String adKey) {
		// With no current provider nextImplementation(null) gives the first entry; otherwise a
		// switch time older than five minutes, read for this place and adKey, rotates. The current
		// field changes only later, in onInterstitialCreationSuccess.
		if (currentInterstitialImplementation == null
				|| isTimeToSwitch(adsSettings.getLastSwitchedTime(place,
						adKey))) {
			Ads switchedImplementation = nextImplementation(currentInterstitialImplementation);
			switchedImplementation.createInterstitial(activity, adKey);
		} else {
			currentInterstitialImplementation.createInterstitial(activity, adKey);
		}
	}

	public void createVideoReward(Activity activity, String adKey) {
		if (currentVideoImplementation == null
				|| isTimeToSwitch(adsSettings.getLastSwitchedTime(place,
						adKey))) {
			// As with interstitials, currentVideoImplementation is only replaced once
			// onVideoLoadSuccess arrives from the chosen provider.
			Ads switchedImplementation = nextImplementation(currentVideoImplementation);
			switchedImplementation.createVideoReward(activity, adKey);
		} else {
			currentVideoImplementation.createVideoReward(activity, adKey);
		}
	}

	public void checkAndShowBanner(Activity activity, int layoutId, String adKey) {
		View view = activity.findViewById(layoutId);
		checkAndShowBanner(view, adKey);
	}

	public void checkAndShowBanner(View view, String adKey) {
		// No banner is requested at all while ads are postponed by a click.
		if (isTimeToShowAdds()) {
			if (currentBannerImplementation == null
					|| isTimeToSwitch(adsSettings.getLastSwitchedTime(place,
							adKey))) {
				Ads switchedImplementation = nextImplementation(currentBannerImplementation);
				switchedImplementation.showBanner(view, adKey);
			} else {
				currentBannerImplementation.showBanner(view, adKey);
			}
		}
	}
	
	public static void allowShowingInterstitial() {
		interstitialShown = false;
	}
	
	public static void disableShowingInterstitial() {
		interstitialShown = true;
	}

	public void checkAndShowInterstitial() {
		// An interstitial needs all of: not already shown, its five-minute gap over, a provider
		// that created one, and the global show time reached.
		if (interstitialShown || System.currentTimeMillis() < nextInterstitialShowTime) {
			// an interstitial was already shown or it is too soon for another one
			return;
		}
		if (currentInterstitialImplementation == null) {
			return;
		}
		if (isTimeToShowAdds()) {
			currentInterstitialImplementation.showInterstitial();
			interstitialShown = true;
			// Marked shown right after the request, so later calls return early until
			// allowShowingInterstitial or a show error clears the flag.
			nextInterstitialShowTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5);
		}
	}

	/**
	 * Rewarded videos ignore the time gates; they only need a provider that has loaded a video.
	 */
	public void checkAndShowVideoReward(String adKey) {
		if (currentVideoImplementation == null) {
			return;
		}
		currentVideoImplementation.showVideoReward(adKey);
	}

	public void onPause(Activity activity) {
		if (currentVideoImplementation == null) {
			return;
		}
		currentVideoImplementation.pauseVideoReward(activity);
	}

	public void onResume(Activity activity) {
		if (currentVideoImplementation == null) {
			return;
		}
		currentVideoImplementation.resumeVideoReward(activity);
	}

	/**
	 * Releases what each current provider holds; the banner is hidden before it is destroyed.
	 */
	public void onDestroy(Activity activity) {
		if (currentVideoImplementation != null) {
			currentVideoImplementation.destroyVideoReward(activity);
		}
		if (currentBannerImplementation != null) {
			currentBannerImplementation.hideBanner();
			currentBannerImplementation.destroyBanner();
		}
		if (currentInterstitialImplementation != null) {
			currentInterstitialImplementation.destroyInterstitial();
		}
	}

	private boolean isTimeToSwitch(long lastSwitchedTime) {
		// Strictly later: a switch at 1,000,000 ms allows rotation only after 1,300,000 ms.
		return System.currentTimeMillis() > (lastSwitchedTime + IMPLEMENTATIONS_SWITCH_TIME);
	}

	/**
	 * Example with [A, B, J]: current B gives index 2, J; current J gives 3 % 3 = 0, A; null gives
	 * A. An entry not in the list gives indexOf -1, plus one, so also the first.
	 */
	private Ads nextImplementation(Ads currentImplementation) {
		// round robin to obtain next implementation
		int index = currentImplementation == null ? 0 : implementations
				.indexOf(currentImplementation) + 1;
		index = index % implementations.size();
		return implementations.get(index);
	}

	public static AdsSettings getAdsSettings() {
		return adsSettings;
	}

	public void setAdsStatusListener(AdsStatusListener adsStatusListener) {
		this.adsStatusListener = adsStatusListener;
	}

	private static boolean isTimeToShowAdds() {
		return System.currentTimeMillis() >= nextShowTime;
	}

	private static void postponeAds() {
		if (!enableAdsRewards) {
			return;
		}
		// Each click hides ads one minute longer than the last: a saved increment of 2 becomes 3,
		// so ads pause for 3 minutes; both values are written back to AdsSettings.
		int previousIncrement = adsSettings.getNextAddIncrement() + 1;
		nextShowTime = System.currentTimeMillis() + previousIncrement * 1000
				* 60;
		adsSettings.setNextAddShowTime(nextShowTime);
		adsSettings.setNextAddIncrement(previousIncrement);
	}

	public static void initAdds(Context context) {
		TimeManagedAds.context = context;
		adsSettings = new AdsSettings();
		// Never earlier than now, so a future time saved in settings keeps ads postponed after
		// startup.
		nextShowTime = Math.max(System.currentTimeMillis(),
				adsSettings.getNextAddShowTime());
		ImageLoader.init(context);
	}

	public static void setEnableAdsRewards(boolean enableAdsRewards) {
		TimeManagedAds.enableAdsRewards = enableAdsRewards;
	}

	public static TimeManagedAds getInstance(String adsKey, String place) {
		Log.debug(TAG, "Getting TimeManageAds for " + adsKey + " " + place);
		// Guards against use before initAdds; every call builds a new instance and reads the
		// config data again.
		if (context == null) {
			throw new NullPointerException(
					"Ads has not being initialized. Use initAds first!");
		}
		return new TimeManagedAds(context, adsKey, place);
	}

}
