/*
 * Names the ad network behind a config slot and each video callback.
 */
package com.doodlemobile.helper;

public enum AdsType {
    UnityAds,
    Facebook,
    FacebookBidder
}
