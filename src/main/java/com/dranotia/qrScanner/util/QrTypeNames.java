/*
 * Holds a digits-only pattern, which also matches an empty string, and six type label strings; it
 * has no methods.
 */
package com.dranotia.qrScanner.util;

public class QrTypeNames {
    String digitsPattern = "^[0-9]*$";
    private String wifiLabel = "Wifi";
    private String textLabel = "Text";
    private String geoLabel = "Geo";
    private String productLabel = "Product";
    private String weblinkLabel = "Weblink";
    private String contactLabel = "Contact";
}
