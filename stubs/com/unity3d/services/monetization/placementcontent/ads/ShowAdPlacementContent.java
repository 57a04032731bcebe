// Stand-in for the Unity Ads SDK: SHOW_AD content. Showing it uses it up and, with no UI, the ad
// plays to the end: onAdStarted and onAdFinished(COMPLETED) are posted to the main Looper, and then
// the placement is filled again and reported ready.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.Map;

public class ShowAdPlacementContent extends PlacementContent {
    private final String placementId;
    private final Map<String, PlacementContent> readyContents;
    private final IUnityMonetizationListener monetizationListener;

    public ShowAdPlacementContent(String placementId, Map<String, PlacementContent> readyContents,
            IUnityMonetizationListener monetizationListener) {
        super("SHOW_AD");
        this.placementId = placementId;
        this.readyContents = readyContents;
        this.monetizationListener = monetizationListener;
    }

    /**
     * This stub ignores the activity, whereas Unity plays the ad in it.
     */
    public void show(Activity activity, final IShowAdListener listener) {
        readyContents.remove(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onAdStarted(placementId);
                listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
                readyContents.put(placementId, ShowAdPlacementContent.this);
                monetizationListener.onPlacementContentReady(placementId, ShowAdPlacementContent.this);
            }
        });
    }
}
