/*
 * Checks that the app opens on the scan tab: the first fragment is a ScannerFragment and the
 * toolbar title reads "Scan".
 */
package com.dranotia.qrScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dranotia.qrScanner.ui.MainScreenActivity;
import com.dranotia.qrScanner.ui.fragments.ScannerFragment;
import com.mhk.qrcbarcodescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void opensOnTheScanTab() {
        // Runs the activity up to resume with no permissions granted.
        MainScreenActivity activity = Robolectric.setupActivity(MainScreenActivity.class);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
        assertTrue(shown instanceof ScannerFragment);
        assertEquals("Scan", ((TextView) activity.findViewById(R.id.toolbar_tv_title)).getText().toString());
    }
}
