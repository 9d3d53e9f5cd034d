package com.welbelia.utils.helper;

import java.math.BigDecimal;

public class PriceUtils {
    private static String mPriceUnit = "";

    public static void setmPriceUnit(String priceUnit) {
        mPriceUnit = priceUnit == null ? "" : priceUnit;
    }

    /** The price unit followed by the amount with two decimals, e.g. "$12.50". */
    public static String getPriceSymbolStr2show(BigDecimal price) {
        return mPriceUnit + Helper_BigDecimal.getDecimalString(price);
    }
}
