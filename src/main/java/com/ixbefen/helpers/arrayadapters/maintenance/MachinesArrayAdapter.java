/*
 * Shows machines with their name and service date. The service date is trimmed of its last 11
 * characters, its slashes become dashes, and it is parsed as yyyy-MM-dd. It is then compared with
 * today's date from getTheCurrentDateTime through compareTwoDates. A service date of today or
 * later gives white text with the tickforcool drawable, and an earlier one gives yellow text with
 * impropper. Any failure shows white text, clears the drawable and puts the exception text in
 * place of the name.
 */
package com.ixbefen.helpers.arrayadapters.maintenance;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.maintenance.Machine;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MachinesArrayAdapter extends ArrayAdapter<Machine> {
	private final List<Machine> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;

	public MachinesArrayAdapter(Activity context, List<Machine> list) {
		super(context, R.layout.simple_entity_list, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) { 
			positionArray.add(false); 
		}
	}

	static class ViewHolder {
		protected TextView main;
		protected TextView address;
		protected ImageView status;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = inflator.inflate(R.layout.simple_entity_list_with_small_image, null);
			// configure view holder
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.address = (TextView) view.findViewById(R.id.txtAddressCustomer);
			viewHolder.status = (ImageView) view.findViewById(R.id.ivGoodToGo);
			view.setTag(viewHolder);
		} else {
			view = convertView;
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		String strName =  list.get(position).getMachineName();
		String strAddress =  list.get(position).getServiceDate();


		holder.main.setText(strName);
		holder.address.setText(strAddress);		
		try{
			
			String left="";
			String replacedString="";
			// A null service date throws NullPointerException. A date shorter than 11 characters
			// makes substring throw, and one of exactly 11 leaves nothing to parse; each lands in
			// the catch.
			String stringToParse=		list.get(position).getServiceDate();
			// keep only the date part and switch it to dash separators
			left = stringToParse.substring(0,stringToParse.length()-11);
			replacedString = left.replace("/", "-");
			
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			Date DueDate = dateFormat.parse(replacedString);
			// DateFormat.parse reads only a leading yyyy-MM-dd and ignores the time that follows,
			// so currentDate is midnight today.
			Date currentDate = dateFormat.parse(getTheCurrentDateTime());
			
			int ans = compareTwoDates(DueDate, currentDate);
			
			// Example: a service date of today gives 0 and later gives 1, both white; a service
			// date of yesterday gives -1 and turns yellow.
			if((ans == 0) || (ans == 1)){
				holder.main.setTextColor(Color.WHITE);
				holder.address.setTextColor(Color.WHITE);
				holder.status.setBackgroundResource (R.drawable.tickforcool);
			}
			else{
				holder.main.setTextColor(Color.YELLOW);
				holder.address.setTextColor(Color.YELLOW);
				holder.status.setBackgroundResource (R.drawable.impropper);
			}
			
		}
		catch(Exception ee){
			holder.main.setTextColor(Color.WHITE);
			holder.address.setTextColor(Color.WHITE);
			holder.status.setBackgroundResource(0);
			// The exception text replaces the machine name, so a parse failure shows in the row
			// itself.
			holder.main.setText(ee.toString());
		}

		positionArray.set(position, false);
		return view;
	}
	
	/**
     * compare two dates
     * <p>
     * 
     * @return 0, 1, -1 1 if date1 is after date2, 0 if date1 is equal to date2,
     *         -1 if date1 is before date2
     * 
     */
    public static int compareTwoDates(Date date1, Date date2) {

	// A null on either side returns -1, the same result as "before".
	if ((date1 == null) | (date2 == null)) {
	    return -1;
	}

	// Only the sign of compareTo is kept, mapped to -1, 0 or 1.
	int retVal = date1.compareTo(date2);
	if (retVal > 0) {
	    return 1;
	} else if (retVal == 0) {
	    return 0;
	} else {
	    return -1;
	}

    }
    
    /**
     * Builds today's date plus the current time. Calendar.HOUR_OF_DAY is the 24-hour field (0 to 23),
     * so 14:05:09 is written as "14:05:09".
     */
    public String getTheCurrentDateTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        Date date = new Date();
        // These setters change only the time fields, which the yyyy-MM-dd format ignores, so the
        // formatted date stays today.
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(1);
        
        // The time text comes from a separate Calendar, so it is the current time rather than the
        // time set above.
        Calendar c = Calendar.getInstance(); 
        int seconds = c.get(Calendar.SECOND);
        int minutes = c.get(Calendar.MINUTE);
        int hours = c.get(Calendar.HOUR_OF_DAY);
        
        String shours = "";
        String sminutes = "";
        String sseconds = "";
        
        // Pads each field to two digits, e.g. 7 becomes "07".
        if(hours < 10)
        	shours = "0" + hours;
        else
        	shours = hours + "";
        
        if(minutes < 10)
        	sminutes = "0" + minutes;
        else
        	sminutes = minutes + "";
        
        if(seconds < 10)
        	sseconds = "0" + seconds;
        else
        	sseconds = seconds + "";
        
        String thetime = shours + ":" + sminutes + ":" + sseconds;
        
        // The only caller here parses this string with yyyy-MM-dd, so only the date part affects
        // the comparison.
        String sDate = dateFormat.format(date) + " " + thetime;
        return sDate;
    }

	public List<Machine> getList() {
		return list;
	}
}
