/*
 * Loads the game's CSV tables through CsvResource and checks their row counts, typed values and
 * the chained endless start scores. It then checks that ConvertUtil falls back to the given
 * default on cells it cannot parse.
 */
package com.norretro.rider.csvanddata;

import com.norretro.rider.HeadlessGdx;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CsvResourceTest {

  @BeforeClass public static void setUp() {
    HeadlessGdx.start();
  }

  @Test public void loadsEveryTableWithTypedValues() {
    new CsvResource();

    // There are 18 car rows with keys starting at 1, and row 1 names car file 0.
    assertEquals(18, CsvResource.carResouceHashMap.size());
    assertEquals("0", CsvResource.carResouceHashMap.get(1).getCarFile());
    RiderStar star = CsvResource.riderStarDataHashMap.get("68");
    assertTrue(star.getStar2() > star.getStar3());
    // 48 level rows make 6 chapters of 8; the first chapter needs 0 stars.
    assertEquals(48, CsvResource.riderStarDataHashMap.size());
    assertEquals(6, CsvResource.riderChaptersHashMap.size());
    assertEquals(0, CsvResource.riderChaptersHashMap.get(1).getStar());
    RiderBonus bonus = CsvResource.riderBonusDataHashMap.get(1);
    assertTrue(bonus.getDir() == 1 && !bonus.getPicture().isEmpty());
    // The @Value columns A-D reach the renamed fields, and start scores chain from the row before.
    Endless second = CsvResource.riderEndlessDataHashMap.get(2);
    assertEquals(CsvResource.riderEndlessDataHashMap.get(1).getScore(), second.getStartScore());
    // The second endless row's first and fourth random weights add up to 40.
    assertEquals(40, second.getRandomOne() + second.getRandomFour());
    // The chain is checked again at the last row, whose key equals the array's size.
    int last = CsvResource.riderEndlessDataArray.size;
    assertEquals(CsvResource.riderEndlessDataHashMap.get(last - 1).getScore(),
        CsvResource.riderEndlessDataHashMap.get(last).getStartScore());
  }

  @Test public void convertFallsBackOnBadCells() {
    assertEquals(7, ConvertUtil.convertToInt(" ", 7));
    // A decimal is truncated, 3.7 to 3, instead of falling back to the default.
    assertEquals(3, ConvertUtil.convertToInt("3.7", 0));
    assertEquals(9, ConvertUtil.convertToInt("x", 9));
    // Scientific notation parses, so 1e3 gives 1000.
    assertEquals(1000f, ConvertUtil.convertToFloat("1e3", 0), 0);
    assertEquals(2.5f, ConvertUtil.convertToFloat("", 2.5f), 0);
    // 200 overflows a byte and wraps: 200 - 256 = -56.
    assertEquals(-56, ConvertUtil.convertToByte("200", (byte) 0));
    assertEquals(5L, ConvertUtil.convertToLong("abc", 5L));
    // A blank cell gives false even when the default is true.
    assertEquals(false, ConvertUtil.convertToBoolean("", true));
  }
}
