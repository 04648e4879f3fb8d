/*
 * Runs the live camera scanner and the floating menu around it. onCreateView binds the views once,
 * then on every call checks the camera permission (request code 229) and starts scanning.
 * startScanner builds a CallbackCaptureManager from the activity's intent, applies the stored
 * autofocus, flash, beep, vibrate and inverted-scan preferences, and registers a callback. That
 * callback reads each scan result from its intent with parseScanResult, saves it to
 * QrHistoryDatabase and passes it as "qrmodel" to a new DetailFragment. captureManager is shared
 * with the lifecycle and state-saving methods, which forward to it once it exists.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.zxing.integration.android.TimedIntentResult;
import com.journeyapps.barcodescanner.CallbackCaptureManager;
import com.journeyapps.barcodescanner.CaptureResultCallback;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.mhk.qrcbarcodescan.R;
import com.dranotia.qrScanner.model.HistoryItem;
import com.dranotia.qrScanner.util.Logger;
import com.dranotia.qrScanner.widgets.QrHistoryDatabase;

public class ScannerFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.zxing_barcode_scanner)
    CompoundBarcodeView barcodeScannerView;
    @Bind(R.id.fab_menu_generate)
    FloatingActionButton fabMenuGenerate;
    @Bind(R.id.fab_menu_history)
    FloatingActionButton fabMenuHistory;
    @Bind(R.id.fab_menu_settings)
    FloatingActionButton fabMenuInfo;
    @Bind(R.id.fab_menu_home)
    FloatingActionMenu fabMenuHome;
    boolean flashOn = false;
    /**
     * Null until startScanner runs, which may wait on the permission dialog, so each lifecycle
     * method checks it before forwarding.
     */
    CallbackCaptureManager captureManager;
    /**
     * Created once with the first view; every scan result is saved through it.
     */
    QrHistoryDatabase historyStore;

    /**
     * Each call builds a new manager and replaces the old one. onCreateView reaches here on every
     * call once permission is granted, so even a returned cached view gets a fresh manager.
     */
    private void startScanner() {
        // Automatic torch is turned off so the torch follows only the stored flash preference and
        // the menu toggle.
        barcodeScannerView.getBarcodeView().getCameraSettings().setAutoTorchEnabled(false);
        barcodeScannerView.getBarcodeView().setDrawingCacheEnabled(true);
        barcodeScannerView.setStatusText("");
        captureManager = new CallbackCaptureManager(activity, barcodeScannerView);
        captureManager.initializeFromIntent(activity.getIntent());
        captureManager.decode();
        // An unset preference falls back to the default given: autofocus, beep and vibrate on,
        // flash and inverted scanning off.
        if (contextHelper.getBoolean("isautofocus", true)) {
            captureManager.setAutoFocusEnabled(true);
        }
        else {
            captureManager.setAutoFocusEnabled(false);
        }
        // The camera opens with the torch off, so the stored flash state is applied to it.
        if (contextHelper.getBoolean("flashstate", false)) {
            barcodeScannerView.setTorchOn();
        }
        if (contextHelper.getBoolean("isbeep", true)) {
            captureManager.setBeepEnabled(true);
        }
        else {
            captureManager.setBeepEnabled(false);
        }
        if (contextHelper.getBoolean("isvibrate", true)) {
            captureManager.setVibrateEnabled(true);
        }
        else {
            captureManager.setVibrateEnabled(false);
        }
        if (contextHelper.getBoolean("isinvert", false)) {
            captureManager.setScanInverted(true);
        }
        else {
            captureManager.setScanInverted(false);
        }

        captureManager.setResultCallback(new CaptureResultCallback() {

            @Override
            public void onCaptureResult(Intent intent) {
                // The scan time is replaced with the time the callback ran, in milliseconds.
                TimedIntentResult qrScanResult = parseScanResult(intent);
                qrScanResult.setScanTime(System.currentTimeMillis());
                Log.e("Result", "" + qrScanResult.toString());
                // The scan is saved to history before the detail screen opens. The barcode image
                // path is saved with it and also goes into the item's note field.
                historyStore.saveResult(qrScanResult.getContents(), qrScanResult.getFormatName(), qrScanResult.getScanTime(), qrScanResult.getBarcodeImagePath());
                HistoryItem qrModel = new HistoryItem();
                qrModel.setContent(qrScanResult.getContents());
                qrModel.setFormat(qrScanResult.getFormatName());
                qrModel.setTimestamp(qrScanResult.getScanTime());
                qrModel.setNote(qrScanResult.getBarcodeImagePath());

                Bundle b = new Bundle();
                b.putSerializable("qrmodel", qrModel);
                DetailFragment frag = new DetailFragment();
                frag.setArguments(b);
                // supportInvalidateOptionsMenu below makes the activity rebuild the options menu
                // for the newly shown fragment.
                activity.showFragment(activity.currentTab, frag, 1, true);
                activity.supportInvalidateOptionsMenu();

            }

        });
    }

    /**
     * On API 23 and above, starts only with the camera permission, asking for it with code 229
     * otherwise; onRequestPermissionsResult then starts the scanner or offers a retry. Older
     * versions start at once.
     */
    private void checkCameraPermissionAndStart() {
        Logger.log("handlePermissionsForCamera");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermissionCheck = activity.checkSelfPermission(Manifest.permission.CAMERA);
            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 229);
            } else {
                startScanner();
            }
        } else {
            startScanner();
        }
    }

    /**
     * Shows the scan title in tvTitle and no back arrow.
     */
    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().show();
        tvTitle.setText(R.string.nav_scan);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and wired only the first time; later calls reuse it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_scan, container, false);
            ButterKnife.bind(this, rootView);
            historyStore = new QrHistoryDatabase(activity);
            fabMenuGenerate.setImageResource(R.drawable.ic_generate);
            fabMenuHistory.setImageResource(R.drawable.ic_history);
            fabMenuInfo.setImageResource(R.drawable.ic_settings);
            fabMenuGenerate.setOnClickListener(this);
            fabMenuHistory.setOnClickListener(this);
            fabMenuInfo.setOnClickListener(this);
            // The gallery button has no bound field, so it is found by id here; it shares this
            // click handler.
            rootView.findViewById(R.id.fab_menu_gallery).setOnClickListener(this);
            initViews();
        }
        // Runs on every call, cached view or not, so the scanner starts again each time the view
        // is created.
        checkCameraPermissionAndStart();
        setHasOptionsMenu(true);
        setupToolbar();
        // Binds again on every call, refreshing the fields against the same view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // camera permission request
            case 229: {
                // A cancelled request has no results.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanner();
                } else {
                    // Try again reruns the whole check, which asks for the permission again.
                    final Snackbar snackbar = Snackbar.make(rootView, getString(R.string.str_permission_denied), Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity,R.color.colorPrimary));
                    snackbar.setAction(R.string.str_try_again, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkCameraPermissionAndStart();
                        }
                    });
                    snackbar.show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_scan_fragment, menu);
        // The flash item is removed on devices without a camera flash, so the toggle below only
        // runs where a torch exists.
        boolean hasCameraFlash = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasCameraFlash) {
            menu.removeItem(R.id.menu_scanner_flash);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_scanner_flash:
                // The state lives in the "flashstate" preference rather than a field, so
                // startScanner turns the torch back on after a restart.
                if (!contextHelper.getBoolean("flashstate", false)) {
                    contextHelper.putBoolean("flashstate", true);
                    barcodeScannerView.setTorchOn();
                } else {
                    contextHelper.putBoolean("flashstate", false);
                    barcodeScannerView.setTorchOff();
                }
                break;
            case android.R.id.home:
                activity.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the result extras from the callback's intent; absent strings and bytes come back null.
     * Orientation uses Integer.MIN_VALUE as the default for a missing extra and maps it to null,
     * so no extra gives null while an extra of 90 gives 90.
     */
    public TimedIntentResult parseScanResult(Intent intent) {
        String contents = intent.getStringExtra("SCAN_RESULT");
        String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
        byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
        int intentOrientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
        Integer orientation = intentOrientation == Integer.MIN_VALUE ? null : intentOrientation;
        String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
        String imagePath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH");
        return new TimedIntentResult(contents, formatName, rawBytes, orientation, errorCorrectionLevel, imagePath);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds the manager's own state to the bundle only when scanning has started.
        if (captureManager != null) {
            captureManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onClick(View v) {
        // Closes an open floating menu before navigating away.
        if (fabMenuHome.isOpened()) {
            fabMenuHome.close(true);
        }
        switch (v.getId()) {
            case R.id.fab_menu_generate:
                // Each button opens its screen in the current tab; only the history case also
                // invalidates the options menu.
                activity.showFragment(activity.currentTab, new GenerateFragment(), 1, true);
                break;
            case R.id.fab_menu_history:
                activity.showFragment(activity.currentTab, new HistoryFragment(), 1, true);
                activity.supportInvalidateOptionsMenu();
                break;
            case R.id.fab_menu_settings:
                activity.showFragment(activity.currentTab, new SettingFragment(), 1, true);
                break;
            case R.id.fab_menu_gallery:
                // MainScreenActivity.onActivityResult decodes the picked image (request 555).
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 555);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume, and below pause and destroy, are forwarded only after startScanner has created
        // the manager.
        if (captureManager != null) {
            captureManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureManager != null) {
            captureManager.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (captureManager != null) {
            captureManager.onDestroy();
        }

    }

}
