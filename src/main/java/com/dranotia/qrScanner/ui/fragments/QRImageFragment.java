/*
 * Shows a QR code for either a saved scan or a piece of text, draws it into a bitmap with ZXing,
 * and lets the user save that bitmap to storage or share it from the options menu. onCreateView
 * inflates once and reads its arguments: a "qrmodel" item goes through displayQrModel, otherwise
 * "text" (with "email" marking an address) goes through displayQrText. Both end in generateQrCode,
 * which stores the bitmap in qrBitmap. Save and share each check storage permissions first, asking
 * with request code 222 or 223, and onRequestPermissionsResult resumes the flow that asked. Saving
 * and sharing do nothing while qrBitmap is null.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrarix.ResultHandlerFactory;
import com.elrarix.ResultInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.Result;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.mhk.qrcbarcodescan.R;
import com.dranotia.qrScanner.model.HistoryItem;
import com.dranotia.qrScanner.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRImageFragment extends BaseFragment {

    @Bind(R.id.fragment_image_tvType)
    TextView tvType;

    @Bind(R.id.fragment_image_tvContent)
    TextView tvContent;

    @Bind(R.id.qrImage)
    ImageView ivQrImage;
    /**
     * Kept across onCreateView calls, so the layout is inflated, bound and filled only the first
     * time; later calls return this same view.
     */
    View rootView2;
    /**
     * Starts as an empty item and is replaced by the "qrmodel" argument when one is passed.
     */
    HistoryItem qrModel = new HistoryItem();
    ResultInfo qrResult;
    /**
     * Set only by generateQrCode when encoding succeeds; it stays null if encoding throws, which
     * turns saving and sharing into no-ops.
     */
    Bitmap qrBitmap;
    String text = "";
    /**
     * Set when the arguments carry an "email" key next to "text"; generateQrCode then encodes the
     * text with a "mailto:" prefix.
     */
    boolean isEmail = false;

    /**
     * Installs the base class toolbar as the action bar and shows the app name in tvTitle instead
     * of the built-in title. It also adds a back arrow, whose press reaches onOptionsItemSelected
     * as android.R.id.home.
     */
    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().show();
        tvTitle.setText(R.string.app_name);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void displayQrModel() {
        // Wraps the stored content in a ZXing Result with no raw bytes, points or format and a
        // zero timestamp, so ResultHandlerFactory can take it and give back the title and details
        // shown below.
        Result result = new Result(qrModel.getContent(), null, null, null, 0);
        qrResult = ResultHandlerFactory.create(activity, result);
        tvType.setText(qrResult.getTitle());
        // The details string is parsed as HTML, so markup in it is rendered rather than shown
        // literally.
        tvContent.setText(Html.fromHtml(qrResult.getDetails()));
        try {
            // The image encodes the raw stored content, not the formatted details.
            generateQrCode(qrModel.getContent(), ivQrImage, isEmail);
        } catch (WriterException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.cantdisplyqrimage, Toast.LENGTH_SHORT).show();
        }
    }

    public void displayQrText() {
        // Plain text has no type title, so that label is hidden instead of left blank.
        tvType.setVisibility(View.GONE);
        tvContent.setText(text);
        try {
            // The content label shows the text as given, while the image may encode it with a
            // "mailto:" prefix.
            generateQrCode(text, ivQrImage, isEmail);
        } catch (WriterException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.cantdisplyqrimage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView2 == null) {
            rootView2 = inflater.inflate(R.layout.fragment_qr_image, container, false);
            ButterKnife.bind(this, rootView2);
            // "qrmodel" wins when both keys are present; arguments with neither key leave the view
            // visible but with empty labels and no image.
            if (getArguments() != null) {
                if (getArguments().containsKey("qrmodel")) {
                    qrModel = (HistoryItem) getArguments().getSerializable("qrmodel");
                    displayQrModel();
                } else if (getArguments().containsKey("text")) {
                    text = getArguments().getString("text");
                    if (getArguments().containsKey("email")) {
                        isEmail = true;
                    }
                    displayQrText();
                }
            } else {
                // When getArguments() yields null the whole view is hidden rather than shown empty.
                rootView2.setVisibility(View.GONE);
            }
        }
        // These run on every call, including when the cached view is returned, so the menu and
        // toolbar are set up again each time the view is shown.
        setHasOptionsMenu(true);
        setupToolbar();
        return rootView2;
    }

    /**
     * On API 23 and above, asks for write access first and read access second, one at a time with
     * request code 222, and saves only when both are granted. Each grant calls back here through
     * onRequestPermissionsResult, so the two permissions are asked in turn. Older versions grant
     * permissions at install time and save at once.
     */
    private void checkStoragePermissionAndSave() {
        Logger.log("handlePermissionsForStorage");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermissionCheck = activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermissionCheck = activity.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 222);
            } else if (readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 222);
            } else {
                File folder = new File(Environment.getExternalStorageDirectory(),getResources().getString(R.string.app_name));
                folder.mkdir();
                saveBitmapToGallery();
            }
        } else {
            saveBitmapToGallery();
        }
    }

    /**
     * Uses the same two-step check as the save flow but with request code 223, ending in
     * shareBitmap; no folder is created because sharing goes through MediaStore.
     */
    private void checkStoragePermissionAndShare() {
        Logger.log("handlePermissionsForStorage");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermissionCheck = activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermissionCheck = activity.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 223);
            } else if (readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 223);
            } else {
                shareBitmap();
            }
        } else {
            shareBitmap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // storage permission request: 222 to save, 223 to share
            case 222:
            case 223: {
                final boolean share = requestCode == 223;
                // A grant re-runs the check of the flow that asked, which may still ask for the
                // next missing permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (share) {
                        checkStoragePermissionAndShare();
                    } else {
                        checkStoragePermissionAndSave();
                    }
                } else {
                    // The snackbar is anchored to rootView2, the view this fragment returned.
                    final Snackbar snackbar = Snackbar.make(rootView2, getString(R.string.str_permission_denied), Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity,R.color.colorPrimary));
                    // Try again restarts the whole flow, so a permission still denied is
                    // requested again.
                    snackbar.setAction(R.string.str_try_again, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (share) {
                                checkStoragePermissionAndShare();
                            } else {
                                checkStoragePermissionAndSave();
                            }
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

    /**
     * Stores the bitmap twice. The first copy is a full-quality JPEG in a folder named after the
     * app at the external storage root, named by the current time in milliseconds, e.g.
     * <millis>.jpg. The second is a separate MediaStore image titled "Screen". The success
     * snackbar shows only if no step threw.
     */
    private void saveBitmapToGallery() {
        if (qrBitmap != null) {
            FileOutputStream fOut = null;
            File folder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
            // mkdirs also creates missing parents and simply returns false when the folder already
            // exists.
            folder.mkdirs();
            File file = new File(folder, System.currentTimeMillis() + ".jpg");
            try {
                fOut = new FileOutputStream(file);
                qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                // MediaStore gets its own copy from the bitmap, independent of the file just
                // written.
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), qrBitmap, "Screen", "screen");
                Snackbar snackbar = Snackbar.make(rootView2, R.string.savedtogallery, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(context,R.color.app_blue));
                snackbar.show();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, R.string.cantsaveimage, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, R.string.cantsaveimage, Toast.LENGTH_SHORT).show();
            } finally {
                // Closes the stream when an exception skipped the close in the try block; closing
                // it a second time after success has no effect.
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Nothing is shared until generateQrCode has produced a bitmap.
     */
    private void shareBitmap() {
        if (qrBitmap != null) {
            try {
                // insertImage stores a JPEG and returns its content URI string, or null when the
                // insert fails; Uri.parse then throws and the catch below ends the share.
                String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), qrBitmap,
                        System.currentTimeMillis() + "", null);
                Uri imageUri = Uri.parse(path);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The receiving app reads the image through the content URI put in EXTRA_STREAM.
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/jpeg");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, R.string.msg_intent_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the download and share items that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_show_qr_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu_download saves and menu_share shares, each behind its permission check; the result
        // of super is returned whichever item was chosen.
        int menuid = item.getItemId();
        switch (menuid) {
            case R.id.menu_download:
                checkStoragePermissionAndSave();
                break;
            case R.id.menu_share:
                checkStoragePermissionAndShare();
                break;
            case android.R.id.home:
                activity.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Asks ZXing for a square matrix of dimen pixels, dimen being the twohundred dimension
     * converted to pixels for the screen. It then copies the matrix pixel by pixel into an ARGB
     * bitmap, set modules black and the rest white. If dimen resolves to 400, the loops set 400 ×
     * 400 = 160,000 pixels. With isemail true, data "name" is encoded as "mailto:name". A
     * WriterException reaches the caller before qrBitmap or the image view changes.
     */
    private void generateQrCode(String data, ImageView qr_image, boolean isemail) throws WriterException {
        Writer writer = new QRCodeWriter();
        int dimen = context.getResources().getDimensionPixelSize(R.dimen.twohundred);
        BitMatrix bitMatrix = writer.encode(isemail ? "mailto:" + data : data, BarcodeFormat.QR_CODE, dimen, dimen);
        Bitmap bmp = Bitmap.createBitmap(dimen, dimen, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < dimen; x++) {
            for (int y = 0; y < dimen; y++) {
                bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        if (bmp != null) {
            // Storing the bitmap here is what enables the save and share actions.
            qrBitmap = bmp;
            qr_image.setImageBitmap(qrBitmap);
        } else {
            Toast.makeText(context, R.string.cantdisplyqrimage, Toast.LENGTH_SHORT).show();
        }
    }
}
