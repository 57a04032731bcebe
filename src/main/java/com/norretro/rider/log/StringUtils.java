package com.norretro.rider.log;

import java.util.Locale;

public class StringUtils {

  /** A fraction of the course as the percentage label shows it: 0.5 gives "50.00%". */
  public static String formatPerent(float fraction) {
    // Width 5 zero-pads: 0.05 gives "05.00%". Locale.US keeps the decimal point a dot.
    return String.format(Locale.US, "%05.2f%%", fraction * 100);
  }
}
