/*
 * Binds each checklist step to a row with its numbered question, an optional picture and a Yes/No
 * checkbox pair, and writes the chosen answer back into the step objects in the list. getView
 * wires the two boxes so that each acts as the other's opposite. When a box turns to No, getView
 * calls ShowEnterResonDilaog, which asks for notes when the prompt flag is on and saves them onto
 * the same step. The list is held by reference, so callers can read the answers through getList.
 */
package com.ixbefen.helpers.arrayadapters.worklist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.worklist.WorkListStep;

import java.util.ArrayList;
import java.util.List;

public class CheckListWorkListArrayAdapter extends ArrayAdapter<WorkListStep> {

	/**
	 * The same list handed to the superclass; answers and notes are written into its items.
	 */
	private final List<WorkListStep> list;
	private int selectedPos = -1;
	private Context TheContext;
	private LayoutInflater inflator;
	/**
	 * When false, choosing No records the answer without opening the notes dialog.
	 */
	private boolean ShowFailResonPrompt;
	private CheckListWorkListArrayAdapter.ViewHolder viewHolder = null;

	/**
	 * Filled with one false entry per item at construction.
	 */
	private ArrayList<Boolean> positionArray;

	public CheckListWorkListArrayAdapter(Activity context,
			List<WorkListStep> list, boolean ShowFailResonPrompt) {
		super(context, R.layout.worklist_checklist_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		this.TheContext = context;
		this.ShowFailResonPrompt = ShowFailResonPrompt;
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}

	/**
	 * Stores the position and calls notifyDataSetChanged so the attached list redraws.
	 */
	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	/**
	 * Holds one row's widgets; a new holder is made for each row and stored as the view's tag.
	 */
	static class ViewHolder {
		protected TextView main;
		protected CheckBox Yes;
		protected CheckBox No;
		protected ImageView imgDescriptiveImage;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// A fresh row is inflated on every call instead of reusing the recycled view. The boxes
		// therefore start with no listeners, and the setChecked calls below set the saved answer
		// without firing any callback.
		view = inflator.inflate(R.layout.worklist_checklist_layout, null);
		viewHolder = new CheckListWorkListArrayAdapter.ViewHolder();
		viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
		viewHolder.Yes = (CheckBox) view.findViewById(R.id.CheckBox01);
		viewHolder.No = (CheckBox) view.findViewById(R.id.chkCustomer);
		viewHolder.imgDescriptiveImage = (ImageView) view
				.findViewById(R.id.imageView1);
		view.setTag(viewHolder);
		final CheckListWorkListArrayAdapter.ViewHolder holder = viewHolder;

		try {
			// The label joins the step order and the question; for example, order 3 and question
			// "Brakes OK?" give "3 - Brakes OK?".
			String strQuestion = list.get(position).getStepOrder() + " - "
					+ list.get(position).getQuestion();
			viewHolder.main.setText(strQuestion);
			try {
				// "anytype{}" means the step has no descriptive image
				if (list.get(position).getAdditionalSystemAction()
						.equalsIgnoreCase("anytype{}")) {
					viewHolder.imgDescriptiveImage.setVisibility(View.GONE);
				} else {
					// Otherwise the value is looked up by name as a drawable resource. Any failure
					// in this lookup is caught here, so the answer boxes are still set.
					viewHolder.imgDescriptiveImage.setImageResource(TheContext
							.getResources().getIdentifier(
									list.get(position)
											.getAdditionalSystemAction(),
									"drawable", "com.garnotro.osha"));
				}

			} catch (Exception ex) {

			}
			// String.valueOf turns a null answer into the text "null", which matches neither case,
			// so both boxes stay clear.
			if (String.valueOf(list.get(position)
					.getanswer()).equalsIgnoreCase("Yes")) {

				viewHolder.Yes.setChecked(true);
				viewHolder.No.setChecked(false);
			} else if (String.valueOf(list.get(position)
					.getanswer()).equalsIgnoreCase("No")) {

				viewHolder.No.setChecked(true);
				viewHolder.Yes.setChecked(false);
			} else {

				viewHolder.Yes.setChecked(false);
				viewHolder.No.setChecked(false);
			}

			viewHolder.Yes
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							// Unchecking Yes checks No, and checking Yes clears No, so the pair
							// acts as a toggle. The nested setChecked fires the No listener, which
							// stores the same answer again. For example, tapping a checked Yes
							// stores "No", checks No, and so opens the reason dialog.
							if (isChecked) {

								list.get(position).setanswer("Yes");
								holder.No.setChecked(false);
							} else {
								list.get(position).setanswer("No");
								holder.No.setChecked(true);
							}

						}
					});

			viewHolder.No
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							// This runs both on a direct tap on No and when Yes is unchecked. The
							// dialog is opened before Yes is cleared. Unchecking No checks Yes and
							// stores "Yes".
							if (isChecked) {
								list.get(position).setanswer("No");
								ShowEnterResonDilaog(position);
								holder.Yes.setChecked(false);
							} else {

								list.get(position).setanswer("Yes");
								holder.Yes.setChecked(true);
							}

						}
					});
		} catch (Exception ex) {

		}
		viewHolder.Yes.setTextColor(Color.WHITE);
		viewHolder.No.setTextColor(Color.WHITE);
		viewHolder.main.setTextColor(Color.WHITE);
		return view;
	}

	/**
	 * Does nothing when the adapter was built with the prompt flag off.
	 */
	public void ShowEnterResonDilaog(final int Position) {
		try {
			if (ShowFailResonPrompt) {
				AlertDialog.Builder dBuilder = new AlertDialog.Builder(
						TheContext);
				ImageView imgView = new ImageView(TheContext);
				TextView tvDescription = new TextView(TheContext);
				TextView tvQuestion = new TextView(TheContext);
				tvQuestion.setTextColor(Color.WHITE);
				tvDescription.setTextColor(Color.WHITE);
				tvQuestion.setText(list.get(Position).getQuestion());

				// The step's name picks the title, icon and hint. "No-Go" and "Go-But", in any
				// case, each get their own; any other name gets the generic failed-question text.
				if (list.get(Position).getname().equalsIgnoreCase("No-Go")) {
					tvDescription
							.setText("Provide a Description/Comments on Flagged No-Go:");
					imgView.setImageResource(R.drawable.warningimage);
					dBuilder.setTitle("(A) NO-GO Reported (This Machine Cannot be Operated!)");
				} else if (list.get(Position).getname()
						.equalsIgnoreCase("Go-But")) {
					tvDescription
							.setText("Provide a Description/Comments on Flagged Go-But:");
					imgView.setImageResource(R.drawable.yellowwarningimage);
					dBuilder.setTitle("(B) GO-BUT Reported");
				} else {
					tvDescription
							.setText("Provide a Description/Comments on Failed Qestion:");
					imgView.setImageResource(R.drawable.violation);
					dBuilder.setTitle("Unexpected/Incorrect Answer!");
				}

				LinearLayout lin = new LinearLayout(TheContext);
				lin.setOrientation(LinearLayout.VERTICAL);
				final EditText edNotes = new EditText(TheContext);

				lin.addView(imgView);
				lin.addView(tvQuestion);
				lin.addView(tvDescription);
				lin.addView(edNotes);
				dBuilder.setView(lin);

				// Not cancelable, so the dialog closes only through one of its two buttons.
				// Re-Answer leaves the stored answer at "No" and writes no notes.
				dBuilder.setCancelable(false);
				dBuilder.setPositiveButton("Re-Answer",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.dismiss();

							}
						});

				dBuilder.setNegativeButton("Save",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Passes the typed text to the step's setUsersNotes, as an empty
								// string if nothing was typed.
								list.get(Position).setUsersNotes(
										edNotes.getText().toString());

								dialog.dismiss();

							}
						});

				dBuilder.show();
			}

		} catch (Exception ex) {

		}

	}

	/**
	 * Returns the same list object, so it carries every answer and note set through the rows.
	 */
	public List<WorkListStep> getList() {
		return list;
	}
}
