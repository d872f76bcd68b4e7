package com.ixbefen.maintenance;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.maintenance.Machine;
import com.ixbefen.helpers.arrayadapters.maintenance.MachinesArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.menus.MaintenanceMenuActivity;

import java.util.List;

/**
 * Lists the machines held in the local maintenance database. Tapping a row currently triggers
 * nothing.
 */
public class MachineActivity extends Activity
{

	private DataBaseManager dbm=new DataBaseManager();
	private MaintenanceDatabaseManager mdbm;
	 private Handler windowCloseHandler =  new Handler();
     // Closes the system recent-apps screen if it has come to the front
     private Runnable windowCloserRunnable = new Runnable()
     {
         @Override
         public void run() 
         {        	
             // getRunningTasks(1) returns only the top task. get(0) assumes that list is not
             // empty.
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
	 	 setTitle("Machines");  	    
    
	 	 
	 	dbm.setContext(getApplicationContext());
		dbm.initialize(); 		 
	 	 mdbm=new MaintenanceDatabaseManager(dbm.getTheDatabase());
	 	 	 	 	  
	 	 // Must come after mdbm is created on the line above, because the list is read through it.
	 	 populateMachinesList();
	 	 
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
	 	 
	 	 TextView tvH=(TextView)findViewById(R.id.tvHeading);  	    
	        tvH.setText("Machines");
    }
    
	    public void onAttachedToWindow() 
	    {
	    	// The window type is set before the super call.
	    	this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
	    	super.onAttachedToWindow();
		} 
	    
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) 
	    {
				    	
			return true;
		}	
		public boolean onOptionsItemSelected(MenuItem item) 
	    {
	    	
	     if(item.getTitle().toString().equalsIgnoreCase("Add Machine"))
	     {
	    	
	     }
	     // Each menu check is a separate if, so every title is tested. "Main Menu" only finishes
	     // this activity. "Back" opens MaintenanceMenuActivity explicitly and then finishes.
	     if(item.getTitle().toString().equalsIgnoreCase("Main Menu"))
	     {
	    	 this.finish();	    	         
	     }
	     if(item.getTitle().toString().equalsIgnoreCase("Back"))
	     {
	    	 Intent myint = new Intent(this, MaintenanceMenuActivity.class);
             startActivity(myint);
             finish();
	     }
	     if(item.getTitle().toString().equalsIgnoreCase("Settings"))
	     {
	    	 Toast rye=Toast.makeText(getApplicationContext(), "No Settings Available", Toast.LENGTH_LONG);
	    	 rye.show();
	     }
	     	
	     return super.onOptionsItemSelected(item);
	    }
	    
public void populateMachinesList()
{
	// Any failure while building the list is shown as a toast with the exception text. Unlike the
	// inventory screen, nothing is written to the error table.
	try
	{
	ListView lvMachines=(ListView)findViewById(R.id.LVHomeMenu2);
	final List<Machine> allmachines=mdbm.getMachines();

 	
	ArrayAdapter<Machine> adapter =new MachinesArrayAdapter(this, allmachines);
		    		
	lvMachines.setAdapter(adapter);   	
	 	    
	 	ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0));    	
		StateListDrawable selector = new StateListDrawable();    
		selector.addState(new int[] { -android.R.attr.state_selected },transYellow);    
		
		lvMachines.setSelector(selector);    	
		lvMachines.setDrawSelectorOnTop(true);
	    	  	   
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,new int[] {0xFFFF0000,0xFF000000});
		
		lvMachines.setDivider(gd);
		lvMachines.setDividerHeight(1);
		
		lvMachines.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	            {	            	 
	            	
	    	            	
	            }
		});
	} 
	catch(Exception ee)
	{
		Toast rye=Toast.makeText(getApplicationContext(), "Error setting up the list..."+ee.toString(), Toast.LENGTH_LONG);
		rye.show();		
	}	
}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) 
    {         	
	   	super.onWindowFocusChanged(hasFocus);
	   	      	          	        	
	   	if(!hasFocus) 
        { 
	  		 // Posted with zero delay, so the recents check runs on a later handler pass after
	  		 // focus is lost.
	  		 windowCloseHandler.postDelayed(windowCloserRunnable, 0);	        
        } 
        }
        private void toggleRecents()
        {
	  	 // Explicitly targets the system UI recents component. The flags start it in its own task
	  	 // and keep it out of the recent-apps list.
	  	 Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");    
	  	 closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS); 
	  	 ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity"); 
	  	 closeRecents.setComponent(recents);     
	  	 this.startActivity(closeRecents); 
         }
}
