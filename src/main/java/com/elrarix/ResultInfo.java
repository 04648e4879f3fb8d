package com.elrarix;

import android.view.View;

import java.util.ArrayList;

/*
 * Gathers all of the result internal data strings and packages them 
 * into a single object that can be used throughout the app. 
 */
public class ResultInfo {
	/**
	 * Defaults are an empty title and details, iconRes -1 and an empty action list, and they hold
	 * until a setter replaces them.
	 */
	String title  	  		       = "";
	String details 	  		       = "";
	int iconRes                    = -1;
	ArrayList<View> actionViews    = new ArrayList<View>();	
	
    public String getTitle() {
		return title;
	}
    
	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setActionViews(ArrayList<View> actionViews) {
		this.actionViews = actionViews;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}	
	
    public int getIconRes() {
		return iconRes;
	}
    
	public ArrayList<View> getActionViews() {
		return actionViews;
	}
	

}
