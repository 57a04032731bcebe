package com.norretro.rider.constant;

/** Settings of the device the game runs on. */
public class Configuration {
  /**
   * The atlas loader reads this while loading, so set it before atlases load.
   */
  public enum DeviceState {
    poor, normal
  }

  /** A poor device gets shrunken atlas UVs (PlistAtlasLoader); the desktop is not poor. */
  public static DeviceState device_state = DeviceState.normal;

  /** Height of a shown banner in stage units: AdsBanner's 50-unit base height. */
  public static float bannerHeight = 50;
}
