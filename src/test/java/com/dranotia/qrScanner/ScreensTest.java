/*
 * Robolectric tests that drive MainScreenActivity through its screens: gallery pick, detail,
 * generate, QR image, history, settings, back navigation and the ad banner. Before each test a new
 * activity is set up with camera permission granted. A test reaches a screen by clicking a fab,
 * selecting a menu item or calling showFragment, then idles the main looper so fragment
 * transactions and posted work run before it asserts. shown() always reads the fragment now
 * filling tabcontent, so checks follow the latest transaction. Native graphics mode gives bitmaps
 * real pixels, which the QR encoding and decoding here depend on.
 */
package com.dranotia.qrScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotia.qrScanner.ui.MainScreenActivity;
import com.dranotia.qrScanner.ui.fragments.DetailFragment;
import com.dranotia.qrScanner.ui.fragments.GenerateFragment;
import com.dranotia.qrScanner.ui.fragments.HistoryFragment;
import com.dranotia.qrScanner.ui.fragments.QRImageFragment;
import com.dranotia.qrScanner.ui.fragments.ScannerFragment;
import com.dranotia.qrScanner.ui.fragments.SettingFragment;
import com.dranotia.qrScanner.util.Prefs;
import com.dranotia.qrScanner.widgets.QrHistoryDatabase;
import com.google.android.gms.ads.AdView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mhk.qrcbarcodescan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

/** The gallery image, detail, generate, QR image, history, settings, back and ads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    /**
     * The application the activity runs in; shared with the database, Prefs and clipboard checks.
     */
    private Application app;
    /**
     * Replaced in settingsAreStoredAndReadBack, so helpers always act on the newest activity.
     */
    private MainScreenActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before setup(), which runs the activity through create, start and resume at
        // once, so the opening screen already sees the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // setup() returns only after the first layout, so views and the starting fragment can be
        // looked up right away.
        activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
    }

    /**
     * The shadow swaps in a getBitmap that really decodes the picked file, so the scan sees the
     * pixels written by pickImage.
     */
    @Test
    @Config(shadows = DecodingMediaImages.class)
    public void galleryPickDecodesAQrImageOrShowsItsToast() throws Exception {
        // With null content the picked image is plain white, so no code is found and nothing is
        // stored.
        pickImage(null);
        assertEquals("No code could be read from this image", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new QrHistoryDatabase(app).loadAll().size());

        // This image carries a QR code, so exactly one history row is added and the detail screen
        // opens on its content.
        pickImage("https://example.com");
        assertEquals(1, new QrHistoryDatabase(app).loadAll().size());
        assertEquals("https://example.com", new QrHistoryDatabase(app).loadAll().get(0).getContent());
        assertEquals("https://example.com", text(shown().getView(), R.id.fragment_detail_tvContent));
    }

    /** Robolectric's MediaStore.Images.Media.getBitmap returns a blank bitmap; this one decodes the picked file, as the platform does. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The stream is closed by try-with-resources; decodeStream returns null when the data
            // is not an image.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    public void detailShowsTypeTimeActionsAndCopiesByDefault() {
        // Content typed as a web link gives the "Web link" title and four action buttons.
        DetailFragment detail = openDetail("https://example.com");
        assertEquals("Web link", title());
        assertEquals("Just now", text(detail.getView(), R.id.fragment_detail_tvTime));
        assertEquals("https://example.com", text(detail.getView(), R.id.fragment_detail_tvContent));
        RecyclerView grid = detail.getView().findViewById(R.id.rv_detail);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Copying to the clipboard is on by default, so opening the detail alone puts the content
        // there.
        assertEquals("https://example.com", clipboard());

        // A holder bound again shows only its new action, taken from the holder that had it.
        DetailFragment.CustomAdapter adapter = (DetailFragment.CustomAdapter) grid.getAdapter();
        // One holder is made by hand and bound at position 0 and then 1; a child count of 1 proves
        // the second bind cleared the first action's view.
        DetailFragment.CustomAdapter.MyViewHolder holder = adapter.onCreateViewHolder(grid, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(1, ((android.view.ViewGroup) holder.itemView.findViewById(R.id.llContainer)).getChildCount());

        // The show-QR menu item replaces the detail with the QR image screen.
        menuItem(R.id.menu_detail_showQR);
        assertTrue(shown() instanceof QRImageFragment);

        // A DetailFragment given no arguments must hide its whole root view.
        DetailFragment empty = new DetailFragment();
        activity.showFragment(activity.currentTab, empty, 1, true);
        idle();
        assertEquals(View.GONE, empty.getView().getVisibility());
    }

    @Test
    public void clipboardCopyFollowsItsSetting() {
        // Stored under the same key the detail screen reads, before the screen opens; clipboard()
        // then returns null because no clip was set.
        new Prefs(app).putBoolean("isCopyclipboard", false);
        openDetail("not copied");
        assertNull(clipboard());
    }

    @Test
    public void generateEncodesTextOrMailtoAndRefusesBadInput() throws Exception {
        // The generate fab opens GenerateFragment; its view is kept and reused for every input
        // below.
        activity.findViewById(R.id.fab_menu_generate).performClick();
        idle();
        View view = shown().getView();
        // Empty text, empty email and a malformed email each give their own snackbar and leave the
        // form on screen.
        generate(view, "", false);
        assertEquals("Please enter text", snackbar());
        generate(view, "", true);
        assertEquals("Please enter an email address", snackbar());
        generate(view, "not-an-email", true);
        assertEquals("Please enter a valid email address", snackbar());
        assertTrue(shown() instanceof GenerateFragment);

        // Valid text opens the QR image screen, and the drawn code decodes back to the same text.
        generate(view, "hello", false);
        assertEquals("hello", decodeShownQr());
        // Back pops the QR image, so the generate form and its kept view are shown again.
        activity.onBackPressed();
        idle();
        generate(view, "a@b.org", true);
        // With the email box checked the encoded text gets the mailto: prefix.
        assertEquals("mailto:a@b.org", decodeShownQr());
    }

    /** Stands in for the system's media store, which Robolectric does not have. */
    public static class MediaProvider extends android.content.ContentProvider {
        /**
         * Count of insert calls, also used as the row id: the first insert returns the given uri
         * with /1 appended.
         */
        int inserted;
        @Override public boolean onCreate() { return true; }
        /**
         * No rows are ever returned; the tests need only insert and openFile.
         */
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return android.content.ContentUris.withAppendedId(uri, ++inserted); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
        /**
         * Each call opens a new empty temp file in the requested mode; an IOException becomes
         * FileNotFoundException, the only checked exception this method may throw.
         */
        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            try {
                return android.os.ParcelFileDescriptor.open(File.createTempFile("media", ".jpg"), android.os.ParcelFileDescriptor.parseMode(mode));
            } catch (java.io.IOException e) {
                throw new java.io.FileNotFoundException(e.getMessage());
            }
        }
    }

    @Test
    public void qrImageSavesAJpegAndSharesTheImage() {
        // Registering under MediaStore.AUTHORITY sends the app's media store calls to this
        // provider, whose insert count is checked below.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        openDetail("hello");
        menuItem(R.id.menu_detail_showQR);
        // Plain text such as "hello" is labelled "Text" on the QR image screen.
        assertEquals("Text", text(shown().getView(), R.id.fragment_image_tvType));

        // Download must write one non-empty .jpg into the "QR Barcode Scanner" folder, insert one
        // media row and show the saved snackbar.
        menuItem(R.id.menu_download);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "QR Barcode Scanner").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertEquals(1, media.inserted);
        assertEquals("Saved to the gallery", snackbar());

        // peekNextStartedActivity leaves the share intent queued; the next call below removes it
        // so later checks see only new intents.
        menuItem(R.id.menu_share);
        Intent share = shadowOf(activity).peekNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Share asks for storage first, and the grant goes on to share, not to save.
        shadowOf(activity).getNextStartedActivity();
        // With write permission denied, share must ask for it before doing anything else.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menuItem(R.id.menu_share);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // The activity-level code carries the fragment's index above the low 16 bits, so masking
        // leaves the code the fragment asked with; for example 0x10007 & 0xffff is 7.
        int request = shadowOf(activity).getLastRequestedPermission().requestCode & 0xffff;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result goes straight to the fragment, as if the user had granted it.
        shown().onRequestPermissionsResult(request, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // The grant leads to a share, and the folder still holds one file, so no second save
        // happened.
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(1, saved[0].getParentFile().listFiles().length);
    }

    @Test
    public void historyListsMarksDeletesAndClears() {
        QrHistoryDatabase db = new QrHistoryDatabase(app);
        // Stored 10 minutes ago, 5 minutes ago and now; the list puts the newest first, so
        // position 0 is "hello" and position 1 reads "5 minutes ago".
        db.saveResult("older", "QR_CODE", System.currentTimeMillis() - 10 * 60 * 1000, "");
        db.saveResult("https://example.com", "QR_CODE", System.currentTimeMillis() - 5 * 60 * 1000, "");
        db.saveResult("hello", "QR_CODE", System.currentTimeMillis(), "");
        activity.findViewById(R.id.fab_menu_history).performClick();
        idle();
        View view = shown().getView();
        ListView list = view.findViewById(R.id.fragment_history_lv_history);
        // A null convertView makes the adapter build a fresh row to inspect.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("hello", text(first, R.id.raw_history_tv_content));
        assertEquals("Just now", text(first, R.id.raw_history_tv_time));
        assertNotNull(((ImageView) first.findViewById(R.id.raw_history_iv_image)).getDrawable());
        assertEquals("5 minutes ago", text(list.getAdapter().getView(1, null, list), R.id.raw_history_tv_time));

        // Long clicks on positions 0 and 2 mark "hello" and "older"; in this marking mode the
        // toolbar turns black.
        list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, first, 2, 0);
        assertEquals(Color.BLACK, ((ColorDrawable) ((Toolbar) view.findViewById(R.id.toolbar)).getBackground()).getColor());
        // Delete removes the two marked rows and leaves only the middle one.
        menuItem(R.id.menu_history_delete);
        assertEquals(1, db.loadAll().size());
        assertEquals("https://example.com", db.loadAll().get(0).getContent());

        // A second delete opens a confirmation dialog whose positive button clears all history.
        menuItem(R.id.menu_history_delete);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, db.loadAll().size());
        // With no rows left, the empty-list label is shown.
        assertEquals(View.VISIBLE, view.findViewById(R.id.fragment_history_tv_no_record_found).getVisibility());
        assertEquals("No record found", text(view, R.id.fragment_history_tv_no_record_found));
    }

    @Test
    public void historyTapOpensTheDetail() {
        // A tel: entry is enough to check that the tap opens a detail typed as a phone number.
        new QrHistoryDatabase(app).saveResult("tel:+15551234", "QR_CODE", System.currentTimeMillis(), "");
        activity.findViewById(R.id.fab_menu_history).performClick();
        idle();
        ListView list = shown().getView().findViewById(R.id.fragment_history_lv_history);
        // performItemClick calls the list's item click listener for position 0 without a row view.
        list.performItemClick(null, 0, 0);
        idle();
        assertTrue(shown() instanceof DetailFragment);
        assertEquals("Phone", title());
    }

    @Test
    public void settingsAreStoredAndReadBack() {
        // Five checkboxes, paired by index with their default states below.
        int[] boxes = {R.id.activity_setting_cb_beep, R.id.activity_setting_cb_vibrate, R.id.activity_setting_cb_copy_to_clipboard,
                R.id.activity_setting_cb_use_auto_focus, R.id.activity_setting_cb_invert_scan};
        boolean[] defaults = {true, true, true, true, false};
        activity.findViewById(R.id.fab_menu_settings).performClick();
        idle();
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = shown().getView().findViewById(boxes[i]);
            assertEquals(defaults[i], box.isChecked());
            // Each click flips its box, so every stored value should end up the opposite of its
            // default.
            box.performClick();
        }
        // A new activity reads the settings afresh, proving the values were stored and not only
        // held by the old views.
        activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        activity.showFragment(activity.currentTab, new SettingFragment(), 0, true);
        idle();
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(!defaults[i], ((CheckBox) shown().getView().findViewById(boxes[i])).isChecked());
        }
        // Read with a default of true, so false can only come from the stored value.
        assertFalse(new Prefs(app).getBoolean("isvibrate", true));
    }

    @Test
    public void backPopsEachScreenAndLeavesFromTheScanRoot() {
        // Builds a stack of scan, detail and QR image to pop through.
        openDetail("hello");
        menuItem(R.id.menu_detail_showQR);
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof DetailFragment);
        // The toolbar's home item returns to the scanner, not just one screen back.
        menuItem(android.R.id.home);
        assertTrue(shown() instanceof ScannerFragment);
        assertFalse(activity.isFinishing());
        // Back on the scan root finishes the activity instead of popping.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void baseActivityRequestsABanner() {
        // adView is private, so it is read by reflection; lastRequest and adUnitId being set shows
        // a banner was requested with an ad unit.
        AdView adView = ReflectionHelpers.getField(activity, "adView");
        assertNotNull(adView.lastRequest);
        assertNotNull(adView.adUnitId);
    }

    /**
     * Wraps the content in a HistoryItem stamped now, passes it under the "qrmodel" key and shows
     * the detail; idling first means the returned fragment already has its view.
     */
    private DetailFragment openDetail(String content) {
        com.dranotia.qrScanner.model.HistoryItem item = new com.dranotia.qrScanner.model.HistoryItem();
        item.setContent(content);
        item.setTimestamp(System.currentTimeMillis());
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("qrmodel", item);
        DetailFragment detail = new DetailFragment();
        detail.setArguments(args);
        activity.showFragment(activity.currentTab, detail, 1, true);
        idle();
        return detail;
    }

    private void pickImage(String content) throws Exception {
        activity.findViewById(R.id.fab_menu_gallery).performClick();
        // The gallery fab must launch ACTION_PICK with request code 555, the code the activity
        // expects back with the result.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(555, pick.requestCode);
        // A 240 by 240 white image; with content, each set module of a same-sized QR matrix is
        // painted black.
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (content != null) {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        // Saved as a lossless PNG so the decoder sees exact black and white pixels.
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Count taken before the result arrives, to check that nothing is saved in the first 900
        // ms.
        int saved = new QrHistoryDatabase(app).loadAll().size();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // After 900 ms of simulated time history must be unchanged; the next 100 ms and a full
        // idle let the delayed handling finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(saved, new QrHistoryDatabase(app).loadAll().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
    }

    /**
     * Fills the form, sets the email box and taps generate, then idles so any new screen or
     * snackbar is in place.
     */
    private void generate(View view, String text, boolean email) {
        ((EditText) view.findViewById(R.id.etTextToGenerate)).setText(text);
        ((CheckBox) view.findViewById(R.id.isEmailCbx)).setChecked(email);
        view.findViewById(R.id.tvGenerate).performClick();
        idle();
    }

    /**
     * Reads the shown QR bitmap, turns its ARGB pixels into luminance, binarizes them and decodes;
     * the reader throws if no code is found.
     */
    private String decodeShownQr() throws Exception {
        assertTrue(shown() instanceof QRImageFragment);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) shown().getView().findViewById(R.id.qrImage)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Sends a fake item with this id through the activity's options menu handling, which passes it
     * on to the fragments.
     */
    private void menuItem(int id) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
        idle();
    }

    /**
     * Whatever fragment fills the tab content area now.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
    }

    private String title() {
        return text(activity.getWindow().getDecorView(), R.id.toolbar_tv_title);
    }

    private String snackbar() {
        // Searches the whole decor view for the design library's snackbar text.
        return text(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
    }

    private String clipboard() {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // Null when no clip has been set, which the copy setting test relies on.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    private static String text(View root, int id) {
        // Throws if the id is not found or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main-looper tasks that are due now without moving the clock forward, unlike idleFor
     * in pickImage.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
