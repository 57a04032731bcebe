/*
 * Static helpers turn an object's toString text into a primitive. They return the caller's default
 * for null input, blank text, or text that no parser accepts. The numeric methods try an exact
 * parse first, then a decimal parse narrowed to the target type.
 */
package com.norretro.rider.csvanddata;

public class ConvertUtil {
  public static final float convertToFloat(Object objectToBeconverted, float defaultValue) {
    if ((objectToBeconverted == null) || "".equals(objectToBeconverted.toString().trim())) {
      return defaultValue;
    }

    try {
      return Float.valueOf(objectToBeconverted.toString());
    } catch (Exception ex) {
      try {
        return Double.valueOf(objectToBeconverted.toString()).intValue();
      } catch (Exception e) {
        return defaultValue;
      }
    }
  }

  /**
   * Integer.valueOf rejects " 5" and "3.7", but Double.valueOf trims and accepts them, giving 5
   * and 3; "3000000000" saturates to 2147483647 through intValue.
   */
  public static final int convertToInt(Object objectToBeconverted, int defaultValue) {
    if ((objectToBeconverted == null) || "".equals(objectToBeconverted.toString().trim())) {
      return defaultValue;
    }

    try {
      return Integer.valueOf(objectToBeconverted.toString());
    } catch (Exception ex) {
      try {
        return Double.valueOf(objectToBeconverted.toString()).intValue();
      } catch (Exception e) {
        return defaultValue;
      }
    }
  }

  public static final byte convertToByte(Object objectToBeconverted, byte defaultValue) {
    if ((objectToBeconverted == null) || "".equals(objectToBeconverted.toString().trim())) {
      return defaultValue;
    }

    try {
      // This wraps instead of failing: "300" becomes 44, since byteValue keeps only the low eight
      // bits.
      return Integer.valueOf(objectToBeconverted.toString()).byteValue();
    } catch (Exception ex) {
      try {
        return Double.valueOf(objectToBeconverted.toString()).byteValue();
      } catch (Exception e) {
        return defaultValue;
      }
    }
  }

  public static final long convertToLong(Object objectToBeconverted, long defaultValue) {
    if ((objectToBeconverted == null) || "".equals(objectToBeconverted.toString().trim())) {
      return defaultValue;
    }

    try {
      return Long.valueOf(objectToBeconverted.toString());
    } catch (Exception ex) {
      try {
        return Double.valueOf(objectToBeconverted.toString()).longValue();
      } catch (Exception e) {
        return defaultValue;
      }
    }
  }

  public static final boolean convertToBoolean(Object objectToBeconverted, boolean defaultValue) {
    if (objectToBeconverted == null) {
      return defaultValue;
    }

    try {
      // There is no blank check here: only "true" in any letter case gives true, and every other
      // non-null value, including "", gives false rather than the default.
      return Boolean.valueOf(objectToBeconverted.toString());
    } catch (Exception ex) {
      return defaultValue;
    }
  }
}
