/*
 * Spells 0 to 99 with the numerals in DIGITS, building the tens and the ones separately.
 */
package com.briteren.curato.utils;

/**
 * 阿拉伯数字转中文数字
 */
public class ChineseNumberUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * 0 to 99 in Chinese: 2 gives "二", 10 "十", 12 "十二", 20 "二十", 35 "三十五". Other numbers are
     * returned as Arabic digits.
     */
    public static String toChineseNumber(int number) {
        if (number < 0 || number > 99) {
            return String.valueOf(number);
        }
        if (number < 10) {
            return DIGITS[number];
        }
        int tens = number / 10;
        int ones = number % 10;
        // The teens drop a leading "一": 15 gives tens 1, so "" + "十", and ones 5 then adds "五".
        String text = (tens == 1 ? "" : DIGITS[tens]) + "十";
        // A zero ones digit adds nothing, so 70 ends at "七十" rather than "七十零".
        return ones == 0 ? text : text + DIGITS[ones];
    }
}
