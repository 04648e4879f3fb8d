/*
 * Shows a scanned Wi-Fi network as a card with buttons to join it or share its details.
 * getDisplayContents builds the card text from the network name and encryption type,
 * buildResultCard pairs it with the button views, and each button's tag position is sent to
 * handleAction on click. Joining hands the parsed result to a WifiConfigManager task run through
 * the executor made in the constructor.
 */
package com.elrarix;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.common.executor.AsyncTaskExecInterface;
import com.google.zxing.client.android.common.executor.AsyncTaskExecManager;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.app.resources.R;
import com.google.zxing.client.result.ParsedResult;
import com.wifi.WifiConfigManager;

import java.util.ArrayList;

public final class WifiResultHandler extends ResultHandler {


    /**
     * Two entries, parallel to iconIds: position 0 joins the network and 1 shares.
     */
    private static final int[] buttonLabels = new int[]{R.string.wifi_connect, R.string.share};
    private static final int[] iconIds = new int[]{R.drawable.ic_wifi, R.drawable.ic_share};

    /**
     * Kept here from the constructor argument and used for strings, the system Wi-Fi service and
     * the toast.
     */
    private final Activity activity;
    private final AsyncTaskExecInterface wifiConnector;

    public WifiResultHandler(Activity activity, ParsedResult result) {
        super(activity, result, null);
        this.activity = activity;
        wifiConnector = new AsyncTaskExecManager().build();
    }

    @Override
    public CharSequence getDisplayContents() {
        WifiParsedResult wifiResult = (WifiParsedResult) getResult();
        StringBuilder contents = new StringBuilder(50);
        // Each label and its value are joined with a newline, and maybeAppend adds one between the
        // pairs, so an SSID of Home and a type of WPA give four lines: the SSID label, Home, the
        // type label, WPA.
        ParsedResult.maybeAppend(activity.getString(R.string.wifi_ssid_label) + '\n' + wifiResult.getSsid(), contents);
        ParsedResult.maybeAppend(activity.getString(R.string.wifi_type_label) + '\n' + wifiResult.getNetworkEncryption(), contents);
        return contents.toString();
    }

    public void handleAction(int index) {
        if (index == 0) {
            WifiParsedResult wifiResult = (WifiParsedResult) getResult();
            WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            // The toast tells the user a network change has started; the join itself is done by
            // the task below.
            Toast.makeText(activity, R.string.wifi_changing_network, Toast.LENGTH_LONG).show();
            // The parsed result is passed as the task's only argument, inside a one-element array.
            wifiConnector.execute(new WifiConfigManager(wifiManager), new WifiParsedResult[]{wifiResult});
        } else {
            if (index == 1) {
                shareByEmail(getDisplayContents().toString());
            } else if (index == 2) {
                launchDefault();
            }
        }
    }

    public ResultInfo buildResultCard() {
        ResultInfo resultInfo = new ResultInfo();
        resultInfo.setDetails(getDisplayContents().toString());
        resultInfo.setActionViews(createExtraViews(iconIds.length));
        resultInfo.setTitle(activity.getResources().getString(R.string.result_wifi));
        resultInfo.setIconRes(R.drawable.icon_wifi);
        return resultInfo;
    }

    @Override
    ArrayList<View> createExtraViews(int iconNum) {
        ArrayList<View> views = new ArrayList<>();
        LinearLayout iconLayout;
        ImageView icon;
        TextView text;
        for (int i = 0; i < iconNum; i++) {

            // inflater is not declared in this class, so it comes from ResultHandler.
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
