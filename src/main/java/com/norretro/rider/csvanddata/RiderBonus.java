package com.norretro.rider.csvanddata;

/** A row of csv/bonus.csv: a bonus label shown after a number of flips. */
public class RiderBonus {
  private int id;
  private int occur;
  private int perfect;
  private String picture;
  private int dir;

  public int getId() {
    return id;
  }

  public int getOccur() {
    return occur;
  }

  public int getPerfect() {
    return perfect;
  }

  public String getPicture() {
    return picture;
  }

  public int getDir() {
    return dir;
  }
}
