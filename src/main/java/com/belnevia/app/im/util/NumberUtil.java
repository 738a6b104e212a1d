package com.belnevia.app.im.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {

    /**
     * Money with two decimals, rounded half up: 12.5 -> "12.50".
     */
    public static String toAmountString(double amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
