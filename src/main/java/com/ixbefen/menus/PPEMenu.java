/*
 * Builds a P.P.E. menu screen whose list offers issuing equipment, when the user's "Issue Personal
 * Protective Equipment" setting is on, and viewing past issue records. Choosing the issue entry
 * first checks the local safety database for PPE types. If none are stored, an alert offers to
 * fetch them: it fills a sync-requirements object, shows a progress dialog and runs this
 * activity's own run() on a worker thread. That thread calls the sync manager and posts the
 * outcome to the main-thread handler, which closes the dialog and repeats the issue check. The
 * alert, the worker thread, the posted result and onDestroy all share the WorkDialog field and the
 * FetchingPPETypes flag.
 */
package com.ixbefen.menus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.UserSyncRequirement;
import com.ixbefen.entities.other.CustomMenuItem;
import com.ixbefen.entities.safety.PPEDetail;
import com.ixbefen.helpers.arrayadapters.admin.MenuCustomArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.managers.SynchManager;
import com.ixbefen.safety.other.IssuePPEDialog;
import com.ixbefen.safety.other.IssuedPPEListing;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class PPEMenu extends Activity implements Runnable
{
/**
 * Progress dialog for a PPE type fetch. It is null when no fetch is showing, and the posted result
 * treats null as a destroyed activity and does nothing.
 */
Dialog WorkDialog;
SafetyDatabaseManager sdbm;
DataBaseManager dbm =  new DataBaseManager();
/**
 * Tells the sync manager which data sets to fetch; CreateSyncRequirmenetsClass fills it just
 * before each fetch thread starts.
 */
UserSyncRequirement CustomSyncRequirements = new UserSyncRequirement();
List<String> issuedPPEId =  new ArrayList<String>();
Thread FetchPPETypes = null;


/**
 * Set true just before the fetch thread starts. run() does no work unless it is true, and it is
 * cleared after the result is posted or when the activity is destroyed.
 */
boolean FetchingPPETypes = false;
/**
 * Created on the main thread during field initialisation, so runnables posted to it from the
 * worker thread run on the UI thread, where dialogs and toasts may be touched.
 */
Handler hand = new Handler();

   
   @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home_list);
       
       // The database manager must be initialised before its database handle is passed to the
       // safety manager a few lines below.
       dbm.setContext(getApplicationContext());
		        dbm.initialize();
		        
		        sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		        setTitle("HSE Compliance: P.P.E.");
		       
		        TextView tvHeading = (TextView)findViewById(R.id.tvHeading);
		        tvHeading.setText("HSE Compliance: P.P.E.");
		      
		        Button btnStartFTWizard = (Button) findViewById(R.id.button1);
				  Button btnGetQuote = (Button) findViewById(R.id.Button01);
				  
				 
				  btnStartFTWizard.setVisibility(View.GONE);
				  btnGetQuote.setVisibility(View.GONE);
				  // Title bar colouring is cosmetic; if the window has no title view the lookup
				  // throws, the exception is ignored, and the screen still loads.
				  try
				  {
		          View title =  getWindow().findViewById(android.R.id.title);
		          View titleBar = (View)title.getParent();
		          int MyGreen = getResources().getColor(R.color.hsegreen);
		          titleBar.setBackgroundColor(MyGreen);
				  }
				  catch(Exception e)
				  {
					  
				  }
				  setupListDisplay();
        
    }
    
    /**
     * Only the available-PPE flag is "true", so the sync fetches nothing but PPE types, and every
     * other data set stays "false". A fresh random id is generated on each call.
     */
    public void CreateSyncRequirmenetsClass()
    {
    	try
    	{
    		CustomSyncRequirements.setAdditionalRequirements("false");
    		CustomSyncRequirements.setAllUsers("false");
    		CustomSyncRequirements.setAvailablePPE("true");
    		CustomSyncRequirements.setClients("false");
    		CustomSyncRequirements.setDestinations("false");
    		CustomSyncRequirements.setDieselTanks("false");
    		CustomSyncRequirements.setDoneTraining("false");
    		CustomSyncRequirements.setGeneralEquipment("false");
    		CustomSyncRequirements.setInductionRegister("false");
    		CustomSyncRequirements.setInventory("false");
    		CustomSyncRequirements.setIssuedPPE("false");
    		CustomSyncRequirements.setMachinesVehicles("false");
    		CustomSyncRequirements.setOrders("false");
    		CustomSyncRequirements.setProducts("false");
    		CustomSyncRequirements.setRiskAssessments("false");
    		CustomSyncRequirements.setSafetyEquipment("false");
    		CustomSyncRequirements.setSafeWorkProcedures("false");
    		CustomSyncRequirements.setTaskTypes("false");
    		CustomSyncRequirements.setTrainingCourses("false");
    		CustomSyncRequirements.setUserSyncRequirementId(UUID.randomUUID().toString());
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
    
    public void setupListDisplay()
    {
    	try
    	{
    		ListView LVMenuPPE = (ListView)findViewById(R.id.LVHomeMenu2);
    		ArrayAdapter<CustomMenuItem> adapter = new MenuCustomArrayAdapter(this,MakeMenuList());
    		LVMenuPPE.setAdapter(adapter);
    		
    		LVMenuPPE.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView< ? > arg0, View arg1,
                        int arg2, long arg3) 
                {
                   
                  
                    
                    // Positions match MakeMenuList. With the issue setting on, 0 is "Issue PPE"
                    // and 1 is the records entry; with it off the list holds only the records
                    // entry at 0, so position 0 opens the listing. The setting is read again here
                    // rather than cached.
                    if(arg2==0)
                    {
                    	if(dbm.getUserSetting("Issue Personal Protective Equipment") == true)
          			    {
                    		IssuePPEDialog();
          			    }
                    	else
                    	{
                    		Intent myint = new Intent(PPEMenu.this,IssuedPPEListing.class);
                            startActivity(myint);
                    	}
                    
                    }
                    else if(arg2==1)
                    {
                    	  Intent myint = new Intent(PPEMenu.this,IssuedPPEListing.class);
                          startActivity(myint);
                    }
                   
                    
                    
                   
                    
                }
            });
    		
    		ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0));

            StateListDrawable selector = new StateListDrawable();
            // The negated state means the translucent yellow is drawn whenever the item is not in
            // the selected state.
            selector.addState(new int[]
            { -android.R.attr.state_selected }, transYellow);
            LVMenuPPE.setSelector(selector);
            LVMenuPPE.setDrawSelectorOnTop(true);
            // The divider fades horizontally between white and black and is one pixel high.
            LVMenuPPE
                    .setDivider(new GradientDrawable(
                            GradientDrawable.Orientation.RIGHT_LEFT,
                            new int[]
                            { Color.WHITE, Color.BLACK }));
            LVMenuPPE.setDividerHeight(1);
    		
    		
    		
    		
    	}
    	catch(Exception ee)
    	{
    		// Failures are shown as a toast and written to the error table, stamped with the time
    		// from getTheCurrentDateTime.
    		Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup List Failed", Toast.LENGTH_LONG);
    		rye.show();
    		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			        newEr.setActivityOccuredOn("");
			        newEr.setdateOccured(getTheCurrentDateTime());
			        newEr.setErrorMessage(ee.toString());
			        newEr.setErrorTitle("(Fatal Exception) Error Setting up List");
			        newEr.setErrorLogId(java.util.UUID.randomUUID().toString());
			        dbm.AddError(newEr);
    	}
    }
    
    /**
     * Offered when no PPE types are stored locally. Cancel just closes it, while the positive
     * button starts the background fetch.
     */
    public void ShowNoAvilablePPEDialog()
    {
    	try
    	{
    	
    	    AlertDialog.Builder alertmsg =
    	    new AlertDialog.Builder(this);
    	    alertmsg.setTitle("PPE Types Not Found!");
    	    alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    	       	public void onClick(DialogInterface dialog, int id) {
    	       		dialog.dismiss();
    	       	}

    	
    	    });

    	    alertmsg.setPositiveButton("Sync PPE Types Now",new DialogInterface.OnClickListener() {
    	    	public void onClick(DialogInterface dialog, int id) 
    	    	{
    	    		dialog.dismiss();
    	    		// Requirements are built before the thread starts because run() passes them to
    	    		// the sync manager.
    	    		CreateSyncRequirmenetsClass();
    	    		// The progress dialog is shown before the thread starts and is cancelled inside
    	    		// the posted result runnable, or dismissed when the activity is destroyed.
    	    		WorkDialog = ProgressDialog.show(PPEMenu.this, "Working", "Fetching PPE Types...Please Wait...");
    	    		// The flag must be set before start(), otherwise run() would return without
    	    		// fetching.
    	    		FetchingPPETypes = true;
    	            FetchPPETypes = new Thread(PPEMenu.this);
    	            FetchPPETypes.start();
    	    		
    	    	}
    	    });

    	    alertmsg.show();
    	
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
    
    public void IssuePPEDialog()
   {
	   try
	   {
	   // An empty list means PPE types were never synced, so the user is sent to the sync alert
	   // instead of the issue screen. After a sync the posted result calls this method again,
	   // which then opens the issue screen or shows the alert once more.
	   List<PPEDetail> issPPE = sdbm.getPPEDetails();
	   if(issPPE.size() == 0)
	   {
		   ShowNoAvilablePPEDialog();
	   }
	   else
	   {
	   Intent myint = new Intent(PPEMenu.this,IssuePPEDialog.class);
       startActivity(myint);
	   }
	   }
	   catch(Exception ee)
	   {
		   Toast ex = Toast.makeText(getApplicationContext(), "Exception - ssue PPE Dialog Display Failed", Toast.LENGTH_LONG);
			ex.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
	        newEr.setActivityOccuredOn("PPEMenu");
	        newEr.setdateOccured(getTheCurrentDateTime());
	        newEr.setErrorMessage(ee.toString());
	        newEr.setErrorTitle("(Fatal Exception) Error occured in the Issue PPE Dialog");
	        newEr.setErrorLogId(java.util.UUID.randomUUID().toString());
	        dbm.AddError(newEr);
		  
	   }
   }
    
    /**
     * Combines today's date from Date with the time from Calendar. The hours, minutes and seconds
     * set on date do not reach the output, because the pattern formats only the date part.
     */
    public String getTheCurrentDateTime()
	   {
		   DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
				Date date = new Date();
				date.setHours(0);
				date.setMinutes(0);
				date.setSeconds(1);
				
				// Each field is padded to two digits, so 9 h 5 min 7 s gives "09:05:07", which is
				// appended after the date and a space.
				Calendar c = Calendar.getInstance();
		     	int sec = c.get(Calendar.SECOND);
	            int min = c.get(Calendar.MINUTE);
	            int hrs = c.get(Calendar.HOUR_OF_DAY);
	            
	            String shrs;
	            
	            if(hrs<10)
	            {
	                shrs = "0" + hrs;
	            }
	            else
	            {
	                shrs = hrs + "";
	            }

	            String smin;
	            if(min<10)
	            {
	                smin = "0" + min;
	            }
	            else
	            {
	                smin = min + "";
	            }
	            String ssec;
	            if(sec<10)
	            {
	                ssec = "0" + sec;
	            }
	            else
	            {
	                ssec = sec + "";
	            }
	            String thetime = shrs + ":" + smin + ":" + ssec;
	            
				String sDate = dateFormat.format(date) + " " + thetime;
		  
		   return sDate;
	   }
    
	/**
	 * The issue entry is added only when the user setting is on, so the list has one or two items.
	 * If the settings lookup throws, the records entry is never reached and the list may come back
	 * empty.
	 */
	public List<CustomMenuItem> MakeMenuList()
	{
		List<CustomMenuItem> options = new ArrayList<CustomMenuItem>();

		try {
			
			if(dbm.getUserSetting("Issue Personal Protective Equipment") == true)
			{
				CustomMenuItem Ordering = new CustomMenuItem();
				Ordering.setContent("Issue PPE");
				Ordering.setImg(R.drawable.pto);
				Ordering.setDescription("Issue Personal Protective Equipment");
				options.add(Ordering);
			}
							
				
				CustomMenuItem Maintenance = new CustomMenuItem();
				Maintenance.setContent("PPE Issue Records");
				Maintenance.setImg(R.drawable.issuedppe);
				Maintenance.setDescription("Previously Issued PPE");
				options.add(Maintenance);
								

		} catch (Exception e) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Setup Menu Failed", Toast.LENGTH_LONG);
			rye.show();
		}
		return options;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Returning true without adding any items leaves the options menu empty.
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
	   // Results for request code 1 carry an "ImageData" extra. Any value other than "Cancelled",
	   // in any letter case, is stored as the signature for the ids in issuedPPEId; null data is
	   // ignored.
	   if (requestCode == 1) {
		   if (data != null) {
			   
			   String imageData = data.getStringExtra("ImageData");
			   
			   if(!imageData.equalsIgnoreCase("Cancelled"))
			   {
			   sdbm.SignIssuedPPE(issuedPPEId,imageData);
			   }
			   
	      
		   }
	   }
		}
		catch(Exception e)
		{
			
		}
	}
	
	private Handler windowCloseHandler = new Handler();
    /**
     * Runs on the main thread after focus is lost. If the top activity of the running task is the
     * system Recents screen, it sends the toggle intent to close it.
     */
    private Runnable windowCloserRunnable = new Runnable() {
        public void run() 
        {

            // Asks for a single running task and reads its top activity.
            ComponentName cn = ((ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
            if(cn!=null&&cn.getClassName().equals("com.android.systemui.recent.RecentsActivity"))
            {
                 toggleRecents();
            }
        }
    };

    @Override
        public void onWindowFocusChanged(boolean hasFocus) 
        {
            super.onWindowFocusChanged(hasFocus);
            if(!hasFocus) 
            {
                // Posting, even with zero delay, defers the Recents check until this focus
                // callback has returned.
                windowCloseHandler.postDelayed(windowCloserRunnable, 0);
            }
        }

    /* close recents */
    private void toggleRecents() 
    {
        // Explicitly targets the system UI Recents component with its toggle action, started in a
        // new task and kept out of the recents list.
        Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
        closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
        closeRecents.setComponent(recents);
        startActivity(closeRecents);
    }
	@Override
	public void run() 
	{
		// Entered on the worker thread, so the sync call below runs off the UI thread.
		if(FetchingPPETypes == true)
		{
			// Uses the logged-in user's company id together with the requirements set up before
			// the thread started.
			SynchManager sm = new SynchManager(getApplicationContext(),dbm.getUser().getCompanyId(),CustomSyncRequirements);
			final String Result = sm.getPPEDetails();
		
			hand.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Null means onDestroy already dismissed the dialog, so the result is dropped
					// instead of touching a destroyed activity.
					if(WorkDialog == null)
					{
						return;
					}
					// Only the string "true", compared without case, counts as success. Either way
					// the dialog is cancelled and IssuePPEDialog runs again, which opens the issue
					// screen if types are now stored or shows the sync alert again.
					if(Result.equalsIgnoreCase("true"))
					{
						Toast.makeText(getApplicationContext(), "PPE Types Successfully Synchronized!", Toast.LENGTH_LONG).show();
						WorkDialog.cancel();
						IssuePPEDialog(); //RE-SHOW THE ISSUE PPE DIALOG, AS LONG AS PPE TYPES ARE NOT NULL.
					}
					else
					{
						Toast.makeText(getApplicationContext(), "PPE Types Synchronize Failed...Please Retry...", Toast.LENGTH_LONG).show();
						WorkDialog.cancel();
						IssuePPEDialog(); //RE-SHOW THE ISSUE PPE DIALOG SO CORRECT MESSAGE DISPLAYS.
					}
					
					
				}
			});
		
		// Cleared on the worker thread right after posting, not after the posted runnable has run.
		FetchingPPETypes = false;
		FetchPPETypes = null;
		}
	}

	@Override
    public void onDestroy()
    {
     super.onDestroy();
     // Dismissing and nulling the dialog here makes any late posted result return early.
     if(WorkDialog != null)
     {
      WorkDialog.dismiss();
      WorkDialog = null;
     }
     FetchPPETypes = null;
     FetchingPPETypes = false;
    }
} // Main END
