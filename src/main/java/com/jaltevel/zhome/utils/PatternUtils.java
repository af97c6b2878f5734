/*
 * Validates account strings with two precompiled, anchored patterns. Null never matches either
 * pattern.
 */
package com.jaltevel.zhome.utils;

import java.util.regex.Pattern;

/**
 * Account checks used by login, password reset, feedback and binding: an account is either a
 * mobile number or an e-mail address.
 */
public class PatternUtils {

    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9, for
     * example 13812345678.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * name@domain.tld; the name may hold letters, digits and . _ % + -, the top-level domain at
     * least two letters.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isPhone(String phone) {
        // matches() tests the whole string, so a number with spaces around it fails.
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        // The pattern needs a dot and letters after the domain, so name@host with no top-level
        // domain fails.
        return email != null && EMAIL.matcher(email).matches();
    }
}
