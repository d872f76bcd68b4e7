/*
 * Shows completed housekeeping items as checklist rows with a name, an empty second line and a
 * checkbox whose state is kept per position. Ticking a box writes the state both to positionArray,
 * which getView reads to restore the box on redraw, and to the item through setchecked, so the
 * list returned by getList carries the user's choices.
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
import com.ixbefen.entities.safety.CompletedHousekeeping;

import java.util.ArrayList;
import java.util.List;

public class HouseKeepingStepArrayAdapter extends ArrayAdapter<CompletedHousekeeping>{
	/**
	 * Held directly, so the checked flags set in the listener land on the caller's own items.
	 */
	private final List<CompletedHousekeeping> list;
    private int selectedPos = -1;	
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
		
	public HouseKeepingStepArrayAdapter (Activity context, List<CompletedHousekeeping> list) {
		super(context, R.layout.checklist_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		// One false entry per item present at construction; a position beyond that size has no
		// entry to read or set.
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
            // Dropping the recycled row's old listener first keeps setChecked below from firing it
            // and overwriting the state of the position that row used to show.
            viewHolder.chkMultiple.setOnCheckedChangeListener(null);  
        }      
        

        String strAddress = "";
        String strName = list.get(position).getname();
        viewHolder.main.setText(strName);
        viewHolder.address.setText(strAddress);
        viewHolder.main.setTextColor(Color.WHITE);
        viewHolder.address.setTextColor(Color.WHITE);
        
        	// Restored from positionArray rather than from the item, so boxes start unchecked on
        	// screen whatever the items' own flags hold.
        	viewHolder.chkMultiple.setChecked(positionArray.get(position));                  
            // The listener captures this row's final position, so a tick updates the entry for the
            // item the row now shows.
            viewHolder.chkMultiple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked == true) {
                    	positionArray.set(position, true);
                    	list.get(position).setchecked(true);
                    } else {
                    	positionArray.set(position, false);
                    	list.get(position).setchecked(false);
                    }
       
                }
            });
        
        return view;
	}
    
     
    public List<CompletedHousekeeping> getList()
    {
    	return this.list;
    }
	static class ViewHolder {
	    protected TextView main;
	    protected TextView address;
	    protected CheckBox chkMultiple;
	}
}
