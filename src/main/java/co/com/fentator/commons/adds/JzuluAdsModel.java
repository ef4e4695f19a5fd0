/*
 * Root of the ads JSON model: the list of promoted apps plus the video and interstitial
 * frequencies in minutes, stored as strings and defaulting to 5.
 */
package co.com.fentator.commons.adds;

import java.util.ArrayList;
import java.util.List;

public class JzuluAdsModel {
	//frequencies are by default 5 minutes
	private static final String DEFAULT_FREQUENCY = "5";
	private List<JzuluAdsAppInfo> apps;
    private String videoAdsFrequencyMinutes;
    private String interstitialAdsFrequencyMinutes;

	public JzuluAdsModel() {
		super();
		// A new instance starts with an empty list rather than null, so getApps().isEmpty() works
		// before any data is set; setApps can still store null.
		this.apps = new ArrayList<>();
	}

    public List<JzuluAdsAppInfo> getApps() {
        return apps;
    }

    public void setApps(List<JzuluAdsAppInfo> apps) {
        this.apps = apps;
    }

    public String getVideoAdsFrequencyMinutes() {
        // A missing value falls back to "5"; JzuluAds parses the result with Long.parseLong, so a
        // stored value must be digits only.
        return videoAdsFrequencyMinutes == null ? DEFAULT_FREQUENCY : videoAdsFrequencyMinutes;
    }

    public void setVideoAdsFrequencyMinutes(String videoAdsFrequencyMinutes) {
        this.videoAdsFrequencyMinutes = videoAdsFrequencyMinutes;
    }

    public String getInterstitialAdsFrequencyMinutes() {
        return interstitialAdsFrequencyMinutes == null ? DEFAULT_FREQUENCY : interstitialAdsFrequencyMinutes;
    }

    public void setInterstitialAdsFrequencyMinutes(String interstitialAdsFrequencyMinutes) {
        this.interstitialAdsFrequencyMinutes = interstitialAdsFrequencyMinutes;
    }
}
