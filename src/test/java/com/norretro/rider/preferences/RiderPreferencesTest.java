/*
 * Checks the saved-game values reached through RiderPreferences.getPreferences(). Coin totals
 * clamp at zero, and a rolling list holds the ten newest scores. An endless-mode best score
 * empties that list, and stars are kept per level.
 */
package com.norretro.rider.preferences;

import com.badlogic.gdx.utils.Queue;
import com.norretro.rider.HeadlessGdx;
import com.norretro.rider.constant.LevelConfig;

import org.junit.BeforeClass;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RiderPreferencesTest {

  @BeforeClass public static void setUp() {
    HeadlessGdx.start();
  }

  @Test public void coinsNeverGoBelowZero() {
    RiderPreferences preferences = RiderPreferences.getPreferences();
    // addCoin returns the new total. This assumes a starting total of 0, so 0 + 30 = 30, and 30 -
    // 50 = -20 comes back as 0.
    assertEquals(30, preferences.addCoin(30));
    assertEquals(0, preferences.addCoin(-50));
  }

  @Test public void keepsTheTenNewestScoresAndTheBest() {
    RiderPreferences preferences = RiderPreferences.getPreferences();
    // Cleared first, so the eleven scores below are the only ones in the list.
    preferences.clearTenLevelScore();
    // Scores 1 to 11 go into a list that keeps ten, so 1 is dropped: the first is 2 and the last
    // is 11.
    for (int score = 1; score <= 11; score++) preferences.levelTenScore(score);
    Queue<Integer> scores = preferences.getLevelTenScore();
    assertEquals(10, scores.size);
    assertEquals(2, (int) scores.first());
    assertEquals(11, (int) scores.last());

    // Best scores count only in endless mode, and a new best clears the recent scores.
    assertFalse(preferences.updateEndlessScore(40));
    // The type is set on the shared LevelConfig instance and stays set after this test.
    LevelConfig.getInstance().type = LevelConfig.LevelType.endless;
    assertTrue(preferences.updateEndlessScore(40));
    // 30 is below the best of 40, so the best stays 40.
    assertFalse(preferences.updateEndlessScore(30));
    assertEquals(40, preferences.endlessScore());
    assertTrue(preferences.getLevelTenScore().isEmpty());
    preferences.levelTenScore(25);
    assertEquals(1, preferences.getLevelTenScore().size);
  }

  @Test public void starsOfEachLevelReadBackUnderTheirOwnKey() {
    RiderPreferences preferences = RiderPreferences.getPreferences();
    preferences.saveStar("1", "3");
    preferences.saveStar("2", "2");
    // Saving level "2" again replaces its earlier "2", so the map holds "1" for it.
    preferences.saveStar("2", "1");
    Map<String, String> expected = new HashMap<>();
    expected.put("1", "3");
    expected.put("2", "1");
    assertEquals(expected, preferences.getLevelStar());
  }
}
