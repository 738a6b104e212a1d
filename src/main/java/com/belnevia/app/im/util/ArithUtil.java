/*
 * Adds doubles via BigDecimal of Double.toString, so each operand is its shortest decimal text,
 * not its binary expansion.
 */
package com.belnevia.app.im.util;

import java.math.BigDecimal;

/**
 * Decimal-exact arithmetic on doubles (0.1 + 0.2 gives 0.3).
 */
public class ArithUtil {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
