// Stand-in for the Unity Ads SDK: banners. Once the game has been initialised
// (UnityMonetization.initialize), a load for a placement gives a plain dark grey 320x50 dp view
// through onUnityBannerLoaded; a load before that or with no placement reports onUnityBannerError.
// Both are posted to the main Looper.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.unity3d.services.monetization.UnityMonetization;

public class UnityBanners {
    private static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(final Activity activity, final String placementId) {
        final boolean fills = UnityMonetization.isInitialized() && !TextUtils.isEmpty(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) return;
                if (!fills) {
                    // This stub passes the placement id as the message, whereas Unity sends an
                    // error description.
                    listener.onUnityBannerError(placementId);
                    return;
                }
                float dp = activity.getResources().getDisplayMetrics().density;
                View view = new View(activity);
                view.setBackgroundColor(Color.DKGRAY);
                view.setMinimumWidth((int) (320 * dp));
                view.setMinimumHeight((int) (50 * dp));
                listener.onUnityBannerLoaded(placementId, view);
            }
        });
    }

    public static void destroy() {
        listener = null;
    }
}
