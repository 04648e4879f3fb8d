package com.elrarix;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.Result;

/**
 * Turns one scan into a ResultInfo by choosing a handler from the value that result.getType() returns.
 */
public final class ResultHandlerFactory {

    /**
     * Picks the result handler that matches the type of the parsed result
     * and builds its {@link ResultInfo}.
     *
     * @param rawResult raw result
     * @return the {@link ResultInfo} built by the matching handler
     */
    public static ResultInfo create(Activity activity, Result rawResult) {
        // The switch reads only the parsed result. rawResult is still passed through for the
        // handlers that take it.
        ParsedResult result = parseResult(rawResult);

        ResultInfo resultInfo;
        // Any value not listed below, including one added later, falls to TextResultHandler, so it
        // shows as plain text until it gets its own case.
        switch (result.getType()) {
            case ADDRESSBOOK:
                resultInfo = new AddressBookResultHandler(activity, result).buildResult();
                break;
            case EMAIL_ADDRESS:
                resultInfo = new EmailResultHandler(activity, result).buildResult();
                break;
            case PRODUCT:
                // Product, ISBN and text handlers also receive rawResult; every other handler
                // passes null to the base class for it.
                resultInfo = new ProductResultHandler(activity, result, rawResult).buildResult();
                break;
            case URI:
                resultInfo = new UriResultHandler(activity, result).buildResultCard();
                break;
            case WIFI:
                resultInfo = new WifiResultHandler(activity, result).buildResultCard();
                break;
            case GEO:
                resultInfo = new GeoResultHandler(activity, result).buildResult();
                break;
            case TEL:
                resultInfo = new TelResultHandler(activity, result).buildResultCard();
                break;
            case SMS:
                resultInfo = new SmsResultHandler(activity, result).buildResultCard();
                break;
            case CALENDAR:
                resultInfo = new CalendarResultHandler(activity, result).buildResult();
                break;
            case ISBN:
                resultInfo = new IsbnResultHandler(activity, result, rawResult).buildResult();
                break;
            default:
                resultInfo = new TextResultHandler(activity, result, rawResult).buildResultCard();
                break;
        }
        return resultInfo;
    }

    private static ParsedResult parseResult(Result rawResult) {
        return ResultParser.parseResult(rawResult);
    }

}
