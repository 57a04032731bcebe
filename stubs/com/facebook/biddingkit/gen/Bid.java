// Stand-in for the Facebook Bidding Kit: a bid with its price in cents, placement and payload.
package com.facebook.biddingkit.gen;

public class Bid {
    private final double price;
    private final String placementId;
    private final String payload;

    public Bid(double price, String placementId, String payload) {
        this.price = price;
        this.placementId = placementId;
        this.payload = payload;
    }

    public double getPrice() {
        return price;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPayload() {
        return payload;
    }
}
