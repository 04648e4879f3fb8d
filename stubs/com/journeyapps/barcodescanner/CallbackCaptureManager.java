package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;

import java.util.List;

/**
 * Stand-in for the capture manager that ScannerFragment calls, built on zxing-android-embedded:
 * the view decodes from its camera, and each code beeps and vibrates as set, then reaches the
 * callback as the library's result intent.
 */
public class CallbackCaptureManager {
    private final CompoundBarcodeView barcodeView;
    private final BeepManager beepManager;
    private CaptureResultCallback callback;

    public CallbackCaptureManager(Activity activity, CompoundBarcodeView barcodeView) {
        this.barcodeView = barcodeView;
        this.beepManager = new BeepManager(activity);
    }

    /** Sets the view up from the intent's scan extras. */
    public void initializeFromIntent(Intent intent) {
        barcodeView.initializeFromIntent(intent);
    }

    /** Starts decoding; the next code the camera sees is handed on. */
    public void decode() {
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                beepManager.playBeepSoundAndVibrate();
                if (callback != null) {
                    callback.onCaptureResult(CaptureManager.resultIntent(result, null));
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    public void setAutoFocusEnabled(boolean enabled) {
        barcodeView.getBarcodeView().getCameraSettings().setAutoFocusEnabled(enabled);
    }

    public void setBeepEnabled(boolean enabled) {
        beepManager.setBeepEnabled(enabled);
    }

    public void setVibrateEnabled(boolean enabled) {
        beepManager.setVibrateEnabled(enabled);
    }

    public void setScanInverted(boolean enabled) {
        barcodeView.getBarcodeView().getCameraSettings().setScanInverted(enabled);
    }

    public void setResultCallback(CaptureResultCallback callback) {
        this.callback = callback;
    }

    /** The settings are set anew on every start, so there is no state of its own to keep. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        barcodeView.resume();
    }

    public void onPause() {
        barcodeView.pause();
    }

    /** The camera is released. */
    public void onDestroy() {
        barcodeView.pause();
    }
}
