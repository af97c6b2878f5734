package com.jaltevel.zhome.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The input rules and display formats the screens rely on: which accounts the login, reset and
 * feedback screens let through, which Z-Wave parameter texts the configuration screen accepts,
 * and how message and log times are shown.
 */
public class UtilsRulesTest {
    private TimeZone savedZone;
    private Locale savedLocale;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        savedLocale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        Locale.setDefault(savedLocale);
    }

    /** LoginActivity rejects an account that is neither a mobile number nor an e-mail. */
    private static boolean accountAccepted(String account) {
        return PatternUtils.isPhone(account) || PatternUtils.isEmail(account);
    }

    @Test
    public void accountMustBeMobileOrEmail() {
        assertTrue(accountAccepted("13812345678"));
        assertTrue(accountAccepted("user.name+home@mail.example.com"));

        assertFalse(PatternUtils.isEmail("13812345678"));
        assertFalse(PatternUtils.isPhone("user@mail.example.com"));

        assertFalse("too short", accountAccepted("1381234567"));
        assertFalse("too long", accountAccepted("138123456789"));
        assertFalse("not a mobile prefix", accountAccepted("12812345678"));
        assertFalse("letters", accountAccepted("1381234567a"));
        assertFalse("no domain", accountAccepted("user@"));
        assertFalse("no top-level domain", accountAccepted("user@mail"));
        assertFalse("space", accountAccepted("us er@mail.com"));
        assertFalse("plain name", accountAccepted("john"));
        assertFalse(accountAccepted(""));
        assertFalse(accountAccepted(null));
    }

    @Test
    public void configurationParamsAreDecimalOrHexDigits() {
        assertTrue(NumberUtils.isHex("10"));
        assertTrue(NumberUtils.isHex("1f"));
        assertTrue(NumberUtils.isHex("FF"));
        assertEquals(31, Integer.parseInt("1f", 16));

        assertFalse("prefix is not parsed", NumberUtils.isHex("0x1f"));
        assertFalse(NumberUtils.isHex("1g"));
        assertFalse(NumberUtils.isHex("-1"));
        assertFalse(NumberUtils.isHex(""));
        assertFalse(NumberUtils.isHex(null));
    }

    @Test
    public void messageAndLogTimesShowDateAndTime() {
        // 2019-01-01 00:00:00 UTC, which is 08:00 at GMT+8.
        String stamp = "1546300800";
        String full = TimeUtils.timestampToDate(stamp);
        assertEquals("2019-01-01 08:00:00", full);
        // The adapters split on the space: date header, then the time of the row.
        String[] parts = full.split(" ");
        assertEquals("2019-01-01", parts[0]);
        assertEquals("08:00:00", parts[1]);
        assertEquals("08:00", TimeUtils.timestampDate(stamp));

        // Two messages of one day share a header; the next day gets its own.
        String sameDay = TimeUtils.timestampToDate(String.valueOf(1546300800L + 15 * 3600 + 59 * 60));
        String nextDay = TimeUtils.timestampToDate(String.valueOf(1546300800L + 16 * 3600));
        assertEquals("2019-01-01 23:59:00", sameDay);
        assertEquals("2019-01-02", nextDay.split(" ")[0]);
    }
}
