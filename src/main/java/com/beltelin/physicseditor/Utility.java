/*
 * Turns a comma-separated list of numbers into a float array; a part that is not a number throws
 * NumberFormatException.
 */
package com.beltelin.physicseditor;

class Utility {

    /** Parses comma-separated numbers, e.g. "0, 1.5,2" gives {0, 1.5, 2}. */
    static float[] parseFloatsCSV(String csv) {
        String[] parts = csv.trim().split("\\s*,\\s*");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        return values;
    }
}
