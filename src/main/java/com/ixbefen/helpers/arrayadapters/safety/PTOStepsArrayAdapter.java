/*
 * Lists the steps of a planned task observation, one row per step, showing the step name and its
 * order value in white. The row's second text view is hidden with GONE so it takes no space. Rows
 * are recycled through a ViewHolder kept in the view's tag. positionArray holds one false per step
 * at construction, and each row's entry is reset when it is bound.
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
import com.ixbefen.entities.safety.PlannedTaskObservationStep;

import java.util.ArrayList;
import java.util.List;

public class PTOStepsArrayAdapter extends ArrayAdapter<PlannedTaskObservationStep> 
{
	private final List<PlannedTaskObservationStep> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;

	    public PTOStepsArrayAdapter(Activity context, List<PlannedTaskObservationStep> list) {
	        super(context, R.layout.simple_entity_list, list);
	        this.list = list;
	        inflator = context.getLayoutInflater();
	        positionArray = new ArrayList<Boolean>(list.size());
	        for (int i = 0; i < list.size(); i++) {
	            positionArray.add(false);
	        }
	    }
	 
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View view = convertView;
	        ViewHolder viewHolder;
	        if (convertView == null) {
	            view = inflator.inflate(R.layout.simple_entity_list, null);
	            viewHolder = new ViewHolder();
	            viewHolder.StepDescription = (TextView) view.findViewById(R.id.txtMainCustomer);
	            viewHolder.HideThis = (TextView) view.findViewById(R.id.txtAddressCustomer);
	            // The order text goes into the view whose id is imageView1, cast to TextView. The
	            // layout must declare it as a TextView, or the cast fails when a row is first
	            // inflated.
	            viewHolder.StepOrder = (TextView) view.findViewById(R.id.imageView1);
	            view.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) convertView.getTag(); 
	        }
	        
	        
	        
	        viewHolder.StepDescription.setText(list.get(position).getstepName());  
	        // Passed straight to setText, so the row shows whatever getstepOrder returns.
	        viewHolder.StepOrder.setText(list.get(position).getstepOrder());  

	        viewHolder.StepDescription.setTextColor(Color.WHITE);
	        viewHolder.HideThis.setVisibility(View.GONE);
	        viewHolder.StepOrder.setTextColor(Color.WHITE);  
	        
	        // The list must not grow beyond its size at construction, because set on a missing
	        // index throws.
	        positionArray.set(position, false);
	        return view;
	    }

	    static class ViewHolder {
	        protected TextView StepDescription;
	        protected TextView HideThis;
	        protected TextView StepOrder;

	    }
	    
	    
	    public List<PlannedTaskObservationStep> getList() {
	        return list;
	    }
	    
}
