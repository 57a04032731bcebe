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

  /** Renders frames on the game's loop until the condition holds, at most about 40 s of game time. */
  static void renderUntil(RiderGame game, java.util.function.BooleanSupplier done) {
    for (int frame = 0; frame < 1200 && !done.getAsBoolean(); frame++) {
      HeadlessGdx.onLoop(() -> game.getScreen().render(1 / 30f));
    }
  }

  @Test public void firstRunLoadsThenOpensTheGuideLevel() {
    HeadlessGdx.start();
    RiderGame game = new RiderGame(new DesktopPlatform());
    HeadlessGdx.onLoop(game::create);
    assertTrue(game.getScreen() instanceof LoadingScreen);

    renderUntil(game, () -> game.getScreen() instanceof GameScreen && StatusConstant.currentStatus == 2);

    assertTrue(game.getScreen() instanceof GameScreen);
    assertTrue(LevelConfig.getInstance().isGuide);
    assertEquals(2, StatusConstant.currentStatus);
    assertEquals(1f, game.getAssetManager().getProgress(), 0);
  }
}
