package com.norretro.rider.csvanddata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The CSV column a field is read from, when it differs from the field's name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Value {
  /**
   * RUNTIME retention is required, since the reader finds it by reflection while loading.
   */
  String value();
}
