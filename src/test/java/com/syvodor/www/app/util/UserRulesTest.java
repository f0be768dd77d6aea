package com.syvodor.www.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UserRulesTest {

    @Test
    public void mobileNumbersAreElevenDigitsFromOneThreeToOneNine() {
        assertTrue(NameValidator.isMobileNumber("13800000000"));
        assertFalse(NameValidator.isMobileNumber("12800000000"));
        assertFalse(NameValidator.isMobileNumber("1380000000"));
        assertFalse(NameValidator.isMobileNumber("1380000000a"));
    }

    @Test
    public void nicknamesAreHanziLettersDigitsUpToTwelve() {
        assertTrue(NameValidator.isValidNickname("乐购Ab12"));
        assertFalse(NameValidator.isValidNickname("乐购_会员"));
        assertFalse(NameValidator.isValidNickname("abcdefghijklm"));
        assertTrue(NameValidator.isLetter("b"));
        assertFalse(NameValidator.isLetter("北"));
    }
}
