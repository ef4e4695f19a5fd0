// Stand-in for the Unity Ads SDK, which is not served here: only the members the app calls.
// It behaves as a network with no ad to give: initializing ends in onUnityAdsError, nothing is ready.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
