package com.ixbefen.maintenance;

import android.annotation.SuppressLint;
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.maintenance.Inventory;
import com.ixbefen.helpers.arrayadapters.maintenance.InventoryArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Shows the inventory parts held in the local maintenance database and lets the user add a part or
 * change a part's stock count. Network calls run on a worker thread (this Runnable), and every UI
 * change is posted back through handle.
 */
@SuppressLint("SimpleDateFormat")
public class InventryListingActivity extends Activity implements Runnable
{
	private DataBaseManager dbm=new DataBaseManager();
	private MaintenanceDatabaseManager mdbm;
	private WebServiceManager wsm=new WebServiceManager();
	private Dialog workdialog;
	/**
	 * Holds the worker thread. A thread is started only while this is null, and run() sets it back
	 * to null after one job. A request made while a job is still running sets its flag but starts
	 * no new thread.
	 */
	private Thread EditQTY=null;;
	/**
	 * Flags read by run() to pick its job. editingQTY is checked first, so a quantity edit is
	 * served before a pending part insert.
	 */
	private boolean editingQTY=false;
	private Handler handle=new Handler();
	private boolean AddingPart=false;
	/**
	 * partId, newQTY and newPart pass input to the worker. They are always assigned before the
	 * matching flag is set and the thread is started.
	 */
	private String partId="";
	private String newQTY="";
	private Inventory newPart;
    private Handler windowCloseHandler =  new Handler();
    // Closes the system recent-apps screen if it has come to the front
    private Runnable windowCloserRunnable = new Runnable()
    {
        @Override
        public void run() 
        {        	
            // getRunningTasks(1) returns only the top task. get(0) assumes that list is not empty.
            ComponentName cn = ((ActivityManager) 
            getApplicationContext().getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity; 
           
            if (cn != null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) 
            {  
            	toggleRecents();
            } 
        }
    };
    @Override
   	protected void onCreate(Bundle savedInstanceState) 
       {
   		super.onCreate(savedInstanceState);
   		setContentView(R.layout.activity_new_list_layout);		
   	    setTitle("Inventory");  	    
   	    
   	    dbm.setContext(getApplicationContext());
   		dbm.initialize();   		
   	    mdbm=new MaintenanceDatabaseManager(dbm.getTheDatabase()); 
   	    
   	    
        try
        {
       	final View title = getWindow().findViewById(android.R.id.title);
       	final View titleBar = (View) title.getParent();
    	int MyGreen=getResources().getColor(R.color.hsegreen);    	
    	titleBar.setBackgroundColor(MyGreen);
        }
        catch(Exception e)
        {
        }
        
    	// Must run after mdbm is created above, because it reads the inventory through mdbm.
    	PupulateList();
   	   	
    	TextView tvH=(TextView)findViewById(R.id.tvHeading);  	    
        tvH.setText("Inventory");  	    
       }
    public void onAttachedToWindow() 
    {
    	// The window type is set before the super call.
    	this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
    	super.onAttachedToWindow();
	} 
   public boolean onCreateOptionsMenu(Menu menu) 
   {
  	 return true;
   }
   
   public boolean onOptionsItemSelected(MenuItem item) 
   {   	
   		
   	 // No items are added in onCreateOptionsMenu. Items are matched by their title text, ignoring
   	 // case.
   	 if(item.getTitle().toString().equalsIgnoreCase("Back"))
     {
    	 
    	 this.finish();
     }
   	 else if(item.getTitle().toString().equalsIgnoreCase("Add Part"))
     {
   		showAddPartDialog();
     }
   	 
  	

     return super.onOptionsItemSelected(item);
   
    }

public void showAddPartDialog()
{
	
	 AlertDialog.Builder addPartdialog = new AlertDialog.Builder(this);
	 
	 addPartdialog.setTitle("Add New Part to Inventory");	

	 TextView tvFirstname = new  TextView(this);
	 tvFirstname.setText("Part Number");
	 tvFirstname.setTextColor(Color.WHITE);
	 EditText etFirstname=new EditText(this);
	 
	 TextView tvSurname = new  TextView(this);
	 tvSurname.setText("Part Type");
	 tvSurname.setTextColor(Color.WHITE);
	 EditText etSurname=new EditText(this);
	 
	 TextView tvOrganization = new  TextView(this);
	 tvOrganization.setText("Part Name");
	 tvOrganization.setTextColor(Color.WHITE);
	 EditText etOrganization=new EditText(this);
	 
	 TextView tvEmailAddress = new  TextView(this);
	 tvEmailAddress.setText("Min Accepted Quanity");
	 tvEmailAddress.setTextColor(Color.WHITE);
	 EditText etEmailAddress=new EditText(this);
	 
	 TextView tvMobileNumber = new  TextView(this);
	 tvMobileNumber.setText("Stock Count");
	 tvMobileNumber.setTextColor(Color.WHITE);
	 final EditText etMobileNumber=new EditText(this);
	 
	 TextView tvsupplier = new  TextView(this);
	 tvsupplier.setText("Supplier Name");
	 tvsupplier.setTextColor(Color.WHITE);
	 final EditText etsupplier=new EditText(this);
	 
    
     LinearLayout lin=new LinearLayout(this);
     lin.setOrientation(LinearLayout.VERTICAL);
     
     lin.addView(tvFirstname);lin.addView(etFirstname);
     lin.addView(tvSurname);lin.addView(etSurname);
     lin.addView(tvOrganization);lin.addView(etOrganization);     
     lin.addView(tvEmailAddress);lin.addView(etEmailAddress);
     lin.addView(tvMobileNumber);lin.addView(etMobileNumber);
     lin.addView(tvsupplier);lin.addView(etsupplier);     
	 addPartdialog.setView(lin);	

	 addPartdialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
     {
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	dialog.dismiss(); 
	        }
      });
	 
	 addPartdialog.setPositiveButton("Add", new DialogInterface.OnClickListener()
     {
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        		// The progress dialog is shown before the worker starts. Only the worker's
	        		// posted runnable cancels it.
	        		workdialog=ProgressDialog.show(InventryListingActivity.this,"Uploading","Adding New Inventory Part....");	        		
	        		AddingPart=true;
	        		// Despite their names, etFirstname holds the part number, etOrganization the
	        		// name, etEmailAddress the minimum stock and etMobileNumber the stock count.
	        		// All are stored as raw strings, with no number check.
	        		Inventory none=new Inventory();	        		
	        		none.setminStockAllowed(etEmailAddress.getText().toString());
	        		none.setName(etOrganization.getText().toString());
	        		none.setpartNumber(etFirstname.getText().toString());
	        		none.setpartType(etSurname.getText().toString());
	        		none.setstockCount(etMobileNumber.getText().toString());
	        		none.setsupplierName(etsupplier.getText().toString());
	        		newPart=none;
	        		if(EditQTY==null)
        			{
        				EditQTY=new Thread(InventryListingActivity.this);
        				EditQTY.start();
        			}	                      	        		
	        		dialog.dismiss(); 	        	
	        }
      });
	 addPartdialog.show();
	
	}
public void showEditQTYDialog(final String thepartId,final boolean adding,final int CurrentQty)
{
	try
	{
	
	 AlertDialog.Builder addPartdialog = new AlertDialog.Builder(this);
	 
	 addPartdialog.setTitle("Edit Part QTY");	

	 TextView tvH = new  TextView(this);
	 if(adding)	 
		 tvH.setText("Enter Quantity being Added");
	 else
	  tvH.setText("Enter Quantity being Removed");
	 
	 tvH.setTextColor(Color.WHITE);
	 tvH.setTextSize(15);
	 final EditText ed=new EditText(this);

	 LinearLayout lin=new LinearLayout(this);
     lin.setOrientation(LinearLayout.VERTICAL);
     
     lin.addView(tvH);lin.addView(ed);
     
     addPartdialog.setView(lin);
	 
	 addPartdialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
     {
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	dialog.dismiss(); 
	        }
      });
	 
	 addPartdialog.setPositiveButton("Save", new DialogInterface.OnClickListener()
     {
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	dialog.dismiss(); 
	        	workdialog=ProgressDialog.show(InventryListingActivity.this,"Updating","Updating Inventory Part Quantity....");	        		
        	
        	partId=thepartId;
        	try
        	{
        	if(adding)
        	{
        		// Worked numbers: CurrentQty 10 plus an entry of 5 gives "15". Removing 12 from 10
        		// gives -2, which the check below rejects. Empty or non-numeric input makes
        		// parseInt throw NumberFormatException, caught below.
        		newQTY=Integer.toString(CurrentQty+Integer.parseInt(ed.getText().toString()));
        	}
        	else
        	{
        		newQTY=Integer.toString(CurrentQty-Integer.parseInt(ed.getText().toString()));
        	}
        	}
        	catch(Exception ee)
        	{
        		workdialog.cancel();
        		Toast rye=Toast.makeText(getApplicationContext(), "Exception - Quantity is Invalid...", Toast.LENGTH_LONG);
	    		rye.show();
	    		return;
        	}
        	// Zero is accepted, so a part can be brought down to an empty stock count.
        	if(Integer.parseInt(newQTY)>=0)
        	{
        	editingQTY=true;        	
			if(EditQTY==null)
			{
				EditQTY=new Thread(InventryListingActivity.this);
				EditQTY.start();
			}	        
			}
        	else
        	{
        		// No worker is started on this path, so the progress dialog must be closed here.
        		workdialog.cancel();
        		Toast rye=Toast.makeText(getApplicationContext(), "Please review your Edit Ammount.This arithmatic puts the stock count in the negatives...", Toast.LENGTH_LONG);
	    		rye.show();
        	}
	        }
      });	 
	 addPartdialog.show();
	}
	catch(Exception ee)
	{
		Toast rye=Toast.makeText(getApplicationContext(), "Error in the Display Edit Qty Dialog..", Toast.LENGTH_LONG);
		rye.show();
		Error newEr=new Error();
		 newEr.setActivityOccuredOn("InventryLisitngtActivity");
		 newEr.setdateOccured(getTheCurrentDateTime());
		 newEr.setErrorMessage(ee.toString());
		 newEr.setErrorTitle("(Fatal Exception) Error in the Display Qty Dialog");		
		 newEr.setErrorLogId(UUID.randomUUID().toString());
		
		dbm.AddError(newEr);
	}	
}
/**
 * Builds a timestamp from the date formatted as yyyy-MM-dd and a time taken from Calendar fields,
 * each padded to two digits. Example: hour 9, minute 5, second 3 give "<date> 09:05:03".
 */
private String getTheCurrentDateTime()
{
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    java.util.Date date = new java.util.Date();
    
    date.setHours(0);
    date.setMinutes(0);
    date.setSeconds(1);
    
    Calendar c= Calendar.getInstance();  
    
    int seconds= c.get(Calendar.SECOND);
    int minutes= c.get(Calendar.MINUTE);
    int hours= c.get(Calendar.HOUR_OF_DAY);
    
    String sHour,sMinute,sSeconds;
    
    if(hours<10)
      sHour="0"+hours;
    else
      sHour=""+hours;
    
    if(minutes<10)
       sMinute="0"+minutes;
    else
        sMinute=minutes+"";
        
    if(seconds<10)
        sSeconds="0"+seconds;
    else
       sSeconds=seconds+"";
        
    String thetime=sHour+":"+sMinute+":"+sSeconds;
    String sDate=dateFormat.format(date)+" "+thetime; 
    return sDate;
}
/**
 * Asks whether stock is being removed (negative button) or added (positive button). The stored
 * stock count is parsed here. If it is not a whole number, a toast is shown and the error is
 * written to the local error table.
 */
public void addRemovePartdialog(final String thepartId,final String thePartQty)
{
	try
	{
	
	 AlertDialog.Builder addPartdialog = new AlertDialog.Builder(this);
	 
	 addPartdialog.setTitle("Edit Part QTY");	 
	
	 addPartdialog.setNegativeButton("Remove", new DialogInterface.OnClickListener()
     {
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	dialog.dismiss(); 
	        	try
	        		{
	        			showEditQTYDialog(thepartId,false,Integer.parseInt(thePartQty));
	        		}
	        	 catch(Exception ee)
	     		{
	        		 Toast rye=Toast.makeText(getApplicationContext(), "Exception - Quantity is Invalid...", Toast.LENGTH_LONG);
	    	 		rye.show();
	    	 		Error newEr=new Error();
	    			 newEr.setActivityOccuredOn("InventryLisitngtActivity");
	    			 newEr.setdateOccured(getTheCurrentDateTime());
	    			 newEr.setErrorMessage(ee.toString());
	    			 newEr.setErrorTitle("(Fatal Exception) Quantity is Invalid");			
	    			 newEr.setErrorLogId(UUID.randomUUID().toString());
	    			
	    			 dbm.AddError(newEr);
	     		}
	        	
	        }
      });
	 
	 addPartdialog.setPositiveButton("Add", new DialogInterface.OnClickListener()
     {
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	dialog.dismiss(); 
	        	try
	        	{
	        		showEditQTYDialog(thepartId,true,Integer.parseInt(thePartQty));
	        	}
	        	catch(Exception ee)
	     		{
	        		Toast rye=Toast.makeText(getApplicationContext(), "Exception - Quantity is Invalid...", Toast.LENGTH_LONG);
	    	 		rye.show();
	    	 		Error newEr=new Error();
	    			 newEr.setActivityOccuredOn("InventryLisitngtActivity");
	    			 newEr.setdateOccured(getTheCurrentDateTime());
	    			 newEr.setErrorMessage(ee.toString());
	    			 newEr.setErrorTitle("(Fatal Exception) Quantity is Invalid");			
	    			 newEr.setErrorLogId(UUID.randomUUID().toString());
	    			
	    			 dbm.AddError(newEr);
	     		}
	        }
      });
	 
	 addPartdialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener()
     {
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	dialog.dismiss(); 
	        	
	        }
      });
	 
	 addPartdialog.show();
	}
	catch(Exception ee)
	{
		Toast rye=Toast.makeText(getApplicationContext(), "Exception - The parts Current Stock Count is Invalid...Please Review..", Toast.LENGTH_LONG);
		rye.show();
		Error newEr=new Error();
		 newEr.setActivityOccuredOn("InventryLisitngtActivity");
		 newEr.setdateOccured(getTheCurrentDateTime());
		 newEr.setErrorMessage(ee.toString());
		 newEr.setErrorTitle("(Fatal Exception) The parts Current Stock is Invalid...Please Review..");			
		 newEr.setErrorLogId(UUID.randomUUID().toString());
		
		 dbm.AddError(newEr);
	}		
} 
      /**
       * Rebuilds the adapter from the database on every call, including after each successful
       * update. The click listener uses the same list instance that was given to the adapter, so
       * positions line up.
       */
      public void PupulateList()
      {
      	ListView lvinvent=(ListView)findViewById(R.id.LVHomeMenu2);
      	
      	    final List<Inventory> inventory = mdbm.getInventory();
      	    
  	   	     	    
  	    ArrayAdapter<Inventory> adapter =new InventoryArrayAdapter(this, inventory);	    		
  	    lvinvent.setAdapter(adapter);  
  	    
	   	    // Alpha 50 of 255 gives a faint yellow overlay. It is drawn on top of the rows for the
	   	    // non-selected state.
	   	    ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0)); 
	       	StateListDrawable selector = new StateListDrawable();    
	       	selector.addState(new int[] { -android.R.attr.state_selected },transYellow);    
	       	lvinvent.setSelector(selector);
	       	
	       	lvinvent.setDrawSelectorOnTop(true);
	        	   	          
	       	// The divider is a red-to-black gradient drawn 1 pixel high.
	       	GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,new int[] {0xFFFF0000,0xFF000000});
	       	
	       	lvinvent.setDivider(gd);
	   		lvinvent.setDividerHeight(1);
  	    
  	     	
  	    lvinvent.setOnItemClickListener(new AdapterView.OnItemClickListener() 
   		{
   	            @Override
   	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
   	            {   	            	 
   	            	// Passes the row's inventory id and its stock count, still as a string.
   	            	// Parsing happens in addRemovePartdialog.
   	            	addRemovePartdialog(inventory.get(position).getInventoryId(),inventory.get(position).getstockCount());
  	       	         	            		
   	            }
       	});  	   
      	
  }

/**
 * Worker body. It serves one job and then returns on the next loop pass, because both flags are
 * false by then. A quantity edit changes the local database only after the web service reports
 * success. On failure only a toast is shown.
 */
@Override
public void run()
{
	while(true)
	{
		if(editingQTY)
		{
         boolean result=wsm.updateInventoryQuantity(partId, newQTY);
		
		if(result)
		{
			mdbm.updateInventoryQuantity(partId, newQTY);
			// handle was created on the main thread when the activity was built, so the toast, the
			// list refresh and the dialog cancel run there.
			handle.post(new Runnable()
			{
				@Override
				public void run()
				{
					Toast rye=Toast.makeText(getApplicationContext(), "Quantity SuccessFully Updated....", Toast.LENGTH_LONG);
		    		rye.show();
		    		PupulateList();
		    		workdialog.cancel();
				}
			});
		}
		else
		{
			handle.post(new Runnable(){
				@Override
				public void run()
				{
					Toast rye=Toast.makeText(getApplicationContext(), "Quantity Update Failed....Added to Outbox....", Toast.LENGTH_LONG);
		    		rye.show();
		    		workdialog.cancel();
				}
			});
		}
		
		editingQTY=false;
		EditQTY=null;
		}
		else
		{
			while(AddingPart)
	    	{
	    		// A result of "false" (any case) means the insert failed. Any other value is taken
	    		// as the new part's inventory id.
	    		String result=wsm.insertInventoryPart(newPart,dbm.getUser().getCompanyId());
	    		
	    		if(result.equalsIgnoreCase("false"))
	    		{
	    			handle.post(new Runnable(){
						@Override
						public void run()
						{
							Toast rye=Toast.makeText(getApplicationContext(), "Add Inventory Part Failed....Added to Outbox....", Toast.LENGTH_LONG);
				    		rye.show();
				    		workdialog.cancel();
						}
					});
	    		}
	    		else
	    		{
	    			// The id is set before AddInventory so that the local row carries the id the
	    			// web service returned.
	    			newPart.setInventoryId(result);
	    			    List<Inventory> temp=new ArrayList<Inventory>();	    			    
	    			    temp.add(newPart);
	    			    final String t=mdbm.AddInventory(temp);	    	           
	    			  
	    			   handle.post(new Runnable(){
	   					@Override
	   					public void run() 
	    			   	  {	   					
	    			   	  Toast rye=Toast.makeText(getApplicationContext(), "Part Successfully Added...."+t, Toast.LENGTH_LONG);
	    			   		rye.show();	    					    		
	    			   		PupulateList();
	    			   		workdialog.cancel();
	    			   	  }
	    	   		  });	
	    		}
	    	// Clearing AddingPart makes this while loop run exactly once per request.
	    	EditQTY=null;
	    	AddingPart=false;
	    	}
		    return;
		}
	}
	
}
@Override
public void onWindowFocusChanged(boolean hasFocus) 
   {         	
	super.onWindowFocusChanged(hasFocus);
	   	      	          	        	
	if(!hasFocus) 
    { 
		 // Posted with zero delay, so the check runs on a later handler pass after the focus
		 // change, not inline.
		 windowCloseHandler.postDelayed(windowCloserRunnable, 0);	        
    } 
}
private void toggleRecents()
{
	// Explicitly targets the system UI recents component. The flags start it in its own task and
	// keep it out of the recent-apps list.
	Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");    
	closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS); 
	ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity"); 
	closeRecents.setComponent(recents);     
	this.startActivity(closeRecents); 
}
@Override
public void onDestroy()
{
	super.onDestroy();
	// A worker that has not yet read the flags finds both false and returns without calling the
	// web service.
	AddingPart=false;
	editingQTY=false;
}
}
