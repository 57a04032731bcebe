package com.norretro.rider.csvanddata;

/** A row of csv/car.csv: a shop car and the folder under cars/ that holds its art and bodies. */
public class CarResouce {
  /**
   * ReadCvs sets these by reflection; a field's name picks its CSV column.
   */
  private int carNum;
  private String carFile;
  private String carName;

  public int getCarNum() {
    return carNum;
  }

  public String getCarFile() {
    return carFile;
  }

  public String getCarName() {
    return carName;
  }
}
