/*
 * Lets a user flag a deviation on a machine: they pick it from a spinner, type a description and
 * tick one of two checkboxes that clear each other, then the code records a work list with its
 * steps in the local database. CreateTask saves the work list and adds step 1 (machine name) and
 * step 2 (description), both marked complete, then offers an image dialog. An image comes back
 * either from CustomCameraActivity (request code 1) or from the gallery (request code 2, decoded
 * on a worker thread that reports back through the Handler), and ShowImageAndRequestRecapture lets
 * the user retake or accept it. Accepting adds step 3 with the Base64 image, completes the work
 * list, starts ATKSyncService and closes the activity; declining completes and syncs without step
 * 3. CurrentWorkListId, SelectedMachine, NoGo and NonConformanceDescription carry state between
 * these calls, so CreateTask must run before any step is inserted.
 */
package com.ixbefen.maintenance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.CustomCameraActivity;
import com.ixbefen.entities.maintenance.Machine;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.services.ATKSyncService;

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

public class FlagTMMPrestartActivity extends Activity implements Runnable {
	
	/**
	 * Written by getPath each time a gallery Uri is resolved and read only there.
	 */
	private int column_index;
	private WorkListDataBaseManager wdbm;
	/**
	 * Created with the instance but not usable until onCreate gives it a context and calls
	 * initialize.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	private MaintenanceDatabaseManager mdbm;
	
	/**
	 * Machines and MachineNames are parallel lists: spinner position i maps to Machines.get(i),
	 * which the continue handler relies on.
	 */
	private List<Machine> Machines = new ArrayList<Machine>();
	private List<String> MachineNames = new ArrayList<String>();
	private Machine SelectedMachine = new Machine();
	private String NonConformanceDescription = "";
	private boolean NoGo = false;
	/**
	 * Set to a fresh UUID by CreateTask; every step insertion and CompleteWorklist call uses it to
	 * tie rows to the work list, so it stays empty until continue is pressed.
	 */
	private String CurrentWorkListId = "";
	/**
	 * Progress dialog shown before the gallery decode thread starts and cancelled from the posted
	 * runnable in run.
	 */
	private Dialog WorkDialog;
	/**
	 * Written on the UI thread in onActivityResult before the worker starts, then read by run.
	 */
	private String selectedImagePath = "";
	private Thread threadManageImage = null;
    /**
     * Guards run: set true just before the worker starts and cleared at the end of run, so a call
     * to run with no pending image does nothing.
     */
    private boolean ThreadsRunning = false;
    /**
     * Created while the activity is built on the main thread, so runnables posted from the worker
     * run where dialogs and toasts can be shown.
     */
    private Handler hand = new Handler();
    private Bitmap CurrentBitmap = null;
    /**
     * Reused for every gallery image and handed by reference to ShowImageAndRequestRecapture, so
     * Accept encodes whatever bytes it holds at click time.
     */
    private ByteArrayOutputStream CompressStream = new ByteArrayOutputStream();
	
	protected void onCreate(Bundle savedInstanceState)
	{
		// Order matters: the database is initialised before both managers wrap the same handle
		// from getTheDatabase, and SetupDisplay comes last because it queries mdbm.
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_flag_tmmprestart);
	    setTitle("Flag TMM Deviations");
	    
	    //Initialize The DBM
	    dbm.setContext(getApplicationContext());
		dbm.initialize();
		
		//Initialize The WDBM
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		
		//Initialize The MDBM
		mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());
		
		//Change Title Bar
	    try
	    {
	    	// On a window without the platform title view, title is null and getParent throws; the
	    	// empty catch absorbs that so setup still runs.
	    	View title = this.getWindow().findViewById(android.R.id.title);
	    	View titleBar = (View) title.getParent();
	    	int MyGreen = getResources().getColor(R.color.hsegreen);
	    	titleBar.setBackgroundColor(MyGreen);
	    }
	    catch(Exception x)
	    {
	    	
	    }
	   
		SetupDisplay();
	}
	
	public void SetupDisplay()
	{
		// Any exception while loading or wiring views ends in a toast, leaving the screen partly
		// wired.
		try
		{
			//Retrieve TMM/Machines
			Machines = mdbm.getMachines();
			
			//Set TMM String List Up
			MachineNames = new ArrayList<String>();
			for(int i = 0; i < Machines.size(); i++)
			{
				MachineNames.add(Machines.get(i).getMachineName());
			}
			
			//Find View By Id's
			final Spinner spnMachines = (Spinner)findViewById(R.id.editText1);
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MachineNames);
			spnMachines.setAdapter(adapter2);
			final EditText edDescription = (EditText)findViewById(R.id.EditText01);
			final CheckBox cbNoGo = (CheckBox) findViewById(R.id.checkBox1);
			final CheckBox cbGoBut = (CheckBox) findViewById(R.id.CheckBox01);
			
			// Checking one box clears the other, but unchecking does nothing, so both may be
			// clear; then NoGo is false and the task gets the Go-But name.
			cbNoGo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
					if(isChecked)
					{
					 cbGoBut.setChecked(false);
					}
				}
			});
			
			cbGoBut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
					if(isChecked)
					{
					 cbNoGo.setChecked(false);
					}
				}
			});
			
			TextView tvBack = (TextView)findViewById(R.id.textView2);
			tvBack.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0)
				{
					finish();
				}
			});
			
			Button btnContinue = (Button)findViewById(R.id.button1);
			btnContinue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					try
					{
						// Inputs are read at click time. With an empty spinner the position is -1,
						// Machines.get throws, and the catch shows the select-a-machine toast;
						// CreateTask catches its own errors.
						NoGo = cbNoGo.isChecked();
						SelectedMachine = Machines.get(spnMachines.getSelectedItemPosition());
						NonConformanceDescription = edDescription.getText().toString();
						CreateTask();
					}
					catch(Exception ee)
					{
						Toast.makeText(getApplicationContext(), "Please select a machine before continuing",
								   Toast.LENGTH_LONG).show();
					}
				}	
			});
		}
		catch(Exception ee)
		{
			Toast.makeText(getApplicationContext(), "Exception: Setup Dispay Failed - "+ee.toString(),
					   Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Builds one WorkList with fixed placeholder values and a new id, named by NoGo: NoGo true
	 * with machine "Press 4" gives "TMM No-Go: Press 4". Step 1 is then inserted and marked
	 * complete, then step 2. Any failure shows a toast and stops before the later steps, so the
	 * saved work list stays incomplete.
	 */
	public void CreateTask()
	{
		try
		{
			//Create Overall Task...
			CurrentWorkListId = UUID.randomUUID().toString();
			WorkList wl = new WorkList();
			wl.setAdditionalInfo("N/A,N/A");
			wl.setcompleted("False");
			wl.setdescription("");
			if(NoGo)
			{
			 wl.setTaskname("TMM No-Go: "+SelectedMachine.getMachineName());
			}
			else
			{
			 wl.setTaskname("TMM Go-But: "+SelectedMachine.getMachineName());	
			}
			wl.settasktypesId("00000000-0000-0000-0000-000000000000");
			wl.setworklistId(CurrentWorkListId);
			wl.setuserID(dbm.getUserId());
			wl.settaskTypeDescription("TMM Deviation");
			wl.setstartDate("null");
			wl.setendDate("null");
			wl.setdueDate("null");
			wl.setimageData("");
			wl.setaudioData("");
			wl.setLatitude("");
			wl.setLongitude("");
			wl.setTaskDescription("Mobile Task");
			
			//Save Task/Move Forward
			if(wdbm.AddSingleWorkList(wl, true, true, wl.getuserID()).equalsIgnoreCase("true"))
			{
				//Create Step-1 Machine Select
				String Result = InsertAssociatedStep("Machine Select", "Machine Select", "Machine Select", "1", "F3642A86-E43F-434A-AE16-C8C1B7C4AD41");
				// InsertAssociatedStep returns the new step id, or the literal "false" on failure,
				// so that value is the failure test.
				if(Result.equalsIgnoreCase("false"))
				{
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create Task Step Failed", Toast.LENGTH_LONG);
					rye.show();
				}
				else
				{
					// Marks step 1 complete, with the current time for both date arguments and the
					// machine name as the recorded answer.
					wdbm.UpdateWorkListStepComplete(Result, getTheCurrentDateTime(), "0", "0", "", getTheCurrentDateTime(), "", SelectedMachine.getMachineName(),"true");
					
					//Create Step-2 Description
					Result = InsertAssociatedStep("Deviation Description", "Deviation Description", "Text Input", "2", "8BB65136-14C0-422F-82AB-22290158D7F1");
					if(Result.equalsIgnoreCase("false"))
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create Task Step Failed", Toast.LENGTH_LONG);
						rye.show();
					}
					else
					{
						// Step 2 records the free-text description as its answer, which may be
						// empty.
						wdbm.UpdateWorkListStepComplete(Result, getTheCurrentDateTime(), "0", "0", "", getTheCurrentDateTime(), "", NonConformanceDescription,"true");
						
						//Capture Image Dialog
						CaptureImageDialog();
					}
				}
			}
			else
			{
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create Task Failed", Toast.LENGTH_LONG);
				rye.show();
			}
		}
		catch(Exception e)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create Task Failed", Toast.LENGTH_LONG);
			rye.show();
		}
	}
	
	/**
	 * Makes the step id up front and fills a WorkListStep with empty or "false" defaults plus the
	 * given name, question, type and order. The step is saved through a one-element list. Returns
	 * the id on success; returns "false" when AddWorkListSteps does not answer "true" or when
	 * anything throws. Failure shows a toast here and another in the caller.
	 */
	public String InsertAssociatedStep(String StepName, String Description, String StepTypeName, String StepOrder, String StepTypeId)
	{
		String NewStepId = UUID.randomUUID().toString();
		try
		{
			//WorkListSteps
			List<WorkListStep> wstLst = new ArrayList<WorkListStep>();
			WorkListStep wst = new WorkListStep();
			
	    	wst.setaddedBy(dbm.getUserId());
	    	wst.setcompleted("false");
	    	wst.setConcerns("");	    	
	    	wst.setdateAdded("");
	    	wst.setDateCompleted("");
	    	wst.setdeleted("false");
	    	wst.setdescription("TMM Deviation");
	    	wst.setrequiredAnswer("");
	    	
	    	
	    	wst.setImageData("");
	    	wst.setLatitudeData("");
	    	wst.setLongitudeData("");
	    	
	    	wst.setname(StepName);
	    	wst.setQuestion(Description);
	    	wst.setstartDate("");
	    	wst.settasksteptypesId(StepTypeId);
	    	wst.setUsersNotes("");
	    	// Depends on CreateTask having set CurrentWorkListId; otherwise the step is linked to
	    	// an empty id.
	    	wst.setWorKListId(CurrentWorkListId);
	    	wst.setWorkListStepId(NewStepId);
	    	// Order is passed as the strings "1", "2" and "3" by the callers.
	    	wst.setStepOrder(StepOrder);
	    	wst.setStepTypeName(StepTypeName);
	    	wst.setEvaluationType("");
			wst.setMandatory("false");
			wst.setPassedAnserStepOrder("");
			wst.setFailedAnswerStepOrder("");
			wst.setUnexpectedAnswerStepRuiting("false");
			wst.setAdditionalSystemAction("");
	    	
	    	wstLst.add(wst);
	    	if(!(wdbm.AddWorkListSteps(wstLst)).equalsIgnoreCase("true"))
	    	{
	    		Toast.makeText(getApplicationContext(), "Insert Step Failed!",
 					   Toast.LENGTH_LONG).show();
	    		NewStepId = "false";
	    	}
		}
		catch(Exception ee)
		{
			Toast.makeText(getApplicationContext(), "Insert Step Failed: "+ee.toString(),
					   Toast.LENGTH_LONG).show();
			NewStepId = "false";
		}
		return NewStepId;
	}
	
	/**
	 * Three choices: Capture opens CustomCameraActivity with request code 1 and no CameraType
	 * extra, gallery uses ACTION_PICK with request code 2, and No completes the work list without
	 * an image step. The dialog is cancelable by default, so Back dismisses it and leaves the work
	 * list incomplete with the activity open.
	 */
	public void CaptureImageDialog()
	{
		AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
		dBuilder.setTitle("Capture Image of Deviation?");
		TextView tvDescription = new TextView(this);
		tvDescription.setText("Would you like to capture/Upload an image of the deviation?");
		tvDescription.setTextColor(Color.WHITE);
		dBuilder.setView(tvDescription);
		dBuilder.setPositiveButton("Capture", new DialogInterface.OnClickListener() {
 		   @Override
 		   public void onClick(DialogInterface dialog, int id) {
 		      dialog.dismiss();
 		      try
	    	  {
	    		  Intent in = new Intent();
	    		  in.setClass(FlagTMMPrestartActivity.this, CustomCameraActivity.class);
	    		  startActivityForResult(in, 1);
	    	  }
	    	  catch(Exception x)
	    	  {
	    		  
	    	  }
 		   }
		});
		dBuilder.setNeutralButton("Upload From Gallery", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			   dialog.dismiss();
			   try
				{
			       Intent intent = new Intent();
			       intent.setType("image/*");
			       intent.setAction(Intent.ACTION_PICK);
			       startActivityForResult(intent,2);
				}
				catch(Exception x)
				{
					//TODO: Add Exception Management
				}
			}
		});
		dBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
 		   @Override
 		   public void onClick(DialogInterface dialog, int id) {
 		      dialog.dismiss();
 		      
 		      //Complete Task When Capture Is refused
 		     wdbm.CompleteWorklist(CurrentWorkListId, getTheCurrentDateTime(), "0", "0");
				
				//Start A Sync
				Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
				Bundle b = new Bundle();
				// The "SynchType" extra tells ATKSyncService what to sync; the Accept path sends
				// the same key and value.
				b.putString("SynchType", "WorkList Pull");
				serviceIntent.putExtras(b);
				serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startService(serviceIntent);	
				
				finish();
 		   }
		});
		dBuilder.show();
	}
	
	/**
	 * Shows the bitmap under a prompt; setCancelable(false) forces a button choice. Re-capture and
	 * re-upload reuse request codes 1 and 2, whose results reach onActivityResult and reopen this
	 * dialog with the new image. Accept adds step 3 and completes the work list, and syncs and
	 * finishes only when CompleteWorklist returns "true"; otherwise it shows a toast and stays
	 * open.
	 */
	public void ShowImageAndRequestRecapture(Bitmap CapturedImage, final ByteArrayOutputStream stream)
	{
		try
		{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Accept Image?");
			dBuilder.setCancelable(false);
			TextView tvDescription = new TextView(this);
			tvDescription.setText("Would you like to Re-Capture/Re-Upload the Image?");
			tvDescription.setTextColor(Color.WHITE);
			
			ImageView ivCapturedImage = new ImageView(this);
			ivCapturedImage.setImageBitmap(CapturedImage);
			
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvDescription);
			lin.addView(ivCapturedImage);
			 		    
			dBuilder.setView(lin);
			
			dBuilder.setPositiveButton("Re-Capture", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int id) {
			       dialog.dismiss();
			       try
			    	  {
			    		  Intent in = new Intent();
			    		  in.setClass(FlagTMMPrestartActivity.this, CustomCameraActivity.class);
			    		  startActivityForResult(in, 1);
			    	  }
			    	  catch(Exception x)
			    	  {
			    		  
			    	  }
			    }
			});
			dBuilder.setNeutralButton("Re-Upload From Gallery", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int id) {
			       dialog.dismiss();
			       try
					{
					      Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
					      photoPickerIntent.setType("image/*");
					      startActivityForResult(photoPickerIntent, 2);   
					}
					catch(Exception x)
					{
						//TODO: Add Exception Management
					}
			    }
			});
			dBuilder.setNegativeButton("Accept", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int id) {
			       dialog.dismiss();
			       
			       // Base64.DEFAULT wraps output with line breaks; these bytes are the JPEG
			       // written by the caller or worker.
			       String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
			       
			       //Create Step-3 Image Capture
					String Result = InsertAssociatedStep("Image Capture", "Image Capture", "Image Capture", "3", "00000000-0000-0000-0000-000000000000");
					if(Result.equalsIgnoreCase("false"))
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create Task Step Failed", Toast.LENGTH_LONG);
						rye.show();
					}
					else
					{
						// The encoded image goes in the fifth argument, where steps 1 and 2 pass
						// an empty string, and the answer is left empty.
						wdbm.UpdateWorkListStepComplete(Result, getTheCurrentDateTime(), "0", "0", encodedImage, getTheCurrentDateTime(), "", "","true");
						
						//CompleteWorkList
						if(wdbm.CompleteWorklist(CurrentWorkListId, getTheCurrentDateTime(), "0", "0").equalsIgnoreCase("true"))
						{
							//Refresh/Sync To Server
							Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
							Bundle b = new Bundle();
							b.putString("SynchType", "WorkList Pull");
							serviceIntent.putExtras(b);
							serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startService(serviceIntent);	
							
							finish();
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Exeption - Complete Task Failed",
									   Toast.LENGTH_LONG).show();
						}
					}
			    }
			});	
			dBuilder.show();
		}
		catch(Exception x)
		{
			
		}
	}
	
	/**
	 * Returns "yyyy-MM-dd HH:mm:ss": the date part comes from a Date formatted with the pattern,
	 * the time part from Calendar fields padded to two digits. For 9:05:07 the padding gives "09",
	 * "05", "07", so the time reads "09:05:07".
	 */
	public String getTheCurrentDateTime()
	{
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		
		 //Reserve Date
		 	Date date = new Date();
			// These only change the time of day, which the date-only pattern never prints, so the
			// formatted date is still today's.
			date.setHours(0);
			date.setMinutes(0);
			date.setSeconds(1);
			String sDate = "";
		 	
			//Get Time Details
	        Calendar c = Calendar.getInstance();
	        int seconds = c.get(Calendar.SECOND);
	        int minutes = c.get(Calendar.MINUTE);
	        int hours = c.get(Calendar.HOUR_OF_DAY);
	        String shours = "";
	        String sminutes = "";
	        String sseconds = "";
	        if(hours < 10)
	        {
	         shours = "0"+hours;
	        }
	        else
	        {
	         shours = ""+hours;
	        }
	        
	        if(minutes < 10)
	        {
	         sminutes = "0"+minutes;
	        }
	        else
	        {
	         sminutes = ""+minutes;
	        }
	        
	        if(seconds < 10)
	        {
	         sseconds = "0"+seconds;
	        }
	        else
	        {
	         sseconds = ""+seconds;
	        }
	        		
	        //Add Times To Date
			String thetime = shours+":"+sminutes+":"+sseconds;
			sDate = dateFormat.format(date)+" "+thetime;
		return sDate;
	}
	
	/**
	 * Returns true without inflating anything, so the options menu has no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
        // Only a non-null data Intent is handled; resultCode is not checked. "Image_Url" holds
        // either a camera-swap marker or a file path. A missing extra makes equalsIgnoreCase
        // throw, which the outer catch reports with a toast and an Error row.
        if(requestCode == 1 && data != null) //Mobile Phone Camera Response
        { 
        	try
        	{
	      	   // The markers relaunch the camera with CameraType 1 or 0 and request code 1, so the
	      	   // result arrives here again.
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
		              try
		              {
		            	  // Scales to exactly 800x600 whatever the source aspect ratio, then
		            	  // writes a quality-100 JPEG into a new stream that the accept dialog
		            	  // keeps.
		            	  thePicture = Bitmap.createScaledBitmap(thePicture, 800, 600, false);
		            	  thePicture.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		            	  
		            	  ShowImageAndRequestRecapture(thePicture, stream);
		            	  // The temporary file is deleted after decoding, so the dialog's bitmap
		            	  // and bytes no longer depend on it.
		            	  File file = new File(data.getStringExtra("Image_Url")); 
		            	   file.delete();
		            	  }
		            	  catch(Exception e)
		            	  {
		            		  Toast rye = Toast.makeText(getApplicationContext(), "Exeption - Saving Photo Failed", Toast.LENGTH_LONG);
	                      	  rye.show();
		            		  //TODO: Might Add an Error Management here
		            	  }
	      	   }
        	}
        	catch(Exception e)
        	{
        		Toast rye = Toast.makeText(getApplicationContext(), "Exception - Activity Result Management Failed", Toast.LENGTH_LONG);
          	    rye.show();
          	    
          	    //Error Log This
  				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
  				newEr.setActivityOccuredOn("WorkListStepPhoto");
  				newEr.setdateOccured(getTheCurrentDateTime());
  				newEr.setErrorMessage(e.toString());
  				newEr.setErrorTitle("(Fatal Exception)  OnActivityresult Mwethod");
  				newEr.setErrorLogId(UUID.randomUUID().toString());
  				dbm.AddError(newEr);
        	}
        }  
        else if(requestCode == 2 && data != null) //Select Image From Gallery
        {
        	try
        	{
        		Uri selectedImageUri = data.getData();
        		selectedImagePath = getPath(selectedImageUri);
        		// Gallery items whose resolved path lacks "storage" are turned away with a toast,
        		// and no thread is started.
        		if(!selectedImagePath.contains("storage"))
        		{
        			Toast.makeText(getApplicationContext(), "Unable to Upload Image...Image Must be on Your Phones Physical Memory...",
             			       Toast.LENGTH_LONG).show();	
        		}
        		else
        		{
             		// The progress dialog must exist before the worker starts, because the posted
             		// runnable cancels it.
             		WorkDialog = ProgressDialog.show(FlagTMMPrestartActivity.this, "Working", "Compressing & Saving Image...Please Wait...");
             		ThreadsRunning = true;
             		threadManageImage = new Thread(this);
             		threadManageImage.start();
        		}
        	}
        	catch(Exception e)
        	{
        		// If logging the error also throws, the inner catch shows a different toast and
        		// tries logging again under another activity label.
        		try
        		{
        		   Toast rye = Toast.makeText(getApplicationContext(), "Exception - Compressing Image to Base64", Toast.LENGTH_LONG);
                   rye.show();
                   
                   //Error Log This
       			   com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
       			   newEr.setActivityOccuredOn("SafetyHome");
       			   newEr.setdateOccured(getTheCurrentDateTime());
       			   newEr.setErrorMessage(e.toString());
       			   newEr.setErrorTitle("(Fatal Exception) Compressing Image to Base64");
       			   newEr.setErrorLogId(UUID.randomUUID().toString());
       			   dbm.AddError(newEr); 
        		}
        		catch(Exception ee)
        		{
        			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Activity Result Management Failed", 
        					Toast.LENGTH_LONG);
              	    rye.show();
              	    
              	    //Error Log This
      				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
      				newEr.setActivityOccuredOn("WorkListStepPhoto");
      				newEr.setdateOccured(getTheCurrentDateTime());
      				newEr.setErrorMessage(ee.toString());
      				newEr.setErrorTitle("(Fatal Exception)  OnActivityresult Mwethod");
      				newEr.setErrorLogId(UUID.randomUUID().toString());
      				dbm.AddError(newEr);
        		}
        	}
        }
    }
	
	//Managing URI Getting 
	public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
	
	//Threads
	public void run()
    {
		if(ThreadsRunning)
  		{
  		    	CurrentBitmap = null;
  		    	//Decode, Scale And Compress The Selected Image
  		    	try
  		    	{
  		    	  BitmapFactory.Options o = new BitmapFactory.Options();
              	  o.inSampleSize = 2;
                  CurrentBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(selectedImagePath, o), 800, 600, false);
                  // Reset before compressing so bytes from an earlier image don't stay ahead of
                  // the new JPEG.
                  CompressStream.reset();
             	  CurrentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, CompressStream);
                 
  		    	}
  		    	catch(Exception e)
  		    	{
  		    		
  		    	}
  		    
		    	// The progress dialog is always cancelled. If decoding failed, CurrentBitmap is
		    	// null: a toast is shown and the capture choice is offered again.
		    	hand.post(new Runnable() {
		    		@Override
					public void run()
					{
		    			WorkDialog.cancel();
		    			if(CurrentBitmap == null)
		    			{
		    				Toast.makeText(getApplicationContext(), "Exception - Unable to Load Selected Image",
		    						   Toast.LENGTH_LONG).show();
		    				CaptureImageDialog();
		    			}
		    			else
		    			{
		    				ShowImageAndRequestRecapture(CurrentBitmap, CompressStream);
		    			}
					}
		    	});
		    	
		    	// Cleared on the worker right after posting, possibly before the posted runnable
		    	// has run.
		    	ThreadsRunning = false;
		    	threadManageImage = null;
  		}
    }
}
