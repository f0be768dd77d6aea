/*
 * format builds a fresh DecimalFormat on each call, using the default locale's symbols. The
 * pattern always keeps one integer digit, so 0.5 gives "0.5".
 */
package com.syvodor.www.app.util;

import java.text.DecimalFormat;

/**
 * Prices and coupon values in yuan: at most two decimals, no trailing zeros (10.0 gives "10",
 * 9.50 gives "9.5").
 */
public class MoneyFormatter {

    public static String format(double yuan) {
        return new DecimalFormat("0.##").format(yuan);
    }
}
