/*
 * A text view that takes a font file name from the customFont XML attribute and applies that font
 * from the app's assets/fonts folder. The lookup runs once, from the XML constructor.
 */
package com.dranotia.qrScanner.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.mhk.qrcbarcodescan.R;

@SuppressLint("Recycle")
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public void applyCustomFont(Context context, AttributeSet attrs) {

        TypedArray attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.customFont);

        String fontName = null;
        int attributeResourceId = 0;
        int indexCount = attributeArray.getIndexCount();

        // Only attributes actually set in the XML appear in the index list. If customFont is not
        // set, fontName stays null.
        for (int i = 0; i < indexCount; i++) {

            attributeResourceId = attributeArray.getIndex(i);

            switch (attributeResourceId) {

                case R.styleable.customFont_customFont:

                    fontName = attributeArray.getString(attributeResourceId);
                    break;
            }
        }
        attributeArray.recycle();

        // Asset fonts are skipped while the view is shown in the layout editor preview.
        if (!isInEditMode()) {

            // A null fontName becomes the path "fonts/null". Any load failure is caught and leaves
            // the default typeface in place.
            try {
                Typeface customFont = Typeface.createFromAsset(
                        getContext().getAssets(),
                        "fonts/" + fontName);
                setTypeface(customFont);
            } catch (Exception e) {

            }
        }
    }
}
