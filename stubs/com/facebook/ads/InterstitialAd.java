// Stand-in for the Facebook Audience Network SDK: an interstitial that loads from a bid payload
// and "shows" without any UI (see BidAd).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BidAd<InterstitialAdListener> {
    /**
     * The context and placement id are ignored in this stub, whereas the real SDK requests its ad
     * for that placement.
     */
    public InterstitialAd(Context context, String placementId) {
        super("Interstitial");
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

    public void loadAd(InterstitialLoadAdConfig config) {
        load(config.listener, config.bid);
    }

    @Override
    void played(InterstitialAdListener listener) {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}
