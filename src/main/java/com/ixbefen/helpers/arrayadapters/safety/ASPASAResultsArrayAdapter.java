/*
 * Binds audit results into rows of aspasa_results_layout, each showing reference, name, display
 * item type and a status icon chosen from the required action and the achieved score. Recycled
 * rows reuse the child views kept in a ViewHolder tag, and setSelectedPosition records a position
 * and triggers a redraw.
 */
package com.ixbefen.helpers.arrayadapters.safety;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.ASPASAAudit;

import java.util.ArrayList;
import java.util.List;

public class ASPASAResultsArrayAdapter extends ArrayAdapter<ASPASAAudit>{
	/**
	 * Held directly rather than copied, so getView reads whatever the caller's list contains at
	 * draw time.
	 */
	private final List<ASPASAAudit> list;
    private int selectedPos = -1;	
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
		
	public ASPASAResultsArrayAdapter (Activity context, List<ASPASAAudit> list) {
		super(context, R.layout.aspasa_results_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++)
		positionArray.add(false);
	}

	/**
	 * Stores the position and calls notifyDataSetChanged so attached list views redraw their rows.
	 */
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
        // With no recycled row, one is inflated and its four child views are looked up once and
        // kept in the tag; a recycled row reuses that tag.
        if (convertView == null) {
            view = inflator.inflate(R.layout.aspasa_results_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.Reference = (TextView) view.findViewById(R.id.tvReference);
            viewHolder.Status = (ImageView) view.findViewById(R.id.ivStatus);
            viewHolder.Name = (TextView) view.findViewById(R.id.tvName);
            viewHolder.TableName = (TextView) view.findViewById(R.id.tvTableName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }       
        viewHolder.Reference.setText(list.get(position).getReference());
        viewHolder.Name.setText(list.get(position).getName());
        viewHolder.TableName.setText(list.get(position).getDisplayItemType());
        // The case-insensitive match means "subjective" also selects the no-access icon, which
        // takes priority over any score.
        if (list.get(position).getRequiredAction().equalsIgnoreCase("Subjective"))
        {
        	viewHolder.Status.setImageResource(R.drawable.noaccess);
        }
        else
        {
            // Only an achieved score of exactly "0" gives the cross; any other text, such as "0.0"
            // or "5", gives the tick.
            if (list.get(position).getAchievedScore().equalsIgnoreCase("0") && !list.get(position).getRequiredAction().equalsIgnoreCase("Subjective"))
            {
            	viewHolder.Status.setImageResource(R.drawable.cross2);
            }
            else
            {
            	viewHolder.Status.setImageResource(R.drawable.tick2);
            }
        }
        return view;
	}
		
		static class ViewHolder {
		    protected TextView Reference;
		    protected ImageView Status;
		    protected TextView Name;
		    protected TextView TableName;
		}
}
