// Stand-in for the Facebook Bidding Kit: a bidder taking part in an auction.
package com.facebook.biddingkit.bidders;

import com.facebook.biddingkit.waterfall.WaterfallEntry;

public interface Bidder {
    /** This bidder's entry for the auction, or null when it does not bid. */
    WaterfallEntry requestBid();
}
