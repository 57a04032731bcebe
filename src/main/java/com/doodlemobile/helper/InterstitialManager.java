package com.doodlemobile.helper;

/**
 * Holds the interstitial slots by depth (0 first). A show asked for while nothing is loaded is
 * remembered and done as soon as a slot loads.
 */
public class InterstitialManager {
    final InterstitialBase[] ads;
    private boolean showOnLoaded = false;

    public InterstitialManager(InterstitialBase... ads) {
        this.ads = ads;
    }

    public boolean show() {
        for (InterstitialBase ad : ads) {
            // Slots are tried in depth order, and one that fails to show falls through to the
            // next.
            if (ad != null && ad.isLoaded() && ad.show()) return true;
        }
        // Nothing was shown, so the next slot to load shows itself through checkShowOnLoaded.
        showOnLoaded = true;
        return false;
    }

    public void clearShowOnLoaded() {
        showOnLoaded = false;
    }

    public void checkShowOnLoaded(int depth) {
        // Out-of-range depths and empty slots are ignored.
        if (showOnLoaded && depth >= 0 && depth < ads.length && ads[depth] != null) {
            ads[depth].show();
        }
    }

    // A closed ad ends any pending show; the slot reloads itself afterwards.
    public void onInterstitialAdClosed() {
        showOnLoaded = false;
    }

    // A failed slot passes the load on to the next slot.
    public void onAdLoadFailed(int depth) {
        int next = depth + 1;
        // Only the next slot is tried, and only when it needs a reload.
        if (next < ads.length && ads[next] != null && ads[next].isAdsNeedReload()) ads[next].load();
    }
}
