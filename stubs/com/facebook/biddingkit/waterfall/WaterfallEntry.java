// Stand-in for the Facebook Bidding Kit: one priced entry of a waterfall.
package com.facebook.biddingkit.waterfall;

import com.facebook.biddingkit.gen.Bid;

public interface WaterfallEntry {
    Bid getBid();

    double getCPMCents();

    String getEntryName();
}
