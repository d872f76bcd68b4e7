/*
 * Lists additional requirements in checklist_layout rows with the name and an "Inspected … Due …"
 * line, hides each row's checkbox, and tints the due line yellow once its due date has passed.
 * Recycled rows reuse the ViewHolder tag, and getList hands back the same list the adapter draws
 * from.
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
import com.ixbefen.entities.safety.AdditionalRequirement;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdditionalRequirementsArrayAdapter extends ArrayAdapter<AdditionalRequirement>{
	/**
	 * Held directly, so changes the caller makes to this list show up on the next redraw.
	 */
	private final List<AdditionalRequirement> list;
    private int selectedPos = -1;
	
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
		
	public AdditionalRequirementsArrayAdapter (Activity context, List<AdditionalRequirement> list) {
		super(context, R.layout.checklist_layout, list);
		this.list = list;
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
            // The recycled checkbox's listener is cleared before the row is rebound for a new
            // position.
            viewHolder.chkMultiple.setOnCheckedChangeListener(null);  
        }      
        viewHolder.main.setText(list.get(position).getName());
        viewHolder.main.setTextColor(Color.WHITE);
        // Both values are inserted as raw strings, and the due value shown is getDateAdded, the
        // same text the colour check below parses.
        viewHolder.dateDisplay.setText("Inspected: [" + list.get(position).getInspectionDate() + "], Due: [" + list.get(position).getDateAdded() + "]");
        // INVISIBLE rather than GONE keeps the checkbox's space, so the text sits where it does in
        // rows that show one.
        viewHolder.chkMultiple.setVisibility(View.INVISIBLE);
        try{
    		// Due dates are read as month/day/year in English; text that does not match, or a null
    		// value, throws and falls to the catch, which leaves the line white.
    		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
    		Date date = new Date();
    		Date DueDate = null;
    		DueDate = dateFormat.parse(list.get(position).getDateAdded());
    		// Compared with the current moment, so a due date of today, parsed as midnight,
    		// already counts as passed and turns yellow.
    		if (DueDate.before(new Date()))
    		{
    			viewHolder.dateDisplay.setTextColor(Color.YELLOW);
    		}
    		else
    		{
    			viewHolder.dateDisplay.setTextColor(Color.WHITE);
    		}
        }
        catch(Exception e)
        {
        	viewHolder.dateDisplay.setTextColor(Color.WHITE);
        }
        return view;
	}
    
     
    public List<AdditionalRequirement> getList()
    {
    	return this.list;
    }
	static class ViewHolder {
	    protected TextView main;
	    protected TextView dateDisplay;
	    protected CheckBox chkMultiple;
	}
}
