package com.doodlemobile.helper;

/**
 * Owner handed to each video slot; the slots need nothing from it yet.
 */
public class VideoAdsManager {
}
