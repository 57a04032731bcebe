/*
 * Small numeric helpers: rotating an offset about a pivot, random picks, scaling by Constant
 * factors and two-decimal text formatting. format and format2 use Locale.US so the decimal
 * separator is a dot, which TimeUtils relies on when it splits the text from format.
 */
package com.norretro.rider.utils;

import com.badlogic.gdx.math.Vector2;
import com.norretro.rider.constant.Constant;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 角度，弧度
 *
 */
public class MathUtils {

    DecimalFormat decimalFormat = new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

    /**
     * 将 position 绕 rotatePointPosition 旋转后的相对偏移
     *
     * @param degrees 旋转角度
     */
    public static Vector2 convertPosV(Vector2 position, Vector2 rotatePointPosition, float degrees ){
        // Both inputs are copied, so the caller's vectors are not modified.
        Vector2 offset = new Vector2(position);
        Vector2 pivot = new Vector2(rotatePointPosition);

        offset.sub(pivot);
        // rotateRad turns counter-clockwise: position (2,1) about pivot (1,1) by 90 degrees gives
        // offset (1,0) turned to (0,1), returned relative to the pivot.
        offset.rotateRad((float) Math.toRadians(degrees));
        pivot.add(offset);

        return offset;
    }

    public static int getRandom(int range) {
        // Math.random() is scaled by range - 1 and rounded, so range 5 yields a value from 0 to 4.
        return (int) Math.round(Math.random() * (range - 1));
    }

    public static float MULPPMV(float val){
        return val * Constant.PPMV;
    }

    public static float MULPPM(float val){
        return val * Constant.PPM;
    }

    /**
     * 在 0 到 range - 1 之间取随机数，按 weightA、weightB、weightC 的区间返回方向
     */
    public static String getEndlessDir(int range, int weightA, int weightB, int weightC, int weightD) {
        // position is from 0 to range - 1. With weightA=2, weightB=3 and weightC=1: 0-1 give A,
        // 2-4 give B, 5 gives C, and anything higher gives D.
        int position = (int) Math.round(Math.random() * (range - 1));

        if (position < weightA) {
            return "A";
        }
        else if (position < weightA + weightB) {
            return "B";
        }
        else if (position < weightC + weightB + weightA) {
            return "C";
        }
        else {
            return "D";
        }
    }

    public static String format(float time) {
        try {
            // Locale.US fixes the separator as a dot, and pattern 0.00 keeps a leading zero, so
            // 0.1111f gives 0.11.
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
            df.applyPattern("0.00");

            return df.format(time);
        }
        catch (Exception e) {
            // Falls back to plain Float string conversion.
            return time+"";
        }
    }

    public static String format2(float time) {
        // Pattern .00 has no minimum integer digit, so 3.25f becomes 3.25 and then 3:25, while
        // 0.5f becomes .50 and then :50, because split keeps the leading empty part.
        DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(time).split("\\.")[0] + ":" + decimalFormat.format(time).split("\\.")[1];
    }

    public static float toDegrees(float a){
        return a;
    }


    public static void main(String[] args) {

        // Prints sample output of the three formatters for one value.
        System.out.println(MathUtils.format(0.1111f));

        System.out.println(TimeUtils.formatTime(0.1111f));
        System.out.println(TimeUtils.formatTime1(0.1111f));

    }

}
