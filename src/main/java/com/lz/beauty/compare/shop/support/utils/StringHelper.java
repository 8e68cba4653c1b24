package com.lz.beauty.compare.shop.support.utils;

public class StringHelper {

    private static final StringHelper INSTANCE = new StringHelper();

    public static StringHelper getInstance() {
        return INSTANCE;
    }

    /** An 11-digit mobile number; strict also asks for a mobile prefix (13x to 19x). */
    public boolean isPhoneNumber(String text, boolean strict) {
        return text != null && text.matches(strict ? "1[3-9]\\d{9}" : "\\d{11}");
    }
}
