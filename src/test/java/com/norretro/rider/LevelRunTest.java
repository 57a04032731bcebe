/*
 * Runs real levels on one GameDriver made once for the class, so each test begins with play and
 * inherits what the previous test left. The tests cover several things: a chapter level placing
 * the car at its map start, chapter backgrounds being built and unloaded, and finishing a level
 * saving stars and opening the next. They also cover landing bonuses cutting time once, a revive
 * being offered after a crash, and the endless mode growing by chunks.
 */
package com.norretro.rider;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.actor.CarGroup;
import com.norretro.rider.asset.Asset;
import com.norretro.rider.bgmanager.MoveGroup;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.csvanddata.FileDataOption;
import com.norretro.rider.dialog.FuhuoDialog;
import com.norretro.rider.dialog.SuccessDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LevelRunTest {
  private static GameDriver driver;

  @BeforeClass public static void setUp() {
    driver = new GameDriver();
  }

  @Test public void aChapterLevelBuildsItsMapWithTheCarAtTheStart() {
    driver.play(11);
    // Renders three more frames before any position is read.
    driver.renderUntil(() -> false, 3);
    Rectangle start = new Rectangle();
    HeadlessGdx.onLoop(() -> {
      // Level 11 is chapter 2, level 3, with 8 levels a chapter, so this is the map play(11)
      // loaded. Its object of type start gives the expected spawn rectangle.
      for (MapObject object : new TmxMapLoader().load("levels/level/chapter2/level2-3.tmx").getLayers().get(0).getObjects()) {
        if ("start".equals(object.getProperties().get("type"))) start.set(((RectangleMapObject) object).getRectangle());
      }
    });
    // Map x scales by 1.5 into display units; for example, a start at x = 100 gives startX = 150.
    assertEquals(start.x * 1.5f, LevelConfig.getInstance().startX, 1e-3);
    CarGroup car = driver.find(CarGroup.class, null);
    // The car stands at the start, 50 display units a metre, map units 1.5 display units each.
    assertEquals(start.x * 1.5f, car.getX(Align.center), 30);
  }

  @Test public void chapterTwoDrawsEachLayerAndReleasesItsArtForAnotherChapter() {
    driver.play(11);
    assertEquals(8, GameDriver.findAll(LevelConfig.getInstance().bgManager, MoveGroup.class).size()); // 1 to 6 and two clouds
    // Switching to chapter 1 has to unload chapter 2's background art, of which bg/bg2/7.webp is
    // one file.
    driver.play(1);
    assertFalse(Asset.getAsset().assetManager.isLoaded("bg/bg2/7.webp"));
  }

  @Test public void ridingALevelToTheFlagSavesItsStarsAndOpensTheNext() {
    driver.play(1);
    assertTrue("reached the flag", driver.ride(() -> StatusConstant.currentStatus == 3));
    // The record is saved some frames after the flag, so this waits for the 1-1 key to appear in
    // the saved records.
    assertTrue(driver.renderUntil(() -> FileDataOption.getInstance().getArrayMap().containsKey("1-1")));
    assertTrue(driver.game.getDialogManager().getBack() instanceof SuccessDialog);
    // With 1-1 recorded, the resume level moves on to 2.
    assertEquals(2, FileDataOption.getInstance().matchLevel());
  }

  @Test public void landingPointsTakeTimeOffOnceWhenTheLevelEnds() {
    driver.play(5);
    // Rides past 3 s so that taking 2 s off still leaves a positive time.
    assertTrue(driver.ride(() -> LevelConfig.getInstance().useTime > 3));
    HeadlessGdx.onLoop(() -> LevelConfig.getInstance().orderScore = 4); // a landing: 2 s off
    driver.renderUntil(() -> false, 1);
    float time = LevelConfig.getInstance().useTime;
    // Status 3 ends the level. The landing's 2 s comes off only then and only once, so after three
    // frames the time is the earlier reading minus 2, within 0.1 s.
    HeadlessGdx.onLoop(() -> StatusConstant.currentStatus = 3);
    driver.renderUntil(() -> false, 3);
    assertEquals(time - 2, LevelConfig.getInstance().useTime, 0.1f);
    assertTrue(driver.renderUntil(() -> driver.game.getDialogManager().getBack() instanceof SuccessDialog));
  }

  @Test public void crashingAfterARevivePointOffersARevive() {
    driver.play(2);
    assertTrue("passed the revive point", driver.ride(() -> LevelConfig.getInstance().passRevive));
    // Status 4 is set as the crash, which has to open the revive dialog within 120 frames.
    HeadlessGdx.onLoop(() -> StatusConstant.currentStatus = 4);
    assertTrue(driver.renderUntil(() -> driver.game.getDialogManager().getBack() instanceof FuhuoDialog, 120));
  }

  @Test public void endlessRunJoinsAChunkAsTheBikeNearsTheEnd() {
    driver.play(0);
    // The chunk count and the x where the current endless track ends, both taken before riding.
    int chunks = LevelConfig.getInstance().queue.size();
    float end = LevelConfig.getInstance().endlessLastX;
    // The end x growing means a chunk joined, so the queue must be larger by exactly one.
    assertTrue(driver.ride(() -> LevelConfig.getInstance().endlessLastX > end));
    assertEquals(chunks + 1, LevelConfig.getInstance().queue.size());
    // Every layer scrolls with the bike, the train and the frontmost one too.
    for (MoveGroup layer : GameDriver.findAll(LevelConfig.getInstance().bgManager, MoveGroup.class)) assertTrue(layer.frontImage.getX() < 0);
  }
}
