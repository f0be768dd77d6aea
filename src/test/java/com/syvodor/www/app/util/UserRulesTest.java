/*
 * Plain JUnit checks of NameValidator's phone and nickname rules and of DateUtils' formatting and
 * parsing in a fixed time zone.
 */
package com.syvodor.www.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.TimeZone;

public class UserRulesTest {

    @Test
    public void mobileNumbersAreElevenDigitsFromOneThreeToOneNine() {
        assertTrue(NameValidator.isMobileNumber("13800000000"));
        // Rejected because the second digit is 2; the next two are rejected for ten digits and for
        // a letter.
        assertFalse(NameValidator.isMobileNumber("12800000000"));
        assertFalse(NameValidator.isMobileNumber("1380000000"));
        assertFalse(NameValidator.isMobileNumber("1380000000a"));
    }

    @Test
    public void nicknamesAreHanziLettersDigitsUpToTwelve() {
        assertTrue(NameValidator.isValidNickname("乐购Ab12"));
        // An underscore is not allowed; thirteen letters are one over the limit of twelve.
        assertFalse(NameValidator.isValidNickname("乐购_会员"));
        assertFalse(NameValidator.isValidNickname("abcdefghijklm"));
        assertTrue(NameValidator.isLetter("b"));
        assertFalse(NameValidator.isLetter("北"));
    }

    @Test
    public void localTimesParseInTheDeviceZoneAfterAUtcFormat() {
        TimeZone zone = TimeZone.getDefault();
        // Shanghai is UTC+8: epoch 0 formatted in UTC gives "00:00", and "1970-01-01 08:00" parsed
        // in the local zone gives 0.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("00:00", DateUtils.formatTimeUtc(0L, DateUtils.TIME_FORMAT));
            assertEquals(0L, DateUtils.parseTimeMillis("1970-01-01 08:00", DateUtils.DATE_TIME_MINUTE));
        } finally {
            // Put back in finally so other tests keep the JVM's own zone even if an assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }
}
