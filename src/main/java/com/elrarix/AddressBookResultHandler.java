/*
 * Turns a parsed contact result into summary text and a row of action buttons, and runs the action
 * behind a pressed button. The constructor marks which of seven action rows have data and counts
 * them. createExtraViews builds one button for each enabled row and tags it with its position
 * among the shown buttons. A click hands that position to onButtonClicked, which maps it back to a
 * row through getButtonIndex. getContents builds the text with the names in bold, and buildResult
 * packs it with the buttons, title and icon into a ResultInfo.
 */
package com.elrarix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.app.resources.R;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.AddressBookParsedResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Handles address book entries.
 */
public final class AddressBookResultHandler extends ResultHandler
{
   /**
    * Birthday formats, tried in this order by parseDate: compact date, compact date-time, dashed
    * date, dashed date-time. The first one that parses wins, and all of them use Locale.ENGLISH
    * rather than the device locale.
    */
   private static final DateFormat[] DATE_FORMATS = { new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH),
                                                      new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ENGLISH),
                                                      new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH),
                                                      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH) };

   /**
    * With strict parsing, a value with an out-of-range field such as month 13 throws instead of
    * rolling into a later date, so parseDate moves on to the next format.
    */
   static
   {
      for (final DateFormat format : DATE_FORMATS)
      {
         format.setLenient(false);
      }
   }

   /**
    * Labels indexed by row (add contact, map, dial, email, share), parallel to BUTTON_ICON_IDS, to
    * the first five enabledRows entries and to cases 0 to 4 of onButtonClicked. buildResult passes
    * this array's length, so only these five rows are built.
    */
   private static final int[] BUTTON_LABEL_IDS =
   {
      R.string.button_add_contact,
      R.string.button_show_map,
      R.string.button_dial,
      R.string.button_email,
      R.string.share
   };
   private static final int[] BUTTON_ICON_IDS =
   {
	   R.drawable.ic_add_contact,
	   R.drawable.ic_show_on_map,
	   R.drawable.ic_call,
	   R.drawable.ic_mail,
	   R.drawable.ic_share
   };

   /**
    * One flag per action row, in onButtonClicked case order; a false entry gets no button. The
    * flags are set once in the constructor.
    */
   private final boolean[] enabledRows;
   private LayoutInflater inflater;
   private int visibleCount;

   public AddressBookResultHandler(final Activity activity, final ParsedResult result)
   {
      super(activity, result, null);
      final AddressBookParsedResult addressResult = (AddressBookParsedResult) result;
      final String[] addresses = addressResult.getAddresses();
      // An address counts only when its first entry is non-empty, while numbers and emails only
      // need a non-empty array.
      final boolean hasAddress = addresses != null && addresses.length > 0 && addresses[0].length() > 0;
      final String[] numbers = addressResult.getPhoneNumbers();
      final boolean hasNumbers = numbers != null && numbers.length > 0;
      final String[] emails = addressResult.getEmails();
      final boolean hasEmails = emails != null && emails.length > 0;
      // Add contact and share are always enabled. Map, dial and email are enabled only when their
      // data exists, and the last two rows never are.
      enabledRows = new boolean[]
                    {
                       true,
                       hasAddress,
                       hasNumbers,
                       hasEmails,
                       true,
                       false,
                       false
                    };
      visibleCount = 0;
      // A contact with an address and an email but no number enables add, map, email and share, so
      // visibleCount is 4.
      for (int i = 0; i < 7; i ++)
      {
         if (enabledRows[i])
         {
            visibleCount++;
         }
      }
      inflater =
            (LayoutInflater) activity
                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   /**
    * Counts enabled rows until the count equals the given position, then returns that row. With
    * rows 0, 2, 3 and 4 enabled, position 1 passes disabled row 1 and returns 2, the dial row.
    * Positions at or past visibleCount give -1, which falls to the default case.
    */
   private int getButtonIndex(int visibleIndex)
   {
      if (visibleIndex < visibleCount)
      {   
         int invisibleIndex = -1;
         for (int i = 0; i < 7; i ++)
         {   
             if (enabledRows[i])
             {
                 invisibleIndex++;
             }   
             if (invisibleIndex == visibleIndex)
             {   
                 return i;
             }   
         }   
      }   
      return -1;
   }

   /**
    * Returns the first successful parse, or null when no format accepts the text; getContents then
    * leaves the birthday out.
    */
   private static Date parseDate(String s)
   {
      for (final DateFormat format : DATE_FORMATS)
      {
         try
         {
            return format.parse(s);
         }
         catch (final ParseException pe)
         {
            // continue
         }
      }
      return null;
   }

   @Override
   public CharSequence getContents() 
   {
      final AddressBookParsedResult addressResult =  (AddressBookParsedResult) getResult();
      final StringBuilder contents = new StringBuilder(100);
      ParsedResult.maybeAppend(addressResult.getNames(), contents);
      // The length after the names is the end of the bold span. It is 0 when there are no names,
      // and then plain unstyled text is returned.
      final int names = contents.length();
      final String pronunciation = addressResult.getPronunciation();
      if (pronunciation != null && pronunciation.length() > 0)
      {
         // The pronunciation follows the names in parentheses. It stays outside the bold span
         // because the names length was taken before it was added.
         contents.append('\n').append('(').append(pronunciation).append(')');
      }
      ParsedResult.maybeAppend(addressResult.getTitle(), contents);
      ParsedResult.maybeAppend(addressResult.getOrg(), contents);
      ParsedResult.maybeAppend(addressResult.getAddresses(), contents);
      final String[] numbers = addressResult.getPhoneNumbers();
      if (numbers != null)
      {
         for (final String number : numbers)
         {
            ParsedResult.maybeAppend(PhoneNumberUtils.formatNumber(number), contents);
         }
      }
      ParsedResult.maybeAppend(addressResult.getEmails(), contents);
      final String[] urls = addressResult.getURLs();
      // Only the first URL is shown, and an empty string is used when there is none.
      String url = urls != null ? urls.length > 0 ? urls[0] : "" : "";
      ParsedResult.maybeAppend(url, contents);
      
      final String birthday = addressResult.getBirthday();
      if (birthday != null && birthday.length() > 0)
      {
         final Date date = parseDate(birthday);
         if (date != null)
         {
            // A parsed birthday is shown in the device's medium date style; a birthday that no
            // format accepts is dropped rather than shown raw.
            ParsedResult.maybeAppend(DateFormat.getDateInstance(DateFormat.MEDIUM)
               .format(date.getTime()), contents);
         }
      }
      ParsedResult.maybeAppend(addressResult.getNote(), contents);
      final CharSequence contentText = names > 0 
            ? (new SpannableString(contents.toString())) 
            : contents.toString();

      if (names > 0)
      {
         final SpannableString styledName =
               (SpannableString) contentText;
         final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
         final int end = names; 
         styledName.setSpan(boldSpan, 0, end, 0);
      }
      return contentText;
   }

   /**
    * index is a button's tag, its position among the shown buttons, so getButtonIndex turns it
    * into a row first. Only the first address and the first address type are used.
    */
   public void onButtonClicked(int index)
   {      
      final AddressBookParsedResult addressResult =  (AddressBookParsedResult) getResult();
      final String[] addresses = addressResult.getAddresses();
      final String address = addresses == null || addresses.length < 1 ? null : addresses[0];
      final String[] addressTypes = addressResult.getAddressTypes();

      final String addressType = addressTypes == null ||
                                 addressTypes.length < 1 ? null
                                                         : addressTypes[0];
      switch (getButtonIndex(index))
      {
         case 0:
            // Passes the first URL only, or an empty string when there are none.
            addContact(addressResult.getNames(),
                       addressResult.getPronunciation(),
                       addressResult.getPhoneNumbers(),
                       addressResult.getPhoneTypes(),
                       addressResult.getEmails(),
                       addressResult.getEmailTypes(),      
                       addressResult.getNote(),      
                       addressResult.getInstantMessenger(),
                       address,
                       addressType,
                       addressResult.getOrg(),
                       addressResult.getTitle(),
                       addressResult.getURLs() != null ? addressResult.getURLs().length > 0 ? addressResult.getURLs()[0] : "" : "",
                       addressResult.getBirthday());
            break;
         case 1:
            final String[] names = addressResult.getNames();
            showAddressOnMap(address, names != null ? names[0] : null);
            break;
         case 2:            
            // Dial and email buttons exist only when numbers or emails are non-empty, so index 0
            // is present whenever these cases run.
            dialNumber(addressResult.getPhoneNumbers()[0]);
            break;
         case 3:
        	sendEmailTo(new String[]{addressResult.getEmails()[0]}, null);
            break;
         case 4:
        	// comes here to share contact as a plain text
 			shareText(getContents().toString());
 			break;
         case 5:
            launchDefault();
            break;
         default:
            break;
      }
   }
   
   public ResultInfo buildResult()
   {
	   ResultInfo r = new ResultInfo();
	   r.setDetails(getContents().toString());
	   r.setActionViews(createExtraViews(BUTTON_LABEL_IDS.length)); 
	   r.setTitle(activity.getResources().getString(R.string.result_address_book));
	   r.setIconRes(R.drawable.icon_contact);
	   return r;
   }
   
   /**
    * i walks the row indexes while visibleIndex counts only the buttons built. A tag therefore
    * equals the position getButtonIndex expects; with rows 0, 2, 3 and 4 enabled, the dial button
    * gets tag 1.
    */
   @Override
   ArrayList<View> createExtraViews(int length)
   {
	   ArrayList<View> arr_extra = new ArrayList<View>();
	   int i = 0;
	   int visibleIndex = 0;
	   while( i < length)
	   {	
		   // rows without data get no button; tags count only the shown buttons
		   if (!enabledRows[i])
		   {
			   i++;
			   continue;
		   }
		   LinearLayout l = (LinearLayout) inflater.inflate(R.layout.exta_raw, null,
				                                                                        false);
		   ImageView img  = (ImageView)  l.findViewById(R.id.img_extra);
		   TextView tv    = (TextView)   l.findViewById(R.id.text_extra);
		   img.setImageResource(BUTTON_ICON_IDS[i]);
		   tv.setText(BUTTON_LABEL_IDS[i]);
		   l.setTag(Integer.valueOf(visibleIndex));
		   l.setOnClickListener(new View.OnClickListener() 
		                        {
	                                 @Override
	                                 public void onClick(View v) 
	                                 {   
	                                    Integer j = (Integer)v.getTag();
	                                    onButtonClicked(j.intValue());
	                                 }   
	                        });
		   arr_extra.add(l);
		   visibleIndex++;
		   i++;
	   }
	   return arr_extra;
   }   

}
