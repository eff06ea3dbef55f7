/*
 * Rounds floats to a set number of decimal places.
 */
package com.briteren.curato.utils;

import java.math.BigDecimal;

/**
 * 小数处理
 */
public class DecimalUtils {

    /**
     * Rounds half up to the given number of decimal places: round(1.235f, 2) gives 1.24.
     */
    public static float round(float value, int scale) {
        // Float.toString gives the float's shortest decimal text, so BigDecimal rounds the written
        // digits of 1.235 rather than the float's nearby binary value, which could round down.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
