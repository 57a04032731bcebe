// Stand-in for the Facebook Audience Network SDK: a rewarded video that loads from a bid payload
// and "plays" to the end without any UI (see BidAd).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends BidAd<RewardedVideoAdListener> {
    /**
     * Both arguments are ignored in this stub; the real SDK uses the placement id to request the
     * video for that ad unit.
     */
    public RewardedVideoAd(Context context, String placementId) {
        super("Rewarded video");
    }

    public static class RewardedVideoLoadAdConfig {
        private RewardedVideoAdListener listener;
        private String bid;
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private final RewardedVideoLoadAdConfig config = new RewardedVideoLoadAdConfig();

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            config.listener = listener;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withBid(String bid) {
            config.bid = bid;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return config;
        }
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        load(config.listener, config.bid);
    }

    @Override
    void played(RewardedVideoAdListener listener) {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
