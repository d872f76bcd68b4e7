/*
 * Shows the maintenance menu: a four-row list whose row order in MakeMenuList decides which screen
 * each tap opens, with a long press on the third row opening the image gallery. A picked gallery
 * image, or a photo path returned by the camera screen under request code 1, is scaled to 800 by
 * 600, JPEG-encoded and stored as Base64 in imageData. That image is then offered in a dialog that
 * saves it with a typed name as a maintenance violation, and a successful save starts the sync
 * service to pull violations. dbm must be initialized in onCreate before mdbm is built on its
 * database. Losing window focus posts a check that sends a toggle intent when the recents screen
 * is on top.
 */
package com.ixbefen.menus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Menu;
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
import com.ixbefen.admin.CustomCameraActivity;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.maintenance.MaintenanceViolation;
import com.ixbefen.entities.other.CustomMenuItem;
import com.ixbefen.helpers.arrayadapters.admin.MenuCustomArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.maintenance.FlagTMMPrestartActivity;
import com.ixbefen.maintenance.InventryListingActivity;
import com.ixbefen.maintenance.MachineActivity;
import com.ixbefen.services.ATKSyncService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class MaintenanceMenuActivity extends Activity {

	/**
	 * General database helper; it has no context or open database until onCreate calls setContext
	 * and initialize.
	 */
	DataBaseManager dbm = new DataBaseManager();
	
	/**
	 * Written by getPath with the index of the media DATA column in the queried cursor.
	 */
	int column_index;
	String filemanagerstring, selectedImagePath, imagePath;
	/**
	 * Base64 text of the most recently processed image; it starts empty and is read when the
	 * violation dialog's Save button is pressed, so it must be filled before
	 * maintenanceViolationDialog is shown.
	 */
	String imageData = "";
	
	Bitmap SelectdImage;
	/**
	 * Holds the decoded bitmap and then its scaled copy while an image is encoded.
	 */
	Bitmap bmpForAdhac;
	
	String Logo;
	
	/**
	 * One flag string per menu row, appended by MakeMenuList in the same order as the rows, so the
	 * click handler can look up a row's flag by its list position.
	 */
	List<String> Settings = new ArrayList<String>();
	
	//Maintenace Batabase Manager

	MaintenanceDatabaseManager mdbm;
	
	String logo;
	
	//Close sypatem Dialog handler
		private Handler windowCloseHandler = new Handler();
		
		//Close runable for the Handler.
		private Runnable windowCloserRunnable = new Runnable() {
		                   
		         public void run() {
		          // This line grabs the systems activity manager and allows this application
		          // to pull information about which applications are open.
		                 ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		
		                   // This line gets a list of which task are chronologically open. The value of 1
		                   // that is passed in means we are only asking for info on the task that is at the top.
		                 List<ActivityManager.RunningTaskInfo> ar = am.getRunningTasks(1);
		                 
		                 // Takes the first entry of the one-task list, which is the task now in
		                 // front.
		                 ComponentName cn = ar.get(0).topActivity;
		          // If the current top display names com.android.systemui.recent.RecentsActivity
		          // then we should close it.
		                 if (cn != null) {
		                       // The class name is matched exactly, so a recents screen with any
		                       // other class name is left alone.
		                       if (cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
		                             toggleRecents();
		                       }
		                 }
		         }
		};

		/**
		 * Called when the activity is first created.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
		
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.activity_new_home_list);
		    setTitle("HSE Compliance: Maintenance");
		    
		
			// The context is set before initialize, and initialize runs before mdbm is built at
			// the next step, because mdbm takes its database handle from dbm.
			dbm.setContext(getApplicationContext());
			dbm.initialize();
			mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());
		    
			// The list is built before the heading and buttons are set, and any failure inside it
			// is reported by a toast rather than stopping onCreate.
			setUpList();
			
		    try
		    {
		    	 //Setting the Action Bar
		        View title = this.getWindow().findViewById(android.R.id.title);
		        // The title bar is taken as the parent of the window's title view; if the window
		        // has no such view, the exception is swallowed and the default colour stays.
		        View titleBar = (View) title.getParent();
		        int MyGreen = getResources().getColor(com.garnotro.riskapp.mobile.R.color.hsegreen);
		        titleBar.setBackgroundColor(MyGreen);
		    }catch(Exception r){}
		    
		    
	    	//Setting up the Buttons  
		    Button btnStartFTWizard = (Button) findViewById(R.id.button1);
			Button btnGetQuote = (Button) findViewById(R.id.Button01);
			// The shared home-list layout carries two buttons this menu does not use, so both are
			// hidden with GONE and take no space.
			btnStartFTWizard.setVisibility(Button.GONE);
			btnGetQuote.setVisibility(Button.GONE);
			
			TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
			tvHeading.setText("Maintenance");
		    
		}
		
		public void setUpList() {
			try
			{
				//Getting the List element.
				ListView ListViewMenu = (ListView) findViewById(R.id.LVHomeMenu2);
				ArrayAdapter<CustomMenuItem> adapter = new MenuCustomArrayAdapter(this, MakeMenuList()) ;
				ListViewMenu.setAdapter(adapter);
				
				ListViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						//Checking Position Clicked on.
						
						//Fuel Diesel
						if(position==0)
						{
							// Every entry MakeMenuList adds is "true", so with the flags as built,
							// each of the four rows opens its screen; positions above 3 match no
							// branch and do nothing.
							if(Settings.get(position).equalsIgnoreCase("true"))
							{
								//Diesel Fill
							
								    Intent myint = new Intent(MaintenanceMenuActivity.this, DieselFillMenuActivity.class);
								    startActivity(myint); 
								
							}
						}
						
						//Machines
						else if(position==1)
						{
							//Opening Machine Activity.
							
							if(Settings.get(position).equalsIgnoreCase("true"))
							{
							    Intent myint = new Intent(MaintenanceMenuActivity.this, MachineActivity.class);
							    startActivity(myint); 
							}
						}
						
						//Inventory
						else if(position==2)
						{
							if(Settings.get(position).equalsIgnoreCase("true"))
							{
							    Intent myint = new Intent(MaintenanceMenuActivity.this, InventryListingActivity.class);
							    startActivity(myint); 
							}
						}
						
						//TMM Prestart Failure
						else if(position==3)
						{
							if(Settings.get(position).equalsIgnoreCase("true"))
							{
							    Intent myint = new Intent(MaintenanceMenuActivity.this, FlagTMMPrestartActivity.class);
							    startActivity(myint); 
							}
						}
					}				
				});
				
                ListViewMenu.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Position 2 is the Inventory row; its long press picks a gallery image
						// under request code 2, which onActivityResult turns into a violation
						// photo.
						if(position == 2)
						{
							Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
							photoPickerIntent.setType("image/*");
							startActivityForResult(photoPickerIntent, 2); 
							// Consumed, so the ordinary item click does not also open the inventory.
							return true;
						}
						// Returning false for other rows leaves their long press unhandled, so the
						// ordinary click behaviour is unchanged.
						return false;
					}

                });
				
				
				// Below is for the Custom List Item Highlight Color
				ColorDrawable transYellow = new ColorDrawable (Color.argb(50,255,255,0));
	
				//create the selector
				StateListDrawable selector = new StateListDrawable();
	
				//set its behavior  -off              
				selector.addState(new int[]{-android.R.attr.state_selected },transYellow);
	
				//finally change the desired property    
				ListViewMenu.setSelector(selector);
	
				// Drawing the selector on top lays the translucent yellow (alpha 50 of 255) over
				// the row content instead of behind it, so the row stays readable.
				ListViewMenu.setDrawSelectorOnTop(true);
	
				//Last line assigns the divider for the List view.
				ListViewMenu.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0xffffffff,0xff000000}));
				// The divider is a one-pixel white-to-black gradient between rows.
				ListViewMenu.setDividerHeight(1);
	
				//Divider Ends
				
			}//Done Setup
			catch(Exception g)
			{
				// Any exception while wiring the list lands here, so the list may be left without
				// an adapter or listeners.
				Toast rye = Toast.makeText(getApplicationContext(), "Error Setting up the List..", Toast.LENGTH_LONG);
				rye.show();
			}
		}//End List Set Up
		
		
		/**
		 * Row order here fixes the positions the click handlers test, and each call appends four
		 * more flags to Settings; after two calls Settings holds eight entries, and the handlers
		 * read only indices 0 to 3.
		 */
		public List<CustomMenuItem> MakeMenuList(){
			//Creates List of Objects used in the List building
			//Handy cause i can add more items to the list here if i choose.
	
			List<CustomMenuItem> options = new ArrayList<CustomMenuItem>();
	
			CustomMenuItem Diesel = new CustomMenuItem();
			Diesel.setContent("Fuel");
			Settings.add("true");
			Diesel.setImg(R.drawable.diesel);
			Diesel.setDescription("Log a Fuel Fill Record");
			options.add(Diesel);
			
			CustomMenuItem Machines = new CustomMenuItem();
			Machines.setContent("Machines");
			Settings.add("true");
			Machines.setImg(R.drawable.machines);
			Machines.setDescription("Manage Machines");
			options.add(Machines);
			
			
			CustomMenuItem Inventory = new CustomMenuItem();
			Inventory.setContent("Inventory");
			Settings.add("true");
			Inventory.setImg(R.drawable.inventory);
			Inventory.setDescription("Add/Remove Stock");
			options.add(Inventory);
			
			CustomMenuItem TMMPrestartIssue = new CustomMenuItem();
			TMMPrestartIssue.setContent("TMM Prestart Concern");
			Settings.add("true");
			TMMPrestartIssue.setImg(R.drawable.violationreport);
			TMMPrestartIssue.setDescription("Report TMM Prestart Concern");
			options.add(TMMPrestartIssue);
	
			return options;
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return true;
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			// Request code 1 carries results from the custom camera screen, whose Image_Url extra
			// is either a swap command or a file path.
			if(requestCode == 1)
			{
				//Camera option
				if(data!=null){
					
					try
					{
						// A missing Image_Url makes this call throw, which the outer catch reports
						// and logs as a missing memory card.
						if(data.getStringExtra("Image_Url").equalsIgnoreCase("Swapto1"))
						{
							Intent in = new Intent();
							in.setClass(MaintenanceMenuActivity.this, CustomCameraActivity.class);
							Bundle b = new Bundle();
							b.putInt("CameraType", 1);
							in.putExtras(b);
							// The camera is reopened with CameraType 1 under the same request
							// code, so its result comes back through this same branch.
							startActivityForResult(in,1);
						}
						else if(data.getStringExtra("Image_Url").equalsIgnoreCase("Swapto0"))
						{
							Intent in = new Intent();
							in.setClass(MaintenanceMenuActivity.this, CustomCameraActivity.class);
							Bundle b = new Bundle();
							b.putInt("CameraType", 0);
							in.putExtras(b);
							startActivityForResult(in,1);
						}
						else{
							
							 ByteArrayOutputStream stream = new ByteArrayOutputStream();
							 
							// The extra is read as a file path and decoded straight from that
							// file.
							Bitmap thumbnail = BitmapFactory.decodeFile((data.getStringExtra("Image_Url")));
							  
							  bmpForAdhac = thumbnail;
							  try
							  {
								  // The image is forced to exactly 800 by 600 whatever its shape,
								  // so a 3000 by 4000 portrait photo is stretched wider; filtering
								  // is off.
								  bmpForAdhac = Bitmap.createScaledBitmap(bmpForAdhac, 800, 600, false);
								  bmpForAdhac.compress(Bitmap.CompressFormat.JPEG, 100, stream);
								  // Base64.DEFAULT breaks the text into lines, so imageData holds
								  // newlines.
								  String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
								  imageData = encodedImage;
								  
								  File file = new File(data.getStringExtra("Image_Url")); 
					   	          // The photo file is removed once encoded, leaving imageData as
					   	          // the only copy.
					   	          file.delete();
					   	          maintenanceViolationDialog();
							  }
							  catch(Exception ee)
							  {
						        Toast rye = Toast.makeText(getApplicationContext(), "Error Saving Photo as Base64 - " + ee.toString(), Toast.LENGTH_LONG);
							  	rye.show();
							  }

							
						}
					}
					catch(Exception e)
					{
						Toast tt = Toast.makeText(getApplicationContext(), "Exception - No Memory Card detected!", Toast.LENGTH_SHORT);
						tt.show();
						 // Each failure is also stored as an error record with a fresh UUID and
						 // the current timestamp, so it can be read later from the database.
						 Error newEr = new Error();
						 newEr.setActivityOccuredOn("MaintenaceMneuActivity");
						 newEr.setdateOccured(getTheCurrentDateTime());
						 newEr.setErrorMessage(e.toString());
						 newEr.setErrorTitle("(Fatal Exception) No Memory Card detected!");
						 newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
					}
					
				}
			}
			//Pull the image from media gallery
			if(requestCode == 2)
			{
				//For the photo from the Gallery
				if(data!=null){
					
					try
					{ 
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						  
						  // The picture is read through the content resolver, so any gallery URI works.
						  Uri selectedImageUri = data.getData();
						  // The URI path is kept in filemanagerstring, but the bitmap is decoded
						  // from the stream opened next.
						  filemanagerstring = selectedImageUri.getPath();
						  InputStream in = getContentResolver().openInputStream(selectedImageUri);
						  Bitmap bm = BitmapFactory.decodeStream(in);
						  // The stream is closed before scaling, as the decoded bitmap no longer
						  // needs it.
						  in.close();
							  bmpForAdhac = bm;
							  // Gallery images get the same 800 by 600 scaling and full-quality
							  // JPEG step as camera photos.
							  bmpForAdhac = Bitmap.createScaledBitmap(bmpForAdhac, 800, 600, false);
							  bmpForAdhac.compress(Bitmap.CompressFormat.JPEG, 100, stream);
							  
							  String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
							  
							  imageData = encodedImage;
						  
						  maintenanceViolationDialog();
					}
					catch(Exception ee)
					{
						// If showing the toast or logging the error throws, the inner catch shows
						// a second toast and tries once more to log.
						try
						{ 
							Toast rye = Toast.makeText(getApplicationContext(), "Exception - Compressing Image to Base64", Toast.LENGTH_LONG);
							rye.show();
							
							Error newEr = new Error();
							newEr.setActivityOccuredOn("MaintenaceMneuActivity");
							newEr.setdateOccured(getTheCurrentDateTime());
							newEr.setErrorMessage(ee.toString());
							newEr.setErrorTitle("(Fatal Exception) Compressing image to Base64");
							newEr.setErrorLogId(UUID.randomUUID().toString());
							dbm.AddError(newEr);
						}
						catch(Exception ffg)
						{
							Toast tt = Toast.makeText(getApplicationContext(), "Exception - No Memory Card detected!", Toast.LENGTH_SHORT);
							tt.show();
							Error newEr = new Error();
							newEr.setActivityOccuredOn("MaintenaceMneuActivity");
							newEr.setdateOccured(getTheCurrentDateTime());
							newEr.setErrorMessage(ffg.toString());
							newEr.setErrorTitle("(Fatal Exception) No Memory Card detected!");
							newEr.setErrorLogId(UUID.randomUUID().toString());
							dbm.AddError(newEr);
						}
					}
				}
			}
			
		}
		
		/**
		 * Builds a "yyyy-MM-dd HH:mm:ss" string: the day comes from date, and the time from
		 * Calendar with each part padded to two digits, so 9 h 5 min 42 s gives "09:05:42".
		 */
		private String getTheCurrentDateTime(){

		    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		    Date date = new Date();
		    // Only the day part of date is formatted below, so these settings do not reach the
		    // returned string.
		    date.setHours(0);
		    date.setMinutes(0);
		    date.setSeconds(1);

		    Calendar c = Calendar.getInstance();
		    int seconds = c.get(Calendar.SECOND);
		    int minutes = c.get(Calendar.MINUTE);
		    int hours = c.get(Calendar.HOUR_OF_DAY);

		    String shours;
		    // Values 0 to 9 get a leading zero; 10 and above are used as they are.
		    if(hours < 10)
		    {
		      shours = "0" + hours;
		    }else
		    {
		      shours = "" + hours;
		    }

		    String sminutes;
		    if(minutes < 10)
		    {
		      sminutes = "0" + minutes;
		    }else
		    {
		      sminutes = "" + minutes;
		    }

		    String sseconds;
		    if(seconds < 10)
		    {
		      sseconds = "0" + seconds;
		    }else {
		      sseconds = "" +seconds;
		    }

		    String thetime = shours  + ":"+
		                      sminutes + ":"+
		                      sseconds;

		    String sDate  = dateFormat.format(date) + " " + thetime;
		    return sDate;

		  }
		
		/**
		 * Resolves a media URI to its file path by querying the DATA column and reading the first
		 * row; it also stores the path in imagePath and the column index in column_index.
		 */
		public String getPath(Uri uri) {


		    String[] projection = { MediaStore.Images.Media.DATA };
		    Cursor cursor = managedQuery(uri, projection, null, null, null);
		    column_index = cursor
		    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		    // The first row is taken, so a URI matching several rows yields only the first path.
		    cursor.moveToFirst();

		    imagePath = cursor.getString(column_index);

		    return cursor.getString(column_index);
		}
		
		/**
		 * Builds and shows a dialog with a text field for the violation name; Save stores a new
		 * violation using imageData, and any exception while building the dialog is swallowed.
		 */
		public void maintenanceViolationDialog()
		{
			try
			{
				AlertDialog.Builder saveMaintenanceViolation = new AlertDialog.Builder(this);
				saveMaintenanceViolation.setTitle("Maintenance Violation Saving");
				
				LinearLayout lin = new LinearLayout(this);
				lin.setOrientation(LinearLayout.VERTICAL);
				
				TextView tvUser = new TextView(this);
				tvUser.setText("Give the Violation/Concern a Name/Description");
				tvUser.setTextColor(Color.WHITE);
				tvUser.setTextSize(15f);
				// Declared final so the Save listener can read the typed text when it runs.
				final EditText edInstruction = new EditText(this);
				
				lin.addView(tvUser);
				lin.addView(edInstruction);
				saveMaintenanceViolation.setView(lin);
				
		        saveMaintenanceViolation.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		      		  public void onClick(DialogInterface dialog, int which) {
		      		    // Canceled. 
		      		  dialog.dismiss();
		      		  }
		      		});
		      		
		      		saveMaintenanceViolation.setPositiveButton("Save", new DialogInterface.OnClickListener() {
		      		  public void onClick(DialogInterface dialog, int which) {
		      		    //Save Maintenance question
		      		  dialog.dismiss();
		      		  try {
		      			  
		                    
		      			    MaintenanceViolation mv = new MaintenanceViolation();
		      			    // Each violation gets a random UUID as its id, so saving the same
		      			    // image twice makes two records.
		      			    mv.setMaintenanceViolationId(UUID.randomUUID().toString());
		      			    mv.setname(edInstruction.getText().toString());
		      			    mv.setimageData(imageData);
		      			 
		      			// The manager returns the string "true" on success and error text
		      			// otherwise, and that text is shown in the failure toast.
		      			String result = mdbm.AddMaintenanceViolations(mv);
		      			if(!result.equalsIgnoreCase("true"))
		      			{
		      				Toast rye = Toast.makeText(getApplicationContext(), "Add of Violation Failed - " + result, Toast.LENGTH_LONG);
		                      rye.show(); 
		      			}
		      			else{

		      				//Sync the Database with the new violation
		      		Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
		    		Bundle b = new Bundle();
		    		// The sync service reads SynchType to choose its job; here it is asked for a
		    		// violation pull after the local insert succeeds.
		    		b.putString("SynchType", "Violation Pull");
		    		serviceIntent.putExtras(b);
		    		serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		startService(serviceIntent);

		      				
		      			}
		      		     }
		      		    catch(Exception e){
		      		    	
		      		    }
		      	  }});
		      		
		            saveMaintenanceViolation.setView(lin);
		            
		            saveMaintenanceViolation.show();
			}
			catch(Exception ee)
			{
				
			}
		}
		
		//Handler to close the System Dialog show to the user when the Using cancels the Activity
				//similar to the back option.
			    @Override
			    public void onWindowFocusChanged(boolean hasFocus) {
			        super.onWindowFocusChanged(hasFocus);
			        if (!hasFocus) {
			        	// With zero delay the check runs on a later pass of the main thread's
			        	// message queue, after this focus callback has returned.
			        	windowCloseHandler.postDelayed(windowCloserRunnable, 0);
			        }
			}
				private void toggleRecents() {
				    // The toggle action is sent with an explicit system UI component, so it goes
				    // to that recents activity rather than being resolved by action alone.
				    Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
				    closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				    ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
				    closeRecents.setComponent(recents);
				    startActivity(closeRecents);
				}
				//End of close system Back Key issue!
		
}
