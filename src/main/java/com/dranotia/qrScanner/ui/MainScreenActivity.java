package com.dranotia.qrScanner.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.l;
import android.support.v4.app.t;
import android.support.v4.b.a_2;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.a.i_2;
import com.journeyapps.barcodescanner.e;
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

/**
 * Main screen. It keeps one fragment back stack per tab key, and currentTab names the active one.
 */
public class MainScreenActivity extends BaseActivity {
    public String currentTab = "";
    public HashMap<String, Stack<l>> tabStacks;
    ArrayList<NavItem> navItems = new ArrayList<>();
    QrHistoryDatabase historyDatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; it only acts on API 21 and up.
        applyStatusBarColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        ButterKnife.bind(this);
        initTabs();
        // The application context keeps the database from holding on to this activity.
        historyDatabase = new QrHistoryDatabase(getApplicationContext());
        // Starts on the scan tab, pushing a ScannerFragment so that stack holds one entry.
        showScanner();
    }

    /**
     * Every key used by handleBack and showFragment needs a stack here. They call get() without a
     * null check, so an unknown key throws NullPointerException.
     */
    private void initTabs() {
        tabStacks = new HashMap<>();
        tabStacks.put(TabKeys.scanTab, new Stack<l>());
        tabStacks.put(TabKeys.settingsTab, new Stack<l>());
        tabStacks.put(TabKeys.aboutusTab, new Stack<l>());
        tabStacks.put(TabKeys.generateTab, new Stack<l>());
        tabStacks.put(TabKeys.uploadTab, new Stack<l>());
        tabStacks.put(TabKeys.historyTab, new Stack<l>());

        navItems.add(new NavItem(getString(R.string.nav_scan), R.drawable.ic_scan));
        navItems.add(new NavItem(getString(R.string.nav_generate), R.drawable.ic_generate));
        navItems.add(new NavItem(getString(R.string.nav_uploadFromGallery), R.drawable.ic_fromgalery));
        navItems.add(new NavItem(getString(R.string.nav_history), R.drawable.ic_history));
        navItems.add(new NavItem(getString(R.string.nav_settings), R.drawable.ic_settings));
        navItems.add(new NavItem(getString(R.string.nav_aboutus), R.drawable.ic_info));

    }

    /**
     * Copies all pixels row by row (stride = width) into one int array, so a 1000x1000 image needs
     * 1,000,000 ints.
     */
    public com.google.a.o decodeBitmap(Bitmap bitmap) {
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        com.google.a.l source = new com.google.a.l(bitmap.getWidth(), bitmap.getHeight(), intArray);
        com.google.a.i_2 reader = new i_2();
        e finalreader = new e(reader);
        return finalreader.a(source);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Only request code 555 with RESULT_OK and non-null data is handled; everything still
        // reaches super.
        switch (requestCode) {
            case 555:
                if (resultCode == RESULT_OK) {

                    if (imageReturnedIntent != null) {
                        // Any Throwable from loading or decoding is caught and only printed, so
                        // the user sees no message then.
                        try {

                            final Uri selectedImage = imageReturnedIntent.getData();
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                            com.google.a.o result = decodeBitmap(bitmap);
                            handleScanResult(result);

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;


        }

        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    /**
     * Runs after 1000 ms on this thread's Handler. A null result shows the cantdecodeimage toast;
     * otherwise the scan is saved and a DetailFragment is pushed on the current tab.
     */
    private void handleScanResult(com.google.a.o result) {
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    // The database row and the item each read currentTimeMillis separately, so
                    // their timestamps can differ slightly.
                    historyDatabase.saveResult(result.a(), result.d().name(), System.currentTimeMillis(), "");
                    HistoryItem item = new HistoryItem();
                    item.setContent(result.a());
                    item.setFormat(result.d().name());
                    item.setTimestamp(System.currentTimeMillis());
                    item.setNote("");

                    Bundle b = new Bundle();
                    b.putSerializable("qrmodel", item);
                    DetailFragment scannerFragment = new DetailFragment();
                    scannerFragment.g(b);
                    showFragment(currentTab, scannerFragment, 1, true);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.cantdecodeimage, Toast.LENGTH_SHORT).show();
                }

            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // All back presses go through handleBack, which decides when to call super.
        handleBack(null);
    }

    private void showScanner() {
        currentTab = TabKeys.scanTab;
        ScannerFragment scannerFragment = new ScannerFragment();
        showFragment(currentTab, scannerFragment, 1, true);
    }

    /**
     * Does nothing while isBusy is set, or while the top fragment uses the navigation drawer. With
     * one entry it moves to the scan tab, or exits from the scan tab; with more it pops. Any
     * exception falls back to the default back action.
     */
    public void handleBack(Bundle bundle) {

        // currentTab must be a key of tabStacks here, because this line is outside the try.
        android.util.Log.e("MainActivity", "mCurrentTab " + currentTab + " size " + tabStacks.get(currentTab).size());

        if (!isBusy) {
            try {
                if (!((BaseFragment) tabStacks.get(currentTab).lastElement()).usesNavigationDrawer()) {
                    if (tabStacks.get(currentTab).size() < 2) {
                        // Compares references, which holds only because currentTab is always
                        // assigned from the TabKeys fields themselves.
                        if (currentTab != TabKeys.scanTab) {
                            currentTab = TabKeys.scanTab;
                            // Neither branch pushes, so the scan stack keeps its entries. Only the
                            // animation differs: none when entries exist, a slide from the right
                            // when empty.
                            if (tabStacks.get(currentTab).size() > 0) {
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
                android.util.Log.e("BackPressed", ex.toString());
                super.onBackPressed();
            }
        }
    }

    /**
     * ani 1 slides in from the right, 2 from the left, and any other value means no animation.
     * With push false the fragment is not recorded, so back cannot return to it.
     */
    public void showFragment(String tabId, l fragment, int ani, boolean push) {

        if (push)
            tabStacks.get(tabId).push(fragment);

        t ft = e().a();
        if (ani == 1) {
            ft.a(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        } else if (ani == 2) {
            ft.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }


        fragment.d(true);
        ft.a(android.R.id.tabcontent, fragment);
        ft.a();
    }

    /**
     * Needs at least two entries on the current stack, which handleBack checks. With [A, B, C], B
     * is shown and the stack becomes [A, B].
     */
    public void popFragment(Bundle bundle) {
        l fragment = tabStacks.get(currentTab).elementAt(tabStacks.get(currentTab).size() - 2);
        tabStacks.get(currentTab).pop();
        t ft = e().a();
        ft.a(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        fragment.g(bundle);
        ft.a(android.R.id.tabcontent, fragment);
        ft.a();

    }

    /**
     * setStatusBarColor exists only from API 21, hence the version check.
     */
    public void applyStatusBarColor() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 21)
            window.setStatusBarColor(a_2.c(getApplicationContext(), R.color.black));

    }
}
