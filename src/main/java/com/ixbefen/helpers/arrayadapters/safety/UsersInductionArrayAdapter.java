/*
 * Lists users with their induction date and works out when the next one is due. It parses the
 * stored date in one of two layouts and adds twelve months. It then compares that due date with
 * today's date as eight-digit yyyyMMdd numbers. The due line turns red and gains "(Overdue for
 * Inspection!)" when today is on or after the due date. If parsing fails for any reason, the line
 * shows "Never Been Inspected!" instead.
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
import com.ixbefen.entities.admin.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UsersInductionArrayAdapter extends ArrayAdapter<User> {
	LayoutInflater inflator;
	private final List<User> list;
	ArrayList<Boolean> positionArray;
	String unQualReason = "";

	public UsersInductionArrayAdapter(Activity context, List<User> list) {
		super(context, R.layout.simple_entity_list, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());

		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}

	static class ViewHolder {
		protected TextView main;
		protected TextView dateDisplay;
		protected CheckBox chkMultiple;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;

		if (convertView == null) {
			view = inflator.inflate(R.layout.checklist_layout, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.dateDisplay = (TextView) view
					.findViewById(R.id.txtAddressCustomer);
			viewHolder.chkMultiple = (CheckBox) view
					.findViewById(R.id.chkCustomer);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			((ViewHolder) view.getTag()).chkMultiple
					.setOnCheckedChangeListener(null);
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		String strName = list.get(position).getFullname();
		String strInspectionDate = list.get(position).getInductionDate();
		holder.main.setText(strName);
		// The raw date shown here is always replaced below, either by the formatted result or by
		// the catch text.
		holder.dateDisplay.setText(strInspectionDate);
		holder.chkMultiple.setVisibility(View.INVISIBLE);

		try {
			int Expirymonth = 0;
			int Expiryday = 0;
			int Expiryyear = 0;

			// With a slash, the date is read as month/day/year, and only the first four characters
			// of the year part are used. Otherwise it is read as year-month-day, and only the
			// first two characters of the day part are used, so trailing time text is ignored. Too
			// few parts, a null date or non-digit text throws into the catch.
			if (strInspectionDate.contains("/")) {
				String[] dateBits = strInspectionDate.split("/");
				Expirymonth = Integer.parseInt(dateBits[0]);
				Expiryday = Integer.parseInt(dateBits[1]);
				String tempYear = dateBits[2];
				Expiryyear = Integer.parseInt(tempYear.substring(0, 4));
			} else {
				String[] dateBits = strInspectionDate.split("-");
				Expirymonth = Integer.parseInt(dateBits[1]);
				Expiryyear = Integer.parseInt(dateBits[0]);
				String tempYear = dateBits[2];
				Expiryday = Integer.parseInt(tempYear.substring(0, 2));
			}

			int inspectionFrequency = 12;

			// The last date is written back without zero padding, so month 3 and day 7 appear as
			// "-3-7".
			String lastInspectionNeat = Expiryyear + "-" + Expirymonth + "-"
					+ Expiryday;

			Expirymonth += inspectionFrequency;
			// roll months past December over into years
			if (Expirymonth >= 13) {
				// The integer division happens before the value becomes a double. For month 5 the
				// sum is 17, (17-1)/12 gives 1, so the text is "1.0" and its first digit gives one
				// year. The month goes back to 5 and the year goes up by 1. With a 12-month
				// period, any month from 1 to 12 ends unchanged with the year one higher.
				double what = (Expirymonth - 1) / 12;
				String tempAmYears = what + "";
				int NeatAmYears = Integer.parseInt(tempAmYears.substring(0, 1));
				int resultMonth = Expirymonth - (NeatAmYears * 12);
				Expirymonth = resultMonth;
				Expiryyear += NeatAmYears;
			}
			// now lets get todays date
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();

			// SimpleDateFormat formats in the device's default time zone, so "today" depends on
			// the device's clock and zone.
			String sDate = dateFormat.format(date);
			String[] nowDateBits = sDate.split("-");
			int nowMonth = Integer.parseInt(nowDateBits[1]);
			int nowYear = Integer.parseInt(nowDateBits[0]);
			int nowDay = Integer.parseInt(nowDateBits[2]);

			// Zero-padding month and day keeps both strings at eight digits, so numeric order
			// matches date order. Month 5 and day 7 become "0507".
			String tempExpirymonth = Expirymonth + "";
			String tempExpiryday = Expiryday + "";
			if (tempExpirymonth.length() < 2) {
				tempExpirymonth = "0" + tempExpirymonth;
			}
			if (tempExpiryday.length() < 2) {
				tempExpiryday = "0" + tempExpiryday;
			}
			String tempNowMonth = nowMonth + "";
			String tempNowDay = nowDay + "";
			if (tempNowMonth.length() < 2) {
				tempNowMonth = "0" + tempNowMonth;
			}
			if (tempNowDay.length() < 2) {
				tempNowDay = "0" + tempNowDay;
			}

			String expiryDate = Expiryyear + tempExpirymonth + tempExpiryday;
			String nowDate = nowYear + tempNowMonth + tempNowDay;
			String dueForInspectionNeat = Expiryyear + "-" + Expirymonth + "-"
					+ Expiryday;

			// The padded strings are compared as numbers. d2 >= d1 means the due date is today or
			// has already passed, so a due date of today already counts as overdue.
			double d1 = Double.parseDouble(expiryDate);
			double d2 = Double.parseDouble(nowDate);
			String expiryCheckResult = "";
			if (d2 >= d1) {
				expiryCheckResult = "(Overdue for Inspection!)";
				holder.dateDisplay.setTextColor(Color.RED);
			} else {
				holder.dateDisplay.setTextColor(Color.WHITE);
			}

			holder.dateDisplay.setText("[" + lastInspectionNeat
					+ "]   Due : " + "[" + dueForInspectionNeat + "]"
					+ expiryCheckResult + "");
		} catch (Exception e) {
			// Colour and text are both reset, so a recycled view never keeps red from an earlier
			// overdue row.
			holder.dateDisplay.setTextColor(Color.WHITE);
			holder.dateDisplay.setText("Never Been Inspected!");

		}

		holder.main.setTextColor(Color.WHITE);
		return view;
	}

	public List<User> getList() {
		return list;
	}
}
