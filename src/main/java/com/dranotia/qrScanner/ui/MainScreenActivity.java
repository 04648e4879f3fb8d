/*
 * Hosts one fragment container and a separate back stack of fragments per tab, keyed by TabKeys,
 * with currentTab naming the active one. showFragment optionally pushes onto a tab's stack and
 * swaps the container with a slide animation. handleBack and popFragment unwind those stacks,
 * falling back to the scanner tab and then to the default back behavior. Images returned to
 * onActivityResult are decoded with zxing. A decoded result is saved to QrHistoryDatabase and
 * shown in a DetailFragment after a one-second delay. Startup shows a ScannerFragment on the scan
 * tab.
 */
package com.dranotia.qrScanner.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.Decoder;
import com.mhk.qrcbarcodescan.R;
import com.dranotia.qrScanner.model.HistoryItem;
import com.dranotia.qrScanner.model.NavItem;
import com.dranotia.qrScanner.ui.fragments.BaseFragment;
import com.dranotia.qrScanner.ui.fragments.DetailFragment;
import com.dranotia.qrScanner.ui.fragments.ScannerFragment;
import com.dranotia.qrScanner.util.TabKeys;
import com.dranotia.qrScanner.widgets.QrHistoryDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public class MainScreenActivity extends BaseActivity {
    public String currentTab = "";
    /**
     * One Stack per tab key, created in initTabs; the top element is the fragment shown for that
     * tab.
     */
    public HashMap<String, Stack<Fragment>> tabStacks;
    ArrayList<NavItem> navItems = new ArrayList<>();
    QrHistoryDatabase historyDatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyStatusBarColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        // Binding must follow setContentView so the views it looks up exist.
        ButterKnife.bind(this);
        initTabs();
        historyDatabase = new QrHistoryDatabase(getApplicationContext());
        showScanner();
    }

    private void initTabs() {
        tabStacks = new HashMap<>();
        tabStacks.put(TabKeys.scanTab, new Stack<Fragment>());
        tabStacks.put(TabKeys.settingsTab, new Stack<Fragment>());
        tabStacks.put(TabKeys.aboutusTab, new Stack<Fragment>());
        tabStacks.put(TabKeys.generateTab, new Stack<Fragment>());
        tabStacks.put(TabKeys.uploadTab, new Stack<Fragment>());
        tabStacks.put(TabKeys.historyTab, new Stack<Fragment>());

        navItems.add(new NavItem(getString(R.string.nav_scan), R.drawable.ic_scan));
        navItems.add(new NavItem(getString(R.string.nav_generate), R.drawable.ic_generate));
        navItems.add(new NavItem(getString(R.string.nav_uploadFromGallery), R.drawable.ic_fromgalery));
        navItems.add(new NavItem(getString(R.string.nav_history), R.drawable.ic_history));
        navItems.add(new NavItem(getString(R.string.nav_settings), R.drawable.ic_settings));
        navItems.add(new NavItem(getString(R.string.nav_aboutus), R.drawable.ic_info));

    }

    public Result decodeBitmap(Bitmap bitmap) {
        // Copies every pixel as one ARGB int with a row stride equal to the width; a 640x480
        // bitmap needs 307,200 ints.
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
        MultiFormatReader reader = new MultiFormatReader();
        Decoder decoder = new Decoder(reader);
        // A null return reaches handleScanResult, which then shows the cantdecodeimage toast.
        return decoder.decode(source);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        switch (requestCode) {
            // Only request code 555 with RESULT_OK and a non-null intent is handled; every code
            // still reaches the base call below.
            case 555:
                if (resultCode == RESULT_OK) {

                    if (imageReturnedIntent != null) {
                        // Any Throwable from loading or decoding is caught, printed and shown as
                        // the cantdecodeimage toast.
                        try {

                            final Uri selectedImage = imageReturnedIntent.getData();
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                            Result result = decodeBitmap(bitmap);
                            handleScanResult(result);

                        } catch (Throwable e) {
                            e.printStackTrace();
                            handleScanResult(null);
                        }
                    }
                }
                break;


        }

        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    private void handleScanResult(Result result) {
        // The Handler binds to the calling thread's looper, the main thread when called from
        // onActivityResult, and runs the block one second later.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    // The database row and the HistoryItem each read the clock separately, so
                    // their timestamps can differ slightly.
                    historyDatabase.saveResult(result.getText(), result.getBarcodeFormat().name(), System.currentTimeMillis(), "");
                    HistoryItem item = new HistoryItem();
                    item.setContent(result.getText());
                    item.setFormat(result.getBarcodeFormat().name());
                    item.setTimestamp(System.currentTimeMillis());
                    item.setNote("");

                    Bundle b = new Bundle();
                    b.putSerializable("qrmodel", item);
                    DetailFragment detailFragment = new DetailFragment();
                    detailFragment.setArguments(b);
                    // Pushed onto the current tab's stack with the forward slide, so back returns
                    // to the previous fragment.
                    showFragment(currentTab, detailFragment, 1, true);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.cantdecodeimage, Toast.LENGTH_SHORT).show();
                }

            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        handleBack(null);
    }

    private void showScanner() {
        currentTab = TabKeys.scanTab;
        ScannerFragment scannerFragment = new ScannerFragment();
        showFragment(currentTab, scannerFragment, 1, true);
    }

    public void handleBack(Bundle bundle) {

        android.util.Log.e("MainActivity", "mCurrentTab " + currentTab + " size " + tabStacks.get(currentTab).size());

        // While isBusy is true a back press does nothing at all.
        if (!isBusy) {
            try {
                // When the top fragment reports usesNavigationDrawer as true, back is also ignored
                // here.
                if (!((BaseFragment) tabStacks.get(currentTab).lastElement()).usesNavigationDrawer()) {
                    // Fewer than two entries means nothing to pop: a non-scan tab switches to the
                    // scan tab, and the scan tab itself falls back to the default back behavior.
                    if (tabStacks.get(currentTab).size() < 2) {
                        if (currentTab != TabKeys.scanTab) {
                            currentTab = TabKeys.scanTab;
                            if (tabStacks.get(currentTab).size() > 0) {
                                // Neither branch pushes, so the new ScannerFragment is shown
                                // without entering the stack; there is no animation when the scan
                                // stack has entries and the forward slide when it is empty.
                                showFragment(currentTab, new ScannerFragment(), 0, false);
                            } else {
                                showFragment(currentTab, new ScannerFragment(), 1, false);
                            }
                        } else {

                            super.onBackPressed();
                        }

                    } else {

                        popFragment(bundle);
                    }

                }
            } catch (Exception ex) {
                // Any failure, such as lastElement on an empty stack, is logged and handled by the
                // default back behavior.
                android.util.Log.e("BackPressed", ex.toString());
                super.onBackPressed();
            }
        }
    }

    /**
     * ani 1 slides forward, 2 slides backward and any other value uses no custom animation; push
     * false only swaps the view.
     */
    public void showFragment(String tabId, Fragment fragment, int ani, boolean push) {

        if (push)
            tabStacks.get(tabId).push(fragment);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (ani == 1) {
            ft.setCustomAnimations(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        } else if (ani == 2) {
            ft.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }


        fragment.setRetainInstance(true);
        ft.replace(android.R.id.tabcontent, fragment);
        ft.commit();
    }

    public void popFragment(Bundle bundle) {
        // Needs at least two entries, which handleBack checks; with [Scanner, Detail] it takes
        // Scanner at index 0, pops Detail and shows Scanner with the backward slide.
        Fragment fragment = tabStacks.get(currentTab).elementAt(tabStacks.get(currentTab).size() - 2);
        tabStacks.get(currentTab).pop();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        // The bundle replaces the fragment's arguments; handleBack from onBackPressed passes null.
        fragment.setArguments(bundle);
        ft.replace(android.R.id.tabcontent, fragment);
        ft.commit();

    }

    public void applyStatusBarColor() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

    }
}
