/*
 * Adapts the Unity Ads SDK to the Ads interface: banners are unsupported and report an error at
 * once, while interstitials and rewarded videos map ad keys to Unity placement ids through adsIds.
 * init stores the settings and listener and must come first. createInterstitial and
 * createVideoReward record the activity and key, initialize the SDK once, and report success at
 * once if the placement is ready, otherwise later through onUnityAdsReady. Show methods call
 * UnityAds.show only when the placement is ready.
 */
package co.com.fentator.commons.adds;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import co.com.fentator.commons.utils.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Map;

public class Unity3DAds implements Ads {

	private static final String TAG = "Unity3DAds";
	private String appId;
	private Map<String, String> adsIds;
	private Activity originalActivity;
	private String originalInterstitialKey;
	private String originalVideoKey;
	private AdsStatusListener adsStatusListener;

	/**
	 * Readiness is matched against the placements of the last requested video and interstitial
	 * keys, with video checked first.
	 */
	private IUnityAdsListener videoAdListener = new IUnityAdsListener() {

		@Override
		public void onUnityAdsReady(String placementId) {
			if (placementId.equals(adsIds.get(originalVideoKey))) {
				adsStatusListener.onVideoLoadSuccess(originalActivity,
						originalVideoKey, Unity3DAds.this);
			} else if (placementId.equals(adsIds.get(originalInterstitialKey))) {
				adsStatusListener.onInterstitialCreationSuccess(originalActivity, originalInterstitialKey, Unity3DAds.this);
			}
		}

		@Override
		public void onUnityAdsFinish(String placementId,
				UnityAds.FinishState finishState) {
			// Every finish state, skipped included, is reported as a reward.
			adsStatusListener.onVideoRewarded();
		}

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
			Log.error(TAG, "Error loading ads. " + error + " " + message);
			// An SDK error reports failure for each ad type requested so far, so the manager may
			// retry both with its next provider.
			if (originalVideoKey != null) {
				adsStatusListener.onVideoLoadError(originalActivity, originalVideoKey, Unity3DAds.this);
			}
			if (originalInterstitialKey != null) {
				adsStatusListener.onInterstitialCreateError(originalActivity, originalInterstitialKey, Unity3DAds.this);
			}
		}

		@Override
		public void onUnityAdsStart(String placementId) {
			// Not needed to implement.
		}
	};

	@Override
	public String getName() {
		return "Unity3D";
	}

	@Override
	public void pauseVideoReward(Activity activity) {

	}

	@Override
	public void resumeVideoReward(Activity activity) {

	}

	@Override
	public void destroyVideoReward(Activity activity) {
	}

	@Override
	public Ads init(Context context, String appId,
			Map<String, String> adsIds, AdsStatusListener adsStatusListener) {
		this.appId = appId;
		this.adsIds = adsIds;
		this.adsStatusListener = adsStatusListener;
		return this;
	}

	private void checkAndInitialize(Activity activity) {
		// Initialization happens once; later calls keep the appId and listener from the first
		// initialize.
		if (!UnityAds.isInitialized()) {
			UnityAds.initialize(activity, appId, videoAdListener);
		}
	}

	@Override
	public void showBanner(View view, String adKey) {
		// Unity is not used for banners here, so the request is handed straight to the next
		// provider.
		adsStatusListener.onBannerShowError(view, adKey, this);
	}

	@Override
	public void hideBanner() {
	}

	@Override
	public void destroyBanner() {
	}

	@Override
	public void createInterstitial(Activity activity, String adKey) {
		originalActivity = activity;
		originalInterstitialKey = adKey;
		checkAndInitialize(originalActivity);
		if (UnityAds.isReady(adsIds.get(originalInterstitialKey))) {
			adsStatusListener.onInterstitialCreationSuccess(originalActivity,
					originalInterstitialKey, this);
		}
	}

	@Override
	public void showInterstitial() {
		// When the placement is not ready nothing is shown and no error callback fires.
		if (UnityAds.isReady(adsIds.get(originalInterstitialKey))) {
			UnityAds.show(originalActivity, adsIds.get(originalInterstitialKey));
		}
	}

	@Override
	public void destroyInterstitial() {
	}

	@Override
	public void createVideoReward(Activity activity, String adKey) {
		originalActivity = activity;
		originalVideoKey = adKey;
		checkAndInitialize(originalActivity);
		if (UnityAds.isReady(adsIds.get(originalVideoKey))) {
			adsStatusListener.onVideoLoadSuccess(originalActivity,
					originalVideoKey, this);
		}
	}

	@Override
	public void showVideoReward(String adKey) {
		// Replaces the stored key, so later readiness and error callbacks refer to this key.
		originalVideoKey = adKey;
		if (UnityAds.isReady(adsIds.get(originalVideoKey))) {
			UnityAds.show(originalActivity, adsIds.get(originalVideoKey));
		}
	}

}
