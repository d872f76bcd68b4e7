/*
 * Binds PPE items to checklist rows, each with the name in black, an empty second line and a
 * checkbox the user can tick. Each tick is written both to positionArray and to the item's own
 * checked flag, so callers can read selections back through getList. A selected position can be
 * stored and read back, and setting it asks the list to redraw.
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
import com.ixbefen.entities.safety.PPE;

import java.util.ArrayList;
import java.util.List;

public class PPEArrayAdapter extends ArrayAdapter<PPE> 
{
	private final List<PPE> list;
	LayoutInflater inflator;
	/**
	 * One flag per item at construction, all false at first. getView and the checkbox listener
	 * index it by position.
	 */
	ArrayList<Boolean> positionArray;
	/**
	 * -1 means nothing is selected.
	 */
	private int selectedPos = -1;//keep track of currently selected item
	


	public PPEArrayAdapter(Activity context, List<PPE> list) {
	        super(context, R.layout.checklist_layout, list);
	        this.list = list;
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
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        View view = convertView;
	        ViewHolder viewHolder;
	        if (convertView == null) {
	            view = inflator.inflate(R.layout.checklist_layout, null);
	            viewHolder = new ViewHolder();

	            viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
	            viewHolder.address = (TextView) view.findViewById(R.id.txtAddressCustomer);
	            viewHolder.chkMultiple = (CheckBox) view.findViewById(R.id.chkCustomer);
	            view.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) convertView.getTag(); 
	            // The old listener is cleared before setChecked runs below. It is bound to another
	            // position, so it would otherwise fire and overwrite that position's flag when the
	            // box is set for the new row.
	            viewHolder.chkMultiple.setOnCheckedChangeListener(null);
	        }
	        
	        
	        String strAddress = "";
	        String strName = list.get(position).getname();
	            
	        viewHolder.main.setText(strName);  
	        viewHolder.main.setTextColor(Color.BLACK);  
	        
	        viewHolder.address.setText(strAddress); 
	        viewHolder.address.setTextColor(Color.BLACK); 
	        // The tick comes from positionArray, which starts false for every item whatever the
	        // items' own flags hold.
	        viewHolder.chkMultiple.setChecked(positionArray.get(position));

	        
	        // The listener captures this bind's position. It is replaced on every rebind, so it
	        // always matches the row's current item.
	        viewHolder.chkMultiple
	        			 .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	        	   @Override
	        	   public void onCheckedChanged(CompoundButton buttonView,
	        	     boolean isChecked) {
	        	    // Both stores are updated together, keeping positionArray and the item's flag
	        	    // in step.
	        	    if(isChecked == true)
	        	    {
	        	    	positionArray.set(position, true);
	        	    	list.get(position).setIsCkecked(true);
	        	    }
	        	    else
	        	    {
	        	    	positionArray.set(position, false);
	        	    	list.get(position).setIsCkecked(false);
	        	    }
	        	   }
	        	  }); 
	          
	          
	        return view;
	    }

	    static class ViewHolder {
	        protected TextView main;
	        protected TextView address;
	        protected CheckBox chkMultiple;
	    }
	    
	    public List<PPE> getList() {
	        return list;
	    }
	    
	}
