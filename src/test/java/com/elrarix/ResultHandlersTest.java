/*
 * Tests each result card that ResultHandlerFactory builds from a zxing Result on a plain Activity:
 * its title, its button labels read from each action view's text_extra, and the intent each button
 * starts. click() removes the intent it reads from the queue, so each button press is checked on
 * its own. Only the ISBN and product cases pass a barcode format; all others let the type be found
 * from the text alone.
 */
package com.elrarix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.google.app.resources.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each result type's card and the intent behind each of its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ResultHandlersTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A bare Activity is enough, since the factory only needs a context that can start
        // activities.
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void textCard() {
        // Text gets web search, email, SMS and generic share buttons, in that order.
        ResultInfo info = card("just some words", "Text", "Web search", "Share via email", "Share via SMS", "Share");
        assertEquals(Intent.ACTION_WEB_SEARCH, click(info, 0).getAction());
        assertEquals("mailto:", click(info, 1).getDataString());
        assertEquals("just some words", click(info, 2).getStringExtra("sms_body"));
    }

    @Test
    public void uriCard() {
        ResultInfo info = card("https://example.com", "Web link", "Open browser", "Share via email", "Share via SMS", "Share");
        Intent open = click(info, 0);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com", open.getDataString());
    }

    @Test
    public void emailCard() {
        ResultInfo info = card("mailto:a@b.org", "Email", "Send email", "Add contact", "Share");
        Intent send = click(info, 0);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertArrayEquals(new String[]{"a@b.org"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent contact = click(info, 1);
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("a@b.org", contact.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals(Intent.ACTION_SEND, click(info, 2).getAction());
    }

    @Test
    public void telCard() {
        ResultInfo info = card("tel:+15551234", "Phone", "Dial number", "Add contact", "Share");
        Intent dial = click(info, 0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15551234", dial.getDataString());
        Intent contact = click(info, 1);
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        // The tel: prefix is stripped before the number goes into the new contact.
        assertEquals("+15551234", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void smsCard() {
        ResultInfo info = card("smsto:+15551234:hi", "SMS", "Send SMS", "Send MMS", "Share");
        Intent sms = click(info, 0);
        // smsto:number:body is split, so the data holds only the number and the body goes into
        // sms_body; MMS keeps the number under mmsto:.
        assertEquals("smsto:+15551234", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        assertEquals("mmsto:+15551234", click(info, 1).getDataString());
    }

    @Test
    public void geoCard() {
        ResultInfo info = card("geo:48.85,2.35", "Location", "Show map", "Get directions", "Share");
        assertEquals("geo:48.85,2.35", click(info, 0).getDataString());
        // Directions put the coordinates into the daddr query value.
        assertTrue(click(info, 1).getDataString().endsWith("daddr=48.85,2.35"));
    }

    @Test
    public void wifiConnectAddsAndEnablesTheNetwork() throws Exception {
        WifiManager wifi = activity.getApplicationContext().getSystemService(WifiManager.class);
        // Wi-Fi is off first, so the enabled state at the end shows that connecting turned it on.
        wifi.setWifiEnabled(false);
        ResultInfo info = card("WIFI:S:home;T:WPA;P:secret;;", "Wi-Fi", "Connect", "Share");
        info.getActionViews().get(0).performClick();
        // Polls for up to 10 seconds, idling the main looper and sleeping 20 ms each round, until
        // an enabled network appears.
        long deadline = System.currentTimeMillis() + 10000;
        while (shadowOf(wifi).getLastEnabledNetwork() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        WifiConfiguration network = wifi.getConfiguredNetworks().get(0);
        // WifiConfiguration holds the SSID and passphrase inside double quotes.
        assertEquals("\"home\"", network.SSID);
        assertEquals("\"secret\"", network.preSharedKey);
        assertTrue(wifi.isWifiEnabled());
        // The network that was enabled is the one that was added.
        assertEquals(network.networkId, shadowOf(wifi).getLastEnabledNetwork().first.intValue());
    }

    @Test
    public void addressBookShowsOnlyButtonsWithData() {
        // A MECARD with a name, phone and email shows all optional buttons, so Share comes fourth
        // at index 3.
        ResultInfo info = card("MECARD:N:Doe,Jane;TEL:555;EMAIL:j@d.org;;", "Contact", "Add contact", "Dial number", "Send email", "Share");
        assertEquals(3, labels(info).indexOf("Share"));
        Intent contact = click(info, 0);
        // "Doe,Jane" is turned around into "Jane Doe".
        assertEquals("Jane Doe", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("j@d.org", contact.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("tel:555", click(info, labels(info).indexOf("Dial number")).getDataString());
        assertArrayEquals(new String[]{"j@d.org"}, click(info, labels(info).indexOf("Send email")).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void calendarCardAddsTheEvent() {
        ResultInfo info = card("BEGIN:VEVENT\nSUMMARY:Meeting\nDTSTART:20301201T100000Z\nDTEND:20301201T110000Z\nEND:VEVENT",
                "Calendar event", "Add to calendar", "Share");
        Intent event = click(info, 0);
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("Meeting", event.getStringExtra("title"));
        // 10:00 to 11:00 UTC is one hour, so the end time minus the begin time is 3,600,000 ms.
        assertEquals(60 * 60 * 1000L, event.getLongExtra("endTime", 0) - event.getLongExtra("beginTime", 0));
    }

    @Test
    public void isbnAndProductNeedTheirBarcodeFormat() {
        // The same 13 digits become a book only with EAN_13; with no format they are just "Text".
        ResultInfo isbn = ResultHandlerFactory.create(activity, new Result("9780201633610", null, null, BarcodeFormat.EAN_13));
        assertEquals("Book", isbn.getTitle());
        // The book's second button opens a URL ending in isbn plus the digits.
        assertTrue(click(isbn, 1).getDataString().endsWith("isbn9780201633610"));
        ResultInfo product = ResultHandlerFactory.create(activity, new Result("012345678905", null, null, BarcodeFormat.UPC_A));
        assertEquals("Product", product.getTitle());
        assertEquals(Intent.ACTION_WEB_SEARCH, click(product, 1).getAction());
        assertEquals("Text", ResultHandlerFactory.create(activity, new Result("9780201633610", null, null, null, 0)).getTitle());
    }

    /** Builds the card the way the screens do, from the text alone, and checks its title and button labels. */
    private ResultInfo card(String contents, String title, String... buttons) {
        // No raw bytes, points or format, matching results built from stored text.
        ResultInfo info = ResultHandlerFactory.create(activity, new Result(contents, null, null, null, 0));
        assertEquals(title, info.getTitle());
        // Order counts: labels must match the buttons exactly, in order.
        assertEquals(java.util.Arrays.asList(buttons), labels(info));
        return info;
    }

    /**
     * Collects the text_extra label of each action view, in display order.
     */
    private static List<String> labels(ResultInfo info) {
        List<String> labels = new ArrayList<>();
        for (View view : info.getActionViews()) {
            labels.add(((TextView) view.findViewById(R.id.text_extra)).getText().toString());
        }
        return labels;
    }

    /**
     * Returns null if the button started no activity; otherwise the intent is taken off the queue.
     */
    private Intent click(ResultInfo info, int index) {
        info.getActionViews().get(index).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
