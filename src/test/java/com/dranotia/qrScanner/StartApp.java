/*
 * Launches MainScreenActivity under Robolectric, prints the simple name of the fragment in
 * tabcontent and the toolbar title, then draws the decor view into a bitmap of the same size and
 * writes it as a PNG. Native graphics mode makes the drawing produce real pixels. FileOutputStream
 * does not create folders, so the target directory must already exist.
 */
package com.dranotia.qrScanner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dranotia.qrScanner.ui.MainScreenActivity;
import com.mhk.qrcbarcodescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): launches MainScreenActivity under Robolectric, prints the fragment and title
 * it shows, and saves the first screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // setupActivity returns after the first layout, so the decor view has a size to copy.
        MainScreenActivity activity = Robolectric.setupActivity(MainScreenActivity.class);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
        TextView title = activity.findViewById(R.id.toolbar_tv_title);
        System.out.println("Showing " + shown.getClass().getSimpleName() + ", title \"" + title.getText() + "\"");
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the measured width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start-screen.png");
    }
}
