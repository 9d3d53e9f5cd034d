package com.welbelia.utils.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Helper_BigDecimal {
    /** Two decimal places, rounded half up; null gives "0.00". */
    public static String getDecimalString(BigDecimal value) {
        return (value == null ? BigDecimal.ZERO : value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
