/*
 * Shows a scanned SMS result as a card and maps its action buttons to messaging calls.
 * buildResultCard fills a ResultInfo with the text from getDisplayContents and the button views
 * from createExtraViews. Each button carries its position as a tag, and a click passes that
 * position to handleAction, which picks the SMS, MMS or share step. The button count comes from
 * iconIds.length, so the label and icon arrays must keep the same length and order.
 */
package com.elrarix;

import android.app.Activity;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.app.resources.R;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;

import java.util.ArrayList;

public final class SmsResultHandler extends ResultHandler {

    /**
     * Parallel to iconIds: entry i labels the button whose tag is i, and handleAction treats 0 as
     * SMS, 1 as MMS and 2 as share.
     */
    private static final int[] buttonLabels = new int[]{R.string.button_sms, R.string.button_mms,
            R.string.share};
    private static final int[] iconIds = new int[]{R.drawable.ic_sms, R.drawable.ic_mms,
            R.drawable.ic_share};

    public SmsResultHandler(Activity activity, ParsedResult result) {
        super(activity, result, null);
    }

    @Override
    public CharSequence getDisplayContents() {
        SMSParsedResult smsResult = (SMSParsedResult) getResult();
        StringBuilder smsNumbers = new StringBuilder(50);
        String[] rawNumbers = smsResult.getNumbers();
        // Format all phone numbers so they look nice to users.
        String[] formattedNumbers = new String[rawNumbers.length];
        for (int i = 0; i < rawNumbers.length; i++) {
            formattedNumbers[i] = PhoneNumberUtils.formatNumber(rawNumbers[i]);
        }
        // maybeAppend skips null or empty pieces and puts a newline before each piece after the
        // first. So one number, an empty subject and the body "Hello" give two lines: the
        // formatted number, then Hello.
        ParsedResult.maybeAppend(formattedNumbers, smsNumbers);
        ParsedResult.maybeAppend(smsResult.getSubject(), smsNumbers);
        ParsedResult.maybeAppend(smsResult.getBody(), smsNumbers);

        return smsNumbers.toString();
    }

    public void handleAction(int index) {
        SMSParsedResult smsResult = (SMSParsedResult) getResult();

        // Both send actions use only the first number in the parsed result, even when it holds
        // several.
        switch (index) {
            // Send SMS
            case 0:
                sendSMS(smsResult.getNumbers()[0], smsResult.getBody());
                break;
            // Send MMS
            case 1:
                sendMMS(smsResult.getNumbers()[0], smsResult.getSubject(), smsResult.getBody());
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
        resultInfo.setActionViews(createExtraViews(iconIds.length));
        resultInfo.setTitle(activity.getResources().getString(R.string.result_sms));
        resultInfo.setIconRes(R.drawable.icon_sms);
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
            // The tag is boxed to an Integer, which onClick casts back before calling
            // handleAction.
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
