/*
 * Adapter that renders work-list rows, showing each entry's task name, description, and due date
 * together with step progress read from a DataBaseManager. The constructor initializes that
 * manager and one false flag per entry. It must run before Android calls getView for each visible
 * row. getView reuses row views through a ViewHolder stored in the view tag. It then colors all
 * three texts red when today is past the parsed due date, and white otherwise.
 */
package com.ixbefen.helpers.arrayadapters.worklist;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.helpers.database.DataBaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkListArrayAdapter extends ArrayAdapter<WorkList> {

	LayoutInflater inflator;
	DataBaseManager dbm;
	private final List<WorkList> list;

	/**
	 * One flag per list entry, all filled with false in the constructor, so the set call in
	 * getView finds the index already present.
	 */
	ArrayList<Boolean> positionArray;

	public WorkListArrayAdapter(Activity context, List<WorkList> list) {
		super(context, R.layout.worklist_arrayadapter_layout, list);
		this.list = list;

		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		dbm = new DataBaseManager();
		dbm.setContext(context);
		// The manager is configured and initialized here because getView queries it for step
		// counts on every row it draws.
		dbm.initialize();

		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}

	}

	/**
	 * Holds the row's three TextViews so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		protected TextView main;
		protected TextView address;
		protected TextView riskRating;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Only a freshly inflated row needs a holder built and tagged; a recycled convertView
		// already carries one from an earlier call.
		if (convertView == null) {

			view = inflator.inflate(R.layout.worklist_arrayadapter_layout, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.address = (TextView) view.findViewById(R.id.txtAddressCustomer);
			viewHolder.riskRating = (TextView) view.findViewById(R.id.imageView1);
			view.setTag(viewHolder);

		} else {
			view = convertView;
		}
		ViewHolder holder = (ViewHolder) view.getTag();

		String strName = list.get(position).getTaskname();
		String strAddress = list.get(position).getdescription();
		String dueDate = list.get(position).getdueDate();

		int totalSteps = 0;
		int completedSteps = 0;
		String completedCountDisplay;
		// If either count query throws, totalSteps falls back to 0, so the row shows "(Not
		// Started)".
		try {
			totalSteps = dbm.getStepsCount(list.get(position).getworklistId());
			completedSteps = dbm.getCompletedStepsCount(list.get(position).getworklistId());

		} catch (Exception e) {
			// No steps to care about
			totalSteps = 0;
		}

		// A zero step total reads as not started whatever completedSteps holds; otherwise 2 of 5
		// done shows "2/5".
		if (totalSteps == 0) {
			completedCountDisplay = "(Not Started)";
		} else {
			completedCountDisplay = completedSteps + "/" + totalSteps;
		}

		holder.main.setText(strName);
		holder.address.setText(strAddress);
		holder.riskRating.setText(dueDate + " - (" + completedCountDisplay + ")");

		int Expirymonth;
		int Expiryday;
		int Expiryyear;

		String tempExpirymonth;
		String tempExpiryday;

		int nowMonth;
		int nowDay;
		int nowYear;

		String tempNowMonth;
		String tempNowDay;

		String[] separated;

		String sDate = "";
		String[] sep;

		try {
			// Two due-date shapes are accepted. "3/7/2024 10:00" gives month 3, day 7 and year
			// 2024 from the first four characters of the third part. "2024-03-07T10" gives year
			// 2024, month 3 and day 07 from the first two characters of the third part.
			if (dueDate.contains("/")) {
				separated = dueDate.split("/");
				Expirymonth = Integer.parseInt(separated[0]);
				Expiryday = Integer.parseInt(separated[1]);
				Expiryyear = Integer.parseInt(separated[2].substring(0, 4));
			} else {
				separated = dueDate.split("-");
				Expirymonth = Integer.parseInt(separated[1]);
				Expiryyear = Integer.parseInt(separated[0]);
				Expiryday = Integer.parseInt(separated[2].substring(0, 2));
			}
			// get system date
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			Date date = new Date();
			sDate = dateFormat.format(date);

			sep = sDate.split("-");
			nowMonth = Integer.parseInt(sep[1]);
			nowYear = Integer.parseInt(sep[0]);
			nowDay = Integer.parseInt(sep[2]);

			// expiry date string
			tempExpirymonth = Expirymonth + "";
			tempExpiryday = Expiryday + "";

			if (tempExpirymonth.length() < 2)
				tempExpirymonth = "0" + tempExpirymonth;

			if (tempExpiryday.length() < 2)
				tempExpiryday = "0" + tempExpiryday;

			// now date string
			tempNowMonth = nowMonth + "";
			tempNowDay = nowDay + "";

			if (tempNowMonth.length() < 2)
				tempNowMonth = "0" + tempNowMonth;

			if (tempNowDay.length() < 2)
				tempNowDay = "0" + tempNowDay;

			// Both dates become zero-padded yyyyMMdd digits, for example 20240307, so their
			// numeric order matches calendar order.
			String expiryDate = Expiryyear + tempExpirymonth + tempExpiryday;
			String nowDate = nowYear + tempNowMonth + tempNowDay;
			double expiryDateDouble = Double.parseDouble(expiryDate);
			double nowDateDouble = Double.parseDouble(nowDate);

			// Only a strictly later today turns the row red. A row due today, with equal numbers,
			// stays white.
			if (nowDateDouble > expiryDateDouble) {
				holder.riskRating.setTextColor(Color.RED);
				holder.main.setTextColor(Color.RED);
				holder.address.setTextColor(Color.RED);
			} else {
				holder.riskRating.setTextColor(Color.WHITE);
				holder.main.setTextColor(Color.WHITE);
				holder.address.setTextColor(Color.WHITE);
			}
		} catch (Exception e) {
			// A null due date, missing segments or non-numeric parts land here. The row is shown
			// white and its due date is replaced with "<No Due Date>", keeping the step progress.
			holder.riskRating.setTextColor(Color.WHITE);
			holder.main.setTextColor(Color.WHITE);
			holder.address.setTextColor(Color.WHITE);
			holder.riskRating.setText("<No Due Date> - (" + completedCountDisplay + ")");
		}

		positionArray.set(position, false);

		return view;
	}

	public List<WorkList> getList() {
		return list;
	}

}
