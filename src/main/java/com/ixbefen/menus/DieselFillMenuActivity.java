/*
 * Shows a three-entry fuel menu whose rows open either the fuel fill record screen, in machine or
 * tank mode, or the fuel tank screen. onCreate prepares the database helper and then calls
 * setUpList, which builds the rows with MakeMenuList and wires their click handling. MakeMenuList
 * also fills Settings in the same order as the rows, and the click handler reads Settings by row
 * position, so the two lists must stay aligned. Whenever the window loses focus, a posted runnable
 * checks whether the system recents screen is on top and, if so, toggles it closed.
 */
package com.ixbefen.menus;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.ixbefen.entities.other.CustomMenuItem;
import com.ixbefen.helpers.arrayadapters.admin.MenuCustomArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.maintenance.DieselFillRecordActivity;
import com.ixbefen.maintenance.FuelTanksActivity;

import java.util.ArrayList;
import java.util.List;

public class DieselFillMenuActivity extends Activity {
    //  Declarations
    private DataBaseManager dbm = new DataBaseManager();
    
	/**
	 * One flag string per menu row, added by MakeMenuList at the row's index; a row only opens its
	 * screen when its flag equals "true" ignoring case. Calling MakeMenuList again appends more
	 * entries, but indices 0 to 2 keep their first values.
	 */
	List<String> Settings = new ArrayList<String>();
	
    //Closes the recent apps screen to prevent switching to another application by pressing app key.
    private Handler windowCloseHandler = new Handler();
    private Runnable windowCloserRunnable = new Runnable() {
      @Override
      public void run() {
        // Asks for just the topmost running task and reads its top activity; get(0) relies on that
        // list not being empty.
        ComponentName cn = ((ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
        // The match is on the full class name, so only that recents activity triggers the toggle.
        if (cn != null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity"))
        {
          toggleRecents();
        }
      }
    };

    //  Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_new_home_list);
     	
     	 setTitle("HSE Compliance: Fill Fuel");
     	 
        //  Set up data base helper
         dbm.setContext(this.getApplicationContext());
         // The context is set on the line before so the helper has it when it initializes.
         dbm.initialize(); 
        
        //Make elements of the home screen
        setUpList();
        
        //make title bar colour green--
        try {
        	 // The title bar is reached as the parent of the platform title view; if the window
        	 // has no such view, the resulting exception is swallowed and the default colour
        	 // stays.
        	 View title = getWindow().findViewById(android.R.id.title); 
             View titleBar = (View) title.getParent(); 
             int MyGreen = getResources().getColor(R.color.hsegreen); 
             titleBar.setBackgroundColor(MyGreen);
        } catch (Exception e){}
        ((TextView)findViewById(R.id.tvHeading)).setText("HSE Compliance: Fill Fuel");
       
        Button btnStartFTWizard = (Button)findViewById(R.id.button1);
        Button btnGetQuote = (Button)findViewById(R.id.Button01);
        
        // Both buttons exist in the shared home layout but have no role on this menu, so GONE
        // removes them from the layout rather than just hiding them.
        btnStartFTWizard.setVisibility(View.GONE);
        btnGetQuote.setVisibility(View.GONE);
    }


    public void setUpList(){
        try {
        	
	    	ListView ListViewMenu = (ListView)findViewById(R.id.LVHomeMenu2);
	    	
	    	// MakeMenuList runs here, so Settings is filled before any click can read it.
	    	ArrayAdapter<CustomMenuItem> adapter = new MenuCustomArrayAdapter(this, MakeMenuList());
	        ListViewMenu.setAdapter(adapter);  
	        
	        ListViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      		@Override
	      		public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
	      		{	    	        	      		
	      			// arg2 is the row position and also the index into Settings; for example,
	      			// tapping the second row gives 1, which opens the record screen with Action
	      			// "Tank".
	      			if (arg2 == 0) {//Fill Machine
	      				if(Settings.get(arg2).equalsIgnoreCase("true"))
	      		   		{
	      	    	       Intent myint = new Intent(DieselFillMenuActivity.this,DieselFillRecordActivity.class);
	      	   			   Bundle b = new Bundle();
	      	   			   b.putString("Action", "Machine");  
	      	   			   myint.putExtras(b);
	      	   			   DieselFillMenuActivity.this.startActivity(myint);    
	      		   		}
	      			} else if (arg2 == 1) {
	      				//Fill Tank
	      				if(Settings.get(arg2).equalsIgnoreCase("true"))
	      		   		{
	      	    	       Intent myint = new Intent(DieselFillMenuActivity.this,DieselFillRecordActivity.class);
	      	   			   Bundle b = new Bundle();
	      	   			   b.putString("Action", "Tank");  
	      	   			   myint.putExtras(b);
	      	   			   DieselFillMenuActivity.this.startActivity(myint);    
	      		   		}
	      			} else if (arg2 == 2) {
	      				//Manage Tank
	      				if(Settings.get(arg2).equalsIgnoreCase("true"))
	      		   		{
	      	    	       // Unlike the first two rows, this row opens the tank management screen,
	      	    	       // though it passes the same "Tank" action.
	      	    	       Intent myint = new Intent(DieselFillMenuActivity.this,FuelTanksActivity.class);
	      	   			   Bundle b = new Bundle();
	      	   			   b.putString("Action", "Tank");  
	      	   			   myint.putExtras(b);
	      	   			   DieselFillMenuActivity.this.startActivity(myint);    
	      		   		}
	      			}
	
	      		}
	        });
	        
	        
	        ListViewMenu.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	            @Override
	            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
	            		long arg3) {
	            	
	            	// Returning false leaves the long press unconsumed, so it does nothing of its
	            	// own.
	            	return false;
	            }
	        });
	    
	        
	        android.graphics.drawable.ColorDrawable transYellow = new android.graphics.drawable.ColorDrawable(Color.argb(50, 255, 255, 0));
	        android.graphics.drawable.StateListDrawable selector = new android.graphics.drawable.StateListDrawable();
	        // The negated attribute means "not selected", so the translucent yellow (alpha 50 of
	        // 255) is drawn whenever the row is not in the selected state.
	        selector.addState(new int[] {-android.R.attr.state_selected }, transYellow);
	        ListViewMenu.setSelector(selector);
	        ListViewMenu.setDrawSelectorOnTop(true);
	        
	        // RIGHT_LEFT puts the first colour on the right, so each divider fades from white on
	        // the right to black on the left, one pixel high.
	        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {Color.WHITE,Color.BLACK});
		    ListViewMenu.setDivider(d);
		    ListViewMenu.setDividerHeight(1);
	      
        } catch (Exception e) {
        	// Any failure while building the list leaves the screen open and only shows this
        	// message.
        	Toast rye = Toast.makeText(getApplicationContext(), "Error Setting up the List..", Toast.LENGTH_LONG);
	   		rye.show();
        }
    }
    
    //List of Menu Items
    public List<CustomMenuItem> MakeMenuList()
    {
    	List<CustomMenuItem> options = new ArrayList<CustomMenuItem>();
    	
    	CustomMenuItem Diesel = new CustomMenuItem();
    		Diesel.setContent("Fill Machine");
    		// Each flag is added beside its row so that row order and Settings order match.
    		Settings.add("true");
    		Diesel.setImg(R.drawable.machines);
    		Diesel.setDescription("Log a Machine/Vehicle Fuel Fill Record");
    	options.add(Diesel);

    	CustomMenuItem Machines = new CustomMenuItem();
		Machines.setContent("Fill Tank");
		Settings.add("true");
		Machines.setImg(R.drawable.dieseltank);
		Machines.setDescription("Fill a Fuel Tank");
	options.add(Machines);

	CustomMenuItem ManageTanks = new CustomMenuItem();
	ManageTanks.setContent("Manage Tanks");
	Settings.add("true");
	ManageTanks.setImg(R.drawable.dieseltank);
	ManageTanks.setDescription("Manage Fuel Tank");
	options.add(ManageTanks);
    return options;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Returning true without adding items leaves the options menu empty.
    	return true;
    }
    
    //Closes the recent apps screen when focus is lost, to prevent switching to another application by pressing app key.
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
      super.onWindowFocusChanged(hasFocus);
      // A zero delay still defers the check to a later pass of the main looper, by which time the
      // screen that took focus can be on top.
      if (!hasFocus)
        windowCloseHandler.postDelayed(windowCloserRunnable, 0);
    }

    private void toggleRecents()
    {
      Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
      // NEW_TASK lets the system screen start in its own task, and EXCLUDE_FROM_RECENTS keeps this
      // launch out of the recents list.
      closeRecents.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
      ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
      closeRecents.setComponent(recents);
      this.startActivity(closeRecents);
    }
}
