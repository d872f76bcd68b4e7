/*
 * Shows the settings screen as a five-entry menu list whose taps open full sync (only when a
 * network check passes), custom sync, device management (only when the user's "Device Management"
 * setting is true), help, or change user. It also holds a GPS capture path. getLocation registers
 * this activity for GPS fixes, run() keeps re-requesting them until a flag clears, and
 * TimeOutClass sets a timeout flag after 30 seconds. The first fix in onLocationChanged stores the
 * coordinates and opens a dialog that saves them as a Destination. These parts share boolean flags
 * and latData/lonData across threads. Failures are shown as toasts and logged through
 * dbm.AddError, stamped with getTheCurrentDateTime.
 */
package com.ixbefen.admin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.ordering.Destination;
import com.ixbefen.entities.other.CustomMenuItem;
import com.ixbefen.helpers.arrayadapters.admin.MenuCustomArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SettingsActivity extends Activity  implements Runnable,LocationListener{

/**
 * This Screen Allows the User to Interact With Settings, Including Synchronisation & Device Management
 */
	
	
	private static ConnectivityManager cm;
	/**
	 * Built in onCreate on top of dbm's database, so it is only usable after dbm.initialize has
	 * run.
	 */
	private  OrderingDatabaseManager odbm;
	
	private Dialog workGeocodeDialog;
	
	/**
	 * Created while the activity is constructed, so work posted to it from run() or the location
	 * callback executes on the main thread, where dialogs and toasts can be touched.
	 */
	private Handler handle = new Handler();
	private DataBaseManager dbm = new DataBaseManager();
	
	//gps timeout feature vars
	private boolean gettingGPStimeoutRunning = false;
	/**
	 * Keeps the run() loop alive; it is cleared on timeout, on the first GPS fix, and in
	 * onDestroy.
	 */
	private boolean gettingGPSRunning = false;
	
	/**
	 * Set by TimeOutClass after its 30 second sleep and read by run() on each pass.
	 */
	private boolean Timeout = false;
	
	/**
	 * Coordinates kept as text and copied unchanged into the saved Destination; after a timeout
	 * both hold "T.O." instead of numbers.
	 */
	private String latData="";
	private String lonData="";
	
	private LocationManager lm = null;
	/**
	 * Makes onLocationChanged act on the first fix only; nothing shown here resets it.
	 */
	private boolean gotLocation = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_home_list);
		 setTitle("HSE Compliance: Settings");
		
		 // The context must be set and the database initialized before odbm is created, because
		 // odbm wraps the database that dbm opens.
		 dbm.setContext(getApplicationContext());
		 dbm.initialize();
		 odbm= new OrderingDatabaseManager(dbm.getTheDatabase()); // custom method in dbman
			
		// Recolours the window's title bar by taking the parent of the android.R.id.title view;
		// any failure, such as the view not existing, is swallowed so the screen still opens.
		try{	//change action bar colour hack
	   		    View titleView = getWindow().findViewById(android.R.id.title);
	   		    View titleBar = (View) titleView.getParent();                                               
	   		    int MyGreen = getResources().getColor(R.color.hsegreen);
	   		    titleBar.setBackgroundColor(MyGreen);
	   		      	   	  	
	   	}catch(Exception ee){} 
		
		 // Stored in a static field that the static hasInternetAccess reads, so that method works
		 // only after this line has run.
		 cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		 
		
		 
		
		 SetupMenuList();
		 
		 ((TextView)findViewById(R.id.tvHeading)).setText("HSE Compliance: Settings");
		 
		 Button btnStartFTWizard = (Button)findViewById(R.id.button1);
		 Button btnGetQuote = (Button)findViewById(R.id.Button01);
		 // The shared layout carries two buttons this screen does not use, so both are hidden.
		 btnStartFTWizard.setVisibility(View.GONE);
		 btnGetQuote.setVisibility(View.GONE);
		 
		 
		 // Any exception here, such as the Intent having no extras bundle, is caught and ignored
		 // so creation continues.
		 try{
			 Intent in = getIntent();
			 Bundle b = in.getExtras();
			 String action=b.getString("Action");
		 }catch(Exception ee){
			 
		 }
		 
	}
	
	public void SetupMenuList(){
		try{
				// Binds the menu entries from MakeMenuList to the list view, wires tap handling,
				// then styles the selector and dividers.
				ListView lvmen = (ListView) findViewById(R.id.LVHomeMenu2); 
				ArrayAdapter<CustomMenuItem> adapter = new MenuCustomArrayAdapter(this, MakeMenuList());
				
				lvmen.setAdapter(adapter);
				
				lvmen.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions match the insertion order in MakeMenuList (0 Synchronize, 1
						// Custom Sync, 2 Device Actions, 3 Help & Support, 4 Change User), so
						// reordering that list means changing these indices too.
						if(position == 0){
							//Start Complete Synch
							
							String connection =hasInternetAccess();
							// hasInternetAccess returns one of two fixed strings on failure and
							// otherwise the network subtype name, so any other value is treated as
							// a usable connection.
							if (connection.equalsIgnoreCase("NoConnectionFound") || connection.equalsIgnoreCase("DataOffUnavailable") )
							{
								//No Connection Established
								Toast rye = Toast.makeText(getApplicationContext(), "Internet Access Not Found....Check [Mobile Data] is Enabled...", Toast.LENGTH_LONG);
								rye.show();
								
								
							}else{ //Internet Access Detected
								 Intent myint = new Intent(SettingsActivity.this, SynchActivity.class);
								 Bundle b = new Bundle();
								 b.putString("SynchType", "Manual Full Sync");
								 myint.putExtras(b);
								 startActivity(myint);
							 }
							
							
						}else if(position == 1){
							//start custom Synch Screen
							 Intent myint = new Intent(SettingsActivity.this, CustomizeSyncActivity.class);
							 startActivity(myint);
							
						}
						else if(position == 2){
							//Device Management
							if(dbm.getUserSetting("Device Management") == true){
								Intent myint = new Intent(SettingsActivity.this, DeviceManagementActivity.class);
								startActivity(myint);
							}
							
						}
						else if(position == 3){
							//Help & Support
							Intent myint = new Intent(SettingsActivity.this, HelpSupportActivity.class);
							startActivity(myint);
							
						}
						else if(position == 4){
							//Change User
							Intent myint = new Intent(SettingsActivity.this, Login.class);
							Bundle b = new Bundle();
							// The "CustomAction" extra is how Login is told this launch is a user
							// switch rather than a first sign-in.
							b.putString("CustomAction", "Change User");
							myint.putExtras(b);
							startActivity(myint);
							
						}
					}
					
				});
				
				// Alpha 50 out of 255 gives a faint yellow overlay. It is drawn on top of rows and
				// registered for the not-selected state.
				ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0));
				StateListDrawable selector = new StateListDrawable();
				selector.addState(new int[] {-android.R.attr.state_selected}, transYellow);
				
				lvmen.setSelector(selector);
				lvmen.setDrawSelectorOnTop(true);
				// Each divider is a 1 pixel gradient running between white and black.
				lvmen.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,new int[] {0xFFFFFFFF,0xFF000000}));
				lvmen.setDividerHeight(1);
				
		}catch(Exception ee){
			Toast ex = Toast.makeText(getApplicationContext(), "Exception - Error in Setting up of Menu", Toast.LENGTH_LONG);
			ex.show();
			
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("SettingsActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in Setting up of Menu");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	/**
	 * Reports the active network as a string. For example, an active, connected and available
	 * mobile network yields its subtype name, while no active network gives "NoConnectionFound".
	 * Precondition: cm must already have been set in onCreate.
	 */
	public static String hasInternetAccess(){

		NetworkInfo connectionType = cm.getActiveNetworkInfo();
		String accessType;
		
		if (connectionType == null)
		{ 
				//No Network Connection Detected 
				 accessType = "NoConnectionFound";
				
		 }else{
				//Start Checks
				String conType = connectionType.getSubtypeName();
				boolean connected = connectionType.isConnected();
				boolean dataisAvailable = connectionType.isAvailable();

				// Both checks must pass; a network that is present but not connected, or not
				// available, yields "DataOffUnavailable".
				if (connected == true && dataisAvailable == true )
				{
				accessType = conType;
				}
				else{
				accessType = "DataOffUnavailable";
				}
				
			   }
		
	return accessType;
	}
	
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so no entries are added to the options menu here.
		return true;
	}
		
	  public List<CustomMenuItem> MakeMenuList()
	  {		
			// The order entries are added here fixes the positions used by the click handler in
			// SetupMenuList.
			List<CustomMenuItem> options = new ArrayList<CustomMenuItem>();
			//load list of custom menu items
			CustomMenuItem Synchronize = new CustomMenuItem();
			Synchronize.setContent("Synchronize");
			Synchronize.setImg(R.drawable.sync);
			Synchronize.setDescription("Synchronize Device with Server");
			options.add(Synchronize);
			
			CustomMenuItem SyncOptions = new CustomMenuItem();
			SyncOptions.setContent("Custom Sync");
			SyncOptions.setImg(R.drawable.sync);
			SyncOptions.setDescription("Resync Specific Items with Server");
			options.add(SyncOptions);
			
			CustomMenuItem deviceman = new CustomMenuItem();
			deviceman.setContent("Device Actions");
			deviceman.setImg(R.drawable.devicemanager);
			deviceman.setDescription("Send Admin Commands to Other Users");
			options.add(deviceman);
			
			CustomMenuItem help = new CustomMenuItem();
			help.setContent("Help & Support");
			help.setImg(R.drawable.help);
			help.setDescription("Send a Support Request");
			options.add(help);
			
			CustomMenuItem changeUser = new CustomMenuItem();
			changeUser.setContent("Change User");
			changeUser.setImg(R.drawable.logout);
			changeUser.setDescription("Log In as Another User");
			options.add(changeUser);
			
			return options;
	  }

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		
		// Matches on the item's title text, ignoring case, rather than on an item id.
		if(item.getTitle().toString().equalsIgnoreCase("Main Menu")){
			 
			 finish();
		}
		return super.onOptionsItemSelected(item);
		
	}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			// Clearing both flags lets the run() and TimeOutClass loops exit on their next check
			// after the activity is gone.
			gettingGPSRunning = false;
			gettingGPStimeoutRunning = false;
		}
		

		@Override
		public void onProviderDisabled(String provider) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}
		
		/**
		 * Registers this activity for GPS updates with zero minimum time and distance, so every
		 * fix is delivered to onLocationChanged.
		 */
		public void getLocation(){
			lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		}
		
		/**
		 * Loops while gettingGPSRunning is true. On timeout it posts a cancel of the geocode
		 * dialog and a retry toast, marks both coordinates "T.O." and clears the flag. Each pass,
		 * including the last, posts another getLocation call to the main thread.
		 */
		public void run(){		
			 while (gettingGPSRunning){
				 
		
						if(Timeout){
							handle.post(new Runnable()
							{
								public void run()
								{
									workGeocodeDialog.cancel();
									Toast rye = Toast.makeText(getApplicationContext(), "Geocode Timeout...Retry...", Toast.LENGTH_LONG);
									rye.show();
								}
							});
							
							latData = "T.O.";
							lonData = "T.O.";
							gettingGPSRunning = false;
						}
									 handle.post(new Runnable()
									 {
									 public void run()
									 {
										 getLocation();
									 }
									 });
						}
				}
		
		/**
		 * Sleeps 30000 ms once, then sets Timeout and ends its own loop. An interrupt ends the
		 * loop without setting Timeout.
		 */
		class TimeOutClass implements Runnable{

			public void run(){
				while(gettingGPStimeoutRunning){
					//run timer
					try {
						Thread.sleep(30000);
						
						Timeout = true;
						gettingGPStimeoutRunning = false;
						
					} catch (InterruptedException e) {
						e.printStackTrace();
						gettingGPStimeoutRunning = false;
					}
				}
			}
			
		}

		@Override
		public void onLocationChanged(final Location loc) {
			// The work is posted to the main thread because it cancels one dialog and builds
			// another.
			handle.post(new Runnable()
			 {
			 public void run(){
				if(gotLocation == false){
					gotLocation = true;
					
					//save location and display cords option
					workGeocodeDialog.cancel();
					gettingGPSRunning = false;
					gettingGPStimeoutRunning = false;
					
				 	// Concatenating with an empty string turns the double into its decimal text,
				 	// e.g. 51.5 becomes "51.5".
				 	latData = loc.getLatitude()+ "";
					lonData = loc.getLongitude()+ "";
					
					//save dialog
					saveDestinationDialog();
				}
						
			 }
				 
			 });
		}
		
		//prompt to save the captured co-ordinates as a destination
		 public void saveDestinationDialog(){
			 try{	
		 
		 // The dialog content is a vertical layout holding a white heading above a free-text
		 // description field.
		 AlertDialog.Builder saveDest = new AlertDialog.Builder(this);
		 saveDest.setTitle("Save new Co-Ordinates (As Destination)");
		 
		 TextView tvHeasding = new TextView(this);
		 tvHeasding.setText("Enter a Description");
		 tvHeasding.setTextColor(Color.WHITE);
		 final EditText edDesc = new EditText(this); 
		 
		 //create nested layout for the description prompt
		 LinearLayout lin = new LinearLayout(this);
		 lin.setOrientation(LinearLayout.VERTICAL);
		 //place heading and input inside the nested linear layout
		 lin.addView(tvHeasding);
		 lin.addView(edDesc);
		 
		 //set alertdialog.view to parent linear layout
		 saveDest.setView(lin);
		 
		 
		 
		 saveDest.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
				    	//close dialog
			    		dialog.dismiss();
			    	}
			    });
		    // Save builds one Destination with a new random id, the typed description, the
		    // captured coordinates, and "GeoPin" as both name and town. It passes a one-element
		    // list to InsertIntoDestinations with "false".
		    saveDest.setPositiveButton("Save", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	 try{	
		        		//save together
		        		Destination newD = new Destination();
		        		newD.setDescription(edDesc.getText().toString());
		        	
		        		newD.setDestinationId(UUID.randomUUID().toString());
		        		newD.setLatitude(latData);
		        		newD.setLongitude(lonData);
		        		newD.setname("GeoPin");
		        		newD.setTownCity("GeoPin");
		        	
		        		List<Destination> t = new ArrayList<Destination>();
		        		t.add(newD);
		        		odbm.InsertIntoDestinations(t, "false");
		        	 }catch(Exception ee){
		        		 Toast rye = Toast.makeText(getApplicationContext(), "Exception - Saving Destination", Toast.LENGTH_LONG);
							rye.show();
							
							com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
							newEr.setActivityOccuredOn("SettingsActivity");
							newEr.setdateOccured(getTheCurrentDateTime());
							newEr.setErrorMessage(ee.toString());
							newEr.setErrorTitle("(Fatal Exception)  Saving Destination");
							newEr.setErrorLogId(UUID.randomUUID().toString());
							dbm.AddError(newEr);
		        	 }
	        
		        	dialog.dismiss();
		        }
		    });
		    
		    saveDest.show();
		 
			 }catch(Exception ee){
				 Toast rye = Toast.makeText(getApplicationContext(), "Exception - Saving Destination Dialog Creation"+ ee.toString(), Toast.LENGTH_LONG);
				 rye.show();
				
				 com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				 newEr.setActivityOccuredOn("SettingsActivity");
				 newEr.setdateOccured(getTheCurrentDateTime());
				 newEr.setErrorMessage(ee.toString());
				 newEr.setErrorTitle("(Fatal Exception)  Saving Destination Dialog Creation");
				 newEr.setErrorLogId(UUID.randomUUID().toString());
				 dbm.AddError(newEr);
			 }
		 }
		 
		
		 private Handler windowCloseHandler = new Handler();
		 @Override
			public void onWindowFocusChanged(boolean hasFocus) {
				super.onWindowFocusChanged(hasFocus);
			       if(!hasFocus) {
			              // A zero delay still defers the check until the current focus event has
			              // been handled.
			              windowCloseHandler.postDelayed(windowCloserRunnable, 0);

			       }
			}
		 private Runnable windowCloserRunnable = new Runnable() {
		        @Override
		        public void run() { 
		                ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
		                // Reads the top activity of the most recent running task. When that is the
		                // system recents screen, toggleRecents is sent to close it.
		                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;

		                if (cn!= null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) 
		                {
		                    toggleRecents();
		                }
		        }
		 }; 
		 
		 public String getTheCurrentDateTime()
			{
				
			// Only the calendar date comes from this formatter. The time is built separately from
			// Calendar with manual zero padding; for example, 9:05:07 gives "yyyy-MM-dd 09:05:07"
			// with the day filled in.
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
	        	        
	        //date part only; the time is appended below
	        Date date = new Date();
	        // The formatter prints no time fields, so these adjustments only matter if they change
	        // the day.
	        date.setHours(0);
	        date.setMinutes(0);
	        date.setSeconds(1); 
	        
	        //current time as hh:mm:ss
			                Calendar c = Calendar.getInstance();
			                int seconds = c.get(Calendar.SECOND);
			                int minutes = c.get(Calendar.MINUTE);
			                int hours=c.get(Calendar.HOUR_OF_DAY);
			                
			                String shours ="";
			                String sminutes="";
			                String sseconds="";
			                
			                // Each part below 10 gets a leading zero, e.g. hour 7 becomes "07" and
			                // hour 14 stays "14".
			                if(hours < 10){
			                	shours ="0"+hours;
			                }else{
			                	shours =""+ hours;
			                }
			                
			                if(minutes < 10){
			                	sminutes ="0"+minutes;
			                }else{
			                	sminutes =""+minutes;
			                }
			                
			                if(seconds < 10){
			                	sseconds ="0"+seconds;
			                }else{
			                	sseconds =""+seconds;
			                }
			                String thetime  = shours+":"+sminutes+":"+sseconds;
			        
				String sDate =dateFormat.format(date) + " "+thetime;
				return sDate;
			}
		 

		  private void toggleRecents() {
		        // Sends the toggle action explicitly to the system UI recents component; the flags
		        // start it in a new task and keep it out of the recents list.
		        Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		        closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		        ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
		        closeRecents.setComponent(recents);
		        startActivity(closeRecents);
		    }
}
