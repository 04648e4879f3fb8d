/*
 * Shows a scanned telephone number as a card whose buttons dial, add a contact or share.
 * buildResultCard takes its details from getDisplayContents and its buttons from createExtraViews.
 * Each button stores its position as a tag, and a click sends that position to handleAction. The
 * inflater used to build the buttons is looked up once in the constructor and kept in a field.
 */
package com.elrarix;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.app.resources.R;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.TelParsedResult;

import java.util.ArrayList;

public final class TelResultHandler extends ResultHandler {

    /**
     * Parallel to iconIds; index i sets the label of the button tagged i, matching 0 dial, 1 add
     * contact and 2 share in handleAction.
     */
    private static final int[] buttonLabels = new int[]{R.string.button_dial,
            R.string.button_add_contact, R.string.share};
    private static final int[] iconIds = new int[]{R.drawable.ic_call, R.drawable.ic_add_contact,
            R.drawable.ic_share};

    private LayoutInflater inflater;


    public TelResultHandler(Activity activity, ParsedResult result) {
        super(activity, result, null);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CharSequence getDisplayContents() {
        // Drop carriage returns before formatting the number
        String contents = getResult().getDisplayResult();
        // formatNumber lays the digits out with the platform's phone formatting, and that result
        // is what the card shows and what the share action sends.
        return PhoneNumberUtils.formatNumber(contents.replace("\r", ""));
    }

    public void handleAction(int index) {

        TelParsedResult telResult = (TelParsedResult) getResult();

        switch (index) {
            // Dial
            case 0:
                // Dialing uses the tel URI from the parsed result rather than the formatted
                // display text.
                dialPhone(telResult.getTelURI());
                break;
            // Add to contacts
            case 1:
                // The single number is wrapped in a one-element array for addContact.
                addContact(new String[]{telResult.getNumber()}, null);
                break;
            // Share contents
            case 2:
                shareByEmail(getDisplayContents().toString());
                break;
            case 3:
                launchDefault();
                break;
            default:
                break;
        }
    }

    public ResultInfo buildResultCard() {
        ResultInfo resultInfo = new ResultInfo();
        resultInfo.setDetails(getDisplayContents().toString());
        // One button is made per entry in iconIds, so adding an action means extending both arrays
        // and adding a case in handleAction.
        resultInfo.setActionViews(createExtraViews(iconIds.length));
        resultInfo.setTitle(activity.getResources().getString(R.string.result_tel));
        resultInfo.setIconRes(R.drawable.icon_phone);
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
