/*
 * Float helpers for joint angles: degree conversion, a tolerant clamp, and equality within about
 * 0.031.
 */
package com.norretro.rider.bodyanimation;

public class MathUtils {

    public static float toRadians(float value){
        return (float)Math.toRadians(value);
    }


    /**
     * For example, clamp(1.05, 0, 1) returns 1.05, but clamp(1.2, 0, 1) returns 1.
     */
    public static float clamp(float value, float min, float max) {
        if (value < min - 0.1f)
            return min;
        if (value > max + 0.1f)
            return max;
        return value;
    }

    public static boolean equeal(float a,float b){
        if(a+0.031111f>=b&&a-0.03111111f<=b){
            return true;
        }
        return false;
    }
}
