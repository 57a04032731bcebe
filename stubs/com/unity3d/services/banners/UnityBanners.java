// Stand-in for the Unity Ads SDK: banners. With no ad server there is no banner fill, so every
// load reports onUnityBannerError, posted to the main Looper.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityBanners {
    private static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.onUnityBannerError(placementId);
            }
        });
    }

    public static void destroy() {
        listener = null;
    }
}
