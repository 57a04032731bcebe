package com.doodlemobile.helper;

/**
 * One ad network slot as the app configures it.
 */
public class DAdsConfig {
    public AdsType type;
    public String id; // appId
    /**
     * The placement name that Unity slots register, load and show under.
     */
    public String placement;
    public float ecpm; // set by the slot from the last auction
    // Uploaded eCPM: a network with at least 0.01 joins the bidding floor; a negative value is the
    // minimum price a Facebook bid must beat.
    public float ecpmUpLoad;
}
