/*
 * Shows one step of a planned task observation for creating, editing or deleting. It reads PTOId,
 * PTOStepId and StepOrder from the launching intent, where the step id "NEW" (any case) means a
 * new step. SetupDisplay wires the delete, cancel, save and up/down arrow handlers, and they share
 * Current, StepOrder, StartingStepOrder and MaxStepOrder. Saving either inserts a new step under a
 * random UUID or hands the new and starting orders to EditPTO. Each successful path starts another
 * activity and finishes this one.
 */
package com.ixbefen.safety.pto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/*
 * This Activity lets the user add a new PTO step or update an existing PTO step.
 */
public class CreateEditPto extends Activity{
	
	/**
	 * Built in onCreate from dbm's database, so dbm.initialize must run before it is created.
	 */
	private SafetyDatabaseManager sdbm;
	private DataBaseManager dbm = new DataBaseManager();
	private String PTOId;
	private String PTOStepId;
	/**
	 * Stays null in onCreate for a new step and is replaced by an empty entity in SetupDisplay;
	 * for an existing step it is the first row the lookup returns.
	 */
	private PlannedTaskObservationStep Current;
	/**
	 * SetupDisplay appends the three spinner choices on each call, so the list holds three entries
	 * only because onCreate calls it once.
	 */
	private List<String> lstAnswers = new ArrayList<String>();
	/**
	 * Moved by the arrow handlers and saved as the step's order.
	 */
	private int StepOrder;
	/**
	 * Keeps the order the screen opened with, so EditPTO receives both where the step was and
	 * where it should go.
	 */
	private int StartingStepOrder;
	/**
	 * Total step count of this observation, set only for existing steps; for a new step it keeps
	 * the default 0, so the up arrow never raises the order.
	 */
	private int MaxStepOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_edit_pto);
		// The window may have no android.R.id.title view, in which case the lookup throws and the
		// exception is swallowed so the layout still shows.
		try {
			//set the title bar at the top
			View title=(View)getWindow().findViewById(android.R.id.title);
			View titleBar=(View)title.getParent();
			int MyGreen=getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
			} catch (Exception ee) {
				//do nothing
			}
		//set the database manager
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		Bundle bundle = getIntent().getExtras(); //get the variables from the previous activity
		// The extras must be present; Bundle.getInt gives 0 for a missing StepOrder.
		PTOId = bundle.getString("PTOId");  //get the PTO id
		PTOStepId = bundle.getString("PTOStepId");
		this.StepOrder = bundle.getInt("StepOrder");
		StartingStepOrder = StepOrder;
		if(PTOStepId.equalsIgnoreCase("NEW")){
			Current = null;
		}
		else {
			// get(0) throws if no step matches the id.
			Current = sdbm.getSpecificPlannedTaskObservationStep(PTOStepId).get(0);
			MaxStepOrder = sdbm.GetTotalPTOSteps(PTOId);
		}
		SetupDisplay();
	}
	
	public void SetupDisplay(){
		Button btnDeleteStep = (Button) findViewById(R.id.button1);
		btnDeleteStep.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View arg0) {
				try {
					// The delete receives the step id, its order parsed from the stored string,
					// and the observation id; any result other than "true" leaves the screen as it
					// is with no message.
					String Results = sdbm.DeletePTOStep(PTOStepId,Integer.parseInt(Current.getstepOrder()),PTOId);
					if(Results.equalsIgnoreCase("true")){
						Toast.makeText(getApplicationContext(),"Step Successfully Deleted!", Toast.LENGTH_LONG).show();
						// The step found at the deleted step's order is opened next; when there is
						// none, the step list is opened instead.
						List<PlannedTaskObservationStep> nextSteps = sdbm.getPlannedTaskObservationSafeProcedureStepByOrder(PTOId, Current.getstepOrder());
						Intent myint;
						Bundle b = new Bundle();
						b.putString("PTOId", PTOId);
						if(nextSteps.isEmpty()){
							myint = new Intent(CreateEditPto.this, ListPTOSteps.class);
						}
						else {
							myint = new Intent(CreateEditPto.this, PTOSafeProcedureStepGenericActivity.class);
							b.putString("PTOStepId", nextSteps.get(0).getPlannedTaskObservationStepId());
						}
						myint.putExtras(b);
						CreateEditPto.this.startActivity(myint);
						CreateEditPto.this.finish();
					
					}
				}
				catch(Exception e) {
					// Reached on a parse failure of the stored order or any database exception
					// during the delete or the navigation that follows it.
					Toast.makeText(getApplicationContext(),"Delete Step Failed...Please Retry...", Toast.LENGTH_LONG).show();
				}
			}
			
		});	
		final EditText edStepName = (EditText) findViewById(R.id.edName);
		final TextView tvStepNumber = (TextView) findViewById(R.id.tvStepNumber);
		lstAnswers.add("");
		lstAnswers.add("Yes");
		lstAnswers.add("No");
		if(PTOStepId.equalsIgnoreCase("NEW")){
			setTitle("Create PTO Step");
			Current = new PlannedTaskObservationStep();
			// A new step shows the order passed in by the caller.
			tvStepNumber.setText(StepOrder + "");
		}
		else {
			setTitle("Edit PTO Step");
			tvStepNumber.setText(Current.getstepOrder());
			edStepName.setText(Current.getstepName());
		}
		
		Spinner spnAnswer = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, lstAnswers);
		spnAnswer.setAdapter(adapter2);	
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		Button btnSaveChanges = (Button) findViewById(R.id.btnSaveChanges);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel goes back to the step list for a new step, and to the step's detail
				// screen for an existing one.
				if(PTOStepId.equalsIgnoreCase("NEW")){
					Intent myint;
					myint = new Intent(CreateEditPto.this, ListPTOSteps.class);
					Bundle b = new Bundle();
					b.putString("PTOId", PTOId);
					myint.putExtras(b);
					CreateEditPto.this.startActivity(myint);
					CreateEditPto.this.finish();
				}
				else {
					//go back to the details page of the step
					Intent myint;
					myint = new Intent(CreateEditPto.this, PTOSafeProcedureStepGenericActivity.class);
					Bundle b = new Bundle();
					b.putString("PTOId", PTOId);
					b.putString("PTOStepId", PTOStepId);
					myint.putExtras(b);
					CreateEditPto.this.startActivity(myint);
					CreateEditPto.this.finish();
				}
				
				
			}
			
		});	
		btnSaveChanges.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the name text is passed; the order comes from the StepOrder field.
				SaveChangesMade(edStepName.getText().toString());
			}
			
		});	
		ImageView ivUpArrow = (ImageView) findViewById(R.id.ivStepUp);
		ImageView ivDownArrow = (ImageView) findViewById(R.id.ivDownStep);
		ivUpArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With MaxStepOrder 5, an order of 4 becomes 5, and a further tap at 5 changes
				// nothing.
				if(StepOrder < MaxStepOrder){
					StepOrder = StepOrder + 1;
					tvStepNumber.setText(StepOrder+"");
				}
				
			}
			
		});	
		ivDownArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The order never drops below 1: at 2 a tap gives 1, at 1 nothing changes.
				if(StepOrder>1){
					StepOrder = StepOrder - 1;
					tvStepNumber.setText(StepOrder+"");
				}
			}
			
		});	
		
	}
	
	/**
	 * For a new step, every field of Current is filled, with type "PreCheck" and the current time
	 * stamp. The insert result "false" means failure, and any other value is passed on as the new
	 * step's id. For an existing step, EditPTO is given the name, the new order and the starting
	 * order.
	 */
	public void SaveChangesMade(String StepName) {
		try {
			if(PTOStepId.equalsIgnoreCase("NEW")){  //new PTO step
				Current.setcompanyId(dbm.getUser().getCompanyId());
				Current.setdateDone(this.getTheCurrentDateTime());
				Current.setnotes("");
				Current.setparentStepId("");
				Current.setPlannedTaskObservationId(PTOId);
				Current.setPlannedTaskObservationStepId(UUID.randomUUID().toString());
				Current.setstepName(StepName);
				Current.setuserid(dbm.getUserId());
				Current.setstepOrder(StepOrder+"");
				Current.setstepType("PreCheck");
				String Result = sdbm.insertPlannedObservationStep(Current);
				if(Result.equalsIgnoreCase("false")){
					Toast.makeText(getApplicationContext(),"Inserting New Step Failed...Please Retry...", Toast.LENGTH_LONG).show();
	            }
				else {
					//go to details page of new step
					Intent myint;
					myint = new Intent(CreateEditPto.this, PTOSafeProcedureStepGenericActivity.class);
					Bundle b = new Bundle();
					b.putString("PTOId", PTOId);
					b.putString("PTOStepId", Result);
					myint.putExtras(b);
					CreateEditPto.this.startActivity(myint);
					CreateEditPto.this.finish();
				}
			
				
				
				
			}
			else {
				String Results = sdbm.EditPTO(PTOStepId,StepName,StepOrder,StartingStepOrder,PTOId);
				if(Results.equalsIgnoreCase("true")){
					Intent myint;
					myint = new Intent(CreateEditPto.this, PTOSafeProcedureStepGenericActivity.class);
					Bundle b = new Bundle();
					b.putString("PTOId", PTOId);
					b.putString("PTOStepId", PTOStepId);
					myint.putExtras(b);
					CreateEditPto.this.startActivity(myint);
					CreateEditPto.this.finish();
				}
				else {
					Toast.makeText(getApplicationContext(),"Updating of New Step Failed...Please Retry...", Toast.LENGTH_LONG).show();
				}
				
			}
		}
		catch(Exception e){
			// Also catches a failed lookup of the current user or company.
			Toast.makeText(getApplicationContext(),"Saving Step Failed...Please Retry...", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Only the date part of date reaches the output, because the pattern has no time fields, so
	 * the setHours, setMinutes and setSeconds calls do not change the result. The time is built
	 * from Calendar fields and zero-padded by hand; for example, minute 7 becomes "07".
	 */
	public String getTheCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
	    date.setMinutes(0);
	    date.setSeconds(1);
	    final Calendar c = Calendar.getInstance();
	    int seconds = c.get(Calendar.SECOND);
	    int minutes = c.get(Calendar.MINUTE);
	    // Calendar.HOUR_OF_DAY is the 24-hour field (0-23), so 14:05:09 renders as "14:05:09".
	    int hours = c.get(Calendar.HOUR_OF_DAY);
	    String shours = "";
	    String sminutes = "";
	    String sseconds = "";
	    if(hours<10) {
	    	shours = "0" + hours;
	    }
	    else {
	    	shours = "" + hours;
	    }
	    if(minutes<10) {
	    	sminutes = "0" + minutes;
	    }
	    else {
	    	sminutes = "" + minutes;
	    }
	    if(seconds<10) {
	    	sseconds = "0" + seconds; 
	    }
	    else {
	    	sseconds = "" + seconds;
	    }
	    String thetime = shours +":"+ sminutes +":"+ sseconds;
	    String sDate =  dateFormat.format(date) + " " +thetime;
	    return sDate;
	
	}
	
	
	/*
	 * Creating the Option Menu
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items; returning true lets the menu be displayed.
		return true;
	}
	
}
