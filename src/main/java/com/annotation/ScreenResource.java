package com.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The layout file a screen builds its root view from. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ScreenResource {
  /**
   * RUNTIME retention lets this path be read by reflection when the screen is built.
   */
  String value();
}
