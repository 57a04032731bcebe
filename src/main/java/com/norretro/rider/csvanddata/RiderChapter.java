package com.norretro.rider.csvanddata;

/** A row of csv/rider_chap.csv: the stars needed to open a chapter. */
public class RiderChapter {
  private int chap;
  /**
   * A chapter opens once the total stars reach this; see FileDataOption.open.
   */
  private int star;

  public int getChap() {
    return chap;
  }

  public int getStar() {
    return star;
  }
}
