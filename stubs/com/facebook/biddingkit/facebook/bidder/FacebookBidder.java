// Stand-in for the Facebook Bidding Kit: the Facebook bidder. With no bidding server it bids a
// fixed price for any request that carries a bidder token.
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

public class FacebookBidder implements Bidder {
    public static final double PRICE_CENTS = 150;
    private final Builder builder;

    private FacebookBidder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public WaterfallEntry requestBid() {
        if (builder.bidToken == null || builder.bidToken.isEmpty()) return null;
        // The payload is assembled here from the builder's fields. The real bidder receives its
        // bid and payload from the bidding server.
        final Bid bid = new Bid(PRICE_CENTS, builder.placementId, (builder.testMode ? "test:" : "")
                + builder.bidFormat + ":" + builder.appId + ":" + builder.bidToken);
        return new WaterfallEntry() {
            public Bid getBid() {
                return bid;
            }

            public double getCPMCents() {
                return bid.getPrice();
            }

            public String getEntryName() {
                return "FACEBOOK_BIDDER";
            }
        };
    }

    public static class Builder {
        private final String appId;
        private final String placementId;
        private final FacebookAdBidFormat bidFormat;
        private final String bidToken;
        private boolean testMode;

        public Builder(String appId, String placementId, FacebookAdBidFormat bidFormat, String bidToken) {
            this.appId = appId;
            this.placementId = placementId;
            this.bidFormat = bidFormat;
            this.bidToken = bidToken;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Bidder build() {
            return new FacebookBidder(this);
        }
    }
}
