package com.valtalia.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Arithmetic on money figures, done in decimal so that e.g. 0.1 + 0.2 gives 0.3.
 */
public class ArithUtil {

    public static float add(float v1, float v2) {
        return decimal(v1).add(decimal(v2)).floatValue();
    }

    public static float mul(float v1, float v2) {
        return decimal(v1).multiply(decimal(v2)).floatValue();
    }

    /**
     * Rounded half up to 2 decimal places.
     */
    public static float div(float v1, float v2) {
        return decimal(v1).divide(decimal(v2), 2, RoundingMode.HALF_UP).floatValue();
    }

    private static BigDecimal decimal(float value) {
        return new BigDecimal(Float.toString(value));
    }
}
