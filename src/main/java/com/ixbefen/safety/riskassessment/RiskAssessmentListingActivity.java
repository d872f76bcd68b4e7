/*
 * Lists one category of risk assessments, chosen by the "RiskAssessmentFilterName" intent extra,
 * and lets the user open, create or email them. Baseline and Issue-Based categories show stored
 * RiskAssessment rows with an extra row at the top for creating a new one. Mini and Continuous
 * categories show worklist tasks and prompt at once to start a new task from a template. A long
 * click on a stored assessment either asks for an email address and starts a background thread, or
 * sends the user to a sync screen. That thread is this activity's own run(), which reads the
 * address and id the dialog wrote into shared fields, pushes the assessment tree to the server and
 * records an email request.
 */
package com.ixbefen.safety.riskassessment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.SynchActivity;
import com.ixbefen.entities.safety.Hazzard;
import com.ixbefen.entities.safety.Risk;
import com.ixbefen.entities.safety.RiskAssessment;
import com.ixbefen.entities.safety.RiskControl;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.arrayadapters.safety.RiskAssessmentArrayAdapter;
import com.ixbefen.helpers.arrayadapters.worklist.WorkListArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import com.ixbefen.worklist.other.MyWorkList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements Runnable so that EmailThread runs this activity's run(), which reads emailAddress,
 * EmailRiskAssessmentId and waitDialog as the email dialog left them.
 */
public class RiskAssessmentListingActivity extends Activity implements  Runnable{
	
	/**
	 * Read from the intent in onCreate. SetupDisplay rewrites the Baseline and Issue-Based values
	 * into the exact form used for the database query and for the new-assessment extra.
	 */
	private String RiskAssessmentFilterName;
	/**
	 * initialize() is called on this in onCreate, and sdbm and wdbm are both built on its
	 * database, so all three share one connection.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	private WebServiceManager wsm = new WebServiceManager();
	private Dialog waitDialog;
	/**
	 * Created in a field initializer while the activity is built on the main thread, so runnables
	 * posted from the email thread run on the UI thread.
	 */
	private Handler handleReturns = new Handler();

	private Thread EmailThread = null;
	/**
	 * Set true just before the thread starts. run() loops while it holds, and each pass ends by
	 * clearing it, so one start gives one pass.
	 */
	private boolean emailing = false;
	/**
	 * Holds the id of the assessment last opened with a normal tap.
	 */
	private String RiskAssessmentId ="";
	private SafetyDatabaseManager sdbm;
	private String emailAddress = "";
	private WorkListDataBaseManager wdbm;
	/**
	 * Starts as the id picked in the email dialog. run() replaces it with the server id after a
	 * successful push.
	 */
	private String EmailRiskAssessmentId = "";
	
	// Closes the system recents screen whenever this window loses focus to it

	private Handler windowCloseHandler = new Handler();

	/**
	 * Looks at the top activity of the most recent task. If it is the system recents screen, it
	 * calls toggleRecents() to close it. get(0) expects getRunningTasks to return at least one
	 * task.
	 */
	private Runnable windowCloserRunnable = new Runnable() {
		@Override
		public void run() {
			ComponentName cn = ((ActivityManager) getApplicationContext().getSystemService(
					ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
			if (cn != null) {
				if (cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
					toggleRecents();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before SetupDisplay looks up tvHeading and LVHomeMenu2. The
		// database must be initialized before the two helper managers take it.
		setContentView(R.layout.activity_new_list_layout);
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());

		try {

			// This part Changes the Color of the Title Bar

			View title = getWindow().findViewById(android.R.id.title);
			// Inside a try because android.R.id.title may not exist in the window. A null view
			// throws here, the catch swallows it, and the screen keeps its default title bar.
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception ee) {
		
		}
		setTitle("HSE Compliance: Risk Assessments");
		// The launching intent must carry extras, because getExtras() is dereferenced here outside
		// any try.
		RiskAssessmentFilterName = getIntent().getExtras().getString("RiskAssessmentFilterName");
		// The list is built before the user probe below, so it still shows if that probe fails.
		SetupDisplay();
		try {

			// Fails with an exception when no user is available
			dbm.getUser().getenabled().equalsIgnoreCase("true");
		} catch (Exception ee) {
			// The failure is stored as an Error row, stamped by getTheCurrentDateTime() and given
			// a random UUID as its log id.
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Fetching Risk Assessment Data Failed", Toast.LENGTH_LONG);
			rye.show();

			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("RiskAssessmentListingActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Failed to Get Risk Assessment Data");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);

		}
	}

	public void SetupDisplay() {
		// Run code to set up the display and functionality of all the items on the display
		try {

			TextView tvHeading = (TextView) findViewById(R.id.tvHeading);

			// Matching ignores case, and the value is then stored in its canonical form. For
			// example, "issue-based" becomes "IssueBased" before the query runs. If no branch
			// matches, no list is set up and the heading keeps its layout text. A null filter
			// throws and ends in the catch's toast.
			if (RiskAssessmentFilterName.equalsIgnoreCase("Baseline")) {

				RiskAssessmentFilterName = "Baseline";
				tvHeading.setText("Baseline Risk Assessments");
				SetupRiskAssessmentListing();

			} else if (RiskAssessmentFilterName.equalsIgnoreCase("Issue-Based")) {

				RiskAssessmentFilterName = "IssueBased";
				tvHeading.setText("Issue-Based Risk Assessments");
				SetupRiskAssessmentListing();

			} else if (RiskAssessmentFilterName.equalsIgnoreCase("Mini")) {

				tvHeading.setText("Mini-Risk Assessment");
				// Worklist categories pass a task type name rather than the filter. That name must
				// equal the stored WorkListType name for StartAssessmentDialog to find a template.
				SetupWorklistListing("Mini-Risk Assessment");
			} else if (RiskAssessmentFilterName.equalsIgnoreCase("Continous")) {

				tvHeading.setText("Continous Risk Assessments");
				// The intent value matched here is spelled "Continous", while the type name passed
				// on is "Continuous Risk Assessment". Callers and stored templates must use these
				// exact strings.
				SetupWorklistListing("Continuous Risk Assessment");
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Setting Up Display Failed...Please Retry...",
					Toast.LENGTH_LONG).show();
		}

	}

	public void showHintDialog() {
		try {

			// Shows a fixed hint about long-clicking. Any failure is logged as an Error row.
			AlertDialog.Builder Hint = new AlertDialog.Builder(this);
			Hint.setTitle("HINT");
			Hint.setIcon(R.drawable.lightbulb);

			TextView tvMsg = new TextView(this);
			tvMsg.setTextColor(Color.WHITE);
			tvMsg.setTextSize(20);
			tvMsg.setText("Long-Click a Risk Assessment to Email as a PDF Attachment");

			Hint.setView(tvMsg);
			Hint.setNegativeButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			Hint.show();
		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Seting Up Assessment Data Failed...Please Retry...", Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("RiskAssessmentLisitngActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error With RiskAssessment Dialog Setup");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	public void SetupRiskAssessmentListing() {
		try {

			ListView lvAvailable = (ListView) findViewById(R.id.LVHomeMenu2);
			
			final List<RiskAssessment> theRAs = dbm
					.getRiskAssessments(RiskAssessmentFilterName);
			// Placeholder entry at position 0 for creating a new assessment
			RiskAssessment Ra = new RiskAssessment(); 
			// The empty assessment at index 0 shifts the stored ones down by one, so list position
			// equals list index. For example, tapping position 2 opens theRAs.get(2), the second
			// stored assessment.
			theRAs.add(0,Ra);
			ArrayAdapter<RiskAssessment> adapter = new RiskAssessmentArrayAdapter(this, theRAs);

			lvAvailable.setAdapter(adapter);

			lvAvailable.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {

						if (position==0){
							// Creating is allowed only when the user setting grants it. Otherwise
							// a tap on the top row does nothing. For a new assessment the filter
							// is passed on and this screen finishes, while opening an existing one
							// keeps this screen on the back stack.
							if(dbm.getUserSetting("Add/Edit Risk Assessment")){
								Intent myint = new Intent(RiskAssessmentListingActivity.this, IdentifiedHazard.class);
								Bundle b = new Bundle();
								b.putString("RiskAssessmentId", "new");
								b.putString("RiskAssessmentFilterName", RiskAssessmentFilterName);
								myint.putExtras(b);
								startActivity(myint);
								finish();
							}
						} else {
							RiskAssessmentId = theRAs.get(position).getRiskAssessmentId();
							Intent myint = new Intent(RiskAssessmentListingActivity.this, IdentifiedHazard.class);
							Bundle b = new Bundle();
							b.putString("RiskAssessmentId",RiskAssessmentId);
							myint.putExtras(b);
							startActivity(myint);
						}


					}catch(Exception e){
					}
				}

			});

			lvAvailable.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// getRAonServer returns a string, and only "true" leads to the email dialog.
				// Anything else starts a "Risk Assessment Push" sync. That sync gets the raw
				// intent filter, not the normalized field, so a relaunched listing normalizes it
				// again.
				if (sdbm.getRAonServer(theRAs.get(position).getRiskAssessmentId()).equalsIgnoreCase("true")){
					EmailPDF(theRAs.get(position).getRiskAssessmentId());
					} else
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Sync Required!", Toast.LENGTH_LONG);
						rye.show();
						Intent myint = new Intent(RiskAssessmentListingActivity.this, SynchActivity.class);
						Bundle b = new Bundle();
						b.putString("SynchType", "Risk Assessment Push");
						b.putString("RiskAssessmentFilterName", getIntent().getExtras().getString("RiskAssessmentFilterName"));
						myint.putExtras(b);
						startActivity(myint);
						finish();
					}
					// Returning true consumes the long click, so the normal click handler does not
					// also fire for the same press.
					return true;
				}

			});
		} catch (Exception ee) {

			Toast.makeText(getApplicationContext(), "Setting up Display Failed...Please Retry...",
					Toast.LENGTH_LONG).show();
			
			// Shows the raw exception text after the generic message, then logs it.
			Toast.makeText(getApplicationContext(), ee+"",
					Toast.LENGTH_LONG).show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("RiskAssessmentLisitngActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setting up the Risk Assessment List");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	// part to fill the Worklist view
	
	public void SetupWorklistListing(String Filtername) {
		try {

			ListView lvReports = (ListView) findViewById(R.id.LVHomeMenu2);
			// No placeholder is added here, so each position indexes lstTasks directly.
			final List<WorkList> lstTasks = wdbm.GetTaskBasedRiskAssessments(Filtername);

			ArrayAdapter<WorkList> adapter2 = new WorkListArrayAdapter(this, lstTasks);
			lvReports.setAdapter(adapter2);

			lvReports.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {

						WorkList Selected = lstTasks.get(position);
						// Completion is stored as text and compared ignoring case.
						// createTaskOffLine writes "False", so tasks created here stay editable.
						if (Selected.getcompleted().equalsIgnoreCase("true")) {

							Toast.makeText(getApplicationContext(), "Cannot be Edited Once Complete",
									Toast.LENGTH_LONG).show();
						} else {
							Intent myint = new Intent(RiskAssessmentListingActivity.this, MyWorkList.class);
							Bundle b = new Bundle();
							b.putString("workListId", Selected.getworklistId());
							myint.putExtras(b);
							startActivity(myint);

						}

					} catch (Exception e1) {
					}
				}
			});
			// Runs every time the worklist listing is built, so Mini and Continuous screens always
			// open with the start prompt over the list.
			StartAssessmentDialog(Filtername);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Pupulating Recent Reports Failed...Please Retry...",
					Toast.LENGTH_LONG).show();
		}
	}

	public void StartAssessmentDialog(String TaskTypeName) {
		try {
			AlertDialog.Builder adbLogin = new AlertDialog.Builder(this);
			adbLogin.setTitle("Start " + TaskTypeName);
			// Not cancelable, so the user must press Continue or Cancel to close the prompt.
			adbLogin.setCancelable(false);

			adbLogin.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					dialog.dismiss();

					try {

						List<WorkListType> lstTemplates = wdbm
								.getTaskTypesbyTypeName(TaskTypeName);

						if (lstTemplates.size() > 0) {

							// Only the first template returned for the name is used. An empty
							// result tells the user to sync instead.
							createTaskOffLine(lstTemplates.get(0), dbm.getUserId(), TaskTypeName);

						} else {
							Toast.makeText(getApplicationContext(),
									"Template Not Found...Please Sync and Retry...",
									Toast.LENGTH_LONG).show();
						}

					} catch (Exception e1) {
						Toast.makeText(getApplicationContext(),
								"Creating Task Failed...Please Retry...", Toast.LENGTH_LONG).show();

					}

				}

			});
			adbLogin.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}

			});
			adbLogin.show();
		} catch (Exception e) {

		}
	}
	
	/**
	 * Builds a new WorkList from the template under a fresh UUID, with the task type name as
	 * additional info and the text "null" for dates. AddSingleWorkList signals success with the
	 * string "true". On success the task opens in MyWorkList and this screen finishes. Otherwise,
	 * or on any exception, a toast is shown and the exception is logged.
	 */
	public void createTaskOffLine(WorkListType selected, String userId, String addInfo) {
		try {

			String newId = UUID.randomUUID().toString();

			WorkList wl = new WorkList();
			wl.setAdditionalInfo(addInfo);
			wl.setcompleted("False");
			wl.setdescription(selected.getdescription());
			wl.setTaskname(selected.getname());
			wl.settasktypesId(selected.getTaskTypesId());
			wl.setworklistId(newId);
			wl.setuserID(userId);
			wl.settaskTypeDescription(selected.getTaskTypeAdditionalInfo());
			wl.setworklistId(newId);
			wl.setstartDate("null");
			wl.setendDate("null");
			wl.setdueDate("null");
			wl.setimageData("");
			wl.setaudioData("");
			wl.setLatitude("");
			wl.setLongitude("");
			wl.setTaskDescription("Created on Mobile");
			String StartTask = wdbm.AddSingleWorkList(wl, true, true, userId);

			if (StartTask.equalsIgnoreCase("true")) {
				// Move to MyWorkList Activity with Values
				Intent myint = new Intent(this, MyWorkList.class);
				Bundle b = new Bundle();
				b.putString("workListId", newId);
				myint.putExtras(b);
				startActivity(myint);
				finish();

			} else {

				Toast.makeText(getApplicationContext(),
						"Creating Task Offline Failed...Please Retry...", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception ee) {
			Toast.makeText(getApplicationContext(),
					"Creating Task Offline Failed...Please Retry...", Toast.LENGTH_LONG).show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("MyWorkList");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Ofline Job Creation");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}

	}
	
	public void EmailPDF(final String selectedRiskAssessmentId) {
		try {
			// Collects an address in an EditText. On Send it stores the address and id in fields,
			// shows the progress dialog and starts the email thread.
			AlertDialog.Builder reviewRiskAssessment = new AlertDialog.Builder(this);
			reviewRiskAssessment.setTitle("Email Risk Assessement");
			final EditText edMailAddress = new EditText(this);
	
			TextView tvHeading = new TextView(this);
			tvHeading.setText("Enter Email Address");
			tvHeading.setTextColor(Color.WHITE);
			
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvHeading);
			lin.addView(edMailAddress);
			reviewRiskAssessment.setView(lin);
			reviewRiskAssessment.setPositiveButton("Send", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					emailAddress = edMailAddress.getText().toString();
					EmailRiskAssessmentId = selectedRiskAssessmentId;
					waitDialog = ProgressDialog.show(RiskAssessmentListingActivity.this, "Sending",
							"Emailing Risk Assessment...");
					// Must be set before the thread starts, run() loops only while emailing
					emailing = true;
					// Thread.start() happens-before the new thread runs, so run() sees the
					// address, id, flag and dialog written just above on the UI thread.
					EmailThread = new Thread(RiskAssessmentListingActivity.this);
					EmailThread.start();
					dialog.dismiss();
				}
			});
			reviewRiskAssessment.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			reviewRiskAssessment.show();
		} catch (Exception e) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Email Assessment Dialog Setup Failed", Toast.LENGTH_LONG);
			rye.show();
		}
	}

	public String getTheCurrentDateTime() {
		// The date part comes from a Date, and the zero-padded time comes from the Calendar.
		// setHours and the two calls after it change only fields the "yyyy-MM-dd" pattern never
		// prints. For example, at 9:05:03 the result is the date, a space, then "09:05:03".
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);

		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);
		String shours;
		String sminutes;
		String sseconds;
		if (hours < 10) {
			shours = "0" + hours;
		} else {
			shours = "" + hours;
		}

		if (minutes < 10) {
			sminutes = "0" + minutes;
		} else {
			sminutes = "" + minutes;
		}

		if (seconds < 10) {
			sseconds = "0" + seconds;
		} else {
			sseconds = "" + seconds;
		}

		String thetime = shours + ":" + sminutes + ":" + sseconds;

		String sDate = dateFormat.format(date) + " " + thetime;

		return sDate;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu has no items.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (!hasFocus) {
			// Posting with zero delay runs the recents check on the main looper after this focus
			// change has been handled, not inside it.
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}

	private void toggleRecents() {
		/* toggle the list of recent apps so it closes */
		Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		// Targets the system UI recents component explicitly. The flags start it in its own task
		// and keep it out of the recents list.
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui",
				"com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
	}
	/**
	 * Runs on EmailThread, off the UI thread. It pushes the assessment, its hazards, their risks
	 * and those risks' controls, then records the email request and reports back through
	 * handleReturns.
	 */
	public  void run(){
		// Pushes the assessment with its hazards, risks and controls to the server, then requests the email
		while(emailing){
			String companyId = dbm.getUser().getCompanyId();
			List<RiskAssessment> AddHocRiskAssessments = sdbm
					.getSpecificRiskAssessmentsForSynch(EmailRiskAssessmentId);
				// Each level sends its item with the server ids of its parents. It then re-keys
				// the local row from the old id to the returned id, and looks up children by the
				// old local id. A result that fails to parse as a UUID throws, and the catch at
				// that level skips that item's children while its siblings continue.
				for (int raIndex = 0; raIndex < AddHocRiskAssessments.size(); raIndex++) {
					
					String OldRiskAssessmentId = AddHocRiskAssessments.get(raIndex)
							.getRiskAssessmentId();

					String InsertRAResult = wsm.insertRiskAssessment(
							AddHocRiskAssessments.get(raIndex), companyId);
					try {

						// A successful insert returns the new server id. Any other text is treated
						// as a failed push.
						UUID.fromString(InsertRAResult);
						// From here on the email entry refers to the id the server returned, not
						// the local one. If the local query returns no assessments, or the server
						// rejects the push, the id chosen in the dialog is used unchanged.
						EmailRiskAssessmentId = InsertRAResult;
						sdbm.setRiskAssessmentOnServer(OldRiskAssessmentId, InsertRAResult);

						List<Hazzard> IdentifiedHazards = sdbm
								.getHazzardForSynch(OldRiskAssessmentId);

						for (int HazardIndex = 0; HazardIndex< IdentifiedHazards.size(); HazardIndex++) {
							String oldHazardId = IdentifiedHazards.get(HazardIndex).getHazzardId();
							String HazzardAddResult = wsm.InsertIdentifiedHazard(
									IdentifiedHazards.get(HazardIndex), companyId,
									InsertRAResult);

							try {

								UUID.fromString(HazzardAddResult);
								// The hazard is re-keyed together with the assessment's server id,
								// so the local row points at the server parent as well.
								sdbm.setIdentifiedHazard(oldHazardId, HazzardAddResult,
										InsertRAResult);

								List<Risk> AddHocRisks = sdbm
										.getIdentifiedRisksForSynch(oldHazardId);

								for (int riskIndex = 0; riskIndex < AddHocRisks.size(); riskIndex++) {

									String IdentifiedRiskOldId = AddHocRisks.get(
											riskIndex).getRiskId();

									String AddRiskResult = wsm
											.InsertIdentifiedRisk(
													AddHocRisks.get(riskIndex),
													companyId, InsertRAResult,
													HazzardAddResult);

									try {

										UUID.fromString(AddRiskResult);
										sdbm.setIdentifiedRisks(IdentifiedRiskOldId,
												AddRiskResult, InsertRAResult,
												HazzardAddResult);

										// Controls are found by the risk's local id and sent with
										// the assessment and risk server ids, but no hazard id.
										List<RiskControl> TheControl = sdbm
												.getRiskcontrolsFromRiskId(IdentifiedRiskOldId);

										for (int controlIndex = 0; controlIndex < TheControl
												.size(); controlIndex++) {

											String oldControlId = TheControl.get(
													controlIndex).getRiskControlId();

											String ControlAddResult = wsm
													.insertRiskControl(
															TheControl.get(controlIndex),
															companyId, InsertRAResult,
															AddRiskResult);

											try {

												UUID.fromString(ControlAddResult);

												sdbm.setRiskControlOnServer(
														oldControlId,
														ControlAddResult,
														InsertRAResult,
														AddRiskResult);

											}

											catch (Exception ee) {

											}

										}

									} catch (Exception identifiedriskex) {

									}

								}

							} catch (Exception ex) {

							}

						}

					}

					catch (Exception risksendEx) {

					}

				}
				
				// The values are comma-joined in the same order as the column list in the last
				// argument: company id, user id, assessment id. After a successful push, the id
				// sent is the server one. The result of this call is not checked before "Email
				// Sent" is shown.
				wsm.insertReportEmailEntry(dbm.getUserId(), "RiskAssessment",
						dbm.getUser().getCompanyId() + "," + dbm.getUserId() + ","
								+ EmailRiskAssessmentId,emailAddress , "CompanyId,UserId,RiskAssessmentId");
				// Dismissing the dialog and showing a toast must happen on the UI thread, so both
				// are posted to the main-thread handler.
				handleReturns.post(new Runnable() {
					@Override
					public void run() {
						waitDialog.cancel();
						Toast rye = Toast.makeText(getApplicationContext(), "Email Sent",Toast.LENGTH_LONG);
						rye.show();
						
					}
				}); 
				EmailThread = null;
				// Clearing the flag ends the while loop after this single pass.
				emailing = false;
			}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the flag stops the loop from starting another pass. It does not interrupt a
		// pass already running, which still posts its result through handleReturns.
		EmailThread = null;
		emailing = false;
	}

}
