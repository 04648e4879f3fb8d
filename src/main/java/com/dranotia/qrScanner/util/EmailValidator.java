package com.dranotia.qrScanner.util;

import android.util.Patterns;

/**
 * Tells whether a text is an ordinary email address, by the platform's own email pattern.
 */
public class EmailValidator {
    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
