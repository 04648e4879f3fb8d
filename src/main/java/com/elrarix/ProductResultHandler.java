/*
 * Shows a scanned product code with three buttons (product search, web search and share) and runs
 * the one that is pressed. The constructor hands both the parsed result and the raw scan result to
 * ResultHandler. createExtraViews builds one row for each entry of the parallel label and icon
 * arrays and tags it with that position. The click listener passes the tag to onButtonClicked,
 * which uses it as its case number.
 */
package com.elrarix;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.app.resources.R;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.Result;

import java.util.ArrayList;

/**
 * Handles product codes.
 */
public final class ProductResultHandler extends ResultHandler 
{
   /**
    * Button order; must stay parallel to ICON_IDS and to the cases of onButtonClicked.
    */
   private static final int[] LABEL_IDS =
     {
       R.string.button_product_search,
       R.string.button_web_search,
       R.string.share,
     };

   private static final int[] ICON_IDS =
         {
            R.drawable.ic_product_search,
            R.drawable.ic_web_search,
            R.drawable.ic_share
         };

   public ProductResultHandler(final Activity activity, final ParsedResult result,final Result rawResult) 
   {
      super(activity, result, rawResult);
   }

   /**
    * index is a button's array position, read back from its tag.
    */
   public void onButtonClicked(final int index) 
   {
      final ProductParsedResult productResult = (ProductParsedResult) getResult();
      switch (index) 
      {
         case 0:
            // The product search and the web search both use the same normalized product ID.
            searchProduct(productResult.getNormalizedProductID());
            break;
            
         case 1:
            // Perform a web search
            webSearch(productResult.getNormalizedProductID());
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
	   r.setTitle(activity.getResources().getString(R.string.result_product));
	   r.setIconRes(R.drawable.icon_isbn);
	   return r;
   }
   
   /**
    * Tag i on each row sends case i, so reordering the arrays changes which action a label
    * triggers unless the switch is reordered too.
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
