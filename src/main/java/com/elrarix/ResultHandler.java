/*
 * Holds one scanned result and turns each action a result handler offers into an Android intent.
 * Subclasses build their buttons through createExtraViews and call the final helpers here, such as
 * sendEmail, addContact or openURL. Each helper fills an intent and ends in launchIntent, which
 * starts it from the held activity. The private putExtra skips null or empty values, so an absent
 * field just leaves its extra out. The activity, its inflater, the parsed result and the optional
 * raw result are fixed at construction.
 */
package com.elrarix;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.app.resources.R;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

import java.util.ArrayList;

/**
 * Base of the result handlers: holds the parsed result and starts the Android intent behind each
 * action button.
 */
public abstract class ResultHandler {

    /**
     * There are three slots. addContact copies at most three phone numbers, the first into PHONE
     * and the next two into the secondary and tertiary keys; a fourth number is dropped.
     */
    private static final String[] PHONE_KEYS = {ContactsContract.Intents.Insert.PHONE,
            ContactsContract.Intents.Insert.SECONDARY_PHONE, ContactsContract.Intents.Insert.TERTIARY_PHONE};
    /**
     * The same three-slot limit applies to email addresses in addContact.
     */
    private static final String[] EMAIL_KEYS = {ContactsContract.Intents.Insert.EMAIL,
            ContactsContract.Intents.Insert.SECONDARY_EMAIL, ContactsContract.Intents.Insert.TERTIARY_EMAIL};

    protected final Activity activity;
    protected final LayoutInflater inflater;
    private final ParsedResult result;
    /**
     * May be null, as CalendarResultHandler passes it; launchDefault then uses the parsed display
     * text.
     */
    private final Result rawResult;

    ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        this.activity = activity;
        this.result = result;
        this.rawResult = rawResult;
        // The inflater is taken from the activity, so subclasses inflate their action views in the
        // activity's context.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** One action view per button, each tagged with the index its click handles. */
    abstract ArrayList<View> createExtraViews(int count);

    public ParsedResult getResult() {
        return result;
    }

    /** The parsed result as text, carriage returns dropped. */
    public CharSequence getContents() {
        // For example, "line1\r\nline2" becomes "line1\nline2".
        return result.getDisplayResult().replace("\r", "");
    }

    public CharSequence getDisplayContents() {
        return getContents();
    }

    final void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        launchIntent(intent);
    }

    final void shareByEmail(String contents) {
        // The URI is a bare "mailto:" and the address and subject are null, so only the body is
        // filled and the user picks the recipient.
        sendEmail("mailto:", null, null, contents);
    }

    final void shareBySMS(String contents) {
        // An empty number gives the URI "smsto:", so the messaging app opens with the body and no
        // recipient.
        sendSMS("", contents);
    }

    final void webSearch(String query) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        launchIntent(intent);
    }

    final void openURL(String url) {
        launchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    final void searchProduct(String productId) {
        // The product id is percent-encoded, so spaces or ampersands in it cannot break the query
        // string.
        openURL("https://www.google.com/search?tbm=shop&q=" + Uri.encode(productId));
    }

    final void searchBook(String isbn) {
        // The encoded ISBN is appended directly after "isbn", as in vid=isbn9780306406157.
        openURL("https://books.google.com/books?vid=isbn" + Uri.encode(isbn));
    }

    final void showOnMap(String geoURI) {
        openURL(geoURI);
    }

    final void getDirections(double latitude, double longitude) {
        // Concatenation with a char gives, for latitude 40.5 and longitude -74.25,
        // "daddr=40.5,-74.25".
        openURL("https://maps.google.com/maps?f=d&daddr=" + latitude + ',' + longitude);
    }

    final void showAddressOnMap(String address, String title) {
        // With address "1 Main St" and title "Home", the query is "1 Main St (Home)" before
        // encoding; with a null title it is just the address.
        String query = title == null ? address : address + " (" + title + ')';
        // A geo:0,0 URI with a q parameter asks the map app to search for the query rather than
        // show the point 0,0.
        openURL("geo:0,0?q=" + Uri.encode(query));
    }

    /** Writes an email from a mailto: URI to the address, with the subject and body filled in. */
    final void sendEmail(String mailtoURI, String address, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailtoURI));
        if (address != null) {
            // The address is wrapped in a one-element array because EXTRA_EMAIL carries a list of
            // addresses.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        }
        putExtra(intent, Intent.EXTRA_SUBJECT, subject);
        putExtra(intent, Intent.EXTRA_TEXT, body);
        launchIntent(intent);
    }

    final void sendEmailTo(String[] to, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // Unlike sendEmail, the array is put as given, even if it is null.
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        putExtra(intent, Intent.EXTRA_SUBJECT, subject);
        launchIntent(intent);
    }

    final void addContact(String[] phoneNumbers, String[] phoneTypes) {
        // Only numbers and types are given; every other field is null and is left out by putExtra.
        addContact(null, null, phoneNumbers, phoneTypes, null, null, null, null, null, null, null, null,
                null, null);
    }

    /** Opens the new-contact screen with every value given; the types are not passed on. */
    final void addContact(String[] names, String pronunciation, String[] phoneNumbers, String[] phoneTypes,
                          String[] emails, String[] emailTypes, String note, String instantMessenger,
                          String address, String addressType, String org, String title, String url,
                          String birthday) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        // Only the first name is used; a null or empty array leaves NAME out.
        putExtra(intent, ContactsContract.Intents.Insert.NAME, names != null && names.length > 0 ? names[0] : null);
        putExtra(intent, ContactsContract.Intents.Insert.PHONETIC_NAME, pronunciation);
        // The loop condition also checks for null, so a null array skips the loop.
        for (int i = 0; phoneNumbers != null && i < Math.min(phoneNumbers.length, PHONE_KEYS.length); i++) {
            putExtra(intent, PHONE_KEYS[i], phoneNumbers[i]);
        }
        for (int i = 0; emails != null && i < Math.min(emails.length, EMAIL_KEYS.length); i++) {
            putExtra(intent, EMAIL_KEYS[i], emails[i]);
        }
        StringBuilder notes = new StringBuilder();
        // note, url and birthday all go into the single NOTES extra. When none of them is
        // appended, the builder stays empty and NOTES is left out.
        ParsedResult.maybeAppend(new String[]{note, url, birthday}, notes);
        putExtra(intent, ContactsContract.Intents.Insert.NOTES, notes.length() > 0 ? notes.toString() : null);
        putExtra(intent, ContactsContract.Intents.Insert.IM_HANDLE, instantMessenger);
        putExtra(intent, ContactsContract.Intents.Insert.POSTAL, address);
        putExtra(intent, ContactsContract.Intents.Insert.COMPANY, org);
        putExtra(intent, ContactsContract.Intents.Insert.JOB_TITLE, title);
        launchIntent(intent);
    }

    final void dialNumber(String number) {
        // The number is not encoded, so it must already be valid inside a tel: URI.
        dialPhone("tel:" + number);
    }

    final void dialPhone(String telURI) {
        launchIntent(new Intent(Intent.ACTION_DIAL, Uri.parse(telURI)));
    }

    final void sendSMS(String number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        putExtra(intent, "sms_body", body);
        launchIntent(intent);
    }

    final void sendMMS(String number, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mmsto:" + number));
        putExtra(intent, "subject", subject);
        putExtra(intent, "sms_body", body);
        // This boolean is put directly because the private putExtra handles only String values.
        intent.putExtra("compose_mode", true);
        launchIntent(intent);
    }

    /** Hands the raw contents to whatever app views them. */
    final void launchDefault() {
        // The raw text is used when there is one; otherwise the parsed display text is opened as a
        // URL.
        openURL(rawResult != null ? rawResult.getText() : result.getDisplayResult());
    }

    final void launchIntent(Intent intent) {
        try {
            // Only ActivityNotFoundException, meaning no app handles the intent, is caught; any
            // other exception from startActivity reaches the caller.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.msg_intent_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private static void putExtra(Intent intent, String key, String value) {
        // Empty strings count as absent, so an empty subject or body is never sent as an extra.
        if (value != null && !value.isEmpty()) {
            intent.putExtra(key, value);
        }
    }
}
