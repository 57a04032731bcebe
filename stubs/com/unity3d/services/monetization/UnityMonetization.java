// Stand-in for the Unity Ads SDK: monetization. After initialize, Unity's two default
// placements ("video" and "rewardedVideo") get SHOW_AD content and are reported ready on the
// main Looper; showing content uses it up until the ad has finished.
package com.unity3d.services.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

public class UnityMonetization {
    private static final String[] DEFAULT_PLACEMENTS = {"video", "rewardedVideo"};
    private static final Map<String, PlacementContent> contents = new HashMap<>();
    private static boolean initialized;

    /**
     * This enum is empty; Unity defines states such as READY and NOT_AVAILABLE.
     */
    public enum PlacementContentState {
    }

    /**
     * This stub ignores gameId and testMode.
     */
    public static void initialize(Activity activity, String gameId, final IUnityMonetizationListener listener,
            boolean testMode) {
        initialized = true;
        contents.clear();
        for (final String placementId : DEFAULT_PLACEMENTS) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    PlacementContent content = new ShowAdPlacementContent(placementId, contents, listener);
                    contents.put(placementId, content);
                    listener.onPlacementContentReady(placementId, content);
                }
            });
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return contents.containsKey(placementId);
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return contents.get(placementId);
    }
}
