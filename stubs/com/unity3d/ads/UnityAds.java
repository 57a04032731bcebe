// Stand-in for the Unity Ads SDK: how a shown ad ended.
package com.unity3d.ads;

public class UnityAds {
    /**
     * Unlike Unity, this enum has no ERROR state.
     */
    public enum FinishState {
        COMPLETED,
        SKIPPED
    }
}
