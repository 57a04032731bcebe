/*
 * Builds a fresh game on the shared headless application and follows a first start. create shows
 * the loading screen, and within 1500 frames the game screen runs the guide level at status 2 with
 * every queued asset loaded.
 */
package com.norretro.rider;

import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.desktop.DesktopPlatform;
import com.norretro.rider.screen.GameScreen;
import com.norretro.rider.screen.LoadingScreen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest {

  @Test public void firstRunLoadsThenOpensTheGuideLevel() {
    HeadlessGdx.start();
    RiderGame game = new RiderGame(new DesktopPlatform());
    HeadlessGdx.onLoop(game::create);
    assertTrue(game.getScreen() instanceof LoadingScreen);

    // The wait's own result is ignored here, so the asserts below report which part of the start
    // failed.
    GameDriver.renderUntil(game, () -> game.getScreen() instanceof GameScreen && StatusConstant.currentStatus == 2, 1500);

    assertTrue(game.getScreen() instanceof GameScreen);
    assertTrue(LevelConfig.getInstance().isGuide);
    assertEquals(2, StatusConstant.currentStatus);
    assertEquals(1f, game.getAssetManager().getProgress(), 0);
  }
}
