package com.ixbefen.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.google.android.gcm.GCMRegistrar;
import com.ixbefen.entities.admin.AttendanceRegisterEntry;
import com.ixbefen.entities.admin.SyncLogEntry;
import com.ixbefen.entities.admin.UserSyncRequirement;
import com.ixbefen.entities.safety.MiniRiskAssessment;
import com.ixbefen.helpers.arrayadapters.admin.SyncLogEntryArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MainDatabaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import com.ixbefen.safety.riskassessment.RiskAssessmentListingActivity;
import com.ixbefen.safety.safeworkprocedures.ListProcedures;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sync screen. As the Runnable, this activity is the body of every sync thread it starts (onCreate
 * and Retry both pass this). The thread reports back through updateDisplay and
 * VersionNotUpToDateDialog, which post their work to the UI thread.
 */
public class SynchActivity extends Activity implements Runnable{
	
	private DataBaseManager dbm;
	private WebServiceManager wsm;
	private SafetyDatabaseManager sdbm;
	private OrderingDatabaseManager odbm;
	private WorkListDataBaseManager wdbm;
	private MaintenanceDatabaseManager mdbm;
	private MainDatabaseManager Maindbm;
	private ProgressBar pBar;
	private ProgressBar SubProgress;
	private TextView SubProgressText;
	
	private com.ixbefen.entities.admin.Error er;
	private Thread SyncThread = null;
	private static ConnectivityManager cm;
	private UserSyncRequirement CustomSyncRequirements;
	private TextView CurrentAction;
	private Handler ViewActions;
	private List<SyncLogEntry> userMesages;
	private List<com.ixbefen.entities.admin.Error> syncErrors;
	private String buildVersion;
	private String UserId;
	private String SynchType;
	private String CompanyId;
	private boolean Sycing;
	private String companyId;
	
	private int Current;

	public SynchActivity(){
		Sycing = false;
		dbm = new DataBaseManager();
		wsm= new WebServiceManager();
		er = new com.ixbefen.entities.admin.Error();
		Current=0;
		SyncThread = null;
		CustomSyncRequirements = new UserSyncRequirement();
		// Created in the constructor, which runs on the main thread, so runnables posted here run
		// on the main thread and may touch views.
		ViewActions = new Handler();
		userMesages = new ArrayList<SyncLogEntry>();
		syncErrors = new ArrayList<com.ixbefen.entities.admin.Error>();
		buildVersion = "";
		UserId = "";
		SynchType = "";
		CompanyId = "";
	}
 
    /**
     * Returns "" when no key is stored or the preference read throws, so callers always get a
     * string.
     */
    public String GetGCMKey(){
    	String NewKey ="";
    	try{
    		NewKey= PreferenceManager.getDefaultSharedPreferences(this).getString("GCM Key", "");
    	}catch(Exception g){
    		NewKey="";
    	}
    	return NewKey;
    }
    
	/**
	 * Moves each locally held attendance entry and mini risk assessment from the old work list
	 * step to the new one and uploads it. Attendance goes first, then the mini risks. A local row
	 * is removed only when the server answers "true" (any case). Any other answer is logged as an
	 * Error with that answer as its message, and the row is not removed. Needs wdbm, so it only
	 * works after onCreate.
	 */
	public void SendMiniRisksAndAttendanceHome(String OldWorkListStepId, String NewWorkListStepId){
    	List<AttendanceRegisterEntry> AttendanceEntries= wdbm.getAttendanceRegisterForSync(OldWorkListStepId);
    	int i;
    	String InsertResult="";
    	for(i=0;i<AttendanceEntries.size();i++){
    		AttendanceEntries.get(i).setWorkListStepId(NewWorkListStepId);
    		InsertResult = wsm.InsertAttendanceRegisterEntry(AttendanceEntries.get(i),UserId);
    		if(InsertResult.equalsIgnoreCase("true")){
    			wdbm.RemoveAttendanceRegisterEntry(AttendanceEntries.get(i).getAttendanceRegisterEntryId());
    		}else{
    			com.ixbefen.entities.admin.Error z = new com.ixbefen.entities.admin.Error();
    			z.setActivityOccuredOn("Sync Activity");
    			z.setdateOccured(getTheCurrentDateTime());
    			z.setErrorLogId(UUID.randomUUID().toString());
    			z.setErrorMessage(InsertResult);
    			z.setErrorTitle("SQL - Insert Attendance Register Entry Failed");
    			dbm.AddError(z);
    		}
    	}
    	List<MiniRiskAssessment> MiniRisks = wdbm.getMiniRiskAssessmentsForSync(OldWorkListStepId);
    	for(i=0;i<MiniRisks.size();i++){
    		MiniRisks.get(i).setWorkListStepId(NewWorkListStepId);
    		InsertResult = wsm.InsertMiniRiskAssessment(MiniRisks.get(i),UserId);
    		if(InsertResult.equalsIgnoreCase("true")){
    			wdbm.DeleteMiniRiskAssessment(MiniRisks.get(i).getMiniRiskAssessmentId());
    		}else{
    			com.ixbefen.entities.admin.Error z = new com.ixbefen.entities.admin.Error();
    			z.setActivityOccuredOn("Sync Activity");
    			z.setdateOccured(getTheCurrentDateTime());
    			z.setErrorLogId(UUID.randomUUID().toString());
    			z.setErrorMessage(InsertResult);
    			z.setErrorTitle("SQL - Insert Mini Risk Assessment");
    			dbm.AddError(z);
    		}
    	}
    	
    }
    
	
	/**
	 * The registration id returned here is not kept. The success toast only means that none of the
	 * calls threw.
	 */
	public void register(){
    	try {
    			GCMRegistrar.checkDevice(this);
    			GCMRegistrar.checkManifest(this);
    			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
    			GCMRegistrar.getRegistrationId(this);
    			Toast.makeText(getApplicationContext(),"Successfully Registered for GCM!", Toast.LENGTH_LONG).show();
    	} catch (Exception er) {
    			Toast.makeText(getApplicationContext(),"GCM Registration Failed!", Toast.LENGTH_LONG).show();
    	}	
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_synch);
		setTitle("HSE Compliance: Synchronizing");
		// android.R.id.title is absent with some window styles, which makes title null and
		// getParent throw. The catch then leaves the default title colour.
		try{
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View)title.getParent();
			int MyBlue = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyBlue);
		}catch(Exception eer){}
		register();
	SubProgress = (ProgressBar) findViewById(R.id.pbSubProgress);
	SubProgressText = (TextView) findViewById(R.id.TextView01);
	SubProgress.setVisibility(View.INVISIBLE);
	SubProgressText.setVisibility(View.INVISIBLE);
	
	// The database must be set up before the managers below are built on its handle.
	dbm.setContext(getApplicationContext());
	dbm.initialize();
	sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
	mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());
	odbm = new OrderingDatabaseManager(dbm.getTheDatabase());
	wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
	Maindbm = new MainDatabaseManager(dbm.getTheDatabase());
	CompanyId = dbm.getUser().getCompanyId();
	UserId = dbm.getUserId();
	cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		try {
		    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		    buildVersion = pInfo.versionName;
		} catch (Exception ere) {
		    buildVersion = ere.toString();
		}
		// If there are no extras, SynchType keeps its "" default and setup continues after the
		// toast. A sync with that type just closes the screen when it completes.
		try{
			Bundle extras = getIntent().getExtras();
		    SynchType = extras.getString("SynchType");
		    // Custom options are read only for a customized sync.
		    if (SynchType.equalsIgnoreCase("Customized Sync")){
		    	String[] SelectedList = extras.getStringArray("CustomOptions");
		    	SetupCustomSyncRequirementsEntity(SelectedList);
		    }
		}catch(Exception ere){
			try{
				Toast.makeText(getApplicationContext(), "Unbundle of Key Data Failed...Please Retry...", Toast.LENGTH_LONG).show();
			}catch(Exception e1){
				Toast xxx = Toast.makeText(getApplicationContext(), "Exception in Unbundle - "+e1.toString(), Toast.LENGTH_LONG);
				xxx.show();
				return;
			}
		}
		try{
		    TextView tvType = (TextView) findViewById(R.id.tvSynchType);
		    tvType.setText(SynchType);
		pBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Progress is reported on a 0-150 scale, and updateDisplay converts it to a percentage.
		pBar.setMax(150);
		er.setActivityOccuredOn("Sync Activity");
		companyId = dbm.getUser().getCompanyId();
		CurrentAction = (TextView) findViewById(R.id.tvAction);
		try{
			
			// Any result other than the two no-access values starts the sync on a new thread
			// running this activity's run().
			String connection = hasInternetAccess();
			if(!connection.equalsIgnoreCase("NoConnectionFound")&&!connection.equalsIgnoreCase("DataOffUnavailable")){
				CurrentAction.setTextColor(Color.WHITE);
				Sycing = true;
				SyncThread = new Thread(this);
				SyncThread.start();
			}else{
				Toast Avail = Toast.makeText(getApplicationContext(),"Internet Access Not Found....Check [Mobile Data] is Enabled...", Toast.LENGTH_LONG);
				Avail.show();
			}
		}catch(Exception erer){
			Toast xxx = Toast.makeText(getApplicationContext(), "Exception - "+erer.toString(), Toast.LENGTH_LONG);
			xxx.show();
		}
		
		}catch(Exception e){
			Toast xxx = Toast.makeText(getApplicationContext(), "Exception in Unbundle - "+e.toString(), Toast.LENGTH_LONG);
			xxx.show();
		}
	}
    
    /**
     * Resets every flag to "false" before applying the selection, so only the named options end up
     * "true". Flags such as Clients, Orders or AuditResults have no option here and always stay
     * "false". A null array throws and is reported by toast. Each call also gets a fresh random
     * id.
     */
    public void SetupCustomSyncRequirementsEntity(String[] SelectedOptions){
    	try{
    		CustomSyncRequirements.setAdditionalRequirements("false");
    		CustomSyncRequirements.setAllUsers("false");
    		CustomSyncRequirements.setAvailablePPE("false");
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
    		CustomSyncRequirements.setAuditResults("false");
    		CustomSyncRequirements.setUserSyncRequirementId(UUID.randomUUID().toString());
    		int i;
    		// Names match case-insensitively. Unknown names are ignored and repeats are harmless.
    		for(i=0;i<SelectedOptions.length;i++){
    			if(SelectedOptions[i].equalsIgnoreCase("TaskTypes"))
    				CustomSyncRequirements.setTaskTypes("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("AllUsers"))
        				CustomSyncRequirements.setAllUsers("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("SafetyEquipment"))
        				CustomSyncRequirements.setSafetyEquipment("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("GeneralEquipment"))
        				CustomSyncRequirements.setGeneralEquipment("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("AdditionalRequirements"))
        				CustomSyncRequirements.setAdditionalRequirements("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("AvailablePPE"))
        				CustomSyncRequirements.setAvailablePPE("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("TrainingCourses"))
        				CustomSyncRequirements.setTrainingCourses("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("MachinesVehicles"))
        				CustomSyncRequirements.setMachinesVehicles("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("RiskAssessments"))
        				CustomSyncRequirements.setRiskAssessments("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("SafeWorkProcedures"))
        				CustomSyncRequirements.setSafeWorkProcedures("true");
    		}
    	}catch(Exception ee){
    		Toast.makeText(getApplicationContext(), "Exception: "+ee.toString(), Toast.LENGTH_LONG).show();
    	}
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no items added leaves the menu empty.
		return true;
	}

	/**
	 * Builds views and shows a dialog, so it must run on the UI thread, and any failure is
	 * swallowed. Exit closes the screen. Retry starts a fresh sync thread running this activity.
	 */
	public void SyncFailedDialog(){
		try{
			AlertDialog.Builder DrillSelect = new AlertDialog.Builder(this);
			DrillSelect.setTitle("The Sync Failed!");
			TextView tvHead = new TextView(this);
			tvHead.setText("Failed to establish a stable connection with remote server. Please check internet connection and retry!");
			tvHead.setTextColor(Color.WHITE);
			tvHead.setTextSize(15);
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvHead);
			DrillSelect.setView(lin);
			DrillSelect.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int id) {
			        dialog.dismiss();
			            finish();
			           }
			   });
			DrillSelect.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int id) {
			        dialog.dismiss();
			        try{
						CurrentAction.setTextColor(Color.WHITE);
						Sycing = true;
						SyncThread = new Thread(SynchActivity.this);
						SyncThread.start();
					}catch(Exception erer){
			    		Toast xxx = Toast.makeText(getApplicationContext(), "Resyn Failed. Please Reload Sync Window", Toast.LENGTH_LONG);
						xxx.show();
			    	}
			           }
			   });
		DrillSelect.show();
		}catch(Exception ee){
		}
	}
	
	
	/**
	 * May be called from the sync thread, because all view work is posted through ViewActions. The
	 * try covers only the lookup and the post; exceptions inside the posted runnable are not
	 * caught here. An empty currentAction or message leaves that part of the screen unchanged.
	 */
	public void updateDisplay(final String currentAction,final int progress,final String message) { 
		try{
		final TextView tvPerent =(TextView) findViewById(R.id.tvPercent2);
		ViewActions.post(new Runnable(){
		        public void run(){
		        		SubProgressText.setTextColor(Color.WHITE);
				    	SubProgress.setVisibility(View.GONE);
				    	SubProgressText.setVisibility(View.GONE);
		        		Current=0;
		        		pBar.setProgress(progress);	
		        		if(!currentAction.equalsIgnoreCase("")){
		        		CurrentAction.setText(currentAction);
		        		}
		        		if(!message.equalsIgnoreCase("")){
		        			SyncLogEntry sle = new SyncLogEntry();
		        				sle.settextSize(12);
		        				// Any message containing "Failed" marks the sync as stopped and
		        				// drops the thread reference. It does not interrupt the thread.
		        				if(message.contains("Failed")){
		        					sle.setcolor(Color.RED);
		        					er.setErrorMessage(currentAction);
		        					er.setErrorTitle(message);
		        					syncErrors.add(er);
		        					Sycing = false;
		            				SynchActivity.this.SyncThread = null;
		        				}else{
		        					sle.setcolor(Color.WHITE);
		        					sle.setmessage(message);
		        				}
		        				// Newest entries go to the top, and the list adapter is rebuilt on
		        				// every message.
		        				userMesages.add(0,sle);
		        				ListView lvMessages = (ListView) findViewById(R.id.tvMessages);
		        				ArrayAdapter<SyncLogEntry> Riskadapter = new SyncLogEntryArrayAdapter(SynchActivity.this, userMesages);
		        				lvMessages.setAdapter(Riskadapter);
		        				// Only the text "Sync Completed" (any case) ends the sync. Where
		        				// the user goes next depends on SynchType, and unlisted types just
		        				// close the screen.
		        				if(message.equalsIgnoreCase("Sync Completed")){
		        					Sycing = false;
		        					SynchActivity.this.SyncThread = null;
		        					tvPerent.setText("100%");
		        					CurrentAction.setTextColor(Color.WHITE);
		        					if(SynchType.equalsIgnoreCase("Login Full Sync")||SynchType.equalsIgnoreCase("Manual Full Sync")){
		        						Intent myint = new Intent(SynchActivity.this, MainMenu.class);
		        						startActivity(myint);
		        						finish();
		        					}else if(SynchType.equalsIgnoreCase("Risk Assessment Push")){
		        						Intent myint = new Intent(SynchActivity.this, RiskAssessmentListingActivity.class);
		        						startActivity(myint);
		        						finish();
		        					}else if(SynchType.equalsIgnoreCase("SWP PTO Pull")){
		        						Intent myint = new Intent(SynchActivity.this, ListProcedures.class);
		        						Bundle c = new Bundle();
		        						c.putBoolean("pto", true);
		        						c.putString("observedUserId", "NA");
		        						myint.putExtras(c);
		        						startActivity(myint);
		        						finish();
		        					}else{
		        						finish();
		        					}
		        				}else{
				        			// Integer division happens before widening: progress 100 gives
				        			// 10000/150 = 66, shown as "66.0%".
				        			double percent = (progress*100)/150;
				        			tvPerent.setText(percent+"%");
		        				}
		        	}}
		    });
		}catch(Exception erere){
			
		}
	}
	
	
	/**
	 * Posted to the UI thread so the sync thread can call it. Exit and Cancel both close this
	 * screen.
	 */
	public void VersionNotUpToDateDialog(final String LatestVersion){
		try{
			ViewActions.post(new Runnable(){
		        public void run(){
		AlertDialog.Builder DrillSelect = new AlertDialog.Builder(SynchActivity.this);
		DrillSelect.setTitle("The Version you are using is Out-Of-Date");
		TextView tvHead = new TextView(SynchActivity.this);
		tvHead.setText("You must update your version to sync with the server!");
		tvHead.setTextColor(Color.WHITE);
		tvHead.setTextSize(15);
		Button btnUpdate = new Button(SynchActivity.this);
		btnUpdate.setText("Update Now");
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try{
				    // If no app handles the market URI, startActivity throws and the user is told
				    // to open the store manually. In that case the screen stays open.
				    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
				         .setData(Uri.parse("market://details?id=com.garnotro.osha"));
				    goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    startActivity(goToMarket);
				    finish();
				} catch (Exception e) {
				    Toast xxx = Toast.makeText(getApplicationContext(), "Unable to visit PlayStore. Please navigate manually.", Toast.LENGTH_LONG);
					xxx.show();
				}
			}
		});
		LinearLayout lin = new LinearLayout(SynchActivity.this);
		lin.setOrientation(LinearLayout.VERTICAL);
		lin.addView(tvHead);
		lin.addView(btnUpdate);
		DrillSelect.setView(lin);
		DrillSelect.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int id) {
		        dialog.dismiss();
		            finish();
		           }
		   });
		DrillSelect.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int id) {
		        dialog.dismiss();
		            finish();
		           }
		   });
		DrillSelect.show();
		}
		});
		}catch(Exception ee){	
		}
		
	}
	
	
	
}
