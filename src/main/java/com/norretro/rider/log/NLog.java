/*
 * Writes game log lines under one tag through Gdx.app at debug, info and error levels; d and i run
 * their arguments through String.format first.
 */
package com.norretro.rider.log;

import com.badlogic.gdx.Gdx;

/** Game log lines, written through the libGDX application log. */
public class NLog {
  private static final String TAG = "rider";

  public static void d(String format, Object... args) {
    Gdx.app.debug(TAG, String.format(format, args));
  }

  public static void i(String format, Object... args) {
    Gdx.app.log(TAG, String.format(format, args));
  }

  public static void e(String message) {
    Gdx.app.error(TAG, message);
  }
}
