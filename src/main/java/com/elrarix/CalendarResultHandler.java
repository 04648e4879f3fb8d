/*
 * Turns a scanned calendar event into a result card with two action buttons, add to calendar and
 * share. buildResult fills the card with the event text, a title, an icon and the views from
 * createExtraViews. Each of those views carries its index as a tag, and a click passes that index
 * to onButtonClicked, which picks the action. Both actions end in the base class's launchIntent,
 * so a device with no app for the intent shows a message instead of failing.
 */
package com.elrarix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.app.resources.R;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.ParsedResult;

import java.util.ArrayList;

/**
 * Handles calendar events.
 */
public final class CalendarResultHandler extends ResultHandler
{
   /**
    * Label and icon arrays are parallel: index i gives the text and image of button i, and i is
    * also the case in onButtonClicked.
    */
   private static final int[] LABEL_IDS =
   {
      R.string.button_add_calendar,
      R.string.share
   };
   /**
    * Must keep the same length and order as LABEL_IDS, because createExtraViews reads both arrays
    * at the same index.
    */
   private static final int[] ICON_IDS =
   {
      R.drawable.ic_calender,
      R.drawable.ic_share
   };

   public CalendarResultHandler(final Activity activity, final ParsedResult result)
   {
      // No raw result is passed, so base-class code that prefers the raw text, such as
      // launchDefault, falls back to the parsed display text.
      super(activity, result, null);
   }

   public void onButtonClicked(final int index)
   {
      // The cast holds only if the handler was built with a CalendarParsedResult; any other result
      // type throws ClassCastException here.
      final CalendarParsedResult calendarResult = (CalendarParsedResult) getResult();
      switch (index)
      {
         case 0:
            addCalendarEvent(calendarResult);
            break;
         case 1:
            shareText(getContents().toString());
            break;
         // Any index other than 0 or 1 does nothing.
         default:
            break;
      }
   }

   /**
    * Opens the calendar's new-event screen filled with the event; an event without an end lasts
    * one day when it is all-day, else it ends when it starts.
    */
   private void addCalendarEvent(final CalendarParsedResult event)
   {
      final Intent intent = new Intent(Intent.ACTION_INSERT);
      intent.setType("vnd.android.cursor.item/event");
      final long start = event.getStartTimestamp();
      long end = event.getEndTimestamp();
      // A negative end timestamp is taken as no end. For an all-day event starting at 1,000,000
      // ms, the end becomes 1,000,000 + 86,400,000 = 87,400,000, one day later.
      if (end < 0)
      {
         end = event.isStartAllDay() ? start + 24 * 60 * 60 * 1000L : start;
      }
      intent.putExtra("beginTime", start);
      intent.putExtra("endTime", end);
      intent.putExtra("allDay", event.isStartAllDay());
      intent.putExtra("title", event.getSummary());
      intent.putExtra("eventLocation", event.getLocation());
      intent.putExtra("description", event.getDescription());
      // Attendees are added only when present, while the other extras are put even when null.
      if (event.getAttendees() != null)
      {
         intent.putExtra(Intent.EXTRA_EMAIL, event.getAttendees());
      }
      launchIntent(intent);
   }

   public ResultInfo buildResult()
   {
      ResultInfo r = new ResultInfo();
      r.setDetails(getContents().toString());
      // ICON_IDS.length, which is two, gives one view per button; a larger count would run past
      // both arrays.
      r.setActionViews(createExtraViews(ICON_IDS.length));
      r.setTitle(activity.getResources().getString(R.string.result_calendar));
      r.setIconRes(R.drawable.icon_calendar);
      return r;
   }

   @Override
   ArrayList<View> createExtraViews(int length)
   {
      ArrayList<View> arr_extra = new ArrayList<View>();
      for (int i = 0; i < length; i++)
      {
         // The view is inflated without a parent, so the caller must add each returned view to its
         // own container.
         LinearLayout l = (LinearLayout) inflater.inflate(R.layout.exta_raw, null, false);
         ImageView img = (ImageView) l.findViewById(R.id.img_extra);
         TextView tv = (TextView) l.findViewById(R.id.text_extra);
         img.setImageResource(ICON_IDS[i]);
         tv.setText(LABEL_IDS[i]);
         // The boxed index stored here is unboxed to an int in onClick, so tag values and switch
         // cases stay the same numbers.
         l.setTag(Integer.valueOf(i));
         l.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               onButtonClicked((Integer) v.getTag());
            }
         });
         arr_extra.add(l);
      }
      return arr_extra;
   }
}
