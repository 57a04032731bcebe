/*
 * Collects auction entries in a sorted set and exposes them read-only through the bidding kit's
 * Waterfall interface.
 */
package com.doodlemobile.helper.bidding;

import com.doodlemobile.helper.DoodleAds;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.Collections;
import java.util.TreeSet;

/**
 * The auction floor: entries kept highest CPM first (WaterfallEntryImpl's order).
 */
public class WaterfallImpl implements Waterfall {
    private final TreeSet<WaterfallEntryImpl> entries = new TreeSet<>();

    public void insert(WaterfallEntryImpl entry) {
        // An entry that compares equal to one already held is not added again.
        entries.add(entry);
    }

    @Override
    public Iterable<WaterfallEntry> entries() {
        // A read-only view of the live set, so later inserts show through it.
        return Collections.unmodifiableCollection(entries);
    }

    public void print() {
        for (WaterfallEntryImpl entry : entries) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "WaterfallImpl", entry.toString());
        }
    }
}
