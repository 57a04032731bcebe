package com.norretro.rider;

import com.norretro.rider.constant.LevelConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RiderGameTest {

  @Test public void leavingTheGameKeepsTheLevelWhoseChapterColoursTheNextStart() {
    GameDriver driver = new GameDriver();
    driver.play(11);
    // Runs the game's own pause on the loop thread, as leaving the app does.
    HeadlessGdx.onLoop(driver.game::pause);
    // The next start builds the level settings again from the preferences; its loading screen
    // takes loading/<colour>/ from them.
    LevelConfig.getInstance().dispose();
    assertEquals(11, LevelConfig.getInstance().getLevelTotal());
    // Level 11 is in chapter 2, so its colour is "2".
    assertEquals("2", LevelConfig.getInstance().getColorIndex());
  }
}
