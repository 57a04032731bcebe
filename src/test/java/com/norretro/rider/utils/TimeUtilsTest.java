/*
 * formatTime1 writes seconds and hundredths. 1.996 rounds to 200 hundredths, which carries into
 * the seconds and gives 02:00.
 */
package com.norretro.rider.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeUtilsTest {

  @Test public void timesShowSecondsAndHundredthsRoundedTogether() {
    assertEquals("12:34", TimeUtils.formatTime1(12.34f));
    assertEquals("02:00", TimeUtils.formatTime1(1.996f));
  }
}
