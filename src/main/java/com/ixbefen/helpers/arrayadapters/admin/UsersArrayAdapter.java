/*
 * Shows users as list rows of full name and role, coloured by whether each user meets the
 * requirements of the procedure whose id is given to the constructor. The constructor opens a
 * DataBaseManager and builds a SafetyDatabaseManager on its database. getView calls
 * UserQualifiesToDoProcedure for every row it draws and reads unQualReason straight after. That
 * field is shared by all rows, so it holds only the reason from the most recent check.
 */
package com.ixbefen.helpers.arrayadapters.admin;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.RequiredTraining;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class UsersArrayAdapter extends ArrayAdapter<User> {
	private final List<User> list;
	LayoutInflater inflator;
	/**
	 * Procedure id that every row is checked against; it is set once, in the constructor.
	 */
	String availableProcId = "";
	SafetyDatabaseManager sdbm;
	DataBaseManager dbm = new DataBaseManager();
	ArrayList<Boolean> positionArray;
	/**
	 * Reset and written by UserQualifiesToDoProcedure; it stays empty when the check qualifies the
	 * user or throws.
	 */
	String unQualReason = "";
	public UsersArrayAdapter(Activity context, List<User> list, String APID) {
		super(context, R.layout.simple_entity_list, list);
		this.list = list;
		// The manager needs its context and must be initialized before its database is handed to
		// SafetyDatabaseManager.
		dbm.setContext(context);
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		this.availableProcId = APID;
		inflator = context.getLayoutInflater();
		// Holds one false entry for each item in the list at construction; getView sets the entry
		// for its position back to false.
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) { 
			positionArray.add(false); 
		}
	}

	/**
	 * Caches the row's three text views in the view's tag, so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		protected TextView main;
		protected TextView address;
		protected TextView riskRating;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// A new row is inflated only when no recycled view is offered; a recycled view already
		// carries its holder as its tag.
		if (convertView == null) {
			view = inflator.inflate(R.layout.simple_entity_list, null);
			// configure view holder
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.address = (TextView) view.findViewById(R.id.txtAddressCustomer);
			// This field shows the user's role string.
			viewHolder.riskRating = (TextView) view.findViewById(R.id.imageView1);
			view.setTag(viewHolder);
		} else {
			view = convertView;
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		String strName =  list.get(position).getFullname();
		String strRiskRating =  list.get(position).getRole();
		holder.main.setText(strName);
		holder.riskRating.setText(strRiskRating);
		
		try{
			
			// Only an exact "true", ignoring case, counts as qualified; a result such as
			// "false[Gloves]" takes the red branch.
			if(UserQualifiesToDoProcedure(availableProcId,list.get(position).getuserid()).equalsIgnoreCase("true")){
				holder.main.setTextColor(Color.GREEN);
				holder.address.setTextColor(Color.GREEN);
				holder.riskRating.setTextColor(Color.GREEN);
				holder.address.setText("[User Qualified]");
			}
			else{
				holder.main.setTextColor(Color.RED);
				holder.address.setTextColor(Color.RED);
				holder.riskRating.setTextColor(Color.RED);
				// Read right after the call above, so it holds this user's reason.
				holder.address.setText(unQualReason);
			}
		}
		catch(Exception e){
			holder.main.setTextColor(Color.WHITE);
			holder.address.setTextColor(Color.WHITE);
			holder.riskRating.setTextColor(Color.WHITE);
		}

		positionArray.set(position, false);
		return view;
	}

	public List<User> getList() {
		return list;
	}
	
	/**
	 * Returns "true" for a qualified user or one with a role of 1 or less. For a user who falls
	 * short, it returns "false" followed by bracketed names, missing PPE first and then missing
	 * training, e.g. "false[Gloves][Induction]". Any exception gives a plain "false".
	 */
	public String UserQualifiesToDoProcedure(String AvailableProcedureId, String UserId){
		
		String answer = "";
		unQualReason = "";
		
		try{
			
			boolean IsoutstandingTraining = false;
			boolean IsoutstandingPPE = false;
			
			answer = "false";
			// Only the first matching user is used. An empty result, or a role that is not a
			// number, throws.
			User tempuser = (User) dbm.getSpecificUsers(UserId).get(0);
			// Example: a role of "1" skips every check and returns "true", while a role of "2" is
			// checked.
			if(Integer.parseInt(tempuser.getRole()) > 1){
				
				// Get the required PPE
				List<PPE> requiredPPE = sdbm.getPPE(AvailableProcedureId);
				// Get the Required Training
				List<RequiredTraining> requiredTraining = sdbm.getRequiredTraining(AvailableProcedureId);
				//Get all of The users Done Training
				List<TrainingLog> doneTraining = sdbm.getDoneTraining(UserId);
				// Get the Users Issued PPE
				List<IssuedPPE> ppeIssued = sdbm.getIssuedPPE(UserId);
				
				// Track which required training and PPE the user has
				boolean [] TrainingDone =  new boolean[requiredTraining.size()];
				boolean [] PPEisIssued =  new boolean[requiredPPE.size()];
				String tempPPEId;
				
				// Nested scan: a required PPE item counts as issued when any issued item's PPE id
				// matches its detail id, ignoring case.
				for(int a = 0; a < requiredPPE.size(); a++){
					tempPPEId = requiredPPE.get(a).getPPEDetailId();
					boolean existstemp = false;
					for(int b = 0; b < ppeIssued.size();b++){
						if((ppeIssued.get(b).getPPEId()).equalsIgnoreCase(tempPPEId)){
							existstemp = true;
						}
					}
					if(existstemp ==  true)
						PPEisIssued[a] = true;
					else
						PPEisIssued[a] = false;
				}
				
				for(int a = 0; a < requiredPPE.size(); a++){
					if(!PPEisIssued[a]){
						IsoutstandingPPE = true;
						answer += "[" + requiredPPE.get(a).getname() + "]";
					}
				}
				// The same match is done for training, comparing training ids; tempPPEId is reused
				// to hold the training id.
				for(int a = 0; a < requiredTraining.size(); a++){
					tempPPEId = requiredTraining.get(a).getTrainingId();
					boolean existstemp = false;
					for(int b = 0; b < doneTraining.size();b++){
						if((doneTraining.get(b).getTrainingId()).equalsIgnoreCase(tempPPEId)){
							existstemp = true;
						}
					}
					if(existstemp ==  true)
						TrainingDone[a] = true;
					else
						TrainingDone[a] = false;
				}
				for(int a = 0; a < requiredTraining.size(); a++){
					if(!TrainingDone[a]){
						IsoutstandingTraining = true;
						// Each missing training's name needs its own lookup. An empty lookup
						// throws, so the result is "false" and unQualReason stays empty.
						String tempTrainingname = ((Training) sdbm.getSpecificTraining(requiredTraining.get(a).getTrainingId()).get(0)).getname();
						answer += "[" + tempTrainingname + "]";
					}
				}
				// unQualReason is chosen from which of the two kinds of requirement are still
				// outstanding.
				if((IsoutstandingTraining == false) && (IsoutstandingPPE == false))
				{
					answer = "true";
				}
				else{
					if((IsoutstandingTraining == true) && (IsoutstandingPPE == true)){
						unQualReason = "Outstanding Training as well as Required PPE not Issued";
					}
					else {
						if(IsoutstandingTraining){
							unQualReason = "Outstanding Training";
						}
						else{
							if(IsoutstandingPPE)
								unQualReason = "Required PPE not Issued";
						}
					}
				}
			}
			else{
				answer = "true";
			}
		}
		catch(Exception ee){
			// Any names appended so far are discarded, and the result is a bare "false".
			answer = "false";
		}
		
		return answer;
	}
}
