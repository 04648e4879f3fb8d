/*
 * Public static string keys naming the six tabs whose fragment stacks MainScreenActivity keeps in
 * tabStacks.
 */
package com.dranotia.qrScanner.util;

public class TabKeys {

    public static String scanTab = "scan";
    public static String uploadTab = "upload";
    public static String historyTab = "histroy";
    public static String settingsTab = "settings";
    public static String generateTab = "generate";
    public static String aboutusTab = "aboutus";
}
