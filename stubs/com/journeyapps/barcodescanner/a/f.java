package com.journeyapps.barcodescanner.a;

import android.content.Intent;

/**
 * Stand-in for the capture manager's result callback, under the name ScannerFragment implements:
 * a(intent) receives each scan as a result intent (SCAN_RESULT, SCAN_RESULT_FORMAT, ...).
 */
public interface f {
    void a(Intent intent);
}
