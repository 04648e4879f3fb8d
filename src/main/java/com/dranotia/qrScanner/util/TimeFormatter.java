/*
 * Turns a timestamp into a short relative phrase such as minutes or hours ago, or into a
 * dd-MMM-yyyy date once it is four or more days old.
 */
package com.dranotia.qrScanner.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatter {
    public static String relativeTime(long timestamp, Context context) {
        // Values below 10^12 are taken as seconds and scaled to milliseconds, e.g. 1,500,000,000
        // becomes 1,500,000,000,000.
        if (timestamp < 1000000000000L) {
            timestamp *= 1000;
        }

        String timeString = null;
        long currentTimestamp = System.currentTimeMillis();
        // Future or non-positive times skip every branch and return null.
        if (timestamp <= currentTimestamp && timestamp > 0) {
            long timeDiff = currentTimestamp - timestamp;
            if (timeDiff < 1 * 60 * 1000) { // 1 minute
                timeString = "Just now";
            } else if (timeDiff < 2 * 60 * 1000) { // 2 minutes
                timeString = "a minute ago";
            } else if (timeDiff < 50 * 60 * 1000) { // 50 minutes
                timeString = timeDiff / (60 * 1000) + " minutes ago";
            } else if (timeDiff < 90 * 60 * 1000) { // 90 minutes
                timeString = "an hour ago";
            } else if (timeDiff < 24 * 60 * 60 * 1000) { // 24 hours
                // Whole hours are truncated, so 90 minutes up to two hours reads 1 hours ago.
                timeString = timeDiff / (60 * 60 * 1000) + " hours ago";
            } else if (timeDiff < 48 * 60 * 60 * 1000) { // 48 hours
                timeString = "Yesterday";
            } else if (timeDiff/(24 * 60 * 60 * 1000)<4){
                timeString = (timeDiff / (24 * 60 * 60 * 1000)) + " days ago";
            }
            else {
                timeString = formatDate(timestamp, "dd-MMM-yyyy");
            }
        }
        return timeString;
    }

    public static String formatDate(long timestamp, String format) {
        if (timestamp < 1000000000000L) {
            timestamp *= 1000;
        }

        // Uses the default locale and time zone; a non-positive time gives an empty string.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setTimeZone(TimeZone.getDefault());
        if (timestamp > 0)
            return dateFormat.format(new Date(timestamp));
        else
            return "";
    }

}
