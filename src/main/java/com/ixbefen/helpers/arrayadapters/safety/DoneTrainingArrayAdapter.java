/*
 * Lists completed training logs, each with the training's name looked up in the safety database
 * and a line giving the date it was done and the date retraining falls due. The due date adds the
 * training's retraining frequency in months to the done date, and the line turns yellow with an
 * overdue note once today reaches it. The constructor opens the database before any row is drawn;
 * getView then queries it per row, once for the name and again for the frequency. A failure
 * anywhere in the date work shows "Never Been Assesed!" instead.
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
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DoneTrainingArrayAdapter extends ArrayAdapter<TrainingLog>{
	private final List<TrainingLog> list;
    private int selectedPos = -1;
	
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
	/**
	 * Created at field initialisation; the constructor must set its context and call initialize
	 * before getTheDatabase is used.
	 */
	DataBaseManager dbm = new DataBaseManager();
	SafetyDatabaseManager sdbm;
		
	public DoneTrainingArrayAdapter (Activity context, List<TrainingLog> list) {
		super(context, R.layout.checklist_layout, list);
		this.list = list;		
		dbm.setContext(context);
		dbm.initialize();			
		// Every training lookup in getView goes through this helper.
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++)
		positionArray.add(false);
	}

	public void setSelectedPosition(int pos){
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
     }		

     public int getSelectedPosition(){
          return selectedPos;
     }		
	
    @SuppressLint("SimpleDateFormat")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            view = inflator.inflate(R.layout.checklist_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
            viewHolder.dateDisplay = (TextView)view.findViewById(R.id.txtAddressCustomer);
            viewHolder.chkMultiple = (CheckBox) view.findViewById(R.id.chkCustomer);    
            view.setTag(viewHolder);
            
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.chkMultiple.setOnCheckedChangeListener(null);  
        }      
        String strName = "Training Not Found";
    	// Takes the first match for the log's training id; an empty result, a failed cast or any
    	// other exception leaves the "Training Not Found" default.
    	try{strName = ((Training) sdbm.getSpecificTraining(list.get(position).getTrainingId()).get(0)).getname();}catch(Exception e){}
    	String strInspectionDate = list.get(position).getDateDone();
    	
    	
    	viewHolder.main.setText(strName);
    	viewHolder.dateDisplay.setText(strInspectionDate);
        viewHolder.chkMultiple.setVisibility(View.INVISIBLE);
        
        //Structure the retraining frequency from months into years and months and add it to the date of the last assessment so that it becomes the date of the next assessment
        
        try
        {
	        //1. Get the Date of last inspection
	        String[] stlastAssesmentsplit;
	        int Expirymonth;int Expiryday; int Expiryyear;
	        // Two shapes are read: slash form month/day/year, using only the first four characters
	        // of the year part, and dash form year-month-day, using only the first two characters
	        // of the day part, so trailing time text is ignored. Anything else throws into the
	        // catch.
	        if (strInspectionDate.contains("/"))
	        {
	        	stlastAssesmentsplit = strInspectionDate.split("/");
	        	Expirymonth = Integer.parseInt(stlastAssesmentsplit[0]);
	        	Expiryday = Integer.parseInt(stlastAssesmentsplit[1]);
	        	Expiryyear = Integer.parseInt(stlastAssesmentsplit[2].substring(0, 4));
	        }
	        else
	        {
	        	stlastAssesmentsplit = strInspectionDate.split("-");
	        	Expirymonth = Integer.parseInt(stlastAssesmentsplit[1]);
	        	Expiryyear = Integer.parseInt(stlastAssesmentsplit[0]);
	        	Expiryday = Integer.parseInt(stlastAssesmentsplit[2].substring(0, 2));
	        }
	        
	        
	        //2. Get the due date by adding the retraining frequency in months
	        int inspectionFrequency = Integer.parseInt(((Training) sdbm.getSpecificTraining(list.get(position).getTrainingId()).get(0)).getRetrainFrequency());
	        String lastInspectionNeat = Integer.toString(Expiryyear) + "-" + Integer.toString(Expirymonth) + "-" + Integer.toString(Expiryday);
	        Expirymonth += inspectionFrequency;	        
	        // Folds months past 12 into years. Month 11 plus 14 gives 25; (25 - 1) / 12 is integer
	        // division giving 2, so the month becomes 1 and the year rises by 2. Month 12 stays as
	        // it is because the test needs 13.
	        if (Expirymonth >= 13)
	        {
	        	// The division is done on ints before widening, so amyears holds a whole number.
	        	double amyears = (Expirymonth - 1) / 12;
	        	String tempAmYears = Double.toString(amyears).substring(0, 1);
	        	int NeatAmYears = (int) amyears;
	        	int resultMonth = Expirymonth - NeatAmYears*12;
	        	Expirymonth = resultMonth;
	        	Expiryyear = Expiryyear + NeatAmYears;        	
	        }  	 
	        
	        //3.Compare the now date with the Due for Inspection Date 
	    	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    	java.util.Date date = new java.util.Date();
	    	String sDate = dateFormat.format(date);
	    	
	    	String[] nowDateBits = sDate.split("-");
	    	int nowMonth = Integer.parseInt(nowDateBits[1]);
	        int nowYear = Integer.parseInt(nowDateBits[0]);
	        int nowDay = Integer.parseInt(nowDateBits[2]);
	        String expiryCheckResult = "";
	        
	        String tempExpirymonth = Integer.toString(Expirymonth);
	        String tempExpiryday = Integer.toString(Expiryday);
	        // Month and day are padded to two digits so each concatenated year-month-day string
	        // compares in date order as a number. Month 3 day 7 gives the suffix 0307, which sorts
	        // after month 1 day 20 (0120); unpadded, 37 would sort before 120.
	        if (tempExpirymonth.length() < 2)
	        {
	        	tempExpirymonth = "0" + tempExpirymonth;
	        }
	        if (tempExpiryday.length() < 2)
	        {
	        	tempExpiryday = "0" + tempExpiryday;
	        }
	        
	        
	        String tempNowMonth = Integer.toString(nowMonth);
	        String tempNowDay = Integer.toString(nowDay);
	        if (tempNowMonth.length() < 2)
	        {
	        	tempNowMonth = "0" + tempNowMonth;
	        }
	        if (tempNowDay.length() < 2)
	        {
	        	tempNowDay = "0" + tempNowDay;
	        }
	        
	        
	        
	        String expiryDate = Integer.toString(Expiryyear) + tempExpirymonth + tempExpiryday;
	        String nowDate = Integer.toString(nowYear) + tempNowMonth + tempNowDay;
	        
	        // The shown due date is unpadded; only the comparison strings are padded.
	        String neatDateDue = Integer.toString(Expiryyear) + "-" + Integer.toString(Expirymonth) + "-" + Integer.toString(Expiryday);
	        
	        double expiryDateDouble = Double.parseDouble(expiryDate);
	        double nowDateDouble = Double.parseDouble(nowDate);
	        
	        // Greater-or-equal makes the row overdue on the due day itself.
	        if (nowDateDouble >= expiryDateDouble)//expiry date is before now, so it has passed
	      	{
	         	expiryCheckResult = "(Overdue for Inspection!)";
	           	viewHolder.dateDisplay.setTextColor(Color.YELLOW);
	      	}
	        else
	        {
	        	viewHolder.dateDisplay.setTextColor(Color.WHITE);
	        	expiryCheckResult = "";
	        }
	        viewHolder.dateDisplay.setText("[" + lastInspectionNeat + "]" + "   Due : [" + neatDateDue + "]" + expiryCheckResult);
        }
        catch (Exception ex)
        {
        	// Reached when the done date, the training or its frequency cannot be read; the whole
        	// date line is replaced.
        	viewHolder.dateDisplay.setTextColor(Color.WHITE);
        	viewHolder.dateDisplay.setText("Never Been Assesed!");
        	
        }
        
        viewHolder.main.setTextColor(Color.WHITE);
        
        return view;
	}
    
     
    public List<TrainingLog> getList()
    {
    	return this.list;
    }
	static class ViewHolder {
	    protected TextView main;
	    protected TextView dateDisplay;
	    protected CheckBox chkMultiple;
	}
}
