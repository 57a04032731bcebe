/*
 * Loads the game's CSV tables from internal assets into public static collections when an instance
 * is built. The constructor finds each declared method marked @ExecuteMathod and invokes it by
 * reflection. Each of those loaders parses one file into an Array of beans through
 * ReadCvs.readBeans, then indexes the beans in a HashMap by a key column. Reflection gives no
 * fixed method order, so no loader reads another's tables, and building a second instance replaces
 * every table.
 */
package com.norretro.rider.csvanddata;

import com.annotation.AnnotationInfo;
import com.annotation.ExecuteMathod;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class CsvResource {
  public static HashMap<Integer, CarResouce> carResouceHashMap;
  public static Array<CarResouce> carResouces;

  public static HashMap<Integer, RiderChapter> riderChaptersHashMap;
  public static Array<RiderChapter> riderChapters;

  public static HashMap<Integer, RiderBonus> riderBonusDataHashMap;
  public static Array<RiderBonus> riderBonusDataArray;


  public static HashMap<Integer, Endless> riderEndlessDataHashMap;
  public static Array<Endless> riderEndlessDataArray;

  public static HashMap<String, RiderStar> riderStarDataHashMap;
  private static Array<RiderStar> riderStarDataArray;

  ReadCvs readCvs = new ReadCvs();

  /**
   * A loader that throws is only printed and the loop goes on, so its tables may stay null or
   * partly filled while the others still load.
   */
  public CsvResource() {
    // Runs every declared method marked with @ExecuteMathod to load the CSV tables.
    Method[] methods = getClass().getDeclaredMethods();

    for (Method method : methods) {
      final ExecuteMathod annotation = AnnotationInfo.checkMethodAnnotation(method, ExecuteMathod.class);

      if (annotation != null) {
        try {
          method.invoke(CsvResource.this);
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        } catch (InvocationTargetException e) {
          e.printStackTrace();
        }
      }
    }
  }

  @ExecuteMathod private void readCarResource() {
    carResouces = new Array<>();
    carResouceHashMap = new HashMap<>();
    BufferedReader bufferedReader = new BufferedReader(Gdx.files.internal("csv/car.csv").reader());
    readCvs.readBeans(carResouces, bufferedReader, CarResouce.class);
    // When rows share a car number, the map keeps only the last one, while the array still holds
    // every row.
    for(CarResouce carResouce:carResouces){
      carResouceHashMap.put(carResouce.getCarNum(),carResouce);
    }
  }

  @ExecuteMathod private void readRiderData() {
    riderStarDataArray = new Array<RiderStar>();
    riderStarDataHashMap = new HashMap<String,RiderStar>();
    BufferedReader bufferedReader = new BufferedReader(Gdx.files.internal("csv/rider_star.csv").reader());
    readCvs.readBeans(riderStarDataArray, bufferedReader, RiderStar.class);
    for (RiderStar riderStar:riderStarDataArray){
      // The key joins chapter and level as text, so chapter 2 level 5 gives "25".
      String key = ""+riderStar.getChap()+riderStar.getLevel();
      riderStarDataHashMap.put(key,riderStar);
    }
  }

  @ExecuteMathod public void readBonusData() {
    riderBonusDataArray = new Array<>();
    riderBonusDataHashMap = new HashMap<>();
    BufferedReader bufferedReader = new BufferedReader(Gdx.files.internal("csv/bonus.csv").reader());
    readCvs.readBeans(riderBonusDataArray, bufferedReader, RiderBonus.class);
    for (RiderBonus riderBonus : riderBonusDataArray) {
      riderBonusDataHashMap.put(riderBonus.getId(), riderBonus);
    }
  }

  @ExecuteMathod public void readEndless() {
    riderEndlessDataArray = new Array<>();
    riderEndlessDataHashMap = new HashMap<>();
    BufferedReader bufferedReader = new BufferedReader(Gdx.files.internal("csv/rider_endless.csv").reader());
    readCvs.readBeans(riderEndlessDataArray, bufferedReader, Endless.class);
    for (Endless endless : riderEndlessDataArray) {
      // These ids also drive the range pass below, which walks ids in order rather than array
      // order.
      riderEndlessDataHashMap.put(endless.getId(), endless);
    }

    // Each entry starts at the score where the previous entry ends.
    int startScore = 0;
    // Ids are looked up from 1 up to the row count, and ids outside that range are skipped. With
    // scores 100, 250 for ids 1, 2, the ranges become [0,100) and [100,250).
    for (int i = 1; i <= riderEndlessDataArray.size; i++) {
      Endless endless = riderEndlessDataHashMap.get(i);
      if (endless != null) {
        endless.setStartScore(startScore);
        // The next id's range opens at this row's score, so scores must rise with id for isBelong
        // to find a non-empty range for each row.
        startScore = endless.getScore();
      }
    }
  }

  @ExecuteMathod public void readChapter() {
    riderChapters = new Array<RiderChapter>();
    riderChaptersHashMap = new HashMap<>();
    BufferedReader bufferedReader = new BufferedReader(Gdx.files.internal("csv/rider_chap.csv").reader());
    readCvs.readBeans(riderChapters, bufferedReader, RiderChapter.class);
    for (RiderChapter riderChapter : riderChapters) {
      // The chapter number is the key, so looking up a chapter absent from the file returns null.
      riderChaptersHashMap.put(riderChapter.getChap(), riderChapter);
    }
  }
}
