/*
 * Screen that lists the hazards of one risk assessment and lets the user add, rename and open
 * them. onCreate prepares the general database helper, wraps its database in a safety helper, then
 * reads the "RiskAssessmentId" extra: an existing id is used directly, while "new" opens a dialog
 * that creates a risk assessment and stores its id in the shared RiskAssessmentId field. That
 * field scopes the list query, the hazards added with the button, and the extras passed when a
 * hazard is tapped. Each failure shows a toast and writes an Error row stamped by
 * getTheCurrentDateTime through dbm.AddError.
 */
package com.ixbefen.safety.riskassessment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.safety.Hazzard;
import com.ixbefen.entities.safety.RiskAssessment;
import com.ixbefen.helpers.arrayadapters.admin.AdrianStringArrayAdapter;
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

public class IdentifiedHazard extends Activity {
	/**
	 * Created with the activity, but it has no context or database until onCreate calls setContext
	 * and initialize.
	 */
	DataBaseManager dbm = new DataBaseManager();
	/**
	 * Stays null until onCreate builds it from the database opened by dbm.
	 */
	SafetyDatabaseManager sdbm;
	/**
	 * Id whose hazards are shown and to which new hazards are attached. It comes from the intent
	 * extras or from the add-assessment dialog.
	 */
	String RiskAssessmentId="";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identified_hazard);
        
        // setContext must come before initialize, and both before getTheDatabase below, because
        // the safety helper is built on that database.
        dbm.setContext(getApplicationContext());
        dbm.initialize();
        
        sdbm=new SafetyDatabaseManager(dbm.getTheDatabase());
        
        // Tints the title bar. If the window has no standard title view, title is null and
        // getParent throws; the empty catch lets setup go on.
        try{
		     View title = getWindow().findViewById(android.R.id.title);
		     View titleBar = (View)title.getParent();
		     int MyGreen=getResources().getColor(R.color.hsegreen);
		     titleBar.setBackgroundColor(MyGreen);
        }catch(Exception e){}
        
    	try{
    	setTitle("Hazard Identification");
    	
    	try{
		     Bundle bundle = this.getIntent().getExtras();
		     
		     // Needs the extras bundle and the "RiskAssessmentId" key. If either is missing, the
		     // call throws, the inner catch logs it, and the button is still wired below.
		     if(bundle.getString("RiskAssessmentId").equalsIgnoreCase("new"))
		     {
		    	//prompt for a new name for the risk assessment
		    	 addRiskAssessment();
		     }else{
		    	 RiskAssessmentId=bundle.getString("RiskAssessmentId");
		    	
		     }
		       // addRiskAssessment only shows its dialog and returns, so with "new" this list
		       // loads before the user confirms a name.
		       setupList();  
    	}catch(Exception ee){
			Toast rye = Toast.makeText(getApplicationContext(),"Exception - Initial Setup Failed",Toast.LENGTH_LONG);
    	 	rye.show();
    	 	
    	 	Error newEr=new Error();
    	 	newEr.setActivityOccuredOn("IdentifiedHazard");
    	 	newEr.setdateOccured(getTheCurrentDateTime());
    	 	newEr.setErrorMessage(ee.toString());
    	 	newEr.setErrorTitle("(Fatal Exception) Error in Unbundle");
    	 	newEr.setErrorLogId(UUID.randomUUID().toString());
    	 	dbm.AddError(newEr);
    	 	
    	}
       
       
       // Read inside the click listener below; it must stay effectively final for the anonymous
       // class to capture it.
       EditText edName=(EditText)findViewById(R.id.editText1);
       
       
       
       Button btnAdd=(Button)findViewById(R.id.btnSearch);
       btnAdd.setEnabled(true);
       btnAdd.setOnClickListener(new View.OnClickListener() {

		public void onClick(View V) {
			//add hazard
			
			
			
			 try{
			// Runs only when the user has this setting. Without it, the click does nothing and
			// shows no message.
			if(dbm.getUserSetting("Add/Edit Risk Assessment"))
			{
				
					Hazzard haz=new Hazzard();
					
					haz.setname(edName.getText().toString());
					haz.setHazzardId(UUID.randomUUID().toString());
					// Marks the hazard as created on this device. EditDialog checks this flag to
					// decide whether to call setHazardEdited.
					haz.setInsert("true");
					haz.setRiskAssessmentId(RiskAssessmentId);
	
					List<Hazzard> temp=new ArrayList<Hazzard>();
					temp.add(haz);

			   
					// The helper reports its result as a string; only "true", in any case, counts
					// as success.
					String out=sdbm.insertIntoHazzardsLocal(temp, "false");
	
			   
					if(out.equalsIgnoreCase("true"))
					{
						 // The name box is cleared and the list reloaded only on success, so a
						 // failed insert keeps the typed name for another try.
						 edName.setText("");
				   		
				   		 //refresh the list
				   		setupList();
	
					}
					else
					{
					 		Toast rye = Toast.makeText( getApplicationContext(),"Exception - Insert Hazard Failed",Toast.LENGTH_LONG );
						 	rye.show();
	
					}
	
	   	       
			}
			
			 }catch(Exception ee){
					
					 Toast rye = Toast.makeText( getApplicationContext(),"Exception - Display Risks Failed",Toast.LENGTH_LONG );
				 	 rye.show();
				 	 
				 	 Error newEr=new Error();
				 	 newEr.setActivityOccuredOn("IdentifiedHazard");
				 	 newEr.setdateOccured(getTheCurrentDateTime());
				 	 newEr.setErrorMessage(ee.toString());
				 	 newEr.setErrorTitle("(Fatal Exception) View RisksError");
				 	 newEr.setErrorLogId(UUID.randomUUID().toString());
				 	 dbm.AddError(newEr);
			 }
		}
     	 });
    	}catch(Exception ee){
    		
	 			// Reached when something outside the inner try fails, such as wiring the button.
	 			// The error is logged and the screen closes.
	 			Toast rye = Toast.makeText( getApplicationContext(),"Exception - Initail Setup Failed. Please Reload",Toast.LENGTH_LONG );
		 		rye.show();				 		
		 		 
		 		Error newEr=new Error();
		 		newEr.setActivityOccuredOn("IdentifiedHazard");
		 		newEr.setdateOccured(getTheCurrentDateTime());
		 		newEr.setErrorMessage(ee.toString());
		 		newEr.setErrorTitle("(Fatal Exception) Initail Setup Failed. Please Reload");
		 		newEr.setErrorLogId(UUID.randomUUID().toString());
		 		dbm.AddError(newEr);
		 		 
    		//finsh activity
    		finish();
    	}
    }
    
    /**
     * Asks for a name and creates a risk assessment. The positive button saves one record with a
     * fresh UUID, the current user as reviewer, the current timestamp as review date, frequency
     * "12" and the filter name from the intent extras. Only after that save returns is the new id
     * stored in RiskAssessmentId. The list is not reloaded here; it reloads after the next hazard
     * is added.
     */
    public void addRiskAssessment()
	{
    	try{
    	AlertDialog.Builder addRA = new AlertDialog.Builder(this);
		addRA.setTitle("Add Risk Assessment");
		
		TextView tvRiskDescription = new TextView(this);
		tvRiskDescription.setTextColor(Color.WHITE);
		tvRiskDescription.setTextSize(20f);
		tvRiskDescription.setText("Enter New Risk Assessment Name");
		
		final EditText edDescription = new EditText(this);
		

		LinearLayout lin=new LinearLayout(this);
		lin.setOrientation(LinearLayout.VERTICAL);
		lin.addView(tvRiskDescription);
		lin.addView(edDescription);
		
		addRA.setView(lin);
		
		addRA.setPositiveButton("Complete Add", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
		    
		  
				// Dismissed before the insert, so the dialog closes even if the insert throws.
				dialog.dismiss();
				
				
				try{
	        
				//add a new risk assessment
				
				RiskAssessment ra=new RiskAssessment();
				
				String newRiskAssessmentId=UUID.randomUUID().toString();
				
				List<RiskAssessment> raList=new ArrayList<RiskAssessment>();
				
				ra.setimageData("");
				ra.setname(edDescription.getText().toString());
				ra.setreviewBy(dbm.getUserId());
				ra.setreviewDate(getTheCurrentDateTime());
				ra.setreviewFrequency("12");
				ra.setRiskAssessmentId(newRiskAssessmentId);
				ra.setRiskAssessmentFilterName(getIntent().getExtras().getString("RiskAssessmentFilterName"));
				
				raList.add(ra);
				
				dbm.AddRiskAssessments(raList,"false");
				
				// Assigned only after AddRiskAssessments returns without throwing. Hazards added
				// afterwards attach to this new assessment.
				RiskAssessmentId=newRiskAssessmentId;
				
				}catch(Exception ee){
					
					Toast rye = Toast.makeText( getApplicationContext(),"Exception - Inserting Risk Assessment Failed",Toast.LENGTH_LONG );
				 	 rye.show();
				 	 
				 	 Error newEr=new Error();
				 	 newEr.setActivityOccuredOn("IdentifiedHazard");
				 	 newEr.setdateOccured(getTheCurrentDateTime());
				 	 newEr.setErrorMessage(ee.toString());
				 	 newEr.setErrorTitle("(Fatal Exception) Inserting Risk Assessment");
				 	 newEr.setErrorLogId(UUID.randomUUID().toString());
				 	 dbm.AddError(newEr);
				}
			}
		});
		    
		addRA.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
		    
		    // Cancelling closes the whole activity, not just the dialog.
		    dialog.dismiss();
		    //close this activity
		    finish();

		  }
		});
		    
		addRA.show();
    	}catch(Exception ee){
    		
    		Toast rye = Toast.makeText( getApplicationContext(),"Exception - Inserting Risk Assessment Failed",Toast.LENGTH_LONG );
		 	 rye.show();
		 	 
		 	 Error newEr=new Error();
		 	 newEr.setActivityOccuredOn("IdentifiedHazard");
		 	 newEr.setdateOccured(getTheCurrentDateTime());
		 	 newEr.setErrorMessage(ee.toString());
		 	 newEr.setErrorTitle("(Fatal Exception) Adding Risk Assessment");
		 	 newEr.setErrorLogId(UUID.randomUUID().toString());
		 	 dbm.AddError(newEr);
    	}
	
}
    
    /**
     * Loads the hazards for RiskAssessmentId and shows their names in the same order, so a row
     * position is also an index into IdentifiedHazards. Each call sets a new adapter and replaces
     * both listeners, so after a reload the listeners read the new list.
     */
    public void setupList()
    {
    	try{
    	
    	ListView lvAvailable=(ListView)findViewById(R.id.LVHomeMenu2);
    	
    	
    	// Declared final so the listeners below can capture this snapshot of the list.
    	final List<Hazzard> IdentifiedHazards=sdbm.getIdentifiedHazzards(RiskAssessmentId);
    
    	List<String> neatAdded=new ArrayList<String>();
    	
    	for(int i=0;i<IdentifiedHazards.size();i++)
    	{
    		neatAdded.add(IdentifiedHazards.get(i).getname());
    		
    	}
    	
    	ArrayAdapter<String> Hzardadapter = new AdrianStringArrayAdapter(this,neatAdded,-1);
        lvAvailable.setAdapter(Hzardadapter);
        

       
        //setup onclick listener
        lvAvailable.setOnItemClickListener(new OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    	
			    	try{
			    	
			    	
			    	// A tap opens IdentifiedRisksActivity with the assessment id and the tapped
			    	// hazard's id. Any exception here is ignored without a message.
			    	Intent myint=new Intent(IdentifiedHazard.this,IdentifiedRisksActivity.class);
			    	
			    	Bundle b=new Bundle();
			    	b.putString("RiskAssessmentId", RiskAssessmentId);
			    	b.putString("HazardId", IdentifiedHazards.get(position).getHazzardId());
			    	
			      	
			    	myint.putExtras(b);
			    	startActivity(myint);  
			    	}catch(Exception ee){}
			       
			    }
    	  });
        
        
                
        
        lvAvailable.setOnItemLongClickListener(new OnItemLongClickListener() {
  	    @Override
  	    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
  	    	
  	    	//if they have the right to edit
  	    	try{
  	    	// Users without the edit setting, or a failure, fall through to return false, so the
  	    	// long press is not reported as consumed.
  	    	if(dbm.getUserSetting("Add/Edit Risk Assessment"))
  	    	{
  	    	
  	    	// Row positions line up with list indexes because neatAdded was filled in the same
  	    	// order.
  	    	final Hazzard editingHazard=IdentifiedHazards.get(position);
  	    	
  	    	EditDialog(editingHazard);
  	    	return true;
  	    	
  	    	}
  	    	
  	    	}catch(Exception ee){
  	    		Toast rye = Toast.makeText( getApplicationContext(),"Exception - Inserting Risk Assessment Failed",Toast.LENGTH_LONG );
  			 	 rye.show();
  			 	 
  			 	 Error newEr=new Error();
  			 	 newEr.setActivityOccuredOn("IdentifiedHazard");
  			 	 newEr.setdateOccured(getTheCurrentDateTime());
  			 	 newEr.setErrorMessage(ee.toString());
  			 	 newEr.setErrorTitle("(Fatal Exception) Adding Risk Assessment");
  			 	 newEr.setErrorLogId(UUID.randomUUID().toString());
  			 	 dbm.AddError(newEr);
  	    	}
  	      return false;
  	    }});

        
    	}catch(Exception ee){
    		
    		 Toast rye = Toast.makeText( getApplicationContext(),"Exception - Risk Assessment List Setup Failed",Toast.LENGTH_LONG );
		 	 rye.show();
		 	 
		 	 Error newEr=new Error();
		 	 newEr.setActivityOccuredOn("IdentifiedHazard");
		 	 newEr.setdateOccured(getTheCurrentDateTime());
		 	 newEr.setErrorMessage(ee.toString());
		 	 newEr.setErrorTitle("(Fatal Exception) Setting up the Risk Assessment List");
		 	 newEr.setErrorLogId(UUID.randomUUID().toString());
		 	 dbm.AddError(newEr);
    	}
    }
    
    /**
     * Shows a dialog with the hazard's current name filled in. Save writes the new name by hazard
     * id, flags the hazard as edited unless it was inserted locally, then reloads the list. Cancel
     * only closes the dialog.
     */
    public void EditDialog(final Hazzard editingHazard)
    {
    	try{
        	
    	AlertDialog.Builder addRA = new AlertDialog.Builder(this);
		addRA.setTitle("Edit Hazard");
		
		TextView tvRiskDescription = new TextView(this);
		tvRiskDescription.setTextColor(Color.WHITE);
		tvRiskDescription.setTextSize(20f);
		tvRiskDescription.setText("Hazard Name");
		
		final EditText edDescription = new EditText(this);
		edDescription.setText(editingHazard.getname());
		

		LinearLayout lin=new LinearLayout(this);
		lin.setOrientation(LinearLayout.VERTICAL);
		lin.addView(tvRiskDescription);
		lin.addView(edDescription);
		
		addRA.setView(lin);
		
		addRA.setPositiveButton("Save", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
		    
		  
				dialog.dismiss();
				
				
				try{
	        
					sdbm.updateHazard(editingHazard.getHazzardId(), edDescription.getText().toString());
					// getInsert must not be null, or this throws into the catch below. For
					// example, a hazard added on this screen has "true" and is only renamed; a
					// hazard with any other value is also flagged as edited.
					if(!editingHazard.getInsert().equalsIgnoreCase("true"))
					{
				     sdbm.setHazardEdited(editingHazard.getHazzardId());
						
					}
					// Reloads so the list shows the new name and the listeners hold a fresh
					// Hazzard list.
					setupList();
				}catch(Exception ee){
					
					Toast rye = Toast.makeText( getApplicationContext(),"Exception - Saving Hazard Failed",Toast.LENGTH_LONG );
				 	 rye.show();
				 	 
				 	 Error newEr=new Error();
				 	 newEr.setActivityOccuredOn("IdentifiedHazard");
				 	 newEr.setdateOccured(getTheCurrentDateTime());
				 	 newEr.setErrorMessage(ee.toString());
				 	 newEr.setErrorTitle("(Fatal Exception) Saving Hazard");
				 	 newEr.setErrorLogId(UUID.randomUUID().toString());
				 	 dbm.AddError(newEr);
				}
			}
		});
		    
		addRA.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
		    
		    dialog.dismiss();

		  }
		});
		    
		addRA.show();
    	}catch(Exception ee){
    		
    		Toast rye = Toast.makeText( getApplicationContext(),"Exception - Setup Edit Hazard Dialog Failed",Toast.LENGTH_LONG );
		 	 rye.show();
		 	 
		 	 Error newEr=new Error();
		 	 newEr.setActivityOccuredOn("IdentifiedHazard");
		 	 newEr.setdateOccured(getTheCurrentDateTime());
		 	 newEr.setErrorMessage(ee.toString());
		 	 newEr.setErrorTitle("(Fatal Exception) Setup Edit Hazard Dialog Failed");
		 	 newEr.setErrorLogId(UUID.randomUUID().toString());
		 	 dbm.AddError(newEr);
    	}
    }
        
	/**
	 * Builds a "yyyy-MM-dd HH:mm:ss" string. The date part comes from formatting a Date with the
	 * date-only pattern, and the time part is assembled by hand from Calendar fields on a 24-hour
	 * clock. For example, 9:05:07 in the evening gives the date followed by " 21:05:07".
	 */
	public String getTheCurrentDateTime() {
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
	    // Pads to two digits, so 9 becomes "09" while 14 stays "14". Minutes and seconds below use
	    // the same rule.
	    if(hours<10)
	    {shours="0"+hours;}else{shours=""+hours;}
	    
	    String sminutes;
	    if(minutes<10)
	    {sminutes="0"+minutes;}else{sminutes=""+minutes;}
	    
	    String sseconds;
	    if(seconds<10)
	    {sseconds="0"+seconds;}else{sseconds=""+seconds;}
	    
	    String thetime=shours+":"+sminutes+":"+sseconds;
		
		String sDate=dateFormat.format(date)+" "+thetime;
		return sDate;
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource, so the options menu has no items.
        return true;
    }

}
