/*
 * Turns a float number of seconds into SS:CC text, whole seconds then two-digit hundredths. Both
 * methods reuse one static StringBuilder, created on first use and cleared with setLength(0)
 * before each build. formatTime1 rounds through MathUtils.format and falls back to formatTime on
 * any exception.
 */
package com.norretro.rider.utils;

public class TimeUtils {
    private static StringBuilder builder;


    public static String formatTime(float seconds) {
        if (builder == null) {
            builder = new StringBuilder();
        }

        builder.setLength(0);
        int wholeSeconds = (int) seconds;
        int mins = wholeSeconds / 60;
        // mins * 60 adds back what the division removed, so secs is the whole-second total: 75.5
        // gives 75:50, not 15:50.
        int secs = wholeSeconds % 60 + mins * 60;

        // 小数
        int millis = (int) ((seconds - wholeSeconds) * 100);
        // Hundredths are truncated by the int cast, and values under 10 get a leading 0, so 3.5
        // gives 03:50.
        if ( secs >= 10) {
            builder.append( secs + ":");
        }
        else {
            builder.append( "0" + secs + ":");
        }
        if (millis >= 10) {
            builder.append( millis + "");
        }
        else {
            builder.append( "0" + millis );
        }
        return builder.toString();
    }

    public static String formatTime1(float seconds) {
        try {
            // Text is rounded to two places, so 0.1111 splits into 0 and 11.
            String[] parts = MathUtils.format(seconds).split("\\.");
            Integer millis = 0;
            if ( parts.length ==2 ){
                // Integer.valueOf drops a leading zero, so 05 becomes 5; the padding below puts it
                // back.
                millis = Integer.valueOf(parts[1]);
            }
            else {
                millis = 0;
            }

            if (builder == null) {
                builder = new StringBuilder();
            }

            builder.setLength(0);
            // Seconds come from the same rounded text, so 1.996 reads 02:00, not 01:00.
            int wholeSeconds = Integer.valueOf(parts[0]);
            int mins = wholeSeconds / 60;
            int secs = wholeSeconds % 60 + mins * 60;

            if ( secs >= 10) {
                builder.append( secs + ":");
            }
            else {
                builder.append( "0" + secs + ":");
            }
            if (millis >= 10) {
                builder.append( millis + "");
            }
            else {
                builder.append( "0" + millis );
            }
            return builder.toString();
        }
        catch (Exception e) {
        }
        // 出异常后结束
        return formatTime(seconds);
    }
}
