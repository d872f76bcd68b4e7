/*
 * Draws housekeeping steps as checklist rows with the step name, a blank second line and a
 * white-tinted checkbox per row. Checking or unchecking a box updates positionArray, which
 * restores the box when the row is redrawn, and the step itself through setIsCkecked, so getList
 * returns steps reflecting the user's ticks.
 */
package com.ixbefen.helpers.arrayadapters.safety;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.HouseKeepingStep;

import java.util.ArrayList;
import java.util.List;

public class HousekeepingCheckboxArrayAdapter extends ArrayAdapter<HouseKeepingStep>{
	/**
	 * The caller's list is held directly, so ticks recorded on its steps are visible to the
	 * caller.
	 */
	private final List<HouseKeepingStep> list;
    private int selectedPos = -1;	
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
		
	public HousekeepingCheckboxArrayAdapter (Activity context, List<HouseKeepingStep> list) {
		super(context, R.layout.checklist_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		// Starts every position unchecked, with one entry for each step present when the adapter
		// is built.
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
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            view = inflator.inflate(R.layout.checklist_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
            viewHolder.address = (TextView)view.findViewById(R.id.txtAddressCustomer);
            viewHolder.chkMultiple = (CheckBox) view.findViewById(R.id.chkCustomer);    
            view.setTag(viewHolder);
            
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // The old listener is removed before the box is reset below; otherwise setChecked
            // would fire it and record the new state under the previous position.
            viewHolder.chkMultiple.setOnCheckedChangeListener(null);  
        }      
        
        String strAddress = "";
        String strName = list.get(position).getname();
        viewHolder.main.setText(strName);
        viewHolder.address.setText(strAddress);
        
        // The box state comes from positionArray, not from the step's own flag.
        viewHolder.chkMultiple.setChecked(positionArray.get(position));                  
            // The position captured here is the row's current one, so a tick is stored for the
            // step now on screen.
            viewHolder.chkMultiple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked == true) {
                    	positionArray.set(position, true);
                    	list.get(position).setIsCkecked(true);
                    } else {
                    	positionArray.set(position, false);
                    	list.get(position).setIsCkecked(false);
                    }
       
                }
            });
        
        viewHolder.main.setTextColor(Color.WHITE);
        viewHolder.address.setTextColor(Color.WHITE);
        // Text colours are set on every bind, so recycled rows are always white.
        viewHolder.chkMultiple.setTextColor(Color.WHITE);
        return view;
	}
    
     
    public List<HouseKeepingStep> getList()
    {
    	return this.list;
    }
	static class ViewHolder {
	    protected TextView main;
	    protected TextView address;
	    protected CheckBox chkMultiple;
	}
}
