/*
 * Lists RiskAssessment items in the simple entity layout, and row 0 is drawn as a "Create Risk
 * Assessment" button instead of an item. The other rows show the item's name, its external
 * reference after an "ASPASA: " prefix, and the row position in the rating view. Both branches set
 * visibility, size, colour and background, because a recycled view may last have shown the other
 * kind of row.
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
import com.ixbefen.entities.safety.RiskAssessment;

import java.util.ArrayList;
import java.util.List;

public class RiskAssessmentArrayAdapter extends ArrayAdapter<RiskAssessment> {
	LayoutInflater inflator;
	private final List<RiskAssessment> list;
	ArrayList<Boolean> positionArray;

	public RiskAssessmentArrayAdapter(Activity context,
			List<RiskAssessment> list) {
		super(context, R.layout.simple_entity_list, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());

		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;

		if (convertView == null) {
			view = inflator.inflate(R.layout.simple_entity_list, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.address = (TextView) view.findViewById(
					R.id.txtAddressCustomer);
			// The view with id imageView1 is cast to TextView, so the layout must give that id to
			// a TextView or the cast throws.
			viewHolder.riskRating = (TextView) view.findViewById(R.id.imageView1);
			view.setTag(viewHolder);
		} else {
			view = convertView;
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		// The rating text is the row position, not a value read from the item: row 3 shows "3".
		String strRiskRating = position + "";
		String strName = "";
		// the first row acts as the "create" button
		if (position == 0) {
			// The item at index 0 is never read, so its data does not appear anywhere.
			holder.main.setText("Create Risk Assessment");
			holder.main.setTextSize(15);
			holder.main.setBackgroundResource(R.drawable.buttonsmaller);
			holder.address.setVisibility(View.GONE);
			holder.riskRating.setVisibility(View.GONE);
			holder.main.setTextColor(Color.WHITE);
			holder.address.setTextColor(Color.WHITE);
			holder.riskRating.setTextColor(Color.GREEN);
		} else {
			strName = (list.get(position).getname());

			// Every property the create row hides or restyles is set back here. Without this, a
			// view recycled from row 0 would keep hidden fields and the button background.
			holder.main.setTextSize(20);
			holder.address.setVisibility(View.VISIBLE);
			holder.riskRating.setVisibility(View.VISIBLE);
			holder.main.setBackgroundResource(R.color.hsegreen);
			holder.riskRating.setTextSize(20);
			holder.address.setText("ASPASA: "
					+ list.get(position).getExternalRefernece());
			holder.riskRating.setText(strRiskRating);
			holder.main.setTextColor(Color.WHITE);
			holder.address.setTextColor(Color.WHITE);
			holder.riskRating.setTextColor(Color.WHITE);

			holder.main.setText(strName);
		}

		// Each bound row resets its flag to false, and this throws if position is beyond the list
		// size at construction.
		positionArray.set(position, false);

		return view;
	}

	public List<RiskAssessment> getList() {
		return list;
	}

	static class ViewHolder {
		protected TextView main;
		protected TextView address;
		protected TextView riskRating;
	}
}
