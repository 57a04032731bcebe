// Stand-in for the Facebook Bidding Kit: the ad formats a bid can be asked for.
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    INTERSTITIAL,
    REWARDED_VIDEO
}
