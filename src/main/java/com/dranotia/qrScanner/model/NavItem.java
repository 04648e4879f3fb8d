/*
 * Pairs a navigation title with its icon resource; label keeps its empty default.
 */
package com.dranotia.qrScanner.model;

public class NavItem {

    String title = "";
    String label = "";
    int iconRes;

    public NavItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
