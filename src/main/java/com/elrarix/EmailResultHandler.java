/*
 * Shows a scanned email address with three buttons (email, add contact and share) and runs the one
 * that is pressed. createExtraViews builds one row for each entry of the parallel label and icon
 * arrays and tags it with that array position. onButtonClicked uses the tag directly as its case
 * number. The inflater used here is not declared in this class, so it comes from ResultHandler.
 */
package com.elrarix;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.app.resources.R;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;

import java.util.ArrayList;

/**
 * Handles email addresses.
 */
public final class EmailResultHandler extends ResultHandler
{
   /**
    * Position i must match ICON_IDS[i] and case i of onButtonClicked.
    */
   private static final int[] LABEL_IDS =
   {
      R.string.button_email,
      R.string.button_add_contact,
      R.string.share,
   };
   private static final int[] ICON_IDS =
   {
	   R.drawable.ic_mail,
	   R.drawable.ic_add_contact,
	   R.drawable.ic_share
   };
   

   public EmailResultHandler(final Activity activity, final ParsedResult result)
   {
      super(activity, result, null);
   }

  
   /**
    * index is a button's array position, read back from its tag.
    */
   public void onButtonClicked(final int index)
   {      
	   EmailAddressParsedResult emailAddressResult = (EmailAddressParsedResult) getResult();
	   switch (index) 
	   {
	      case 0:
	    	  // Opens a message from the mailto URI together with the parsed address, subject and
	    	  // body.
	    	  sendEmail(emailAddressResult.getMailtoURI(), emailAddressResult.getEmailAddress(),
	    			      emailAddressResult.getSubject(), emailAddressResult.getBody());
	    	  break;
	      case 1:
	    	  // Opens a new contact with this result's address as its email, nothing else filled in.
	    	  final String[] to = new String[] { emailAddressResult.getEmailAddress() };
	    	  addContact(null, null, null, null, to, null, null, null, null, null, null, null, null, null);
	    	  break;
	      case 2:
	    	  // comes here to share the contents as a plain text
	    	  shareText(getContents().toString());
	    	  break;
	      case 3: 
	    	  launchDefault();  
	    	  break;
	         
	      default:
	         break;
	   }
   }
   
   /**
    * The details text and the share text are the same getContents string. ICON_IDS.length sets how
    * many buttons are built.
    */
   public ResultInfo buildResult()
   {
	   ResultInfo r = new ResultInfo();
	   r.setDetails(getContents().toString());
	   r.setActionViews(createExtraViews(ICON_IDS.length)); //pass number of extra icons
	   r.setTitle(activity.getResources().getString(R.string.result_email_address));
	   r.setIconRes(R.drawable.icon_email);
	   return r;
   }
   
   /**
    * Every row is tagged with its own array position, so a click reaches case i without any
    * mapping.
    */
   @Override
   ArrayList<View> createExtraViews(int length)
   {
	   ArrayList<View> arr_extra = new ArrayList<View>();
	   int i = 0;
	   while( i < length)
	   {	
		   LinearLayout l = (LinearLayout) inflater.inflate(R.layout.exta_raw, null,
				                                                                        false);
		   ImageView img  = (ImageView)  l.findViewById(R.id.img_extra);
		   TextView tv    = (TextView)   l.findViewById(R.id.text_extra);
		   img.setImageResource(ICON_IDS[i]);
		   tv.setText(LABEL_IDS[i]);
		   l.setTag(Integer.valueOf(i));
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
		   i++;
	   }
	   return arr_extra;
   }
}
