package com.norretro.rider.csvanddata;

/** A row of csv/rider_star.csv: the times (seconds) a level must be beaten in for two and three stars. */
public class RiderStar {
  private int chap;
  private int level;
  /**
   * Filled by ReadCvs; chap and level together name the level these times belong to.
   */
  private int star2;
  private int star3;

  public int getChap() {
    return chap;
  }

  public int getLevel() {
    return level;
  }

  public int getStar2() {
    return star2;
  }

  public int getStar3() {
    return star3;
  }
}
