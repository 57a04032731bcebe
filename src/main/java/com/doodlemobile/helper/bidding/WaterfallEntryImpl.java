/*
 * Holds one bidder's bid, its CPM and its name as a waterfall entry, and sorts entries from the
 * highest CPM to the lowest.
 */
package com.doodlemobile.helper.bidding;

import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

public class WaterfallEntryImpl implements WaterfallEntry, Comparable<WaterfallEntryImpl> {
    private Bid mBid;
    private double mCpm;
    private String mBidderName;

    public WaterfallEntryImpl(Bid bid, double cpm, String bidderName) {
        mBid = bid;
        mCpm = cpm;
        mBidderName = bidderName;
    }

    public Bid getBid() {
        return mBid;
    }

    public double getCPMCents() {
        return mCpm;
    }

    public String getEntryName() {
        return mBidderName;
    }

    /**
     * Returns 1 when the other entry's CPM is higher, which places that entry first; for example,
     * other 300 against this 200 gives 1, so the 300 entry sorts ahead.
     */
    @Override
    public int compareTo(WaterfallEntryImpl other) {
        // compare the other with 'this' because we want highest to lowest for all the entries in a waterfall.
        return (other.getCPMCents() > this.getCPMCents()) ? 1 : -1;
    }

    @Override
    public String toString() {
        return "waterfall entry: " + mBidderName + "  " + mCpm;
    }
}
