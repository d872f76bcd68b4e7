package com.ixbefen.menus;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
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
import com.ixbefen.entities.other.CustomMenuItem;
import com.ixbefen.helpers.arrayadapters.admin.MenuCustomArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;
import com.ixbefen.ordering.ClientsActivity;
import com.ixbefen.ordering.DestinationsActivity;
import com.ixbefen.ordering.OrderingActivity;
import com.ixbefen.ordering.ProductsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordering menu that opens the orders, clients, products and destinations screens.
 */
public class OrderingMenu extends Activity {

	  DataBaseManager dbm = new DataBaseManager();
	  /**
	   * One "true" or "false" per menu row, in row order. The click handler reads it by list
	   * position.
	   */
	  List<String> Settings = new ArrayList<String>();
	  OrderingDatabaseManager odbm;
	  
	  
	  //Close sypatem Dialog handler
		private Handler windowCloseHandler = new Handler();
		
		//Close runable for the Handler.
		private Runnable windowCloserRunnable = new Runnable() {
		                   
		         // Runs from onWindowFocusChanged. ar.get(0) assumes getRunningTasks returns at
		         // least one task.
		         public void run() {
		          // This line grabs the systems activity manager and allows this application
		          // to pull information about which applications are open.
		                 ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		
		                   // This line gets a list of which task are chronologically open. The value of 1
		                   // that is passed in means we are only asking for info on the task that is at the top.
		                 List<ActivityManager.RunningTaskInfo> ar = am.getRunningTasks(1);
		                 
		                 ComponentName cn = ar.get(0).topActivity;
		          // If the current top display names com.android.systemui.recent.RecentsActivity
		          // then we should close it.
		                 if (cn != null) {
		                       if (cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
		                             toggleRecents();
		                       }
		                 }
		         }
		};
	  
	  /** Called when the activity is first created. */
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.activity_new_home_list);
	      setTitle("HSE Compliance: Ordering");
	      
	      // dbm must be initialised before odbm is built from its database.
	      dbm.setContext(getApplicationContext());
		  dbm.initialize();
		  

		//Setting up the new Ordering dbm
		   odbm = new OrderingDatabaseManager(dbm.getTheDatabase());
		      
	    // The window may have no android.R.id.title view, so the getParent call can throw. The
	    // empty catch keeps the default title colour.
	    try
	    {
	    	 //Setting the Action Bar
	        View title = this.getWindow().findViewById(android.R.id.title);
	        View titleBar = (View) title.getParent();
	        int MyGreen = getResources().getColor(com.garnotro.riskapp.mobile.R.color.hsegreen);
	        titleBar.setBackgroundColor(MyGreen);
	    }catch(Exception r){}
	    
	    
	    //Setting up the Adapter
	    
	    SetAdapter();
	        
	    	
	    	//Setting up the Buttons  
		    Button btnStartFTWizard = (Button) findViewById(R.id.button1);
			// The shared layout activity_new_home_list has two buttons that this menu does not
			// use, so they are hidden.
			Button btnGetQuote = (Button) findViewById(R.id.Button01);
			btnStartFTWizard.setVisibility(Button.GONE);
			btnGetQuote.setVisibility(Button.GONE);
			
			TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
			tvHeading.setText("Ordering");


}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Returning true with no items leaves the options menu empty.
	return true;
	}

/**
 * Each row needs exactly one Settings.add, kept in row order, because clicks look up the flag by
 * position. Here the Orders flag is added after its row, while the others are added before theirs.
 * Either way the index still matches.
 */
public List<CustomMenuItem> MakeMenuList(){
	//Creates List of Objects used in the List building
	//Handy cause i can add more items to the list here if i choose.
	
	List<CustomMenuItem> options = new ArrayList<CustomMenuItem>();
	
	CustomMenuItem Orders = new CustomMenuItem();
	Orders.setContent("Orders");
	Orders.setImg(R.drawable.ordering);
	Orders.setDescription("Outstanding Orders");
	options.add(Orders);
	Settings.add("true");
	
	CustomMenuItem Clients = new CustomMenuItem();
	Clients.setContent("Clients");
	Settings.add("true");
	Clients.setImg(R.drawable.customer);
	Clients.setDescription("Manage Clients");
	options.add(Clients);
	
	CustomMenuItem Products = new CustomMenuItem();
	Products.setContent("Products");
	Settings.add("true");
	Products.setImg(R.drawable.products);
	Products.setDescription("Manage Products");
	options.add(Products);
	
	CustomMenuItem Destinations = new CustomMenuItem();
	Destinations.setContent("Destinations");
	Settings.add("true");
	Destinations.setImg(R.drawable.destination);
	Destinations.setDescription("Manage Destinations");
	options.add(Destinations);
	
	return options;
}

/**
 * Builds the menu rows, the click routing and the row highlight. Any failure shows the exception
 * in a toast.
 */
public void SetAdapter() {

	try
	{
		//Getting the List element.
		ListView lvmen = (ListView) findViewById(R.id.LVHomeMenu2);
		// MakeMenuList fills Settings as a side effect, so the flags exist before any click can
		// read them.
		ArrayAdapter<CustomMenuItem> adapter = new MenuCustomArrayAdapter(this, MakeMenuList()) ;
		lvmen.setAdapter(adapter);
		
		lvmen.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//Checking Position Clicked on.
				
				//Orders
				if(position==0)
				{
					// A flag other than "true" makes the row ignore clicks. An index beyond
					// Settings would throw inside the listener, outside this try.
					if(Settings.get(position).equalsIgnoreCase("true"))
					{
						    Intent myint = new Intent(OrderingMenu.this, OrderingActivity.class);
						    startActivity(myint); 
					}
				}
				
				//Clients
				else if(position==1)
				{
					if(Settings.get(position).equalsIgnoreCase("true"))
					{
						    Intent myint = new Intent(OrderingMenu.this, ClientsActivity.class);
						    startActivity(myint); 
					}
				}
				
				//Products
				else if(position==2)
				{
					if(Settings.get(position).equalsIgnoreCase("true"))
					{
						    Intent myint = new Intent(OrderingMenu.this, ProductsActivity.class);
						    startActivity(myint); 
					}
				}
				
				//Destinations
				else if(position==3)
				{
					if(Settings.get(position).equalsIgnoreCase("true"))
					{
						    Intent myint = new Intent(OrderingMenu.this, DestinationsActivity.class);
						    startActivity(myint); 
					}
				}
			}
			
		});
		
		// Below is for the Custom List Item Highlight Color
		ColorDrawable transYellow = new ColorDrawable (Color.argb(50,255,255,0));

		//create the selector
		StateListDrawable selector = new StateListDrawable();

		//set its behavior  -off              
		selector.addState(new int[]{-android.R.attr.state_selected },transYellow);

		//finally change the desired property    
		lvmen.setSelector(selector);

		lvmen.setDrawSelectorOnTop(true);

		//Last line assigns the divider for the List view.
		lvmen.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0xffffffff,0xff000000}));
		lvmen.setDividerHeight(1);

		//Divider Ends
		
	}//Done Setup
	catch(Exception ee)
	{
		Toast rye = Toast.makeText(getApplicationContext(), "Error in List Creation..." + ee.toString(), Toast.LENGTH_LONG);
		rye.show();
	}
}


//Handler to close the System Dialog show to the user when the Using cancels the Activity
//similar to the back option.
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      if (!hasFocus) {
      	// The zero delay queues the check for the next message loop pass. By then any system
      	// overlay that took focus is the top activity.
      	windowCloseHandler.postDelayed(windowCloserRunnable, 0);
      }
}
	private void toggleRecents() {
	    // Starting this component toggles the recents screen, which closes it when it is open.
	    Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
	    closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	    ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
	    closeRecents.setComponent(recents);
	    startActivity(closeRecents);
	}
	//End of close system Back Key issue!
}
