// Stand-in for the Facebook Bidding Kit: runs an auction on the device, merging the bidders'
// entries into the waterfall, highest CPM first. The result is posted to the main Looper.
// There is no remote auction service, so a remote auction completes without a waterfall.
package com.facebook.biddingkit.auction;

import android.os.Handler;
import android.os.Looper;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Auction {
    private final List<Bidder> bidders;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Auction(List<Bidder> bidders) {
        this.bidders = bidders;
    }

    public void startAuction(Waterfall waterfall, final AuctionListener listener) {
        final List<WaterfallEntry> entries = new ArrayList<>();
        if (waterfall != null) {
            for (WaterfallEntry entry : waterfall.entries()) entries.add(entry);
        }
        for (Bidder bidder : bidders) {
            WaterfallEntry entry = bidder.requestBid();
            if (entry != null) entries.add(entry);
        }
        entries.sort(Comparator.comparingDouble(WaterfallEntry::getCPMCents).reversed());
        handler.post(() -> listener.onAuctionCompleted(() -> entries));
    }

    public void startRemoteAuction(String url, Waterfall waterfall, final AuctionListener listener) {
        handler.post(() -> listener.onAuctionCompleted(null));
    }

    public void notifyDisplayWinner(WaterfallEntry winner) {
    }

    public static class Builder {
        private final List<Bidder> bidders = new ArrayList<>();

        public Builder addBidder(Bidder bidder) {
            bidders.add(bidder);
            return this;
        }

        public Auction build() {
            return new Auction(bidders);
        }
    }
}
