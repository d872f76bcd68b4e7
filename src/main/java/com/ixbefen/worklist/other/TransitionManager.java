/*
 * Opens the screen for one work list step by matching its step type name, case-insensitively, to
 * an activity class and starting that activity with the ids it needs. The constructor only stores
 * the step type, work list id, step id and context, and Navigate does all the work in one if-else
 * chain. Most types pass just WorkListStepId, several different types share the question screen,
 * and an unmatched name shows a toast and starts nothing.
 */
package com.ixbefen.worklist.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ixbefen.safety.riskassessment.RiskAssessmentListingActivity;
import com.ixbefen.worklist.steptypes.WorkListStepCheckListWithFailReasons;
import com.ixbefen.worklist.steptypes.WorkListStepGPS;
import com.ixbefen.worklist.steptypes.WorkListStepMiniRiskAssessment;
import com.ixbefen.worklist.steptypes.WorkListStepMultiMachineSelect;
import com.ixbefen.worklist.steptypes.WorkListStepMultiUserAttendance;
import com.ixbefen.worklist.steptypes.WorkListStepPhoto;
import com.ixbefen.worklist.steptypes.WorkListStepQuestion;
import com.ixbefen.worklist.steptypes.WorkListStepSignature;

public class TransitionManager
{
	private String stepTypeName = "";
	private String workListId = "";
	private String workListStepId = "";
	private Context theContext;
	
	/**
	 * All four values are kept as given; Navigate calls equalsIgnoreCase on stepName, so it must
	 * not be null.
	 */
	public TransitionManager(String stepName, String wlID, String wlsID, Context cont)
	{
		stepTypeName = stepName;
		workListId = wlID;
		workListStepId = wlsID;
		theContext = cont;
	}
	
	public void Navigate()
	{
		// The first matching branch wins, and every launch goes through theContext.startActivity,
		// so the context must be able to start activities.
		if(stepTypeName.equalsIgnoreCase("Image Capture"))
		{
			Intent myint = new Intent(theContext,WorkListStepPhoto.class);
			Bundle b = new Bundle();
			b.putString("WorkListStepId", workListStepId);
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if(stepTypeName.equalsIgnoreCase("Auto GPS Capture"))
		{
			Intent myint = new Intent(theContext,WorkListStepGPS.class);
			Bundle b = new Bundle();
			b.putString("WorkListStepId", workListStepId);
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("yes/No") || stepTypeName.equalsIgnoreCase("Yes/No/NA"))
		{
			Intent myint = new Intent(theContext,WorkListStepQuestion.class);
			Bundle b = new Bundle();
			b.putString("WorkListStepId", workListStepId);
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("Text Input"))
		{
			Intent myint = new Intent(theContext,WorkListStepQuestion.class);
			Bundle b = new Bundle();
			b.putString("WorkListStepId", workListStepId);
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("Signature"))
		{
			Intent myint = new Intent(theContext,WorkListStepSignature.class);
			Bundle b = new Bundle();
			b.putString("WorkListStepId", workListStepId);
			// The signature screen also gets an empty result extra alongside the step id.
			b.putString("result", "");
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("Answer Select"))
		{
			Intent myint = new Intent(theContext,WorkListStepQuestion.class);
			Bundle b = new Bundle();
			b.putString("WorkListStepId", workListStepId);
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("True/False"))
		{
			Intent myint = new Intent(theContext,WorkListStepQuestion.class);
			Bundle b = new Bundle();
			b.putString("WorkListStepId", workListStepId);
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("Create Risk Assessment"))
		{
			Intent myint = new Intent(theContext,RiskAssessmentListingActivity.class);
			Bundle b = new Bundle();
			// The listing reads only RiskAssessmentFilterName: a task's assessments are the
			// issue-based ones, whose row 0 creates and whose other rows open for review. The
			// work list id and "Required Action" keys are not read there.
			b.putString("RiskAssessmentFilterName", "Issue-Based");
			b.putString("WorkListId", workListId);
			b.putString("Required Action", "Create Risk Assessment");
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("Review Risk Assessment"))
		{
			// Review opens the same issue-based listing with the same extras as create, differing
			// only in the Required Action value.
			Intent myint = new Intent(theContext,RiskAssessmentListingActivity.class);
			Bundle b = new Bundle();
			b.putString("RiskAssessmentFilterName", "Issue-Based");
			b.putString("WorkListId", workListId);
			b.putString("Required Action", "Review Risk Assessment");
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("CheckList"))
		{
			Intent myint = new Intent(theContext,WorkListStepCheckListWithFailReasons.class);
			Bundle b = new Bundle();
			// The checklist screen is keyed by the whole work list, so it receives WorkListId
			// instead of a step id.
			b.putString("WorkListId", workListId);
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("Employee Select"))
		{
			Intent myint = new Intent(theContext,WorkListStepQuestion.class);
			Bundle b = new Bundle();
			b.putString("WorkListStepId", workListStepId);
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("Machine Select"))
		{
			Intent myint = new Intent(theContext,WorkListStepQuestion.class);
			Bundle b = new Bundle();
			b.putString("WorkListStepId", workListStepId);
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("Attendance Register"))
		{
			Intent myint = new Intent(theContext,WorkListStepMultiUserAttendance.class);
			Bundle b = new Bundle();
			b.putString("WorkListStepId", workListStepId);
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("Mini Risk Assessment"))
		{
			Intent myint = new Intent(theContext,WorkListStepMiniRiskAssessment.class);
			Bundle b = new Bundle();
			b.putString("WorkListStepId", workListStepId);
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else if (stepTypeName.equalsIgnoreCase("Multi-Machine Select"))
		{
			Intent myint = new Intent(theContext,WorkListStepMultiMachineSelect.class);
			Bundle b = new Bundle();
			b.putString("WorkListStepId", workListStepId);
			myint.putExtras(b);
			theContext.startActivity(myint);
		}
		else
		{
			// Any other step type, including an empty name, ends here with a long toast and no
			// navigation.
			Toast rye = Toast.makeText(theContext, "Exception...Step Type Not Found...", Toast.LENGTH_LONG);
			rye.show();
		}
	}
}
