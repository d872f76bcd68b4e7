/*
 * Shows procedures in simple_entity_list rows with name, description and a risk rating coloured by
 * band. Unless built with PTO true, position 0 is drawn as a "Create Procedure" button instead of
 * an item. Each branch resets the size, visibility, background and colours the other branch
 * changes, so a recycled button row can become an item row and back.
 */
package com.ixbefen.helpers.arrayadapters.safety;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.AvailableProcedure;

import java.util.ArrayList;
import java.util.List;

public class AvailableProcedureArrayAdapter extends ArrayAdapter<AvailableProcedure>{
	private final List<AvailableProcedure> list;
		LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
	/**
	 * When true there is no button row, and position 0 is drawn like every other item.
	 */
	boolean PTO = false;
		
	public AvailableProcedureArrayAdapter (Activity context, List<AvailableProcedure> list, boolean PTO) {
		super(context, R.layout.simple_entity_list, list);
		this.list = list;
		this.PTO = PTO;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++)
		positionArray.add(false);
	}

	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            view = inflator.inflate(R.layout.simple_entity_list, null);
            viewHolder = new ViewHolder();
            viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
            viewHolder.address = (TextView)view.findViewById(R.id.txtAddressCustomer);
            viewHolder.riskRating = (TextView)view.findViewById(R.id.imageView1);
            view.setTag(viewHolder);
            
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }      
        
        // The first row acts as a "Create Procedure" button unless in PTO mode
        if (position == 0 && PTO == false)
        {
          		// list.get(0) is never read in this mode: callers put a placeholder there.
          		viewHolder.main.setText("Create Procedure");
        		// Button styling: smaller text on the button background, with description and
        		// rating hidden.
        		viewHolder.main.setBackgroundResource(R.drawable.buttonsmaller);
        		viewHolder.main.setTextSize(15);
        		viewHolder.address.setVisibility(View.GONE);
        		viewHolder.riskRating.setVisibility(View.GONE);
        		viewHolder.main.setTextColor(Color.WHITE);
        		viewHolder.address.setTextColor(Color.WHITE);
        		viewHolder.riskRating.setTextColor(Color.GREEN);
        }
        else
        {
        	// Restores size, visibility and background for item rows, because the view may be a
        	// recycled button row.
        	viewHolder.main.setTextSize(20);
        	viewHolder.address.setVisibility(View.VISIBLE);
    		viewHolder.riskRating.setVisibility(View.VISIBLE);
        	viewHolder.main.setBackgroundResource(R.color.hsegreen);

        	String strName = list.get(position).getname();
        	String strAddress = list.get(position).getdescription();
        	// The rating is trimmed before parsing, so " 12 " reads as 12.
        	String strRiskRating = list.get(position).getRiskAssesmentRating();
        	viewHolder.main.setText(strName);
        	viewHolder.address.setText(strAddress);
        	viewHolder.riskRating.setText(strRiskRating);
        	viewHolder.riskRating.setTextSize(20);
        	try
        	{
        		// Bands: below 8 the rating is green, 8 to 14 white, 15 and above red, with name
        		// and description white in every band. A rating of 12 matches only the middle
        		// test.
        		if (Integer.parseInt(strRiskRating.trim()) >= 8 && Integer.parseInt(strRiskRating.trim()) < 15)
        		{
		        	viewHolder.main.setTextColor(Color.WHITE);
		        	viewHolder.address.setTextColor(Color.WHITE);
		        	viewHolder.riskRating.setTextColor(Color.WHITE);
        		}
        		if (Integer.parseInt(strRiskRating.trim()) < 8)
		        {
        			viewHolder.main.setTextColor(Color.WHITE);
		        	viewHolder.address.setTextColor(Color.WHITE);
		        	viewHolder.riskRating.setTextColor(Color.GREEN);
        		}
        		if (Integer.parseInt(strRiskRating.trim()) >= 15)
        		{
        			viewHolder.main.setTextColor(Color.WHITE);
    	        	viewHolder.address.setTextColor(Color.WHITE);
    	        	viewHolder.riskRating.setTextColor(Color.RED);
        		}
        	}
        	catch(Exception e)
        	{
        		// A null or non-integer rating throws during parsing and is shown as "NA" in
        		// white.
        		viewHolder.riskRating.setText("NA");
        		viewHolder.main.setTextColor(Color.WHITE);
	        	viewHolder.address.setTextColor(Color.WHITE);
	        	viewHolder.riskRating.setTextColor(Color.WHITE);
        	}
        }
        // Resets the drawn position to false; positionArray needs an entry at every position
        // drawn, which holds for items present at construction.
        positionArray.set(position, false);
        
        return view;
        
	}
    
     
    /**
     * Returns the same list instance the adapter draws from.
     */
    public List<AvailableProcedure> getList()
    {
    	return this.list;
    }
	static class ViewHolder {
	    protected TextView main;
	    protected TextView address;
	    protected TextView riskRating;
	}
}
