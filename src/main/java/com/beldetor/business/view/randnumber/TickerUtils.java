/*
 * Only supplies character lists; the currency list is EMPTY_CHAR followed by the digits, '.' and
 * ','.
 */
package com.beldetor.business.view.randnumber;

/**
 * TickerView 的字符表
 */
public class TickerUtils {

    /** 空白：表示该位没有字符 */
    public static final char EMPTY_CHAR = (char) 0;

    /**
     * 金额用：空白、数字、小数点和千分位
     */
    public static char[] getDefaultListForUSCurrency() {
        return (EMPTY_CHAR + "0123456789.,").toCharArray();
    }
}
