/*
 * Drives the home screen's menus through one GameDriver that starts at home for the whole class.
 * The tests cover chapter locks by star count, the back key stepping from a level list to the
 * chapter list and out, the shop's random car purchase and car choice, and the coin video reward.
 * Taps are stage events fired by GameDriver.click, and coins and owned cars are read back from the
 * saved preferences.
 */
package com.norretro.rider;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.constant.StatusConstant;
import com.norretro.rider.csvanddata.FileDataOption;
import com.norretro.rider.dialog.GetCoinDialog;
import com.norretro.rider.dialog.ShopItem;
import com.norretro.rider.dialog.ShopItemDialog;
import com.norretro.rider.preferences.RiderPreferences;
import com.norretro.rider.screen.view.ChapterGroup;
import com.norretro.rider.screen.view.ChapterItem;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MenuTest {
  private static GameDriver driver;

  @BeforeClass public static void setUp() {
    // Every test shares this driver, so saved stars, coins and cars carry from one test to the
    // next.
    driver = new GameDriver();
    driver.home();
  }

  private static int coins() {
    return RiderPreferences.getPreferences().getCoin();
  }

  @Test public void chaptersOpenByStars() {
    HeadlessGdx.onLoop(() -> {
      // 4 levels of 3 stars: 12 stars open chapter 2 (10 needed) but not chapter 3 (24).
      for (int level = 1; level <= 4; level++) FileDataOption.getInstance().saveLevelStar("1-" + level, 3, "10.0");
      // These items are built after the saves, so they see the 12 stars; the second argument is 1
      // for chapter 2 and 2 for chapter 3.
      ChapterItem second = new ChapterItem("chapter2", 1, null);
      ChapterItem third = new ChapterItem("chapter3", 2, null);
      assertTrue(second.findActor("unlock").isVisible());
      assertTrue(second.isTouchable());
      assertTrue(third.findActor("lock").isVisible());
      assertFalse(third.isTouchable());
    });
  }

  @Test public void theBackKeyOnALevelListBringsTheChapterTitleBack() {
    // Returns home first, so the test starts from the main group whatever the previous test left
    // open.
    driver.home();
    HeadlessGdx.onLoop(() -> LevelConfig.getInstance().isGuide = false); // a returning player
    driver.click(driver.find(Actor.class, "level"));
    driver.renderUntil(() -> driver.find(ChapterGroup.class, "chapterGroup") != null);
    // Sixty extra frames at 1/30 s give the chapter list two seconds to appear before its first
    // item is tapped.
    driver.renderUntil(() -> false, 60);
    driver.click(driver.find(ChapterItem.class, null));
    driver.renderUntil(() -> false, 60);
    // Titles are found by their text; the level list's title is fully opaque once the list shows.
    Label levelTitle = label("LIGHTCORAL");
    Label chapterTitle = label("CHAPTER");
    assertEquals(1, levelTitle.getColor().a, 0);

    HeadlessGdx.onLoop(() -> driver.game.getScreen().back = true); // the back key
    driver.renderUntil(() -> false, 60);
    // One back press fades the level title to alpha 0 and restores the chapter title to alpha 1; a
    // second press closes the chapter list.
    assertEquals(0, levelTitle.getColor().a, 0);
    assertEquals(1, chapterTitle.getColor().a, 0);
    HeadlessGdx.onLoop(() -> driver.game.getScreen().back = true); // the back key
    assertTrue(driver.renderUntil(() -> driver.find(ChapterGroup.class, "chapterGroup") == null));
  }

  /**
   * Searches every label on the stage and fails the test, rather than returning null, when no
   * label has that text.
   */
  private static Label label(String text) {
    for (Label label : GameDriver.findAll(driver.game.getScreen().stage.getRoot(), Label.class)) {
      if (label.getText().toString().equals(text)) return label;
    }
    throw new AssertionError("no label " + text);
  }

  private ShopItemDialog openShop() {
    // Status 16 opens the shop dialog; sixty frames then let it appear before it is searched.
    HeadlessGdx.onLoop(() -> StatusConstant.currentStatus = 16);
    driver.renderUntil(() -> driver.find(ShopItemDialog.class, null) != null);
    driver.renderUntil(() -> false, 60);
    return driver.find(ShopItemDialog.class, null);
  }

  @Test public void shopSellsARandomCarOfThePageAndTheChosenCarIsRidden() {
    // Adds the difference, which may be negative, so the balance is exactly 700 whatever earlier
    // tests left.
    HeadlessGdx.onLoop(() -> RiderPreferences.getPreferences().addCoin(700 - coins()));
    int owned = RiderPreferences.getPreferences().getSelectCarIndex().size();
    ShopItemDialog shop = openShop();
    Actor buy = shop.findActor("unlockrandom");
    assertTrue(buy.isTouchable());

    driver.click(buy);
    // A random car costs 600, so 700 - 600 = 100 is left.
    assertEquals(100, coins());
    driver.renderUntil(() -> false, 120);
    assertEquals(owned + 1, RiderPreferences.getPreferences().getSelectCarIndex().size());
    // The new car is one of the first page's six (files 0..5); the button is off below 600. Tapping
    // an owned car makes it the one the game rides.
    for (String file : RiderPreferences.getPreferences().getSelectCarIndex()) {
      assertTrue(Integer.parseInt(file) < 6);
    }
    // With 100 coins left, 600 is out of reach and the button stops taking touches.
    assertFalse(buy.isTouchable());

    ShopItem bought = null;
    for (ShopItem item : GameDriver.findAll(shop, ShopItem.class)) {
      // Keeps the last item in tree order that is not unused and whose index is not 0.
      if (!item.isUnuse() && !item.getIndex().equals("0")) bought = item;
    }
    assertNotNull(bought);
    driver.click(bought);
    // Tapping an owned car sets the car path the levels use to that item's index.
    assertEquals(bought.getIndex(), LevelConfig.getInstance().carBasepath);
  }

  @Test public void watchingTheCoinVideoAddsAHundredCoins() {
    int before = coins();
    // The dialog is shown directly, not reached through a menu, and 30 frames pass before its
    // claim control is tapped.
    HeadlessGdx.onLoop(() -> driver.game.getDialogManager().showDialog(new GetCoinDialog()));
    driver.renderUntil(() -> false, 30);
    driver.click(driver.find(Actor.class, "claim"));
    // The 100 coins are in place right after the tap, with no frames rendered in between.
    assertEquals(before + 100, coins());
  }
}
