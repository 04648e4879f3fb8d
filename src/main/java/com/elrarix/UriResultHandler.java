/*
 * Shows a scanned link as a card whose buttons open it, share it by email or SMS, or share the
 * card text. buildResultCard combines getDisplayContents with the button views from
 * createExtraViews. Each button stores its position as a tag; a click passes that position to
 * handleAction, which reads the URI from the parsed result and runs the chosen step.
 */
package com.elrarix;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.result.URIParsedResult;
import com.google.app.resources.R;
import com.google.zxing.client.result.ParsedResult;

import java.util.ArrayList;

public final class UriResultHandler extends ResultHandler {

    private static final String[] prefixes = new String[]{"otpauth:"};
    /**
     * Parallel to iconIds: button i shows label i and icon i and is tagged i, so 0 opens the
     * browser, 1 emails, 2 sends SMS and 3 shares.
     */
    private static final int[] buttonLabels = new int[]{R.string.button_open_browser,
            R.string.button_share_by_email, R.string.button_share_by_sms,
            R.string.share};
    private static final int[] iconIds = new int[]{R.drawable.ic_open_url, R.drawable.ic_mail,
            R.drawable.ic_sms, R.drawable.ic_share};

    private LayoutInflater inflater;

    public UriResultHandler(Activity activity, ParsedResult result) {
        super(activity, result, null);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void handleAction(int index) {
        // The cast needs the result to be a URIParsedResult. The factory builds this handler only in its
        // URI case.
        String result = ((URIParsedResult) getResult()).getURI();

        switch (index) {
            // Open browser
            case 0:
                // The browser, email and SMS actions all use the URI string from getURI, not the
                // display text.
                openURL(result);
                break;
            // Share by email
            case 1:
                shareByEmail(result);
                break;
            // Share by SMS
            case 2:
                shareBySMS(result);
                break;
            // Share contents
            case 3:
                // Unlike positions 0 to 2, this one sends getDisplayContents rather than the URI.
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
        // The button count is iconIds.length, four here, so both arrays need the same size.
        resultInfo.setActionViews(createExtraViews(iconIds.length));
        resultInfo.setTitle(activity.getResources().getString(R.string.result_uri));
        resultInfo.setIconRes(R.drawable.icon_weblink);
        return resultInfo;
    }

    @Override
    ArrayList<View> createExtraViews(int iconNum) {
        ArrayList<View> views = new ArrayList<>();
        LinearLayout iconLayout;
        ImageView icon;
        TextView text;
        for (int i = 0; i < iconNum; i++) {

            iconLayout = (LinearLayout) inflater.inflate(R.layout.exta_raw, null, false);
            icon = (ImageView) iconLayout.findViewById(R.id.img_extra);
            text = (TextView) iconLayout.findViewById(R.id.text_extra);

            icon.setImageResource(iconIds[i]);
            text.setText(buttonLabels[i]);
            iconLayout.setTag(i);
            // Each listener reads the position from the clicked view's tag instead of capturing
            // the loop variable.
            iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer index = (Integer) v.getTag();
                    handleAction(index);
                }
            });
            views.add(iconLayout);
        }
        return views;
    }

}
