/*
 * Shows plain scanned text as a card with buttons for web search, email, SMS and share.
 * buildResultCard fills a ResultInfo from getDisplayContents and from the views that
 * createExtraViews makes, one per icon. Each view holds its position as a tag, and a click hands
 * that position to handleAction, which runs the matching step on the scanned text.
 */
package com.elrarix;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.app.resources.R;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.Result;

import java.util.ArrayList;

public final class TextResultHandler extends ResultHandler {

    /**
     * Label i and icon i describe the button tagged i, so this order must match the cases in
     * handleAction.
     */
    private static final int[] buttonLabels = new int[]{R.string.button_web_search,
            R.string.button_share_by_email, R.string.button_share_by_sms,
            R.string.share};
    private static final int[] iconIds = new int[]{R.drawable.ic_web_search, R.drawable.ic_mail,
            R.drawable.ic_sms, R.drawable.ic_share};

    private LayoutInflater inflater;

    public TextResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        super(activity, result, rawResult);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void handleAction(int index) {
        // The text for search and sharing is the parsed result's display form, read again on each
        // click.
        String rawResult = getResult().getDisplayResult();
        switch (index) {
            // Web search
            case 0:
                webSearch(rawResult);
                break;
            // Share by email
            case 1:
                shareByEmail(rawResult);
                break;
            // Share by SMS
            case 2:
                shareBySMS(rawResult);
                break;
            // Share contents
            case 3:
                // Position 3 shares getDisplayContents instead of the display result, though both
                // go out through shareByEmail.
                shareByEmail(getDisplayContents().toString());
                break;
            case 4:
                launchDefault();
                break;
            default:
                break;
        }
    }

    public ResultInfo buildResultCard() {
        ResultInfo resultInfo = new ResultInfo();
        resultInfo.setDetails(getDisplayContents().toString());
        resultInfo.setActionViews(createExtraViews(iconIds.length));
        resultInfo.setTitle(activity.getResources().getString(R.string.result_text));
        resultInfo.setIconRes(R.drawable.icon_plaintext);
        return resultInfo;
    }

    @Override
    ArrayList<View> createExtraViews(int iconNum) {
        ArrayList<View> views = new ArrayList<>();
        LinearLayout iconLayout;
        ImageView icon;
        TextView text;
        for (int i = 0; i < iconNum; i++) {

            // Each pass inflates a new row with no parent, so the returned views are not yet
            // attached to any layout.
            iconLayout = (LinearLayout) inflater.inflate(R.layout.exta_raw, null, false);
            icon = (ImageView) iconLayout.findViewById(R.id.img_extra);
            text = (TextView) iconLayout.findViewById(R.id.text_extra);

            icon.setImageResource(iconIds[i]);
            text.setText(buttonLabels[i]);
            iconLayout.setTag(i);
            iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in the loop is the button's position, unboxed here for
                    // handleAction.
                    Integer index = (Integer) v.getTag();
                    handleAction(index);
                }
            });
            views.add(iconLayout);
        }
        return views;
    }

}
