/*
 * Shows PPE items as read-only rows: the item's name in white, an empty second line and an
 * invisible checkbox. It uses the same checklist row layout as the checkbox adapter, inflating a
 * row only when no recycled view is offered. A selected position can be stored and read back, and
 * setting it asks the list to redraw. positionArray is filled with one false flag per item at
 * construction.
 */
package com.ixbefen.helpers.arrayadapters.safety;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.PPE;

import java.util.ArrayList;
import java.util.List;

public class PPENocheckBoxesArrayAdapter extends ArrayAdapter<PPE> 
{
	private final List<PPE> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
	/**
	 * -1 means nothing is selected.
	 */
	private int selectedPos = -1;//keep track of currently selected item
	

	public PPENocheckBoxesArrayAdapter(Activity context, List<PPE> list) {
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
	    public View getView(int position, View convertView, ViewGroup parent) {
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
	            // The recycled row's checkbox listener is cleared, and none is set here.
	            viewHolder.chkMultiple.setOnCheckedChangeListener(null);
	        }
	        
	        
	        String strAddress = "";
	        String strName = list.get(position).getname();
	            
	        viewHolder.main.setText(strName);  
	        viewHolder.main.setTextColor(Color.WHITE);  
	        
	        viewHolder.address.setText(strAddress); 
	        viewHolder.address.setTextColor(Color.WHITE); 
    	   // INVISIBLE rather than GONE keeps the box's space, so the rows line up with the
    	   // checkbox version of this layout.
    	   viewHolder.chkMultiple.setVisibility(View.INVISIBLE);

	          
	          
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
