// Stand-in for the Facebook Audience Network SDK: its argument check.
package com.facebook.ads.internal.util.common;

public class Preconditions {
    public static void checkNotNull(Object object, String message) {
        if (object == null) throw new IllegalArgumentException(message);
    }
}
