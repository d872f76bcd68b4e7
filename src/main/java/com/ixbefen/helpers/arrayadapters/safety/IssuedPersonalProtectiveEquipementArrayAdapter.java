/*
 * Binds issued protective equipment items to rows, showing the equipment's name, its last
 * inspection date and the date the next inspection falls due. The constructor opens the database
 * and wraps it in SafetyDatabaseManager. getView queries it by equipment id for the detail record
 * holding the name and the in-service lifespan. It parses the stored inspection date and adds the
 * lifespan as a number of months. It then compares the result with today as yyyyMMdd numbers and
 * colours overdue rows yellow. A selected position can be stored and read back, and setting it
 * asks the list to redraw.
 */
package com.ixbefen.helpers.arrayadapters.safety;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PPEDetail;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IssuedPersonalProtectiveEquipementArrayAdapter extends ArrayAdapter<IssuedPPE> 
{
	private final List<IssuedPPE> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
	/**
	 * -1 means nothing is selected.
	 */
	private int selectedPos = -1;//keep track of currently selected item
	
	DataBaseManager dbm = new DataBaseManager();

	SafetyDatabaseManager sdbm;

	public IssuedPersonalProtectiveEquipementArrayAdapter(Activity context, List<IssuedPPE> list) 
	{
		super(context, R.layout.checklist_layout, list);
	    
		this.list = list;
	    
		dbm.setContext(context);
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());

	    inflator = context.getLayoutInflater();
	    positionArray = new ArrayList<Boolean>(list.size());
	    
	    for (int i = 0; i < list.size(); i++) {
	       positionArray.add(false);
	    }
	}
	 
	public void setSelectedPosition(int pos){
		selectedPos = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}

	public int getSelectedPosition(){
		return selectedPos;
	}

	
	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent) {
		   View view = convertView;
		   ViewHolder viewHolder;
		   
		   if (convertView == null) {
		        view = inflator.inflate(R.layout.checklist_layout, null);
		        viewHolder = new ViewHolder();
		        viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
		        viewHolder.dateDisplay = (TextView) view.findViewById(R.id.txtAddressCustomer);
		        viewHolder.chkMultiple = (CheckBox) view.findViewById(R.id.chkCustomer);
		        view.setTag(viewHolder);
		   } else {
		        viewHolder = (ViewHolder) convertView.getTag(); 
			    // A recycled row has its checkbox listener cleared. No new one is set here, and
			    // the box is hidden below.
			    viewHolder.chkMultiple.setOnCheckedChangeListener(null);
		   }

		   String strName = "PPE Not Found";
		 	try
		 	{
		 		// The name comes from the first detail record returned for the equipment id. An
		 		// empty result or any other exception leaves "PPE Not Found".
		 		strName = ((PPEDetail) sdbm.getSpecificPPEDetail(list.get(position).getPPEId()).get(0)).getname();
		 	}
		 	catch(Exception ex)
		 	{
		 		
		 	}
		   
		   String strInspectionDate = list.get(position).getinspectionDate();
		   
		   viewHolder.main.setText(strName);            
		   viewHolder.dateDisplay.setText(strInspectionDate); 
		   viewHolder.chkMultiple.setVisibility(View.INVISIBLE);
		   viewHolder.main.setTextColor(Color.WHITE);
		   
		   try
		   {
			   	int Expiryyear = 0;
			   	int Expirymonth = 0;
			   	int Expiryday = 0;
			   	
		   		// Two stored forms are read. With slashes the date is month/day/year, keeping the
		   		// first four characters of the year part. Otherwise it is dashes as
		   		// year-month-day, keeping the first two characters of the day part so any trailing
		   		// time is dropped.
		   		if(strInspectionDate.contains("/"))
		   		{
		   			String [] dateBits = strInspectionDate.split("/");
				   	 Expirymonth = Integer.parseInt(dateBits[0]);
				   	 Expiryday = Integer.parseInt(dateBits[1]);
				   	 Expiryyear = Integer.parseInt(dateBits[2].substring(0, 4));
		   		}
		   		else
		   		{
		   			String [] dateBits = strInspectionDate.split("-");
				   	 Expirymonth = Integer.parseInt(dateBits[1]);
				   	 Expiryyear = Integer.parseInt(dateBits[0]);
				   	 Expiryday = Integer.parseInt(dateBits[2].substring(0, 2));
		   		}
			   	
			   	// The lifespan text must parse as a whole number of months. Anything else, or a
			   	// missing detail record, falls to the catch and the row reads "Never Been
			   	// Inspected!".
			   	int inspectionFrequency = Integer.parseInt(((PPEDetail) sdbm.getSpecificPPEDetail(list.get(position).getPPEId()).get(0)).getinServiceLifespan());
			   	
			   	// Built before the lifespan is added and without zero padding, so month 3 and day
			   	// 7 appear as 3 and 7.
			   	String lastInspectionNeat = Expiryyear  + "-" + Expirymonth + "-" + Expiryday;

			   	
			   	Expirymonth = Expirymonth + inspectionFrequency;
			   	
			   	/*
			   	 * because the user might add for ex 2 Years, we can have months that exceeds 13 - so we simply deduct 
			   	 * and increment the years
			   	 */
			   	if(Expirymonth >= 13)
			   	{
			   		/*
			   		 * Here, we find how many years the months converts to and add the years to the current year
			   		 */
			   		double amyears = (Expirymonth - 1)/12;
				   	// The division runs in int before widening, so amyears is already whole and
				   	// its text looks like "1.0". Cutting at the dot leaves the year count. For
				   	// month 11 plus a lifespan of 3, Expirymonth is 14, (14-1)/12 is 1,
				   	// resultMonth is 2 and the year advances by 1. Month 24 gives 23/12 = 1 and
				   	// month 12, keeping months within 1 to 12.
				   	String tempAmYears = amyears + "";
				   	
				   	tempAmYears = tempAmYears.substring(0, tempAmYears.indexOf('.'));
				   	int NeatAmYears = Integer.parseInt(tempAmYears);
				   	int resultMonth = Expirymonth - (NeatAmYears * 12);
				   	Expirymonth = resultMonth;
				   	Expiryyear = Expiryyear + NeatAmYears;
			   	}
			   	
		
				   // Today is formatted and split back into year, month and day numbers for the
				   // comparison.
				   DateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");
				   Date date = new Date();
				   
				   String sDate = dfDate.format(date);
				   
				   	String [] nowDateBits = sDate.split("-");
				   	int nowMonth = Integer.parseInt(nowDateBits[1]);
				   	int nowYear = Integer.parseInt(nowDateBits[0]);
				   	int nowDay = Integer.parseInt(nowDateBits[2]);
				   
				   	String tempExpirymonth = Expirymonth + "";
				   	String tempExpiryday = Expiryday + "";
					String tempNowMonth = nowMonth + "";
					String tempNowDay = nowDay + "";
				   	
					// Month and day are padded to two digits, so the joined yyyyMMdd strings
					// compare in calendar order: month 3, day 7 becomes "0307".
					if(tempExpirymonth.length() < 2)
					{
						tempExpirymonth = "0" + tempExpirymonth;
					}
					if(tempExpiryday.length() < 2)
					{
						tempExpiryday = "0" + tempExpiryday;
					}
					if(tempNowMonth.length() < 2)
					{
						tempNowMonth = "0" + tempNowMonth;
					}
					if(tempNowDay.length() < 2)
					{
						tempNowDay = "0" + tempNowDay;
					}
					
				   String expiryDate = Expiryyear + tempExpirymonth + tempExpiryday;
				   String nowDate = nowYear + tempNowMonth + tempNowDay;
				   
				   String dueForInspectionNeat  = Expiryyear  + "-" + Expirymonth + "-" + Expiryday;
				   String expiryCheckResult;
				   
				   
				   
				   // An eight-digit value is exact in a double, so the comparison is numeric. The
				   // due day itself already counts as overdue because of >=.
				   double expiryDateDouble = Double.parseDouble(expiryDate);
				   double nowDateDouble = Double.parseDouble(nowDate);
			   
				   if(nowDateDouble >= expiryDateDouble)
				   {
					   expiryCheckResult = "(Overdue for Inspection!)";
					   viewHolder.dateDisplay.setTextColor(Color.YELLOW);
				   }
				   else
				   {
					 expiryCheckResult = "";
					 viewHolder.dateDisplay.setTextColor(Color.WHITE); 
				   }
				   // The row reads "[last]   Due : [due]", followed by the overdue text when it
				   // applies.
				   viewHolder.dateDisplay.setText("[" + lastInspectionNeat + "]" + "   Due : " + "[" + dueForInspectionNeat + "]" + expiryCheckResult);

		   }
		   catch(Exception ex)
		   {
			   	// Any failure above, including a null or unreadable inspection date, shows "Never
			   	// Been Inspected!" in white.
			   	viewHolder.dateDisplay.setTextColor(Color.WHITE); 
			 	viewHolder.dateDisplay.setText("Never Been Inspected!");
		   }
		   viewHolder.main.setTextColor(Color.WHITE);
		   
		   
			return view;
	}

    static class ViewHolder {
        protected TextView main;
        protected TextView dateDisplay;
        protected CheckBox chkMultiple;
    }
    
    public List<IssuedPPE> getList() {
        return list;
    }
    
}
