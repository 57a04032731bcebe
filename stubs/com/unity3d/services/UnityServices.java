// Stand-in for the Unity Ads SDK: service error kinds (this stand-in reports none).
package com.unity3d.services;

public class UnityServices {
    /**
     * This enum is empty, unlike Unity's, which defines error kinds.
     */
    public enum UnityServicesError {
    }
}
