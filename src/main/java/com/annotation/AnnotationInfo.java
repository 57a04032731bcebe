package com.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class AnnotationInfo {

  /** Returns the method's annotation of the given type, or null when it has none. */
  public static <A extends Annotation> A checkMethodAnnotation(Method method, Class<A> annotationClass) {
    return method.getAnnotation(annotationClass);
  }
}
