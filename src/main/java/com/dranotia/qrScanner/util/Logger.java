/*
 * Writes error-level log lines under the tag QRCode, prefixed with the caller's file name, method
 * and line number, only while the static enabled flag is true; it starts false.
 */
package com.dranotia.qrScanner.util;

import android.util.Log;

public class Logger {
    private static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) {
            msg = callerTag() + msg;
            Log.e("QRCode", msg);
        }


    }

    private static String callerClassName() {
        StackTraceElement[] stElements = Thread.currentThread().getStackTrace();
        // Index 5 is a fixed depth in the trace, so it finds the caller of log only through the
        // chain log, callerTag, this helper; the two sibling helpers rely on the same chain.
        String str = stElements[5].getFileName();
        // Drops the last five characters, the .java suffix: Main.java becomes Main.
        str = str.substring(0, str.length() - 5);
        return str;
    }

    private static String callerMethodName() {
        StackTraceElement stElement = Thread.currentThread().getStackTrace()[5];
        return stElement.getMethodName();
    }

    private static String callerTag() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(callerClassName());
        sb.append(".");
        sb.append(callerMethodName());
        sb.append("() At ");
        sb.append(callerLineNumber());
        sb.append("]: ");
        return sb.toString();
    }

    private static int callerLineNumber() {
        StackTraceElement stElement = Thread.currentThread().getStackTrace()[5];
        return stElement.getLineNumber();
    }
}
