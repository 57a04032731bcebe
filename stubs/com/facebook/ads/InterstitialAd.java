// Stand-in for the Facebook Audience Network SDK: an interstitial that loads from a bid payload
// and "shows" without any UI. Callbacks are posted to the main Looper; a loaded ad goes stale
// (invalidated) an hour after it loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class InterstitialAd implements Ad {
    private static final long VALID_MS = 60 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;
    private long loadedAt;

    public InterstitialAd(Context context, String placementId) {
    }

    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;
        private String bid;
    }

    public static class InterstitialAdLoadConfigBuilder {
        private final InterstitialLoadAdConfig config = new InterstitialLoadAdConfig();

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            config.listener = listener;
            return this;
        }

        public InterstitialAdLoadConfigBuilder withBid(String bid) {
            config.bid = bid;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return config;
        }
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(final InterstitialLoadAdConfig config) {
        listener = config.listener;
        handler.post(new Runnable() {
            public void run() {
                if (listener == null) return;
                if (config.bid == null || config.bid.isEmpty()) {
                    listener.onError(InterstitialAd.this, new AdError(1001, "No fill"));
                    return;
                }
                loaded = true;
                loadedAt = SystemClock.elapsedRealtime();
                listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return loaded && SystemClock.elapsedRealtime() - loadedAt > VALID_MS;
    }

    public boolean show() {
        if (!loaded) throw new IllegalStateException("Interstitial ad is not loaded");
        loaded = false;
        handler.post(new Runnable() {
            public void run() {
                if (listener == null) return;
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onLoggingImpression(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
