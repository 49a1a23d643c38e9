/*
 * Checks by regex that a string is a short whole number.
 */
package com.draralio.sdk.common.util;

/**
 * Number checks of the SDK.
 */
public class YLMathUtil {

    /**
     * @return true for a whole number in decimal digits (optionally negative)
     */
    public static boolean isNumeric(String text) {
        // At most nine digits, so parseInt cannot overflow on a true result: "-123456789" passes,
        // "1234567890" fails.
        return text != null && text.matches("-?\\d{1,9}");
    }
}
