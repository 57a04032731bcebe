package com.norretro.rider.csvanddata;

import com.norretro.rider.HeadlessGdx;

import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FileDataOptionTest {

  @BeforeClass public static void setUp() {
    HeadlessGdx.start();
    new CsvResource();
  }

  @Before public void newPlayer() {
    // Each test starts with no saved records.
    Gdx.app.getPreferences("riderGame").clear();
  }

  @Test public void recordsDecideStarsResumeLevelAndLocks() {
    FileDataOption data = FileDataOption.getInstance();
    assertEquals(1, data.matchLevel());

    data.saveLevelStar("1-1", 3, "12.5");
    data.saveLevelStar("1-2", 2, "20.0");
    data.saveLevelStar("2-1", 1, "33.0");
    // A record is stored as "stars=time".
    assertEquals("3=12.5", data.getArrayMap().get("1-1"));
    // Stars are summed per chapter: 3 + 2 = 5 for chapter 1.
    assertEquals(5, (int) data.getStartMap().get("1"));
    assertEquals(1, (int) data.getStartMap().get("2"));
    // 3 + 2 + 1 = 6 stars in all.
    assertEquals(6, data.getStarNum());
    // The first level without a record, counted over chapters of 8.
    assertEquals(3, data.matchLevel());
    // A chapter's next level is open; chapter 2 opens at 10 stars, and nothing follows 6-8.
    assertTrue(data.canPlayNext(1, 1));
    // After 1-8 comes 2-1, which needs 10 stars, and there are only 6. The next two saves add 3 +
    // 1 to reach 10.
    assertFalse(data.canPlayNext(1, 8));
    data.saveLevelStar("1-3", 3, "9.0");
    data.saveLevelStar("1-4", 1, "9.0");
    assertTrue(data.canPlayNext(1, 8));
    assertFalse(data.canPlayNext(6, 8));
    // A better run replaces the record.
    data.saveLevelStar("1-2", 3, "15.0");
    // 1-2 goes from 2 stars to 3: 10 becomes 11.
    assertEquals(11, data.getStarNum());
  }

  @Test public void theResumeLevelKeepsToTheChaptersThatTheStarsOpen() {
    FileDataOption data = FileDataOption.getInstance();
    for (int level = 1; level <= 8; level++) data.saveLevelStar("1-" + level, 1, "30.0");
    // 8 stars: chapter 2 needs 10, so the last level of chapter 1.
    assertEquals(8, data.matchLevel());
    data.saveLevelStar("1-1", 2, "20.0");
    data.saveLevelStar("1-2", 2, "20.0");
    // Two more stars make 10, which opens chapter 2, so the resume level is 9.
    assertEquals(9, data.matchLevel());
  }
}
