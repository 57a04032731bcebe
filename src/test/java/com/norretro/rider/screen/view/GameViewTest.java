/*
 * Runs the whole game through GameDriver from preferences written beforehand. It presses the start
 * button on the home screen, waits until the home group is gone, then reads the first Label child
 * of the group named Panel_3.
 */
package com.norretro.rider.screen.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norretro.rider.GameDriver;
import com.norretro.rider.HeadlessGdx;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GameViewTest {

  @Test public void theFirstRunFromHomeShowsTheBestTimeOfTheLevelThatHomeOffers() {
    HeadlessGdx.start();
    // Chapter 1 done at 1 star each (8 stars keep chapter 2 shut): home offers 1-8, with a record
    // of 30:00, while the game was last left on 2-1, which has none.
    Preferences preferences = Gdx.app.getPreferences("riderGame");
    preferences.putBoolean("isFrist", false);
    preferences.putInteger("loadingbg", 9);
    // Each level of chapter 1 gets a record string under record_1-<level>. Only level 8 carries
    // 30.0, the value the label must show as 30:00.
    for (int level = 1; level <= 8; level++) preferences.putString("record_1-" + level, level == 8 ? "1=30.0" : "1=20.0");
    // Written out before GameDriver is built, so the new game reads these values.
    preferences.flush();

    GameDriver driver = new GameDriver();
    driver.renderUntil(() -> false, 60);
    driver.click(driver.find(Actor.class, "starLevel"));
    // Ends once no actor named mainGroup is found, that is, once the home group has left the
    // stage.
    driver.renderUntil(() -> driver.find(Actor.class, "mainGroup") == null);
    driver.renderUntil(() -> false, 30);

    Label best = null;
    for (Actor actor : driver.find(Group.class, "Panel_3").getChildren()) {
      // Keeps the first Label in child order; if Panel_3 has none, best stays null and the
      // assertion fails on it.
      if (best == null && actor instanceof Label) best = (Label) actor;
    }
    assertEquals("30:00", best.getText().toString());
  }
}
