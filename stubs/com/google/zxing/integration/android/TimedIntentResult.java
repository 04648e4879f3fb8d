package com.google.zxing.integration.android;

/**
 * Stand-in for a scan result read back from the scanner's result intent: the six values that
 * ScannerFragment.parseScanResult passes, plus the scan time.
 */
public final class TimedIntentResult {
    private final String contents;
    private final String formatName;
    private final byte[] rawBytes;
    private final Integer orientation;
    private final String errorCorrectionLevel;
    private final String imagePath;
    private long scanTime;

    public TimedIntentResult(String contents, String formatName, byte[] rawBytes, Integer orientation,
             String errorCorrectionLevel, String imagePath) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.imagePath = imagePath;
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }

    /** The path of the saved barcode image, or null. */
    public String getBarcodeImagePath() {
        return imagePath;
    }

    /** In milliseconds. */
    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getScanTime() {
        return scanTime;
    }

    @Override
    public String toString() {
        return "Format: " + formatName + "\nContents: " + contents + "\nRaw bytes: ("
                + (rawBytes == null ? 0 : rawBytes.length) + " bytes)\nOrientation: " + orientation
                + "\nEC level: " + errorCorrectionLevel + "\nImage path: " + imagePath + '\n';
    }
}
