// Stand-in for the Facebook Bidding Kit: a list of priced entries, highest first.
package com.facebook.biddingkit.waterfall;

public interface Waterfall {
    Iterable<WaterfallEntry> entries();
}
