/*
 * Lists external users with their induction date and works out when each one is next due. The
 * parsed date plus twelve months gives the due date. Both dates are turned into yyyyMMdd numbers
 * and compared with today, and the due text turns yellow once today has reached it. Any date that
 * cannot be parsed produces a fixed message. The row's checkbox is hidden.
 */
package com.ixbefen.helpers.arrayadapters.admin;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.ExternalUser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExternalUsersArrayAdapter extends ArrayAdapter<ExternalUser>
{
	String unQualReason = "";

	private final List<ExternalUser> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;

	public ExternalUsersArrayAdapter(Activity context, List<ExternalUser> list)
	{
		super(context, R.layout.simple_entity_list, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++)
		{
			positionArray.add(false);
		}
	}

	static class ViewHolder
	{
		protected TextView main;
		protected TextView dateDisplay;
		protected CheckBox chkMultiple;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		View view = null;
		if (convertView == null)
		{
			// Rows reuse the checklist row layout, with its second line showing dates.
			view = inflator.inflate(R.layout.checklist_layout, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.dateDisplay = (TextView) view.findViewById(R.id.txtAddressCustomer);
			viewHolder.chkMultiple = (CheckBox) view.findViewById(R.id.chkCustomer);
			view.setTag(viewHolder);
		}
		else
		{
			// The listener is removed for consistency with the other checklist adapters, even
			// though the checkbox stays invisible.
			view = convertView;
			((ViewHolder) view.getTag()).chkMultiple.setOnCheckedChangeListener(null);
		}

		final String strName = list.get(position).getName();
		String strInspectionDate = list.get(position).getInductiondate();

		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.main.setText(strName);
		// This raw date is replaced below by either the formatted text or the fallback message.
		holder.dateDisplay.setText(strInspectionDate);
		holder.chkMultiple.setVisibility(View.INVISIBLE);

		try
		{

			int Expirymonth, Expiryday, Expiryyear;

			// Slash dates are read as month/day/year, and the year is the first four characters of
			// the third part. For example, "3/15/2020 10:00" gives month 3, day 15, year 2020.
			if (strInspectionDate.contains("/"))
			{
				String[] dateBits = strInspectionDate.split("/");

				Expirymonth = Integer.parseInt(dateBits[0]);
				Expiryday = Integer.parseInt(dateBits[1]);
				Expiryyear = Integer.parseInt(dateBits[2].substring(0, 4));
			}
			else
			{
				// Otherwise the date is read as year-month-day, and the day is the first two
				// characters of the third part. For example, "2020-03-15T00:00" gives year 2020,
				// month 3, day 15.
				String[] dateBits = strInspectionDate.split("-");

				Expirymonth = Integer.parseInt(dateBits[1]);
				Expiryyear = Integer.parseInt(dateBits[0]);
				Expiryday = Integer.parseInt(dateBits[2].substring(0, 2));
			}
			// The parts are not zero-padded, so the 2020-03-15 example shows as "2020-3-15".
			String lastInspectionNeat = ("" + Expiryyear + "-" + Expirymonth + "-" + Expiryday);
			int inspectionFrequency = 12;

			Expirymonth = (Expirymonth + inspectionFrequency);
			// For months 1 to 12 the sum is always 13 to 24, so this always runs. Example: March
			// gives 15, (15 - 1) / 12 = 1, so the month becomes 3 and the year becomes year + 1.
			if ((Expirymonth) >= 13)
			{
				// Integer division happens before widening to double, so amyears is a whole number
				// such as 1.0. Its first character, "1", becomes the year count.
				double amyears = (Expirymonth - 1) / 12;

				String tempAmYears = ("" + amyears).substring(0, 1);

				int NeatAmYears = Integer.parseInt(tempAmYears);

				int resultMonth = Expirymonth - (NeatAmYears * 12);

				Expirymonth = resultMonth;

				Expiryyear += (NeatAmYears);
			}

			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			String sDate = dateFormat.format(date);

			// this is date now
			String[] nowDateBits = sDate.split("-");

			int nowMonth = Integer.parseInt(nowDateBits[1]);
			int nowYear = Integer.parseInt(nowDateBits[0]);
			int nowDay = Integer.parseInt(nowDateBits[2]);

			String tempExpirymonth = "" + Expirymonth;
			String tempExpiryday = "" + Expiryday;

			// Month and day are padded to two digits so that the concatenated yyyyMMdd strings
			// compare correctly as numbers.
			if (tempExpirymonth.length() < 2)
			{
				tempExpirymonth = "0" + tempExpirymonth;
			}
			if (tempExpiryday.length() < 2)
			{
				tempExpiryday = "0" + tempExpiryday;
			}

			String tempNowMonth = "" + nowMonth;
			String tempNowDay = "" + nowDay;

			if (tempNowMonth.length() < 2)
			{
				tempNowMonth = "0" + tempNowMonth;
			}
			if (tempNowDay.length() < 2)
			{
				tempNowDay = "0" + tempNowDay;
			}

			// Continuing the example, the due date is 20210315. A today of 20210316 is greater, so
			// the row is marked overdue.
			String expiryDate = "" + Expiryyear + tempExpirymonth + tempExpiryday;
			String nowDate = "" + nowYear + tempNowMonth + tempNowDay;

			String dueForInspectionNeat = ("" + Expiryyear + "-" + Expirymonth + "-" + Expiryday);

			double expiryDateDouble = Double.parseDouble(expiryDate);
			double nowDateDouble = Double.parseDouble(nowDate);

			String expiryCheckResult = "";

			// check if this user is due for inspection
			if (nowDateDouble >= expiryDateDouble)
			{
				// The due date itself counts as overdue, because the test is >=.
				expiryCheckResult = "(Overdue for Inspection!)";
				holder.dateDisplay.setTextColor(Color.YELLOW);
			}
			else
			{
				// White is set explicitly because a reused view may still be yellow from an
				// overdue row.
				holder.dateDisplay.setTextColor(Color.WHITE);
			}

			holder.dateDisplay.setText("[" + lastInspectionNeat + "]   Due : [" + dueForInspectionNeat + "]" + expiryCheckResult);

		}
		catch (Exception e)
		{
			// Any exception lands here, including a null date, too few parts or a non-numeric
			// part. This resets the colour and shows the fixed message instead of a date.
			holder.dateDisplay.setTextColor(Color.WHITE);
			holder.dateDisplay.setText("Never Been Inspected!");

		}

		holder.main.setTextColor(Color.WHITE);

		return view;
	}

	public List<ExternalUser> getList()
	{
		return list;
	}

}
