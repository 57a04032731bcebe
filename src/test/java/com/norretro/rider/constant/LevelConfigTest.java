/*
 * Checks how the level settings turn a level number or a level file name into chapter, level,
 * paths, star row, background folder, music and colour. Chapters hold 8 levels, so level 11 is 2-3
 * and level 48 is 6-8, the last.
 */
package com.norretro.rider.constant;

import com.norretro.rider.HeadlessGdx;
import com.norretro.rider.csvanddata.CsvResource;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LevelConfigTest {

  @BeforeClass public static void setUp() {
    HeadlessGdx.start();
    // Creating CsvResource fills the static tables that riderStar is taken from.
    new CsvResource();
  }

  @Test public void levelNumbersMapToChapterFilesAndBack() {
    LevelConfig config = LevelConfig.getInstance();
    config.setLevelPath(11);
    assertEquals(2, config.getChapter());
    assertEquals(3, config.getLevel());
    assertEquals("2-3", config.getShowFormat());
    assertEquals("levels/level/chapter2/level2-3.tmx", config.getLevelPath());
    // The star row's key joins chapter and level, for example 23 for 2-3.
    assertEquals(CsvResource.riderStarDataHashMap.get("23"), config.riderStar);
    assertEquals("bg/bg2/", config.getBgBathPath());
    assertEquals("music/ridermusicorange.ogg", config.getMusicIndex());
    assertEquals("2", config.getColorIndex());

    config.setLevelPath(8);
    assertEquals(1, config.getChapter());
    assertEquals(8, config.getLevel());
    // addLevel gives the next total, 9, which getChapterNum places in chapter 2 while 8 stays in
    // chapter 1.
    assertEquals(9, config.addLevel());
    assertEquals(1, config.getChapterNum(8));
    assertEquals(2, config.getChapterNum(9));

    // A level card names its file: the chapter follows it.
    config.setLevelPath("level6-8.tmx");
    assertEquals(48, config.getLevelTotal());
    assertEquals("levels/level/chapter6/level6-8.tmx", config.getLevelPath());
    assertEquals("bg/bg6/", config.getBgBathPath());
    // Never past the last level of the last chapter.
    assertEquals(48, config.addLevel());
  }
}
