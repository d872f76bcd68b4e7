/*
 * Shows one work list step as a question, collects the answer through a text box or a spinner
 * chosen by the step type, stores it through wdbm, and then routes to another step or completes
 * the whole work list. onCreate loads the step by the id passed in the intent, and SetupDisplay
 * fills the views and the choice lists. The Continue button runs SaveStepInfo and then
 * CompleteStepLogic, which compares Answer with the step's required answer and passes control to
 * ProceedWithTask or UnexpectedAnswerManagement. When a failure photo is asked for, the flow
 * resumes in onActivityResult. The fields Answer, notes and ImageData, and the lists behind the
 * spinner, are shared state, so a step must be saved before its answer is judged.
 */
package com.ixbefen.worklist.steptypes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.CustomCameraActivity;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.maintenance.Machine;
import com.ixbefen.entities.worklist.PosableAnswer;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.TransitionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

@SuppressLint("DefaultLocale")
public class WorkListStepQuestion extends Activity
{
	//managers
	private WorkListDataBaseManager wdbm;
	/**
	 * Usable only after onCreate calls setContext and initialize on it; wdbm and mdbm are both
	 * built on the database that it returns.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	/**
	 * Used only to build the machine list for "Machine Select" steps.
	 */
	private MaintenanceDatabaseManager mdbm;
	//views
	private boolean notesDialogDisplayed = false;
	//main objects
	private WorkListStep CurrentStep;
	//possable answers
	private List<PosableAnswer> posans;
	//system
	private boolean EnableNavButtons = false;
	//Basic step information
	private String WorkListStepId = "";
	/**
	 * Captured once in onCreate and written with every save, so the step's recorded start is when
	 * this screen opened, not when the answer was given.
	 */
	private String startDate = "";
	private String lat = "";
	private String lon = "";
	/**
	 * Holds the Base64 JPEG that onActivityResult produces from the failure photo; it stays empty
	 * unless a photo was taken, and SaveStepInfo writes whatever it holds.
	 */
	private String ImageData = "";
	//custom
	private String notes = "";
	/**
	 * Overwritten by SaveStepInfo from the current widget, and read by CompleteStepLogic, so the
	 * save has to run before the answer is judged.
	 */
	private String Answer = "";
	/**
	 * Set to "true" by every SaveStepInfo call, so even a Cancel press stores the step as done.
	 */
	private String QuestionDoneTick = "";
	/**
	 * Handed to CompleteWorklist; several completion paths set it to "0.0" first, while the others
	 * pass whatever value it already holds.
	 */
	private String Latitude = "";
	private String Longitude = "";
	//pause
	private Thread ButtonSetpPause = null;	
	//basic data
	private List<User> AllUsers = null;
	/**
	 * Filled in SetupDisplay in the same order as the spinner's adapter; SaveStepInfo indexes
	 * AllUsers and AllMachines with the selected spinner position, so that order must not change
	 * between the two.
	 */
	private List<Machine> AllMachines = null;
	//windwo close handler
	private Handler windowCloseHandler = new Handler();
	//on back and close pressed
	public void onBackPressed()
     {
        // Back asks for confirmation: Exit finishes without saving the step and Cancel keeps the
        // screen. If building the dialog throws, the activity just finishes.
        try
        {
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Are you Sure You Want to Exit Current Task?");
			dBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog,int id) {
		            		 dialog.dismiss();
		                     finish();
		                    }});
			dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			              public void onClick(DialogInterface dialog,int id) {
			            		 dialog.dismiss();
			                    }});
			 dBuilder.show(); 
        }
        catch(Exception e)
        {
        	finish();
        }
     }
	//Crate method started here
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This layout holds both the answer EditText and the spinner; SetupDisplay hides whichever
		// one the step type does not use.
		setContentView(R.layout.activity_work_list_step_yesno);
		 //setup app for use
         setTitle("Work List Step - Question");
		//setup the starting date/time
		 this.startDate = getTheCurrentDateTime();
		//get the data manager ready for use
		 this.dbm.setContext(this.getApplicationContext());
         // The two managers below take the database from dbm, so they have to be built after dbm
         // has its context and has been initialized.
         this.dbm.initialize();
         this.wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
         this.mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());
        //change the color of the top bar to match the application using color resource
     	   try 
    	    {	
    		   // Recolours the title bar. Any failure, such as a window with no title view, is
    		   // ignored so that the step still loads.
    		   View title = getWindow().findViewById(android.R.id.title);
    		    View titleBar = (View) title.getParent();
    		    int MyGreen = getResources().getColor(R.color.hsegreen);
    		    titleBar.setBackgroundColor(MyGreen);
    	    } 
    	    catch (Exception ignored) 
    	    {
    	    } 
		//start the anti click too fast thread
     	   SetupButtonPause SBP = new SetupButtonPause();
    		// The thread sleeps one second and then sets EnableNavButtons. Until then Continue and
    		// Cancel only show the slow-down toast.
    		ButtonSetpPause = new Thread(SBP);
    		ButtonSetpPause.start();
        //load the current step and set up the display
		 try 
    	    {		 
    		 // The step id must arrive in the intent extras. No extras, or no matching step, makes
    		 // this call or get(0) throw; the catch then shows a toast and finishes, and because
    		 // finish does not return from onCreate, the button listeners below are still
    		 // attached.
    		 WorkListStepId = getIntent().getExtras().getString("WorkListStepId");
    		 CurrentStep = wdbm.getSpecificWorkListStep(WorkListStepId).get(0);
    		   setTitle(CurrentStep.getStepTypeName());
    		   SetupDisplay();
    	    } 
    	    catch (Exception e) 
    	    {  
    	    	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Display Failed", Toast.LENGTH_LONG);
           	 rye.show();  	
           	 finish();
    	    } 
         //setup the continue button
        Button btnContinue = (Button) findViewById(R.id.btnContinue);
    		btnContinue.setOnClickListener(new View.OnClickListener(){
    			public void onClick(View v)
    			{ 
    				// The step is written as complete before CompleteStepLogic runs. A mandatory
    				// step with an empty answer is therefore already saved when the mandatory
    				// toast stops navigation.
    				if(EnableNavButtons == true)
	   				{
    					//correct click speed
    					try 
    	        	    {	
    						//save the Step Information
    						SaveStepInfo();						
    						//perfrom completion of step logic
    						CompleteStepLogic();	
    	        	    } 
    	        	    catch (Exception ee) 
    	        	    {  
    	        	    	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Transition to Next Step Failed", Toast.LENGTH_LONG);
    	               	 rye.show(); 
    	                   //log the exception
    	                  com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
    	               	// Failures here are stored as Error rows through dbm with a fresh random
    	               	// id and a timestamp, and the same pattern recurs in each catch block
    	               	// below.
    	               	newEr.setActivityOccuredOn("WorkListStepQuestion");
    	               	newEr.setdateOccured(getTheCurrentDateTime());
    	               	newEr.setErrorMessage(ee.toString());
    	               	newEr.setErrorTitle("(Fatal Exception)  Transition to Next Step Button");
    	               	newEr.setErrorLogId(UUID.randomUUID().toString());
    	               	dbm.AddError(newEr);		
    	        	    } 
    					
	   				}
	   				else
	   				{
	   					Toast.makeText(getApplicationContext(), "Navigationg to Fast. Please Slow Down!", Toast.LENGTH_LONG).show();
	   				}
    					
    			    
    			}});//on click
        //setup the cancel button
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{ 
				// Cancel saves the current answer first and then moves back to the nearest
				// completed earlier step, or closes the screen if this is the first step.
				if(EnableNavButtons == true)
				{
					//correct clicking speed
					try
					{
				    //save info
				    SaveStepInfo();
				    //previous order
					int PreviousOrder = Integer.parseInt(CurrentStep.getStepOrder()) - 1;
					// For example, at step order 3 PreviousOrder is 2. At order 1 it is 0, and the
					// else branch below only finishes the screen.
					WorkListStep Next = null;
					//only go back when there is a previous step
					if(PreviousOrder > 0)
					{
						//get the previous step
						Next = wdbm.getWorkListStepByOrder(CurrentStep.getWorKListId(), PreviousOrder + "").get(0);
						//if the previous step is completed go to it
						if(Next.getcompleted().equalsIgnoreCase("true") || Next.getcompleted().equalsIgnoreCase("True"))
						{
							// finish is called before Navigate, so this screen is not left behind
							// the step that TransitionManager opens.
							finish();
							TransitionManager tm = new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(),Next.getWorkListStepId(), WorkListStepQuestion.this);
							tm.Navigate();
						}
						else
						{
							//none completed step, navigate to last completed step
							//try to see if we can find the last completed step
							boolean CompletedSelected = false;
							WorkListStep LastCompleted = null;
							// Walks backward from PreviousOrder down to order 1. At current order
							// 5 it checks orders 4, 3, 2 and 1 and keeps the first completed one;
							// once CompletedSelected is true, the later passes do nothing.
							for(int a = 0; a < PreviousOrder; a++)
							{
								//only keep trying if completed not selected
								if(CompletedSelected == false)
								{
								    //get step and check for completion
									WorkListStep Temp = wdbm.getWorkListStepByOrder(CurrentStep.getWorKListId(), (PreviousOrder - a) + "").get(0);
									if(Temp.getcompleted().equalsIgnoreCase("true") || Next.getcompleted().equalsIgnoreCase("True"))
									{
										LastCompleted = Temp;
										//update flag
										CompletedSelected = true;									
									}
								}
							}
							//navigate to the last completed step
							finish();
							// When no completed step is found, LastCompleted is still null here
							// and the exception lands in the catch below, which shows its toast.
							TransitionManager tm = new TransitionManager(LastCompleted.getStepTypeName(), LastCompleted.getWorKListId(),LastCompleted.getWorkListStepId(), WorkListStepQuestion.this);
							tm.Navigate();
						}
					}
					else
					{
						finish();
					}
					}
					catch(Exception e)
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Previous Step Has been Complete and Sent to the Server!", Toast.LENGTH_LONG);
				    	 rye.show();
					}	
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Navigationg to Fast. Please Slow Down!", Toast.LENGTH_LONG).show();
				}
			}});//tracking setup button
        
	}	
	/**
	 * Decides where to go after a save. An empty answer on a mandatory step only shows a toast. A
	 * case-insensitive match, or a required answer of "anyType{}" or empty, proceeds. A required
	 * answer containing "<" or ">" is compared as an integer. Anything else is settled by the
	 * evaluation type. Exceptions thrown here are swallowed without notice.
	 */
	public void CompleteStepLogic() 
	{
		//startup
		try
		{
	    //first see if we have a matching answer to what we require
			//check if the step is Mandatory first... if so check for answer before proceeding
			if(CurrentStep.getMandatory().equalsIgnoreCase("True") && Answer.equalsIgnoreCase(""))
			{
				Toast rye = Toast.makeText(getApplicationContext(), "This Step is Mandatory.Please Select/Enter an Answer to Continue", Toast.LENGTH_LONG);
		    	 rye.show();
			}
			else
			{
		    // For example, a required answer of "Yes" and an answer of "yes" proceeds, because the
		    // comparison ignores case.
		    if(Answer.equalsIgnoreCase(CurrentStep.getrequiredAnswer()) || CurrentStep.getrequiredAnswer().equalsIgnoreCase("anyType{}") || CurrentStep.getrequiredAnswer().equalsIgnoreCase(""))
			{
				//success navigation
				ProceedWithTask();
			}
			else
			{
				//no answer found, perform the correct navigation action using method springing off proceedwithtask.
				//first we check for integer comparison
				if(CurrentStep.getrequiredAnswer().contains("<"))
				{
					// "<" is tested first, so a rule holding both signs takes this branch.
					// substring(1) drops the first character: "<10" gives 10, an answer of 12
					// proceeds because 12 > 10, and 8 goes to unexpected-answer handling. A
					// non-integer answer or rule shows the integer toast, and the screen stays.
					try
					{
				      //get the answer given
						int answer = Integer.parseInt(Answer);
				      //get teh rule
						int requirement = Integer.parseInt(CurrentStep.getrequiredAnswer().substring(1, CurrentStep.getrequiredAnswer().length()));
				      //now check for condition
						if(answer > requirement)
						{
							
							ProceedWithTask();
						}
						else
						{
							UnexpectedAnswerManagement();
						}
					}
					catch(Exception e)
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Enter an Integer Value", Toast.LENGTH_LONG);
				    	 rye.show();
					}
				}
				else if(CurrentStep.getrequiredAnswer().contains(">"))
				{
					// For example, ">10" gives 10: an answer of 8 proceeds because 8 < 10, while
					// 10 or 12 goes to unexpected-answer handling.
					try
					{
				      //get the answer given
						int answer = Integer.parseInt(Answer);
				      //get teh rule
						int requirement = Integer.parseInt(CurrentStep.getrequiredAnswer().substring(1, CurrentStep.getrequiredAnswer().length()));
				      //now check for condition
						if(answer < requirement)
						{
							ProceedWithTask();
						}
						else
						{
							UnexpectedAnswerManagement();
						}
					}
					catch(Exception e)
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Enter an Integer Value", Toast.LENGTH_LONG);
				    	 rye.show();
					}
				}
				else
				{
		          //last check for evaluation type: NA, Critical or no type is handled as an unexpected answer, any other type proceeds
					if(CurrentStep.getEvaluationType().equalsIgnoreCase("na") || CurrentStep.getEvaluationType().equalsIgnoreCase("anyType{}") || CurrentStep.getEvaluationType().equalsIgnoreCase("Critical") || CurrentStep.getEvaluationType().equalsIgnoreCase(""))
					{
						UnexpectedAnswerManagement();
					}
					else
					{
						//we've exhausted our means proceed with task
						ProceedWithTask();
					}
				}
			}
			}
		}
		catch(Exception ee){ }
		
	}
	/**
	 * Saves again, which rewrites the step with a newer end time, then picks the next step.
	 * Without routing ("false"), the next step in order is used; any other routing value uses the
	 * passed-answer step order. For example, step 3 of 5 without routing looks up order 4, while
	 * step 5 of 5 completes the work list with coordinates "0.0".
	 */
	public void ProceedWithTask()
	{
		try
        {
     	   //save the Step Information
     	   SaveStepInfo();
    	   //the order of the next step
     	   int nextOrder = Integer.parseInt(CurrentStep.getStepOrder()) + 1;
     	   //get the TaskStep count
     	   int TotalStepsForTask = wdbm.getWorKListStepCount(CurrentStep.getWorKListId());
     	   //Get the current step order
     	   int CurrentOrder = Integer.parseInt(CurrentStep.getStepOrder());
     	   //We check if there is still a step to goto
     	   if(nextOrder <= TotalStepsForTask)
     	   { 		   
     		  //without step routing the next step in order is used
        	  if(CurrentStep.getUnexpectedAnswerStepRuiting().equalsIgnoreCase("false"))
        	  {
         	   //get next step and navigate to it
         	   List<WorkListStep> Temp = wdbm.getWorkListStepByOrder(CurrentStep.getWorKListId(),(CurrentOrder + 1) + "");
         	   // An empty lookup for the next order still counts as the end and completes the work
         	   // list.
         	   if(Temp.size() > 0)
         	   {
         		   WorkListStep Next = Temp.get(0);
         		   finish();
         		   TransitionManager tm = new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(),Next.getWorkListStepId(), WorkListStepQuestion.this);
         		   tm.Navigate();
         	   }
         	   else
         	   {
         		   //Complete the whole Task Ui Worker and dv Data
             	   if(wdbm.CompleteWorklist(CurrentStep.getWorKListId(), getTheCurrentDateTime(),Latitude,Longitude).equalsIgnoreCase("true"))
             	   {
             		   // The sync service is started with SynchType "WorkList Pull", and the
             		   // screen is finished, only when CompleteWorklist returns the string "true";
             		   // any other result keeps the screen open with a toast.
             		   Intent serviceIntent = new Intent(getApplicationContext(), com.ixbefen.services.ATKSyncService.class);  
             		   Bundle b = new Bundle();
             		   b.putString("SynchType", "WorkList Pull");
           			   serviceIntent.putExtras(b);
           			   serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);        
             		   startService(serviceIntent);
             		   finish();
             	   }
             	   else
             	   {
            		 Toast rye = Toast.makeText(getApplicationContext(), "Exeption - Update Step Failed!", Toast.LENGTH_LONG);
                	 rye.show();     
             	   }
         	   }        	  
        	  }        	  
        	  else
        	  {
        		  //get the step for this task using the passed answer step order
        		  List<WorkListStep> Temp = wdbm.getWorkListStepByOrder(CurrentStep.getWorKListId(),CurrentStep.getPassedAnserStepOrder());
             	  // The passed-answer order string is used exactly as stored. If it matches no
             	  // step, the whole work list is completed instead.
             	  if(Temp.size() > 0)
             	  {
             		   //get the next step and navigate to it
             		   WorkListStep Next = Temp.get(0);
             		   finish();
             		   TransitionManager tm = new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(),Next.getWorkListStepId(), WorkListStepQuestion.this);
             		   tm.Navigate();
             	  }
             	 else
            	 {
            		//Complete the whole Task Ui Worker and dv Data
                	if(wdbm.CompleteWorklist(CurrentStep.getWorKListId(), getTheCurrentDateTime(),Latitude,Longitude).equalsIgnoreCase("true"))
                	{
                		Intent serviceIntent = new Intent(getApplicationContext(), com.ixbefen.services.ATKSyncService.class);  
                		 Bundle b = new Bundle();
                		   b.putString("SynchType", "WorkList Pull");
              			   serviceIntent.putExtras(b);
              			   serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);                     
                		startService(serviceIntent);
                		finish();
                	}
                	else
                	{
               		 Toast rye = Toast.makeText(getApplicationContext(), "Exeption - Update Step Failed!", Toast.LENGTH_LONG);
                   	 rye.show();     
                	}
            	 }
        	  }
     	   }     	   
     	   else 
     	   {
     		  //Complete the TASK UI worker and database.
     		Latitude = "0.0";
     		Longitude = "0.0";
     		if(wdbm.CompleteWorklist(CurrentStep.getWorKListId(), getTheCurrentDateTime(),Latitude,Longitude).equalsIgnoreCase("true"))
     		{
     		   Intent serviceIntent = new Intent(getApplicationContext(), com.ixbefen.services.ATKSyncService.class);  
         	   Bundle b = new Bundle();
      		   b.putString("SynchType", "WorkList Pull");
        	   serviceIntent.putExtras(b);
        	   serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);                
               startService(serviceIntent);
     		   finish();
     		}
     		else
     		{
    			 Toast rye = Toast.makeText(getApplicationContext(), "Exeption - Complete Task Failed", Toast.LENGTH_LONG);
              	 rye.show();    
     		}
     	   }        	     			    		        			  
            } 
            catch (Exception ee) 
            {  
            	// Any failure above, including a non-numeric step order, ends here. The screen
            	// stays open and the error is logged.
            	Toast rye = Toast.makeText(getApplicationContext(), "Exeption - Completing the TaskStep", Toast.LENGTH_LONG);
           	 rye.show(); 
           	  //log the exception
           	 com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
      		newEr.setActivityOccuredOn("WorkListStepQuestion");
      		newEr.setdateOccured(getTheCurrentDateTime());
      		newEr.setErrorMessage(ee.toString());
      		newEr.setErrorTitle("(Fatal Exception) Ending the Step");
      		newEr.setErrorLogId(UUID.randomUUID().toString());
      		dbm.AddError(newEr);
            } 
	}	
	/**
	 * Handles an answer that did not meet the rule, in one of three ways. An "AssessmentStep"
	 * saves and moves to the next order without asking. Routing of "false" asks for a reason
	 * first. Any other routing value saves and jumps to the failed-answer step order.
	 */
	public void UnexpectedAnswerManagement()
	{
		try
		{
		  if(CurrentStep.getAdditionalSystemAction().equalsIgnoreCase("AssessmentStep"))
		  {
			//assessment steps ask for no reason, they save and go on to the next step in order
			try
			{
				SaveStepInfo();
				// For example, at order 4 of 4, nextOrder is 5, which exceeds the count, so the
				// work list is completed instead of navigating.
				int nextOrder = Integer.parseInt(CurrentStep.getStepOrder()) + 1;
				if(nextOrder <= wdbm.getWorKListStepCount(CurrentStep.getWorKListId()))
				{
					WorkListStep Next = wdbm.getWorkListStepByOrder(CurrentStep.getWorKListId(),nextOrder + "").get(0);
					finish();
					TransitionManager tm = new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(),Next.getWorkListStepId(), WorkListStepQuestion.this);
					tm.Navigate();
				}
				else
				{
					//Complete the whole Task Ui Worker and dv Data
					Latitude = "0.0";
					Longitude = "0.0";
					String result = wdbm.CompleteWorklist(CurrentStep.getWorKListId(), getTheCurrentDateTime(),Latitude,Longitude);
					if(result.equalsIgnoreCase("true"))
					{
						Intent serviceIntent = new Intent(getApplicationContext(), com.ixbefen.services.ATKSyncService.class);
						Bundle b = new Bundle();
						b.putString("SynchType", "WorkList Pull");
						serviceIntent.putExtras(b);
						serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startService(serviceIntent);
						finish();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Exeption - Complete Task Failed", Toast.LENGTH_LONG).show();
					}
				}
			}
			catch(Exception e)
			{
				Toast.makeText(getApplicationContext(), "Exception - Transition to Next Step Failed", Toast.LENGTH_LONG).show();
				//log the exception
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("WorkListStepQuestion");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(e.toString());
				newEr.setErrorTitle("(Fatal Exception)  Assessment Step Transition");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
			}
		  }
		  else
		  {
		//we check if the user wants to log estra info, if it does this can typically be used to report some errors or failures etc
			  //first we check for failed or passed step
			  if(CurrentStep.getUnexpectedAnswerStepRuiting().equalsIgnoreCase("false"))
			  {
				  // The reason dialog is built in code. Its text is stored in notes, and that is
				  // what SaveStepInfo later writes with the step.
				  AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
				    dBuilder.setTitle("Answer given isn't expected");
				    TextView tv = new TextView(this);
				    tv.setText("Enter reason for unexpected answer");
				    tv.setTextColor(Color.WHITE);
				    final EditText edtxt = new EditText(this);
				    LinearLayout lin = new LinearLayout(this);
				    lin.setOrientation(LinearLayout.VERTICAL);
				    lin.addView(tv);
				    lin.addView(edtxt);
				    dBuilder.setView(lin);
					dBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
				              public void onClick(DialogInterface dialog,int id) {
				            		 dialog.dismiss();
				            		 // This replaces any notes typed through Add Notes, so the
				            		 // saved notes hold only the reason.
				            		 notes = edtxt.getText().toString();
				            		 // A reason of 9 characters is rejected: a toast appears and
				            		 // the method calls itself to open a fresh dialog. Re-Answer
				            		 // only closes the dialog, so the user can change the answer
				            		 // and press Continue again.
				            		 if(notes.length() >= 10)
				            		 {		            		 
				            		 // With "ImageonFailure", nothing is saved here. The camera is
				            		 // opened with request code 1, and onActivityResult saves the
				            		 // step with the photo and the reason and then routes.
				            		 if(CurrentStep.getAdditionalSystemAction().equalsIgnoreCase("ImageonFailure"))
				             		{
				            			//prompt the user for a bhoto
				            			 Intent in = new Intent();
						                 in.setClass(WorkListStepQuestion.this, CustomCameraActivity.class);
						                 //takes a photo
						                 startActivityForResult(in, 1);
				             		}
				             		else
				             		{
				             			//end this TaskStep and route to the next, 
						            		 SaveStepInfo();				            		 
						            		 // The reason path always goes to the next step in
						            		 // order, whatever the passed or failed step orders
						            		 // are.
						            		 int nextOrder = Integer.parseInt(CurrentStep.getStepOrder()) + 1;				            		 
						            		 if(nextOrder <= wdbm.getWorKListStepCount(CurrentStep.getWorKListId()))
						            		 {
						            			WorkListStep Next = wdbm.getWorkListStepByOrder(CurrentStep.getWorKListId(),nextOrder + "").get(0);
						            			finish();
							            		TransitionManager tm = new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(),Next.getWorkListStepId(), WorkListStepQuestion.this);
							            		tm.Navigate();
							            		 
						            		 }
						            		 else
						            		 {
						            			 //Complete the whole Task Ui Worker and dv Data
						            	   		Latitude = "0.0";
						            	   		Longitude = "0.0";
						            	   		if(wdbm.CompleteWorklist(CurrentStep.getWorKListId(), getTheCurrentDateTime(),Latitude,Longitude).equalsIgnoreCase("true"))
						            	   		{				            	   		 
						            	   		  Intent serviceIntent = new Intent(getApplicationContext(), com.ixbefen.services.ATKSyncService.class);      
						            	   		  Bundle b = new Bundle();
						            			   b.putString("SynchType", "WorkList Pull");
						         			      serviceIntent.putExtras(b);
						                          serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
						                          startService(serviceIntent);
						            	   		  finish();
						            	   		}
						            	   		else
						            	   		{
						            	  			 Toast rye = Toast.makeText(getApplicationContext(), "Exeption - Complete Task Failed", Toast.LENGTH_LONG);
						            	               	 rye.show();    
						            	   		}
						            		 }
				             		}
				            		 }
				            		 else
				            		 {
				            			 Toast rye = Toast.makeText(getApplicationContext(), "Reason Must be At Least 10 Characters Long!", Toast.LENGTH_LONG);
					            		 rye.show();
					            		 UnexpectedAnswerManagement();
				            		 }
				                    }});
					dBuilder.setNegativeButton("Re-Answer", new DialogInterface.OnClickListener() {
					              public void onClick(DialogInterface dialog,int id) {
					            		 dialog.dismiss();
					                  }});
					 dBuilder.show(); 
			  }
			  else
			  {
      		//end this step and route to the step where we are goin to update the failure asnwer report
				 //Save info and grap step content
				  SaveStepInfo();
				  // If the failed-answer step order is not a number, the lookup below uses "0";
				  // whatever that lookup returns decides the route, and an empty result completes
				  // the work list.
				  int nextOrder = 0;
				  try
					 {
					 nextOrder = Integer.parseInt(CurrentStep.getFailedAnswerStepOrder());
					 }
					 catch(Exception e)
					 {
						 //keeps order 0 when no valid failed step order is set
					 }
				  List<WorkListStep> Temp = wdbm.getWorkListStepByOrder(CurrentStep.getWorKListId(),nextOrder + "");
         	   if(Temp.size() > 0)
         	   {
         		   //take it and continue otherwise complete the whole task
         		   WorkListStep Next = Temp.get(0);
         		   finish();
         		   TransitionManager tm = new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(),Next.getWorkListStepId(), WorkListStepQuestion.this);
         		   tm.Navigate();
         	   }
         	   else
         	   {
         		   Toast.makeText(getApplicationContext(), "Failed Follow-up Step Not Found! Completing Task", Toast.LENGTH_LONG).show();
         		   //No followup step, complete the task itself! use normal logic for this!
         		   //Complete the whole Task Ui Worker and dv Data
         		   String result = wdbm.CompleteWorklist(CurrentStep.getWorKListId(), getTheCurrentDateTime(),Latitude,Longitude);
         	   		if(result.equalsIgnoreCase("true"))
         	   		{
         	   		  Intent serviceIntent = new Intent(getApplicationContext(), com.ixbefen.services.ATKSyncService.class);     
         	   		  Bundle b = new Bundle();
         			   b.putString("SynchType", "WorkList Pull");
          			   serviceIntent.putExtras(b);
                       serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                       startService(serviceIntent);
         	   		 finish();
         	   		}
         	   		else
         	   		{
         	   			Toast.makeText(getApplicationContext(), "Exeption - Complete Task Failed", Toast.LENGTH_LONG).show();
         	   		}         	   		        		   
         	   }    			
			  }
			 
		  }
		}
		catch(Exception ee)
		{
			 // Only failures outside the dialog callbacks reach this catch; code inside the button
			 // callbacks runs later, outside this try.
			 Toast.makeText(getApplicationContext(), "Exception - Wrong Answer Dialog Setup Failed", Toast.LENGTH_LONG).show();
          	  //log the exception
         	 com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
    		newEr.setActivityOccuredOn("WorkListStepQuestion");
    		newEr.setdateOccured(getTheCurrentDateTime());
    		newEr.setErrorMessage(ee.toString());
    		newEr.setErrorTitle("(Fatal Exception)  Wrong Answer Dialog Setup");
    		newEr.setErrorLogId(UUID.randomUUID().toString());
    		dbm.AddError(newEr);
		}
	}
	/**
	 * Reads the answer from the widget that the step type uses, then writes the whole step record,
	 * including start time, image, notes and answer. For a step type not listed here, Answer keeps
	 * its previous value. A failure shows a toast and is logged, but callers carry on regardless;
	 * Continue, for example, still runs CompleteStepLogic.
	 */
	public void SaveStepInfo()
	{
		 try
         {
			//save information based on step type
			if(CurrentStep.getStepTypeName().equalsIgnoreCase("Text Input"))
			{
				EditText editTextQuestionAnswer =  (EditText) findViewById(R.id.editTextQuestionAnswer);		
				Answer = editTextQuestionAnswer.getText().toString();
			}
			else if(CurrentStep.getStepTypeName().equalsIgnoreCase("yes/No") || CurrentStep.getStepTypeName().equalsIgnoreCase("Yes/No/NA"))
			{
				Spinner spinnerYesNo =  (Spinner) findViewById(R.id.spinnerYesNo);
   				// Spinner positions follow the option order set in SetupDisplay: 0 is "Yes" and 1
   				// is "No", and anything else is "NA", which is position 2 in the Yes/No/NA list.
   				if(spinnerYesNo.getSelectedItemPosition() == 0)
   				{
   					Answer = "Yes";
   				}
   				else if(spinnerYesNo.getSelectedItemPosition() == 1)
   				{
   					Answer = "No";
   				}
   				else
   				{
   					Answer = "NA";
   				}
			}	
			else if(CurrentStep.getStepTypeName().equalsIgnoreCase("True/False"))
			{
				Spinner spinnerYesNo =  (Spinner) findViewById(R.id.spinnerYesNo);
   				if(spinnerYesNo.getSelectedItemPosition() == 0)
   				{
   					Answer = "True";
   				}
   				else
   				{
   					Answer = "False";
   				}
			}	
			else if(CurrentStep.getStepTypeName().equalsIgnoreCase("Answer Select"))
			{
				//this is very specific... gets the current selected item and does a search of the text of what was displayed
				Spinner spinnerYesNo =  (Spinner) findViewById(R.id.spinnerYesNo);   				
   				int selected = spinnerYesNo.getSelectedItemPosition();
   				// Stores the option text, not its position. posans must be in the same order as
   				// the adapter built in SetupDisplay.
   				String ans = posans.get(selected).gettext();
   				Answer = ans;
			}
			else if(CurrentStep.getStepTypeName().equalsIgnoreCase("Employee Select"))
			{
				Spinner spinnerYesNo =  (Spinner) findViewById(R.id.spinnerYesNo);	
				// Stores the user id rather than the displayed full name; SetupDisplay restores
				// the selection by matching this id.
				Answer = AllUsers.get(spinnerYesNo.getSelectedItemPosition()).getuserid();				
			}
			else if(CurrentStep.getStepTypeName().equalsIgnoreCase("Machine Select"))
			{
				Spinner spinnerYesNo =  (Spinner) findViewById(R.id.spinnerYesNo);	
				// Stores the machine id rather than the name; an empty machine list makes get
				// throw, which goes to the catch below.
				Answer = AllMachines.get(spinnerYesNo.getSelectedItemPosition()).getMachineId();								
			}
			//mark complete for yes/no
			QuestionDoneTick = "true";			
			//Save the relavant information about the step
			wdbm.UpdateWorkListStepComplete(CurrentStep.getWorkListStepId(), startDate, lat, lon, ImageData, getTheCurrentDateTime(),notes,Answer,QuestionDoneTick);						
         } 
         catch (Exception ee) 
         {  
         	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Saving Step Info Failed", Toast.LENGTH_LONG);
        	 rye.show();  
        	 //log the exception
        	 com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
        	newEr.setActivityOccuredOn("WorkListStepQuestion");
        	newEr.setdateOccured(getTheCurrentDateTime());
        	newEr.setErrorMessage(ee.toString());
        	newEr.setErrorTitle("(Fatal Exception)  Saving Step Info");
        	newEr.setErrorLogId(UUID.randomUUID().toString());
        	dbm.AddError(newEr);
         } 
	}
	/**
	 * Builds a "yyyy-MM-dd HH:mm:ss" string. The day comes from dateFormat, which has only date
	 * fields, and the time comes from Calendar in 24-hour form with hand padding.
	 */
	public String getTheCurrentDateTime()
	{		
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);
		 Calendar c = Calendar.getInstance();
			 //get the seconds and minutes and hours	
			 int seconds = c.get(Calendar.SECOND);
			 int minutes = c.get(Calendar.MINUTE);
			 int hours = c.get(Calendar.HOUR_OF_DAY);
			 //first fix them if to small
			 String shours = "";
			 String sminutes = "";
			 String sseconds = "";
			 // Each part is padded to two digits: 9 hours, 5 minutes and 3 seconds become
			 // "09:05:03".
			 if(hours < 10)
			 {
				 shours = "0" + hours;
			 }
			 else
			 {
				 shours = "" + hours;
			 }
			 if(minutes < 10)
			 {
				 sminutes = "0" + minutes;
			 }
			 else
			 {
				 sminutes = "" + minutes;
			 }
			 if(seconds < 10)
			 {
				 sseconds = "0" + seconds;
			 }
			 else
			 {
				 sseconds = "" + seconds;
			 }
			 String thetime = shours + ":" + sminutes + ":" + sseconds; 
			 String sDate = dateFormat.format(date) +" " + thetime;
		return sDate;
	}
	 /**
	  * Fills the header and the notes link, then sets up the answer widget for the step type. For
	  * a step already completed, it restores the stored answer and notes, so that an unchanged
	  * save writes the same values back. An unknown type only shows a toast.
	  */
	 @SuppressLint("DefaultLocale")
	public void SetupDisplay() 
	 {	
		 try
         {
        	//Populate the header information first, them populae the data associated with the type we have here
 			TextView tvNumber =  (TextView) findViewById(R.id.textViewStepOrder);
 			TextView tvName =  (TextView) findViewById(R.id.textViewName);
 			TextView tvAddNotes =  (TextView) findViewById(R.id.textViewAddNotes);
 			TextView tvQuestionYNFT =  (TextView) findViewById(R.id.tvQuestionYNFT);
 			tvNumber.setText("Task Step: " + CurrentStep.getStepOrder());
 			tvName.setText(CurrentStep.getname());
 			tvQuestionYNFT.setText(CurrentStep.getQuestion());
 			
 			tvAddNotes.setTextColor(Color.WHITE);
 			// notesDialogDisplayed stops fast taps from stacking several dialogs. It is cleared on
 			// Cancel, on Save and when the dialog is cancelled with Back.
 			tvAddNotes.setOnClickListener(new View.OnClickListener(){
            	public void onClick(View arg0)
            	{
            		//checks to see if the dialog is already shown
            		if(notesDialogDisplayed == false)
                	{
            			//alert user
            			 AlertDialog.Builder alertmsg = new AlertDialog.Builder(WorkListStepQuestion.this);
            			 alertmsg.setTitle("Add Notes");
            			 TextView tv = new TextView(WorkListStepQuestion.this);
            			 tv.setText("Enter Notes Below");
            			 tv.setTextColor(Color.WHITE);
            	    	  	 tv.setBackgroundColor(Color.BLACK);
            	    	  	 tv.setTextSize(18);
            	    	  	 final EditText edNotes = new EditText(WorkListStepQuestion.this);
            	    	  	 // The dialog opens with the current notes, so Save edits them rather
            	    	  	 // than starting from blank.
            	    	  	 edNotes.setText(notes);
            	    	  	 //layout
            	    	   	 LinearLayout lin = new LinearLayout(WorkListStepQuestion.this);
            	    	   	 lin.setOrientation(LinearLayout.VERTICAL);
            	    	   	 //add views
            	    	   	 lin.addView(tv);
            	    	   	 lin.addView(edNotes);
            	    	   	 alertmsg.setView(lin);
            			 alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    		 		              public void onClick(DialogInterface dialog,int id) {
    		 		                 dialog.dismiss();
    		 		                notesDialogDisplayed = false;
    		 		                 }});
            			 alertmsg.setPositiveButton("Save", new DialogInterface.OnClickListener() {
	 		 		              public void onClick(DialogInterface dialog,int id) {
	 		 		                 dialog.dismiss();
	 		 		                notesDialogDisplayed = false;
	 		 		               notes = edNotes.getText().toString();
	 		 		                 }});
            			 //show as well
            			 alertmsg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            			 	public void onCancel(DialogInterface dialog) {
            			 		notesDialogDisplayed = false;
            			 	}
            			 });
            			 notesDialogDisplayed = true;
            			 alertmsg.show();
                	}
            	   
                	  
            	}});
 			
 			  EditText editTextQuestionAnswer =  (EditText) findViewById(R.id.editTextQuestionAnswer);		
              Spinner spinnerYesNo =  (Spinner) findViewById(R.id.spinnerYesNo);
			// The type names here must match those in SaveStepInfo, and each option list's order
			// must match the position mapping there.
			if(CurrentStep.getStepTypeName().equalsIgnoreCase("yes/No"))
			{
				//scenarion one
				editTextQuestionAnswer.setVisibility(android.view.View.INVISIBLE);
				spinnerYesNo.setVisibility(android.view.View.VISIBLE);
				List<String> yesno = new ArrayList<String>();
            	yesno.add("Yes");
            	yesno.add("No");
            	ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, yesno);
            	spinnerYesNo.setAdapter(adapter2);	
            	if(CurrentStep.getcompleted().equalsIgnoreCase("true"))
            	{
            		// For a completed step, any stored answer other than "Yes" selects position 1,
            		// "No".
            		if(CurrentStep.getanswer().equalsIgnoreCase("Yes"))
            		{
            			spinnerYesNo.setSelection(0);
            		}
            		else
            		{
            			spinnerYesNo.setSelection(1);
            		}
            	}
			}
			else if(CurrentStep.getStepTypeName().equalsIgnoreCase("Yes/No/NA"))
			{
				//scenario tw0
				editTextQuestionAnswer.setVisibility(android.view.View.INVISIBLE);
				spinnerYesNo.setVisibility(android.view.View.VISIBLE);
				List<String> yesno = new ArrayList<String>();
            	yesno.add("Yes");
            	yesno.add("No");
            	yesno.add("NA");
            	ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, yesno);
            	spinnerYesNo.setAdapter(adapter2);	
            	if(CurrentStep.getcompleted().equalsIgnoreCase("true"))
            	{
            		// Here any stored answer other than "Yes" or "No" selects position 2, "NA".
            		if(CurrentStep.getanswer().equalsIgnoreCase("Yes"))
            		{
            			spinnerYesNo.setSelection(0);
            		}
            		else if(CurrentStep.getanswer().equalsIgnoreCase("No"))
            		{
            			spinnerYesNo.setSelection(1);
            		}
            		else
            		{
            			spinnerYesNo.setSelection(2);
            		}
            	}
			}
			else if(CurrentStep.getStepTypeName().equalsIgnoreCase("Text Input"))
			{
				//scenario tw0
				editTextQuestionAnswer.setVisibility(android.view.View.VISIBLE);
				spinnerYesNo.setVisibility(android.view.View.INVISIBLE);
				// Text Input reuses the spinner's label above the field as its prompt.
				TextView tvH =  (TextView) findViewById(R.id.textViewYesNo);
            	tvH.setText("Enter Answer");
            	if(CurrentStep.getcompleted().equalsIgnoreCase("true"))
            	{
            		editTextQuestionAnswer.setText(CurrentStep.getanswer());
            	}
			}
			else if(CurrentStep.getStepTypeName().equalsIgnoreCase("True/False"))
			{
				//scenario three
				editTextQuestionAnswer.setVisibility(android.view.View.INVISIBLE);
				spinnerYesNo.setVisibility(android.view.View.VISIBLE);
				List<String> yesno = new ArrayList<String>();
            	yesno.add("True");
            	yesno.add("False");
            	ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, yesno);
            	spinnerYesNo.setAdapter(adapter2);	
            	if(CurrentStep.getcompleted().equalsIgnoreCase("true"))
            	{
            		if(CurrentStep.getanswer().equalsIgnoreCase("True"))
            		{
            			spinnerYesNo.setSelection(0);
            		}
            		else
            		{
            			spinnerYesNo.setSelection(1);
            		}
            	}
			}
			else if(CurrentStep.getStepTypeName().equalsIgnoreCase("Answer Select"))
			{
				//scenario four
				editTextQuestionAnswer.setVisibility(android.view.View.INVISIBLE);
				spinnerYesNo.setVisibility(android.view.View.VISIBLE);
    			// posans is kept for SaveStepInfo, which turns the chosen position back into
    			// option text.
    			posans = wdbm.getPossableAnswers(CurrentStep.gettasksteptypesId());
    			List<String> neatList = new ArrayList<String>();
    			//this is done specific to this implemntation
    			int SelectedPosition = -1;
    			for(int a = 0; a < posans.size(); a++)
            	{
    				neatList.add(posans.get(a).gettext());
    				if(CurrentStep.getcompleted().equalsIgnoreCase("true"))
                	{
                		if(CurrentStep.getanswer().equalsIgnoreCase(posans.get(a).gettext()))
                		{
                			SelectedPosition = a;
                		}
                	}
            	}
            	ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, neatList);
            	spinnerYesNo.setAdapter(adapter2);	
            	if(SelectedPosition >= 0)
            	{
            		spinnerYesNo.setSelection(SelectedPosition);
            	}
			}
			else if(CurrentStep.getStepTypeName().equalsIgnoreCase("Employee Select"))
			{
				//scenario five
				editTextQuestionAnswer.setVisibility(android.view.View.INVISIBLE);
				spinnerYesNo.setVisibility(android.view.View.VISIBLE);
    			// If two users matched the stored id, the last match would win, since the loop
    			// keeps overwriting SelectedPosition.
    			AllUsers = dbm.getUsersForEmployeeSelect_EXC_Machines();
    			List<String> neatList = new ArrayList<String>();
    			//this is done specific to this implemntation
    			int SelectedPosition = -1;
    			for(int a = 0; a < AllUsers.size(); a++)
            	{
    				neatList.add(AllUsers.get(a).getFullname());
    				if(CurrentStep.getcompleted().equalsIgnoreCase("true"))
                	{
                		if(CurrentStep.getanswer().equalsIgnoreCase(AllUsers.get(a).getuserid()))
                		{
                			SelectedPosition = a;
                		}
                	}
            	}
            	ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, neatList);
            	spinnerYesNo.setAdapter(adapter2);	
            	if(SelectedPosition >= 0)
            	{
            		spinnerYesNo.setSelection(SelectedPosition);
            	}
			}
			else if(CurrentStep.getStepTypeName().equalsIgnoreCase("Machine Select"))
			{
				//scenario five
				editTextQuestionAnswer.setVisibility(android.view.View.INVISIBLE);
				spinnerYesNo.setVisibility(android.view.View.VISIBLE);				
				//now check if there is a spcic Machine for this scenario TMM_PRESTART
				if(CurrentStep.getAdditionalSystemAction().contains("TMM_PRESTART"))
				{
					//the machine type id follows the comma
					try
					{
					// The machine type id is the text after the first comma, lowercased:
					// "TMM_PRESTART,ABC" gives "abc". With no comma, index 1 throws and the full
					// machine list is used instead.
					String MachineTypeId = CurrentStep.getAdditionalSystemAction().split(",")[1].toLowerCase();
					AllMachines = mdbm.getSpecificMachineTypes(MachineTypeId);
					}
					catch(Exception e)
					{
						//default
						AllMachines = mdbm.getMachines();	
					}
				}
				else
				{
					//default
					AllMachines = mdbm.getMachines();	
				}			
    			List<String> neatList = new ArrayList<String>();
    			//this is done specific to this implemntation
    			int SelectedPosition = -1;
    			for(int a = 0; a < AllMachines.size(); a++)
            	{
    				neatList.add(AllMachines.get(a).getMachineName());
    				if(CurrentStep.getcompleted().equalsIgnoreCase("true"))
                	{
                		if(CurrentStep.getanswer().equalsIgnoreCase(AllMachines.get(a).getMachineId()))
                		{
                			SelectedPosition = a;
                		}
                	}
            	}
            	ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, neatList);
            	spinnerYesNo.setAdapter(adapter2);	
            	if(SelectedPosition >= 0)
            	{
            		spinnerYesNo.setSelection(SelectedPosition);
            	}
			}
			else
			{
				//future scenario popup
				Toast.makeText(getApplicationContext(), "TaskStep Type Not Found", Toast.LENGTH_LONG).show();
			}
			//here we check for enteries of >,< part as well and make a note
			if(CurrentStep.getrequiredAnswer().contains("<") || CurrentStep.getrequiredAnswer().contains(">"))
			{
				//numeric keypad for comparison answers
				editTextQuestionAnswer.setInputType(InputType.TYPE_CLASS_PHONE);
			}
			if(CurrentStep.getcompleted().equalsIgnoreCase("true"))
        	{
				// Restores the notes of a completed step, so a new save does not clear them.
				notes = CurrentStep.getUsersNotes();
        	}
         } 
         catch (Exception ee) 
         {  
        	 Toast.makeText(getApplicationContext(), "ERROR: " + ee, Toast.LENGTH_LONG).show();
         	Toast.makeText(getApplicationContext(), "Exception - Setting up the Main Display Failed", Toast.LENGTH_LONG).show();
        	  //log the exception
        	 com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
        	newEr.setActivityOccuredOn("WorkListStepQuestion");
        	newEr.setdateOccured(getTheCurrentDateTime());
        	newEr.setErrorMessage(ee.toString());
        	newEr.setErrorTitle("(Fatal Exception)  Setting up the Main Display");
        	newEr.setErrorLogId(UUID.randomUUID().toString());
        	dbm.AddError(newEr);
         } 
	 }
	/**
	 * Returns true without adding any menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	 {
		
		return true;
	}
	//closes the recent apps screen when it is opened over this activity, so the user has to use the buttons
	 private Runnable windowCloserRunnable = new Runnable() {
		   @Override
		   public void run() {
		    // Reads the top activity of the most recent task and, if it is the system recents
		    // screen, sends the toggle intent to close it, so this screen stays in front.
		    ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

		    ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
		    if (cn != null) {
		     if (cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
		      toggleRecents();
		     }
		    }
		   }
		  };
		  @Override
		  public void onWindowFocusChanged(boolean hasFocus) {

		   super.onWindowFocusChanged(hasFocus);
		   if (!hasFocus) {

		    // Posted with zero delay, so the check runs on the main thread after the current focus
		    // change has been handled.
		    windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		   }

		  }
		  private void toggleRecents() {
		   // An explicit intent aimed at the system UI recents activity. FLAG_ACTIVITY_NEW_TASK is
		   // needed to start it, and FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps it off the recents
		   // list.
		   Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		   closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		   ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
		   closeRecents.setComponent(recents);

		   this.startActivity(closeRecents);

		  }

	  @Override
	  public void onDestroy() 
	  {	    
		  super.onDestroy();	    
	  }
	  //on activity result is the key here
	  public void onActivityResult(int requestCode, int resultCode, Intent data)
       {
		 try
		 {
		// Only request code 1, the camera started from the reason dialog, is handled here. A
		// result with no data intent is ignored and the screen stays open.
		if (requestCode == 1 && data != null)
	    	{
		// "Swapto1" and "Swapto0" ask for the camera to be reopened with CameraType 1 or 0; any
		// other value is taken as the path of the saved image file.
		if(data.getStringExtra("Image_Url").equalsIgnoreCase("Swapto1"))
	    		{
	    			Intent in = new Intent();
	            	in.setClass(this, CustomCameraActivity.class);
	                Bundle b = new Bundle();
	                b.putInt("CameraType", 1);
	                in.putExtras(b);
	                startActivityForResult(in, 1);
	    		}
	    		else if(data.getStringExtra("Image_Url").equalsIgnoreCase("Swapto0"))
	    		{
	    			Intent in = new Intent();
	            	in.setClass(this, CustomCameraActivity.class);
	                Bundle b = new Bundle();
	                b.putInt("CameraType", 0);
	                in.putExtras(b);
	                startActivityForResult(in, 1);
	    		}
	    		else
	    		{
	    		ByteArrayOutputStream stream = new ByteArrayOutputStream();
			    Bitmap thumbnail = BitmapFactory.decodeFile(data.getStringExtra("Image_Url"));
			    Bitmap thePicture = thumbnail;
			    //scale and encode the photo, then delete the image file
			     try
			     {		
			    // Scales to a fixed 800 by 600 whatever the source's aspect ratio, without
			    // filtering, then compresses to JPEG at quality 100. The Base64 string is kept in
			    // ImageData and the file is deleted.
			    thePicture = Bitmap.createScaledBitmap(thePicture, 800, 600, false);
			    thePicture.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			    byte[] byteArray = stream.toByteArray();
			    String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
			    this.ImageData = encodedImage;
			    File file = new File(data.getStringExtra("Image_Url"));
				 file.delete();
			     }
			     catch(Exception ee)
			     {
			    	 Toast.makeText(getApplicationContext(), "Exeption - Saving Photo Failed", Toast.LENGTH_LONG).show();
				       	 com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				    		newEr.setActivityOccuredOn("WorkListStepQuestion");
				    		newEr.setdateOccured(getTheCurrentDateTime());
				    		newEr.setErrorMessage(ee.toString());
				    		newEr.setErrorTitle("(Fatal Exception) Error Saving Photo");
				    		newEr.setErrorLogId(UUID.randomUUID().toString());
				    		dbm.AddError(newEr);
				    		// On a photo failure, the step is not saved and the screen stays open
				    		// for another try.
				    		return;
			     }
			     //the photo is stored, complete the step and route to the next
			     try
		         {
		      	   //save the Step Information
		      	   SaveStepInfo();
		     	   //the order of the next step
		      	   int nextOrder = Integer.parseInt(CurrentStep.getStepOrder()) + 1;
		      	   //check if there is a step
		      	   if(nextOrder <= wdbm.getWorKListStepCount(CurrentStep.getWorKListId()))
		      	   {
		      		 //get the next step and navigate to it
		      		   WorkListStep Next = wdbm.getWorkListStepByOrder(CurrentStep.getWorKListId(),nextOrder + "").get(0);
		      		   // By this point SaveStepInfo has written ImageData together with the reason
		      		   // held in notes. Routing then goes to the next step in order, as on the
		      		   // other reason paths.
		      		   finish();
		      		   TransitionManager tm = new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(),Next.getWorkListStepId(), WorkListStepQuestion.this);
		      		   tm.Navigate();
		      	   }
		      	   else
		      	   {
		      	   		//Complete the whole Task Ui Worker and dv Data
		      	   		Latitude = "0.0";
		      	   		// As on the other end-of-list paths, the coordinates are forced to "0.0"
		      	   		// before the work list is completed.
		      	   		Longitude = "0.0";
		      	   		String result = wdbm.CompleteWorklist(CurrentStep.getWorKListId(), getTheCurrentDateTime(),Latitude,Longitude);
		      	   		if(result.equalsIgnoreCase("true"))
		      	   		{
		      	   		  Intent serviceIntent = new Intent(getApplicationContext(), com.ixbefen.services.ATKSyncService.class);    
		      	   		  Bundle b = new Bundle();
		         			   b.putString("SynchType", "WorkList Pull");
		         			   serviceIntent.putExtras(b);
		                       serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);         		   
		      	   		  startService(serviceIntent);
		      	   		  finish();
		      	   		}
		      	   		else
		      	   		{
		      	   			Toast.makeText(getApplicationContext(), "Exeption - Complete Task Failed", Toast.LENGTH_LONG).show();
		      	   		}
		      	   }      		    		        			  
		             } 
		             catch (Exception ee) 
		             {  
		            	 Toast.makeText(getApplicationContext(), "Exeption - Completing the TaskStep", Toast.LENGTH_LONG).show();
		            	 //log the exception
		            	 com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
		            	 newEr.setActivityOccuredOn("WorkListStepQuestion");
		            	 newEr.setdateOccured(getTheCurrentDateTime());
		            	 newEr.setErrorMessage(ee.toString());
		            	 newEr.setErrorTitle("(Fatal Exception) Ending the Step After Photo");
		            	 newEr.setErrorLogId(UUID.randomUUID().toString());
		            	 dbm.AddError(newEr);
		             } 
		             
	    		}
	    	}
    }
    catch (Exception ee) 
    {  
    	// Catches failures such as a missing Image_Url extra, which makes equalsIgnoreCase throw
    	// on null.
    	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Activity Result Management Failed", Toast.LENGTH_LONG);
   	 rye.show(); 
      	 //log the exception
   	  com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
		newEr.setActivityOccuredOn("WorkListStepQuestion");
		newEr.setdateOccured(getTheCurrentDateTime());
		newEr.setErrorMessage(ee.toString());
		newEr.setErrorTitle("(Fatal Exception)  OnActivityresult Mwethod");
		newEr.setErrorLogId(UUID.randomUUID().toString());
		dbm.AddError(newEr);		
    } 
	  }  
	 //anti click to fast
	  class SetupButtonPause implements Runnable 
		{
			/**
			 * Runs on its own thread: it sleeps one second, then enables the nav buttons and
			 * clears the thread reference. An interrupted sleep leaves EnableNavButtons false, and
			 * the buttons then show only the slow-down toast.
			 */
			public void run()
			{
				try
				{
					//pause
					Thread.sleep(1000);					
					//Update - to allow the user to resume button functionality once we are done with loading
					EnableNavButtons = true;
					ButtonSetpPause = null;
					
				}
				catch(Exception e)
				{
				}
			}//run
		}//Internel class set EnableBBottomNavButtons
		
}//class
