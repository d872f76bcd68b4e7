/*
 * Lists users who took one training course, each with their signature image for that course. For
 * every row it asks SafetyDatabaseManager for the training logs matching the user id and the
 * course id. It then takes the first log's pupil signature and decodes it from Base64 into a
 * bitmap. A missing log, an empty or null signature, or bad Base64 all show the noimagefoundimage
 * placeholder. The course name passed to the constructor is shown under every user's full name.
 */
package com.ixbefen.helpers.arrayadapters.safety;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.util.List;

public class UserTrainingSignaturesArrayAdapter extends ArrayAdapter<User> {
	private final Activity context;
	private final List<User> list;
	DataBaseManager dbm = new DataBaseManager();
	String TrainingCourseId = "";
	String trainingName = "";

	SafetyDatabaseManager sdbm;

	public UserTrainingSignaturesArrayAdapter(Activity context,
			List<User> list, String TrainingCourseId, String trainingName) {
		super(context, R.layout.adrian, list);
		this.context = context;
		this.list = list;
		// The database is opened once, when the adapter is built, and sdbm then serves the query
		// made for each bound row.
		dbm.setContext(context);
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		this.TrainingCourseId = TrainingCourseId;
		this.trainingName = trainingName;
	}

	static class ViewHolder {
		protected TextView description;
		protected TextView name;
		protected ImageView img;
		protected ImageView navArrow;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater inflator = context.getLayoutInflater();
			view = inflator.inflate(R.layout.adrian, null);

			holder.name = (TextView) view.findViewById(R.id.tvMainMenuOption);
			holder.img = (ImageView) view.findViewById(R.id.imgMainMenu);
			holder.description = (TextView) view.findViewById(R.id.tvDescription);
			holder.navArrow = (ImageView) view.findViewById(R.id.textView1);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		try {
			// This query runs every time a row is bound, including when scrolling recycles views.
			// If no log matches, get(0) throws and the catch shows the placeholder.
			String ImageData = ((TrainingLog) sdbm.getTrainingLogByUserAndCourse(
					list.get(position).getuserid(), TrainingCourseId).get(0))
					.getpupilSignature();

			// A null signature makes equalsIgnoreCase throw, which also ends in the placeholder.
			if (ImageData.equalsIgnoreCase("")) {
				holder.img.setImageResource(R.drawable.noimagefoundimage);
			} else {
				// the signature is stored as a Base64 encoded image
				Bitmap decodedByte = BitmapFactory.decodeByteArray(
						Base64.decode(ImageData, 0), 0,
						Base64.decode(ImageData, 0).length);
				// decodeByteArray returns null for bytes that are valid Base64 but not an image.
				// In that case the row shows no image rather than the placeholder.
				holder.img.setImageBitmap(decodedByte);
			}
		} catch (Exception e) {
			holder.img.setImageResource(R.drawable.noimagefoundimage);
		}

		holder.name.setText(list.get(position).getFullname());
		holder.description.setText(trainingName);
		holder.navArrow.setVisibility(View.INVISIBLE);

		return view;
	}
}
