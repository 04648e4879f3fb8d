/*
 * Drives MainScreenActivity under Robolectric to check four things. A code seen by the camera is
 * saved to history and opens its detail. Vibration follows its preference. The flash menu item
 * follows the flash feature and the stored torch state. A denied camera permission shows a
 * snackbar whose action asks again. setUp registers one back camera with ShadowCamera, scan feeds
 * that camera a synthetic preview frame until the detail fragment appears, and readField reaches
 * the scanner's private camera and torch fields by reflection. Each wait idles the main looper so
 * that work posted there actually runs.
 */
package com.dranotia.qrScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotia.qrScanner.model.HistoryItem;
import com.dranotia.qrScanner.ui.MainScreenActivity;
import com.dranotia.qrScanner.ui.fragments.DetailFragment;
import com.dranotia.qrScanner.util.Prefs;
import com.dranotia.qrScanner.widgets.QrHistoryDatabase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.mhk.qrcbarcodescan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The scan tab, a live scan through the real scanner view, the flash and the camera permission. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers camera 0 as back-facing before any activity is built, so the scanner has a
        // camera to open in every test.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 0;
        ShadowCamera.addCameraInfo(0, info);
    }

    @Test
    public void liveScanSavesEachCodeAndOpensItsDetail() throws Exception {
        // CAMERA is granted up front, so the activity opens the scanner instead of asking for
        // permission, unlike the denial test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Only the beep preference is turned off; isvibrate is left unset, and the check at the
        // end expects a vibration.
        new Prefs(app).putBoolean("isbeep", false);
        MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();

        scan(activity, "https://example.com");
        ArrayList<HistoryItem> rows = new QrHistoryDatabase(app).loadAll();
        assertEquals(1, rows.size());
        assertEquals("https://example.com", rows.get(0).getContent());
        // The item's format field is read by reflection and holds the format name QR_CODE.
        assertEquals("QR_CODE", readField(rows.get(0), "format"));
        DetailFragment detail = (DetailFragment) shown(activity);
        assertEquals("https://example.com", ((TextView) detail.getView().findViewById(R.id.fragment_detail_tvContent)).getText().toString());
        assertEquals("Web link", ((TextView) activity.findViewById(R.id.toolbar_tv_title)).getText().toString());
        assertTrue(shadowOf(app.getSystemService(android.os.Vibrator.class)).getMilliseconds() > 0);

        // A second, fresh activity scans again, and a count of two shows that the history database
        // keeps rows across activities.
        scan(Robolectric.buildActivity(MainScreenActivity.class).setup().get(), "hello");
        assertEquals(2, new QrHistoryDatabase(app).loadAll().size());
    }

    @Test
    public void vibrateOffMakesNoVibration() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Prefs prefs = new Prefs(app);
        prefs.putBoolean("isbeep", false);
        prefs.putBoolean("isvibrate", false);
        MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        scan(activity, "no buzz");
        assertTrue(shown(activity) instanceof DetailFragment);
        // Zero milliseconds on the shadow vibrator means no vibration was requested during the
        // scan.
        assertEquals(0, shadowOf(app.getSystemService(android.os.Vibrator.class)).getMilliseconds());
    }

    @Test
    public void flashItemTogglesTheTorchAndIsAbsentWithoutFlash() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainScreenActivity plain = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // The flash feature is not declared yet, so the item must be missing.
        assertNull(menu(plain).findItem(R.id.menu_scanner_flash));

        // Only activities built after the feature is declared are checked for the item.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        assertNotNull(menu(activity).findItem(R.id.menu_scanner_flash));
        Prefs prefs = new Prefs(app);
        // One toggle on an activity whose torch is off stores flashstate as true.
        menu(activity).performIdentifierAction(R.id.menu_scanner_flash, 0);
        assertTrue(prefs.getBoolean("flashstate"));
        // A scanner opened later turns the stored torch on, and the toggle then turns it off.
        activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        BarcodeView barcodeView = ((CompoundBarcodeView) activity.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // torchOn is a private field, so it is read by reflection.
        assertTrue((Boolean) readField(barcodeView, "torchOn"));
        menu(activity).performIdentifierAction(R.id.menu_scanner_flash, 0);
        assertFalse(prefs.getBoolean("flashstate"));
        assertFalse((Boolean) readField(barcodeView, "torchOn"));
    }

    @Test
    public void deniedCameraShowsSnackbarWhoseTryAgainAsksAgain() {
        // CAMERA is not granted here, so setup leaves the activity requesting it.
        ActivityController<MainScreenActivity> controller = Robolectric.buildActivity(MainScreenActivity.class).setup();
        MainScreenActivity activity = controller.get();
        // The request object is kept so that assertNotSame can later prove Try again makes a new
        // one.
        Object asked = shadowOf(activity).getLastRequestedPermission();
        // Masking keeps only the low 16 bits of the recorded request code, so any higher bits are
        // ignored in the comparison with 229.
        assertEquals(229, shadowOf(activity).getLastRequestedPermission().requestCode & 0xffff);
        // A cancelled request has no results.
        shown(activity).onRequestPermissionsResult(229, new String[0], new int[0]);
        // A denial with CAMERA listed must produce the snackbar checked below.
        shown(activity).onRequestPermissionsResult(229, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs any work still queued on the main looper before the snackbar views are looked up.
        idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Permission denied", text.getText().toString());
        // The system's permission dialog has closed.
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // Clicks the snackbar's action button.
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    private static android.view.Menu menu(MainScreenActivity activity) {
        idle();
        // The menu is read from the toolbar only after idling, so queued menu work has run.
        return ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static android.support.v4.app.Fragment shown(MainScreenActivity activity) {
        // The current tab's fragment sits in android.R.id.tabcontent, so this returns whichever
        // tab screen is showing.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
    }

    /** Shows the scanner's camera a frame holding a QR code for text, and waits for its detail. */
    private void scan(MainScreenActivity activity, String text) throws Exception {
        CompoundBarcodeView view = activity.findViewById(R.id.zxing_barcode_scanner);
        BarcodeView barcodeView = view.getBarcodeView();
        // The first TextureView found depth-first inside the scanner view is the preview surface.
        TextureView texture = find(barcodeView, TextureView.class);
        // The camera, reached by reflection, and the framing rect both appear only some time after
        // setup, so this polls until both exist.
        waitFor(() -> camera(barcodeView) != null && barcodeView.getPreviewFramingRect() != null);
        // The test supplies its own SurfaceTexture and calls the listener by hand, as the view
        // would when its surface is ready; this is what starts the preview.
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        waitFor(() -> shadowOf(camera(barcodeView)).isPreviewing());
        Camera camera = camera(barcodeView);
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect rect = barcodeView.getPreviewFramingRect();
        // The code is drawn square at the smaller side of the framing rect; for a 400 by 300 rect
        // it is 300 by 300.
        int side = Math.min(rect.width(), rect.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // Sized for an NV21 frame, a full luminance plane plus half as many chroma bytes; 640 by
        // 480 needs 640*480*3/2 = 460,800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling with 128 leaves the chroma bytes after the luminance plane at their neutral
        // value.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Coordinates are taken relative to the framing rect's top-left corner, where the
                // code's top-left module is placed.
                int cx = x - rect.left, cy = y - rect.top;
                boolean black = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                // Only the luminance plane is written: 0 for a dark module and 255 for everything
                // else, including pixels outside the rect.
                frame[y * size.width + x] = (byte) (black ? 0 : 255);
            }
        }
        // The same frame is fed again each round until the detail fragment appears, and the test
        // fails after ten seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (!(shown(activity) instanceof DetailFragment)) {
            assertTrue("no detail after the frame", System.currentTimeMillis() < deadline);
            shadowOf(camera).invokePreviewCallback(frame);
            // Idling on both sides of the sleep runs main-looper work posted by the callback and
            // anything posted during the pause.
            idle();
            Thread.sleep(50);
            idle();
        }
    }

    private static Camera camera(BarcodeView barcodeView) {
        try {
            // Each link, from cameraInstance to cameraManager to camera, can still be null while
            // the camera opens. Any null returns null, so waitFor keeps polling.
            Object instance = readField(barcodeView, "cameraInstance");
            Object manager = instance == null ? null : readField(instance, "cameraManager");
            return manager == null ? null : (Camera) readField(manager, "camera");
        } catch (Exception e) {
            // Reflection errors become an AssertionError because the lambdas that call this inside
            // waitFor cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static Object readField(Object target, String name) throws Exception {
        // getDeclaredField sees only fields declared by that exact class, so the loop climbs
        // superclasses until one of them has the name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class up to Object declares the field.
        throw new NoSuchFieldException(name);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first, checking a parent before its children, and returns the first
        // match, or null when there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails once ten seconds have passed; between checks the main looper is idled so
            // posted work can change the condition.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(20);
        }
    }

    private static void idle() {
        // Runs every task already queued on the main looper, on the calling thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
