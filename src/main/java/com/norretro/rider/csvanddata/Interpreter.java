/*
 * Gives the CSV column name for a bean field: its @Value annotation's value when present,
 * otherwise the field's declared name.
 */
package com.norretro.rider.csvanddata;

import java.lang.reflect.Field;

public class Interpreter {

  public static String columnName(Field field) {
    String resultValue;
    if (field.isAnnotationPresent(Value.class)) {
      Value value = field.getAnnotation(Value.class);
      String name = value.value();
      if (name == null) {
        resultValue = field.getName();
      } else {
        resultValue = name;
      }
    } else {
      resultValue = field.getName();
    }
    return resultValue;
  }
}
