package com.google.a.e.a;

/**
 * Stand-in for a scan result read back from the scanner's result intent, under the names
 * ScannerFragment calls: the six values that parseScanResult passes, plus the scan time.
 */
public final class a {
    private final String contents;
    private final String formatName;
    private final byte[] rawBytes;
    private final Integer orientation;
    private final String errorCorrectionLevel;
    private final String imagePath;
    private long scanTime;

    public a(String contents, String formatName, byte[] rawBytes, Integer orientation,
             String errorCorrectionLevel, String imagePath) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.imagePath = imagePath;
    }

    /** The decoded contents. */
    public String a() {
        return contents;
    }

    /** The barcode format's name. */
    public String b() {
        return formatName;
    }

    /** The path of the saved barcode image, or null. */
    public String c() {
        return imagePath;
    }

    /** Sets the scan time in milliseconds. */
    public void a(long scanTime) {
        this.scanTime = scanTime;
    }

    /** The scan time in milliseconds. */
    public long d() {
        return scanTime;
    }

    @Override
    public String toString() {
        return "Format: " + formatName + "\nContents: " + contents + "\nRaw bytes: ("
                + (rawBytes == null ? 0 : rawBytes.length) + " bytes)\nOrientation: " + orientation
                + "\nEC level: " + errorCorrectionLevel + "\nImage path: " + imagePath + '\n';
    }
}
