package com.journeyapps.barcodescanner;

import android.content.Intent;

/**
 * Stand-in for the capture manager's result callback, which ScannerFragment implements: it
 * receives each scan as a result intent (SCAN_RESULT, SCAN_RESULT_FORMAT, ...).
 */
public interface CaptureResultCallback {
    void onCaptureResult(Intent resultIntent);
}
