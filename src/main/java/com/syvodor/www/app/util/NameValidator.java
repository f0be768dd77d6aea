/*
 * Regex checks compiled once and reused. Each method returns false for null before matching, and
 * matches requires the whole string to fit the pattern.
 */
package com.syvodor.www.app.util;

import java.util.regex.Pattern;

/**
 * Checks for phone numbers, nicknames and index letters typed by the user.
 */
public class NameValidator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Length counts chars from 1 to 12, so empty input fails. The Chinese range stops at U+9FA5,
     * and spaces or punctuation fail, e.g. "Tom_1" is rejected.
     */
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]{1,12}$");
    private static final Pattern LETTER = Pattern.compile("^[A-Za-z]+$");

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** Chinese characters, letters and digits only, at most 12. */
    public static boolean isValidNickname(String nickname) {
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }

    /**
     * Accepts ASCII letters only, one or more: "Abc" passes and "A1" fails.
     */
    public static boolean isLetter(String text) {
        return text != null && LETTER.matcher(text).matches();
    }
}
