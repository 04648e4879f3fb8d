/*
 * Shows a geographic location with three buttons (map, directions and share) and runs the one that
 * is pressed. The constructor fetches the inflater that createExtraViews uses to build one row per
 * entry of the parallel label and icon arrays. Each row's tag is its array position, and the click
 * listener hands it to onButtonClicked as the case number.
 */
package com.elrarix;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.app.resources.R;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.GeoParsedResult;

import java.util.ArrayList;

/**
 * Handles geographic locations.
 */
public final class GeoResultHandler extends ResultHandler
{
    /**
     * Set in the constructor, so rows can only be built after construction.
     */
    private LayoutInflater inflater;
   /**
    * Button order; must stay parallel to ICON_IDS and to the cases of onButtonClicked.
    */
   private static final int[] LABEL_IDS =
         {
            R.string.button_show_map,
            R.string.button_get_directions,
            R.string.share,
         };

   private static final int[] ICON_IDS =
	    {
	       R.drawable.ic_show_on_map,
	       R.drawable.ic_direction,
	       R.drawable.ic_share
	    };

   public GeoResultHandler(final Activity activity, final ParsedResult result)
   {
      super(activity, result, null);
      inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   /**
    * Case 0 opens the result's geo URI; case 1 asks for directions to its latitude and longitude.
    */
   public void onButtonClicked(int index)
   {
      final GeoParsedResult geoResult = (GeoParsedResult) getResult();
      switch(index)
      {
	      case 0: 
	    	 showOnMap(geoResult.getGeoURI());
	    	 break;
	      case 1: 
	         getDirections(geoResult.getLatitude(), geoResult.getLongitude());
	    	 break;
	      case 2:
	    	  // comes here to share the location as a plain text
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
    * Details and share text both come from getContents; three buttons are built.
    */
   public ResultInfo buildResult()
   {
	   ResultInfo r = new ResultInfo();
	   r.setDetails(getContents().toString());
	   r.setActionViews(createExtraViews(ICON_IDS.length)); //pass number of extra icons
	   r.setTitle(activity.getResources().getString(R.string.result_geo));
	   r.setIconRes(R.drawable.icon_location);
	   return r;
   }

/**
 * Tags each row with its array position, so case i in onButtonClicked is the action labelled
 * LABEL_IDS[i].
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
