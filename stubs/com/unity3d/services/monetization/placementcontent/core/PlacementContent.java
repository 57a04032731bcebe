// Stand-in for the Unity Ads SDK: content ready for a placement.
package com.unity3d.services.monetization.placementcontent.core;

/**
 * Unity's class also has isReady and getState.
 */
public class PlacementContent {
    private final String type;

    public PlacementContent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
