package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.a.f;

import java.util.List;

/**
 * Stand-in for the capture manager under the names ScannerFragment calls, built on
 * zxing-android-embedded: the view decodes from its camera, and each code beeps and vibrates as
 * set, then reaches the callback as the library's result intent.
 */
public class d {
    private final CompoundBarcodeView barcodeView;
    private final BeepManager beepManager;
    private f callback;

    public d(Activity activity, CompoundBarcodeView barcodeView) {
        this.barcodeView = barcodeView;
        this.beepManager = new BeepManager(activity);
    }

    /** Sets the view up from the intent's scan extras. */
    public void a(Intent intent) {
        barcodeView.initializeFromIntent(intent);
    }

    /** Starts decoding; the next code the camera sees is handed on. */
    public void b() {
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                beepManager.playBeepSoundAndVibrate();
                if (callback != null) {
                    callback.a(CaptureManager.resultIntent(result, null));
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    /** Auto focus on or off. */
    public void c(boolean enabled) {
        barcodeView.getBarcodeView().getCameraSettings().setAutoFocusEnabled(enabled);
    }

    /** Beep on or off. */
    public void b(boolean enabled) {
        beepManager.setBeepEnabled(enabled);
    }

    /** Vibrate on or off. */
    public void a(boolean enabled) {
        beepManager.setVibrateEnabled(enabled);
    }

    /** Inverted scan on or off. */
    public void d(boolean enabled) {
        barcodeView.getBarcodeView().getCameraSettings().setScanInverted(enabled);
    }

    public void a(f callback) {
        this.callback = callback;
    }

    /** The settings are set anew on every start, so there is no state of its own to keep. */
    public void a(Bundle outState) {
    }

    /** Resumes the camera. */
    public void c() {
        barcodeView.resume();
    }

    /** Pauses the camera. */
    public void d() {
        barcodeView.pause();
    }

    /** Stops with the fragment: the camera is released. */
    public void e() {
        barcodeView.pause();
    }
}
