/*
 * Runs one pre-procedure check screen in a chain of checks. The intent extras PrID and setpid pick
 * a procedure and a completed-pre-check row, and PopulateStepDisplay fills the screen from the
 * safety database, opening a question dialog when the check has a question. The Next and Back
 * buttons move to the neighbouring check by its numeric order, and the fields answer and Notes
 * hold dialog input until CompleteStep writes it. After the last check, ProceedStep goes to the
 * procedure's steps, to a step in another procedure or to housekeeping, or completes the
 * procedure. Failures show a toast and are stored through DataBaseManager.AddError.
 */
package com.ixbefen.safety.other;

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
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.CustomCameraActivity;
import com.ixbefen.entities.maintenance.Machine;
import com.ixbefen.entities.other.Photo;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.Procedure;
import com.ixbefen.entities.safety.ProcedureStep;
import com.ixbefen.entities.safety.RandomSafetyInspection;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class PreCheckStepGeneric extends Activity {
	
	/**
	 * Safety and maintenance managers wrap the same database handle that dbm opens in onCreate, so
	 * they are only usable after dbm.initialize() has run.
	 */
	private SafetyDatabaseManager sdbm;
	private MaintenanceDatabaseManager mdbm;
    private DataBaseManager dbm = new DataBaseManager();
	/**
	 * Notes text kept from the notes dialog's Save button; it stays empty unless the user saves
	 * notes, and CompleteStep passes it to the database.
	 */
	private String Notes = ""; 
	/**
	 * Stops a second notes dialog opening on repeated taps; every way of closing the dialog (Save,
	 * Cancel, back-cancel) resets it to false.
	 */
	private boolean notesDialogDisplayed = false;
	private String ProcedureId = "";
	private String ProcedurePreCheckStepId = "";
	/**
	 * Answer to the check's question, set by the question dialog's Save button and written by
	 * CompleteStep; it stays empty when no question was answered.
	 */
	private String answer = "";
	/**
	 * True when the answer comes from the machine spinner and false when it comes from free text;
	 * showQuestionDialog sets it according to the pre-check type.
	 */
	private boolean spinnerNotEdit = false;
	/**
	 * Once set for the yes/no type it is never reset in this instance, and while true the Save
	 * button leaves answer unchanged.
	 */
	private boolean yesnospinner = false;

	/**
	 * Back button asks for confirmation instead of leaving directly
	 */
    @Override
    public void onBackPressed() {    
    	// Leaving needs confirmation, so an accidental back press does not abandon the procedure
    	// part-way.
    	ExitDialog();
    }
    
    /**
     * Asks the user to confirm leaving the current procedure
     */
    public void ExitDialog(){
		try{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Are you Sure You Want to Exit Current Procedure?");					
			dBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() 
			{
			    public void onClick(DialogInterface dialog, int id) 
			    {	
			    	dialog.dismiss();
			    	// Finishing without starting another activity returns to whatever launched
			    	// this screen; the procedure's progress already saved stays in the database.
			    	finish();
			    }
			  });
			      dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			      {
			    	  public void onClick(DialogInterface dialog, int id) 
			    	  {	
			    		  dialog.dismiss();							    	  
			    	  }
			      });
		      //Showing the alert dialog
		      dBuilder.show();
		    }catch (Exception e) {	 
		    	// If the dialog cannot be built, the activity closes directly so the user is never
		    	// stuck on a screen whose exit path failed.
		    	this.finish();
		    }
	}

	/**
	 * Override of the onCreate method
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_check_step_generic);
		setTitle("Pre Procedure Check");
		
        // The database has to be initialised before the two managers below are created, because
        // both take dbm.getTheDatabase() in their constructors.
        dbm.setContext(this.getApplicationContext());
        dbm.initialize();
        
    	sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
    	mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());

    	try{
        	// Tints the window title bar; on layouts without android.R.id.title the lookup gives
        	// null and the exception is ignored, leaving the default colour.
        	View title = getWindow().findViewById(android.R.id.title);
        	View titleBar = (View) title.getParent();
        	int MyGreen = getResources().getColor(R.color.hsegreen);
        	titleBar.setBackgroundColor(MyGreen);
       	}catch(Exception ee){}
		
        try{
        	// A missing extras bundle makes bundle null, so the getString call throws and control
        	// falls to the catch below, which logs the error and closes the screen.
        	Bundle bundle = getIntent().getExtras();
        	ProcedureId = bundle.getString("PrID");
        	ProcedurePreCheckStepId = bundle.getString("setpid");
    		PopulateStepDisplay();
    		
    		Button btnNext = (Button)findViewById(R.id.btnNext);
    		Button btnBack = (Button)findViewById(R.id.btnBack);
    		
    		//Button Click Listeners
    		btnNext.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The current row is read fresh on each click rather than cached, so
					// ProceedStep sees the stored order and done flag as they are now.
					List<CompletedPreCheck> precheckstoDo = sdbm.getCompletedPreCheck(ProcedurePreCheckStepId); 
					if(precheckstoDo.size() > 0){
						CompletedPreCheck Current = precheckstoDo.get(0);
						ProceedStep(Current);
					}
				}
			});
    		
    		btnBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					CheckBox cbDone = (CheckBox)findViewById(R.id.checkBox1); 
					// Going back saves the current check first when it is ticked, so progress is
					// kept even though the user moves backwards.
					if(cbDone.isChecked()){
						CompleteStep();
					}
					List<CompletedPreCheck> precheckstoDo = sdbm.getCompletedPreCheck(ProcedurePreCheckStepId); 
					if(precheckstoDo.size() > 0){
						CompletedPreCheck Current = precheckstoDo.get(0);
						// Order is stored as text and parsed here; a non-numeric value throws
						// NumberFormatException, which the surrounding listener does not catch.
						int currentOrder = Integer.parseInt(Current.getOrder());
						// Order 1 is the first check, so Back leaves the chain and returns to the
						// procedure start screen for the same PrID.
						if(currentOrder == 1){
							Intent myint = new Intent(PreCheckStepGeneric.this,ProcedureStartInformation.class);
			    			Bundle b = new Bundle();
			    			b.putString("PrID", ProcedureId); 
			    			myint.putExtras(b);			
				        	startActivity(myint);
				        	finish();
						}else{
							// For example, from order 3 this looks up order 2 for the same
							// procedure; if no such row exists nothing happens and the screen
							// stays open.
							int Nextorder = currentOrder - 1;
							List<CompletedPreCheck> NextOne = sdbm.getCompletedPreCheckByOrder(ProcedureId, String.valueOf(Nextorder)); 
							if(NextOne.size() > 0){
								Intent myint = new Intent(PreCheckStepGeneric.this,PreCheckStepGeneric.class);
				    			Bundle b = new Bundle();
				    			b.putString("PrID", ProcedureId); 
				    			b.putString("setpid", NextOne.get(0).getcompletedPreCheckId());
				    			myint.putExtras(b);			
					        	startActivity(myint);
					        	finish();
							}
						}
					}else{
					   	 Toast t=Toast.makeText(getApplicationContext(),"Exception - Current Pre Check Step Not Found",Toast.LENGTH_LONG);t.show();
					}
				}
			});
        }catch (Exception ee) {
            // Any failure while unbundling or wiring the screen is logged with the activity name
            // and a fresh UUID, then the activity closes because it cannot show a valid check.
            Toast rye=Toast.makeText(getApplicationContext(),"Exception - Setup Display Failed. Please Reload...",Toast.LENGTH_LONG);rye.show();
            com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PreCheckStepGeneric");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Unbundle Issue");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);	
            finish();
        }        
	}
	
	/**
	 * Transitions to next step if existent and saves previous if need be...
	 * @param Current
	 */
	public void ProceedStep(CompletedPreCheck Current){
		try{
			CheckBox cbDone = (CheckBox)findViewById(R.id.checkBox1);
			// Moving forward is allowed only when the box is ticked; otherwise the else branch
			// below warns the user and colours the box red.
			if(cbDone.isChecked()){
				CompleteStep();
				int currentOrder = Integer.parseInt(Current.getOrder());
				int Nextorder = currentOrder + 1;
				// For example, a current order of "2" looks up order "3" in the same procedure; a
				// match reopens this activity for that row with setpid set to its
				// completed-pre-check id.
				List<CompletedPreCheck> NextOne = sdbm.getCompletedPreCheckByOrder(ProcedureId, String.valueOf(Nextorder)); 
				if(NextOne.size() > 0){
					Intent myint = new Intent(PreCheckStepGeneric.this,PreCheckStepGeneric.class);
	    			Bundle b = new Bundle();
	    			b.putString("PrID", ProcedureId); 
	    			b.putString("setpid", NextOne.get(0).getcompletedPreCheckId());
	    			b.putString("thestory", "Task"); 
	    			myint.putExtras(b);			
		        	startActivity(myint);
		        	finish();
				}else{
					// No further pre-check means the checks are done, so control passes to the
					// first safe-work step that getProcedureSteps returns for this procedure.
					List<ProcedureStep> steps = sdbm.getProcedureSteps(ProcedureId);
					if(steps.size() > 0){
						ProcedureStep FirstOne = steps.get(0);
						Intent myint = new Intent(PreCheckStepGeneric.this,StepGenericActivity.class);
		    			Bundle b = new Bundle();
		    			b.putString("PrID", FirstOne.getProcedureId());
		    			b.putString("setpid", FirstOne.getsafeprocedurestepid());  
		    			b.putString("thestory", "Task"); 
		    			myint.putExtras(b);			
			        	startActivity(myint);
			        	finish();
					}else{
						//this procedure has no steps
						if(sdbm.getProcedure(ProcedureId).getstrPhotoData().equalsIgnoreCase("")){
							//this is the last procedure in the sequence...
							if(sdbm.getProcedure(ProcedureId).getAvailableProcedureId().equalsIgnoreCase("E9917DE5-192F-4154-8AC6-7EE681C3CA9E")){
								//we have no steps...do not complete
								Toast t=Toast.makeText(getApplicationContext(),"Exception - No Safe Work Procedure Found",Toast.LENGTH_LONG);t.show();
							}else{
								// The procedure has no steps and its getstrPhotoData() value is
								// empty, so unless its available-procedure id equals the fixed id
								// checked above, it is marked complete and the screen closes.
								sdbm.CompleteProcedure(ProcedureId, getTheCurrentDateTime());
								finish();
							}
						}else{
							//Complete this Procedure 
							sdbm.CompleteProcedure(ProcedureId, getTheCurrentDateTime());
							//there is another procedure on this list
							//get Procedure of interest
							Procedure tO = sdbm.getProcedure(ProcedureId);
							//get next procedure in sequence
							int nextStep = Integer.parseInt(tO.getstrLongitude()) + 1;
							//get procedure step to point to
							List<ProcedureStep> next = sdbm.getProcedureStepByDisplayOrder(tO.getstrPhotoData(), String.valueOf(nextStep));
							if(next.size() > 0){
								ProcedureStep nOne = next.get(0);
								Intent myint = new Intent(PreCheckStepGeneric.this,StepGenericActivity.class);
				    			Bundle b = new Bundle();
				    			b.putString("PrID", nOne.getProcedureId());
				    			b.putString("setpid", nOne.getsafeprocedurestepid());
				    			myint.putExtras(b);			
					        	startActivity(myint);
					        	finish();
							}else{
								// With no step at that display order, the sequence ends in
								// PostHouseKeeping, which receives the getstrPhotoData() value
								// under the key "ProcedureId".
								Intent myint = new Intent(PreCheckStepGeneric.this,PostHouseKeeping.class);
				    			Bundle b = new Bundle();
				    			b.putString("ProcedureId", tO.getstrPhotoData()); 
				    			myint.putExtras(b);			
					        	startActivity(myint);
					        	finish();
							}
						}
					}
				}
			}else{
				Toast t=Toast.makeText(getApplicationContext(),"Tick Checkbox to Proceed!",Toast.LENGTH_SHORT);t.show();
				cbDone.setTextColor(Color.RED);
			}
		}catch(Exception ee){
			// Any exception in the transition, such as a non-numeric order or an empty list read
			// with get(0), is shown and logged, and the user stays on this check.
			Toast rye=Toast.makeText(getApplicationContext(),"Exception - Transition to Next Step Failed",Toast.LENGTH_LONG);rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PreCheckStepGeneric");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in Next Step Transition");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);			
		}
	}
	
	/**
	 * Saves Step Data to Local SQLite
	 */
	public void CompleteStep(){
		try{
			// An empty lookup result makes get(0) throw, which lands in the catch below; a row
			// whose done flag is already "true" is not written again, so going Back and then Next
			// keeps the first completion time, notes and answer.
			CompletedPreCheck cur = sdbm.getCompletedPreCheck(ProcedurePreCheckStepId).get(0);
			if(!cur.getcheckBeenDone().equalsIgnoreCase("true")){
				sdbm.CompletePreCheckStep(ProcedurePreCheckStepId, getTheCurrentDateTime(), Notes, answer);
			}
		}catch(Exception ee){
			Toast rye=Toast.makeText(getApplicationContext(),"Exception - Save Step Info Failed",Toast.LENGTH_LONG);rye.show();	
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PreCheckStepGeneric");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Completing Step");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);			
		}
	}
	
	/**
	 * Gets the date and time...
	 * @return
	 */
	public String getTheCurrentDateTime(){
		String thetime;
    	// The output is the date part of date from this pattern followed by the clock time from
    	// Calendar, in the form yyyy-MM-dd HH:mm:ss.
    	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
       	Date date = new Date();
       	date.setHours(0);
       	date.setMinutes(0);	 	
       	date.setSeconds(1);
       		
    	String shours = "",sminutes = "", sseconds = ""; 		
       	Calendar c = Calendar.getInstance();		
       	int seconds = c.get(Calendar.SECOND);
       	int minutes = c.get(Calendar.MINUTE);
       	int hours = c.get(Calendar.HOUR_OF_DAY);
       	//Fix Incoming Times
       	if(hours<10){shours = "0" + hours;}else{shours = "" + hours;}
       	if(minutes<10){sminutes = "0" + minutes;}else{sminutes = "" + minutes;}
       	if(seconds<10){sseconds = "0" + seconds;}else{sseconds = "" + seconds;}
       	thetime = shours + ":" + sminutes + ":" + sseconds;
       	String sDate = dateFormat.format(date) + " " + thetime;
       	return sDate;	
	}
	
	/**
	 * Picks a random number from 1 to 9
	 */
	public void RandomInspectionn(){
		try{
	       	Random randNumbGen = new Random();
	      	int i;   	     		
			// nextInt(9) gives 0 to 8, so adding 1 gives 1 to 9 inclusive.
			i = randNumbGen.nextInt(9) + 1;	    
		}catch(Exception ee){
			com.ixbefen.entities.admin.Error er = new com.ixbefen.entities.admin.Error();
			er.setActivityOccuredOn("Pre-Check Generic");
			er.setdateOccured(getTheCurrentDateTime());
			er.setErrorLogId(UUID.randomUUID().toString());
			er.setErrorMessage(ee.toString());
			er.setErrorTitle("Random Inspection Checkup");
			dbm.AddError(er);
		}
	}
	
	/**
	 * Displays Random Safety Inspection Dialog asking for a PPE photo
	 */
	public void ShowRandomInspectionDialogg(){
		try{
			AlertDialog.Builder alertmsg = new AlertDialog.Builder(this);
			alertmsg.setTitle("Random Safety Inspection");									
			//Set Question Display
			TextView tvHeading=new TextView(this);
			tvHeading.setText("Please Capture an Image of the User Performing this Procedure wearing his correct PPE");
			tvHeading.setTextColor(Color.WHITE);
			alertmsg.setView(tvHeading);		
			//Set Positive Button
			alertmsg.setPositiveButton("Proceed", new DialogInterface.OnClickListener(){	
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.dismiss();
					Intent in = new Intent();
					in.setClass(PreCheckStepGeneric.this, CustomCameraActivity.class);
					// Request code 1 is the value onActivityResult checks to treat the returned
					// intent as the PPE photo.
					startActivityForResult(in, 1);													
				}
			});
					//Set Negative Button
			alertmsg.setNegativeButton("Exit Procedure", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.dismiss();
					// Declining the photo does not exit by itself; it opens the same confirmation
					// used by the back button.
					ExitDialog();					
				}
			});
			alertmsg.show();			
		}catch(Exception ee){
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PreCheckStepGeneric");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception)P.P.E Checkup Dialog");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);					    	
		}
	}
	
	/**
	 * Display Data of Interest to the user...
	 */
	public void PopulateStepDisplay(){
		try{
			List<CompletedPreCheck> precheckstoDo = sdbm.getCompletedPreCheck(ProcedurePreCheckStepId); 
			if(precheckstoDo.size() > 0){
				CompletedPreCheck Current = precheckstoDo.get(0);		              	
				TextView tvHeading = (TextView)findViewById(R.id.tvStepName);                				
				CheckBox cbDone = (CheckBox)findViewById(R.id.checkBox1);
				TextView tvStepNo = (TextView)findViewById(R.id.lvStepNumber);
				// The order is shown as stored, which is the same value the Next and Back buttons
				// parse to find the neighbouring checks.
				tvStepNo.setText("Step Number: " + Current.getOrder());
					               	
				tvHeading.setText(Current.getname());                	
				ListView lvPPERequired = (ListView)findViewById(R.id.lvPPERequired);                	                	
                final TextView tvAddNotes = (TextView)findViewById(R.id.textView2);
                tvAddNotes.setTextColor(Color.BLUE);	                	                
                // Tapping the notes label opens a dialog with a text box; Save copies the text
                // into Notes, and nothing is written to the database until CompleteStep runs.
                tvAddNotes.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {

			        	//Open Notes Dialogue if Not Displayed			        		
			    		if(notesDialogDisplayed == false){	
			    			final AlertDialog.Builder alertmsg = new AlertDialog.Builder(PreCheckStepGeneric.this);
			    			alertmsg.setTitle("Add Notes");									
			    			//Set Question Display
			    			final TextView tv = new TextView(PreCheckStepGeneric.this);
			    	    	tv.setText("Enter Notes Below");
			    	    	tv.setTextColor(Color.WHITE);
			    	    	tv.setBackgroundColor(Color.BLACK);
			    	    	tv.setTextSize(18);	                		                	
			                		                	
							final EditText edNotes = new EditText(PreCheckStepGeneric.this);
							LinearLayout lin = new LinearLayout(PreCheckStepGeneric.this);	                		                 
			                lin.setOrientation(LinearLayout.VERTICAL);
			                lin.addView(tv);
			                lin.addView(edNotes);
			                	                	                
			                alertmsg.setView(lin);		
			                	                	
							alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									notesDialogDisplayed = false;															
								}
							});
							//Set Positive Button
							alertmsg.setPositiveButton("Save", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									Notes = edNotes.getText().toString();
									notesDialogDisplayed = false;
								}
							});	
							
							alertmsg.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									notesDialogDisplayed = false;
								}
							});
							// The flag is set before show() so that a second tap arriving before
							// the dialog appears is already ignored.
							notesDialogDisplayed = true;
							alertmsg.show();
			        		}
						}
					});
                
                //Gets Question and Sets Answer
                if(Current.getQuestionToAnswer().equalsIgnoreCase("na") || Current.getQuestionToAnswer().equalsIgnoreCase("anyType{}")){
                    if(Current.getcheckBeenDone().equalsIgnoreCase("true")){
                    	cbDone.setChecked(true);
                    }else{
                    	cbDone.setChecked(false);
                    }
                    lvPPERequired.setVisibility(ListView.INVISIBLE);
                }else{
                	// The question's input type and the parent type used to load machine choices
                	// come from the first PreCheck row matching this check's preCheckId.
                	PreCheck c = sdbm.getSpecificPreChecks(Current.getpreCheckId()).get(0);
                	showQuestionDialog(Current.getQuestionToAnswer(), c.getpreCheckType(), c.getParentTypeId());
                }
        	
			}else{
				Toast rye=Toast.makeText(getApplicationContext(),"Exception - Setup PreCheck Failed",Toast.LENGTH_LONG);rye.show();
			}
		}catch(Exception ee){
		    Toast rye=Toast.makeText(getApplicationContext(),"Exception - Populating Display Failed",Toast.LENGTH_LONG);rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PreCheckStepGeneric");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Populating Display");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	/**
	 * Displays PreCheck Question in Dialog and requires answer
	 * @param Question
	 * @param preCheckTypeId
	 */
	public void showQuestionDialog(String Question, String preCheckTypeId, String parentTypeId){
		try{
			AlertDialog.Builder alertmsg = new AlertDialog.Builder(this);
			alertmsg.setTitle("Pre Check Requires Answer");									
			//Set Question Display
			TextView tvHeading=new TextView(this);
			tvHeading.setText(Question);
			tvHeading.setTextColor(Color.WHITE);
			
			final EditText edAns = new EditText(this);
			final Spinner spn = new Spinner(this);
            		                	
            // Machines are loaded for every question type, but the spinner is only added for one
            // type; its item positions match machOptions one to one because neat is built in the
            // same order.
            final List<Machine> machOptions = mdbm.getSpecificMachineTypes(parentTypeId);
            List<String> neat = new ArrayList<String>();
            for(int i = 0; i < machOptions.size(); i++){
            	neat.add(machOptions.get(i).getMachineName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, neat);
            spn.setAdapter(adapter);
            	                
			LinearLayout lin = new LinearLayout(this);	                		                 
            lin.setOrientation(LinearLayout.VERTICAL);
            lin.addView(tvHeading);	                	                	                
            
            // The pre-check type id chooses the input widget: a machine spinner, a free-text box,
            // or no input for the yes/no type; an unmatched id adds no widget and leaves
            // spinnerNotEdit unchanged.
            if(preCheckTypeId.equalsIgnoreCase("305C63A5-7745-495D-A641-D75F9E4E37C0")){
            	lin.addView(spn);
            	spinnerNotEdit = true;
            }else if(preCheckTypeId.equalsIgnoreCase("BECD527C-19DE-492B-8E0D-F64656F5519C")){
            	lin.addView(edAns);
            	spinnerNotEdit = false;
            }else if(preCheckTypeId.equalsIgnoreCase("D7FA4171-4A75-4289-AEF6-147027287840")){
            	yesnospinner = true;
            }
            		
            alertmsg.setView(lin);		
					
            //Set Positive Button
			alertmsg.setPositiveButton("Save", new DialogInterface.OnClickListener(){	
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.dismiss();										
					//Save Entry Answer
					try{
						CheckBox cbDone = (CheckBox)findViewById(R.id.checkBox1);
						// Saving an answer also ticks the done box, so Next can proceed without
						// the user ticking it separately.
						cbDone.setChecked(true);
						if(!yesnospinner){
							if(spinnerNotEdit){
								// The stored answer is the chosen machine's id, not its displayed
								// name; with no machines the selected position is -1, get throws,
								// and the catch below reports it.
								answer = machOptions.get(spn.getSelectedItemPosition()).getMachineId();
							}else{
								// For an unmatched type the empty, never-shown text box is read,
								// so answer becomes the empty string.
								answer = edAns.getText().toString();
							}
						}
					}catch(Exception ee){
					    Toast rye=Toast.makeText(getApplicationContext(),"Exception - Saving PreCheck Answer Failed",Toast.LENGTH_LONG);rye.show();
						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
						newEr.setActivityOccuredOn("PreCheckStepGeneric");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Error Saving PreCheck Answer");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
					}
				}
			});
			//Set Negative Button
			alertmsg.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.dismiss();
					ExitDialog();					
				}
			});
			alertmsg.show();
		}catch(Exception ee){
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PreCheckStepGeneric");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Show Question Dialog");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without adding items leaves the options menu empty.
		return true;
	}
    
    /**
     * Activity Results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {    	    	
    	try{
			String newPicsId = UUID.randomUUID().toString();
    		// Only request code 1 with returned data is handled; a cancelled camera or any other
    		// code shows the retry message instead.
    		if (requestCode == 1 && data != null) {		
				ByteArrayOutputStream stream = new ByteArrayOutputStream(); 	
    			Bitmap thePicture;
    			// The camera activity returns a file path under "Image_Url"; if the file cannot be
    			// decoded the bitmap is null and the scaling below throws into the inner catch.
    			Bitmap thumbnail=BitmapFactory.decodeFile(data.getStringExtra("Image_Url"));
    			thePicture = thumbnail;   			
    			    			    			
    			try{
    				// Scaling to exactly 800x600 without filtering ignores the original aspect
    				// ratio; the result is saved as JPEG at quality 100 and then Base64-encoded
    				// for storage as text.
    				thePicture = Bitmap.createScaledBitmap(thePicture, 800, 600, false);
    	    		thePicture.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					byte[] myByteArray = stream.toByteArray();
					String encodedImage = Base64.encodeToString(myByteArray, Base64.DEFAULT);				
					
					Photo newPic = new Photo();
    	    		newPic.setCapturedImageId(newPicsId);
    	    		newPic.setCompanyId(dbm.getUser().getCompanyId());
    	    		newPic.setDateAdded(getTheCurrentDateTime());
    	    		newPic.setimageData(encodedImage);
    	    		newPic.setUserId(dbm.getUserId());
    	    		dbm.AddNewPhoto(newPic);
    	    		//Add Safety Inspection
    	    		RandomSafetyInspection rsi = new RandomSafetyInspection();
    	    		rsi.setdateAdded(getTheCurrentDateTime());
    	    		rsi.setdescription(ProcedureId);
    	    		// The inspection refers to the photo by the same newPicsId stored on the Photo
    	    		// row, and its description holds the procedure id.
    	    		rsi.setimageId(newPicsId);
    	    		// The inspection is marked as not yet on the server, so it is stored locally
    	    		// first.
    	    		rsi.setisOnServer("false");
    	    		rsi.setname("PPE Check");
    	    		rsi.setrandomSafetyInspectionId(UUID.randomUUID().toString());
    	    		rsi.setuserId(dbm.getUserId());
    	    		if(!sdbm.insertrandomSafetyInspection(rsi)){
    					Toast rye=Toast.makeText(getApplicationContext(),"Exception - Insert Inspection Failed",Toast.LENGTH_LONG);rye.show();
    	    		}
    			}catch(Exception ee){
    			    Toast rye=Toast.makeText(getApplicationContext(),"Exception - Saving Photo Failed",Toast.LENGTH_LONG);rye.show();
    				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
    				newEr.setActivityOccuredOn("PreCheckStepGeneric");
    				newEr.setdateOccured(getTheCurrentDateTime());
    				newEr.setErrorMessage(ee.toString());
    				newEr.setErrorTitle("(Fatal Exception) Error Saving Photo");
    				newEr.setErrorLogId(UUID.randomUUID().toString());
    				dbm.AddError(newEr);
    			}  			
    		}else{
    			Toast rye=Toast.makeText(getApplicationContext(),"Taking Picture Failed - Check your Device Settings and Retry",Toast.LENGTH_LONG);rye.show();
    		}
    	}catch(Exception ee){
    		// Any failure outside the photo-saving block, such as building the UUID or reading the
    		// result intent, is reported as a missing memory card; unlike the other logs this one
    		// sets no date.
    		Toast tt=Toast.makeText(getApplicationContext(),"Exception - No Memory Card detected",Toast.LENGTH_SHORT);tt.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PreCheckStepGeneric");
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) No Memory Card Detected");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
    	}
    }  
    
    private Handler windowCloseHandler = new android.os.Handler();
    /**
     * Runs after focus is lost and checks whether the top activity of the most recent task is the
     * system Recents screen; if so it toggles that screen.
     */
    private Runnable windowCloserRunnable = new Runnable() {
       public void run() {
          ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
          // Only one running task is requested, so get(0) is the task currently in front.
          ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
          if(cn != null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
             toggleRecents();    
          }
       }     
    };
   
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if(!hasFocus) {
          // A delay of 0 still queues the check, so it runs after the current focus change has
          // been handled and the Recents screen can be on top.
          windowCloseHandler.postDelayed(windowCloserRunnable, 0);
       }
    }	
   
    private void toggleRecents() {
       // The toggle intent is sent to the system UI's Recents activity; NEW_TASK is needed because
       // it starts a component outside this app's task.
       Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
       closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
       ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
       closeRecents.setComponent(recents);
       this.startActivity(closeRecents);
   }
   
}
