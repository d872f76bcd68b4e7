/*
 * Binds planned task observations to list rows. Each row shows the observation's name, the full
 * names of its observed users joined with commas, and when it was done, with a rough age in
 * minutes, hours or days. The constructor opens the database through DataBaseManager and wraps it
 * in SafetyDatabaseManager. getView queries that wrapper for the observed users every time a row
 * is bound. The age is the difference of two millisecond values from parseDateTime: one for the
 * current time built by getTheCurrentDateTime, one for the stored date string.
 */
package com.ixbefen.helpers.arrayadapters.safety;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.PTOObservedUser;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class IncompletePTOArrayAdapter extends ArrayAdapter<PlannedTaskObservation> 
{
	private final List<PlannedTaskObservation> list;
	LayoutInflater inflator;
	/**
	 * Holds one false flag per item present at construction. getView writes to it by position, so
	 * the list must not gain items afterwards or set throws IndexOutOfBoundsException.
	 */
	ArrayList<Boolean> positionArray;
	DataBaseManager dbm;
	SafetyDatabaseManager sdbm;

	    public IncompletePTOArrayAdapter(Activity context, List<PlannedTaskObservation> list) {
	        super(context, R.layout.worklist_arrayadapter_layout, list);
	        this.list = list;
	        inflator = context.getLayoutInflater();
	        positionArray = new ArrayList<Boolean>(list.size());
	        dbm = new DataBaseManager();
			dbm.setContext(context);
			dbm.initialize();
	        sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
	        for (int i = 0; i < list.size(); i++) {
	            positionArray.add(false);
	        }
	    }
	 
	    @Override
		@SuppressLint("DefaultLocale")
		public View getView(int position, View convertView, ViewGroup parent) {
	        View view = convertView;
	        ViewHolder viewHolder;
	        if (convertView == null) {
	            // A row view is inflated only when no recycled view is offered. The ViewHolder
	            // stored as the tag lets a reused row skip the findViewById lookups.
	            view = inflator.inflate(R.layout.worklist_arrayadapter_layout, null);
	            viewHolder = new ViewHolder();
	            viewHolder.PTOName = (TextView) view.findViewById(R.id.txtMainCustomer);
	            viewHolder.ObservingPeople = (TextView) view.findViewById(R.id.txtAddressCustomer);
	            viewHolder.DateStarted = (TextView) view.findViewById(R.id.imageView1);
	            view.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) convertView.getTag(); 
	        }
	        
	        String ObservingPeopleString = "";
	        
	        // Runs one database query per bind, keyed by the observation's id. Nothing is cached,
	        // so scrolling back to a row reads its users again.
	        List<PTOObservedUser> lstObserverdUsers = sdbm.getPTOObservedUsers(list.get(position).getPlannedTaskObservationId());
	        
	        for(int a = 0; a < lstObserverdUsers.size();a++)
	        {
	        	// Every name is followed by a comma, so the text ends with one: two users give
	        	// "A,B,".
	        	ObservingPeopleString = ObservingPeopleString + lstObserverdUsers.get(a).getUsersFullName() + ",";
	        }
	        
	        // Caps the text at 50 characters. A string of exactly 50 passes through unchanged,
	        // because substring(0, 50) returns all of it.
	        if(ObservingPeopleString.length() >= 50)
	        {
	        	ObservingPeopleString = ObservingPeopleString.substring(0, 50);
	        }
	        
	        viewHolder.PTOName.setText(list.get(position).getname());  
	        viewHolder.ObservingPeople.setText(ObservingPeopleString);
	        try
	        {
	        	String fullCurrentDate = getTheCurrentDateTime();
	    		String fullSessionDate = list.get(position).getdateDone();
	    		
	    		// Parsing throws on a string it cannot read. The outer catch then shows the
	    		// date without the age.
	    		long Difference = parseDateTime(fullCurrentDate) - parseDateTime(fullSessionDate);
	    		Difference = Difference / 1000;
	    		Difference = Difference / 60; //Difference is now in minutes
	    		
	    		long lminutes = Difference;
	    		// Integer division truncates hours and days. 150 minutes gives lhours 2 and ldays
	    		// 0, so the row reads "2Hour(s) Ago". 3000 minutes gives 50 hours and 2 days, so
	    		// it reads "2Day(s) Ago".
	    		long lhours = Difference / 60;
	    		long ldays = lhours / 24;
	    		
	    		// Kept only if the formatting below throws.
	    		String Displaying = "Rounding Failed!";

	    		
	    		try
	    		{	
	    			
	    			// Days are shown whenever at least one full day has passed, and minutes when
	    			// under an hour has passed. No space separates the number from the unit text.
	    			if(ldays >= 1)
	    			{
	    				Displaying = String.format("%d", ldays) + "Day(s) Ago" ;
	    			}
	    			else
	    			{
	    				if(lhours < 1)
	        			{
	    					Displaying = String.format("%d", lminutes) + "Minute(s) Ago" ;
	        			}
	        			else
	        			{
	        				Displaying = String.format("%d", lhours) + "Hour(s) Ago" ;
	        				

	        			}
	    			}
	    			
	    			
	    			
	    			
	    		}
	    		catch(Exception ex)
	    		{
	    			
	    		}
	        	
	    		// Reached only when both date strings parsed, so the age is appended to the stored
	    		// date.
	    		viewHolder.DateStarted.setText("(Date: " + list.get(position).getdateDone() + ", " + Displaying + ")");
	        }
	        catch(Exception ex)
	        {
	        	// Shows the raw stored date without the age. If even that throws, a fixed
	        	// not-available text is shown.
	        	try
	        	{
		        	viewHolder.DateStarted.setText("(Date: " + list.get(position).getdateDone() + ")");

	        	}
	        	catch(Exception ex2)
	        	{
		        	viewHolder.DateStarted.setText("Date: Not Available");

	        	}
	        }
	        
	        viewHolder.PTOName.setTextColor(Color.WHITE);  
	        viewHolder.ObservingPeople.setTextColor(Color.WHITE);
	        viewHolder.DateStarted.setTextColor(Color.WHITE);
	        // A bare number here is taken in scaled pixels.
	        viewHolder.DateStarted.setTextSize(10);
	        
	        // Binding a row resets its flag to false.
	        positionArray.set(position, false);
			return view;
	    }

	    

	/**
	 * Builds the current local date and time as "yyyy-MM-dd HH:mm:ss", the pattern parseDateTime
	 * tries first. The date part comes from a Date object and the clock part from a separate
	 * Calendar read. Hours, minutes and seconds are each zero-padded to two digits.
	 */
	public String getTheCurrentDateTime()
	{
		DateFormat dfDate;
		String thetime;
		String sDate;
		Date  date;
		        
		dfDate = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
		date=new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);

		Calendar c = Calendar.getInstance();
		
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);
		String shours;
		String sminutes;
		String sseconds;
		
		if(hours < 10)
		{
			shours = "0" + hours;
		}
		else
		{
			shours = hours + "";
		}
		
		if(minutes < 10)
		{
			sminutes = "0" + minutes;
		}
		else
		{
			sminutes = minutes + "";
		}
		
		if(seconds < 10)
		{
			sseconds = "0" + seconds;
		}
		else
		{
			sseconds = seconds + "";
		}
		thetime = shours + ":" + sminutes + ":" + sseconds;
		          
		// Only year, month and day of the Date reach the output, because the pattern has no time
		// fields.
		sDate = dfDate.format(date);
		sDate = sDate + " " + thetime;

		return sDate;
	}
	
	
	    static class ViewHolder {
	        protected TextView PTOName;
	        protected TextView ObservingPeople;
	        protected TextView DateStarted;
	    }
	    
	    
	    public List<PlannedTaskObservation> getList() {
	        return list;
	    }

	    /**
	     * Tries the fixed pattern first and returns milliseconds since the epoch. On
	     * ParseException it falls back to Date.parse, which reads other textual forms and throws
	     * IllegalArgumentException on text it cannot read.
	     */
	    private static long parseDateTime(String s) {
	        try {
	            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(s).getTime();
	        } catch (ParseException e) {
	            return Date.parse(s);
	        }
	    }
	    
}
