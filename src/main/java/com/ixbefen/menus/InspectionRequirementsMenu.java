/*
 * Shows a three-entry menu that opens the equipment and requirement screens, and turns a returned
 * photo into a recorded safety violation. onCreate ties the database managers to the app context,
 * reuses a shared home layout and builds the list; each row position starts one activity.
 * onActivityResult decodes the image for request code 1 or 2 and forces it to 800x600. It
 * compresses it to JPEG, encodes it as Base64 and passes that text to ShowViolationDialog. The
 * dialog's Continue button saves a new violation type if one was typed, records the committed
 * violation with the image, and starts ATKSyncService to pull violations.
 */
package com.ixbefen.menus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.other.CustomMenuItem;
import com.ixbefen.entities.safety.CommitedSafetyViolation;
import com.ixbefen.entities.safety.SafetyViolation;
import com.ixbefen.helpers.arrayadapters.admin.MenuCustomArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.maintenance.EquipmentActivity;
import com.ixbefen.safety.other.AdditionalRequirementsActivity;
import com.ixbefen.safety.other.SafetyEquipmentListing;
import com.ixbefen.services.ATKSyncService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * State is shared across callbacks: getPath writes imagePath and column_index, and the
 * request-code-2 branch of onActivityResult reads imagePath, so getPath must run before that
 * result arrives.
 */
public class InspectionRequirementsMenu extends Activity {
	/**
	 * Built when the activity is constructed but unusable until onCreate gives it a context and
	 * calls initialize.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	/**
	 * Stays null until onCreate, because it is built from dbm's database after dbm is initialised.
	 */
	private SafetyDatabaseManager sdbm;
	/**
	 * Holds the latest decoded and scaled bitmap; each image result in onActivityResult overwrites
	 * it.
	 */
	private Bitmap thePicture = null;
	/**
	 * Replaced with a fresh UUID every time the dialog's Continue button records a violation.
	 */
	private String newCommitedViolationId = "";
	
	/**
	 * Written only by getPath; the request-code-2 branch decodes from this path rather than from
	 * the returned Intent.
	 */
	private String imagePath;
	private int column_index;
	
	/**
	 * Created on the thread that builds the activity, so posted runnables run on the UI thread.
	 */
	private Handler windowCloseHandler=new Handler();
    private Runnable windowCloserRunnable=new Runnable() {
        @Override
        public void run() {
            // getRunningTasks(1) asks for at most one task, and get(0) assumes the list is not
            // empty; the top activity of that task is compared by class name.
            ComponentName cn=((ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
            if (cn!=null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
                toggleRecents();
            }
        }
    };
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is shared with a home screen, so its two buttons are hidden and its heading
		// is relabelled below.
		setContentView(R.layout.activity_new_home_list);

		// Order matters: the context and initialize must come before getTheDatabase, or
		// SafetyDatabaseManager would be built over no database.
		dbm.setContext(getApplicationContext()); 
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		setTitle("HSE Compliance: Inspection Requirements");
		
		// Title-bar colouring is best effort: if the window has no android.R.id.title view,
		// getParent fails and the exception is swallowed so the screen still opens.
		try{
			View title = getWindow().findViewById(android.R.id.title);
            View titleBar = (View) title.getParent();
            int MyGreen = getResources().getColor(R.color.hsegreen);
            titleBar.setBackgroundColor( MyGreen );
		} catch(Exception exc){ }
		
		
		
		
		Button btnStartFTWizard = (Button) findViewById(R.id.button1);
		Button btnGetQuote = (Button) findViewById(R.id.Button01);
		btnStartFTWizard.setVisibility(View.GONE);
		btnGetQuote.setVisibility(View.GONE);
		TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
		tvHeading.setText("Inspection Requirements");
		setupListView();
		
		
	}

	/**
	 * Binds the MakeMenuList items to the list and maps taps by position, so the click branches
	 * depend on the order in which MakeMenuList adds items.
	 */
	public void setupListView(){
		try{
				ListView ListViewMenu = (ListView) findViewById(R.id.LVHomeMenu2);
				ArrayAdapter<CustomMenuItem> adapter = new MenuCustomArrayAdapter(InspectionRequirementsMenu.this, MakeMenuList());
		    	ListViewMenu.setAdapter(adapter);
		    	ListViewMenu.setOnItemClickListener(new OnItemClickListener(){
		    		@Override 
		    		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		    			// Positions 0, 1 and 2 match the Safety Equipment, General Equipment and
		    			// Additional Requirements items; any other position does nothing.
		    			if(arg2 == 0){
		    				Intent myint = new Intent(InspectionRequirementsMenu.this,SafetyEquipmentListing.class); 
		                	startActivity(myint);
		    			}
		    			else if(arg2 == 1){
		    				Intent myint = new Intent(InspectionRequirementsMenu.this,EquipmentActivity.class); 
		                	startActivity(myint);
		    			}
		    			else if(arg2 == 2){
		    				Intent myint = new Intent(InspectionRequirementsMenu.this,AdditionalRequirementsActivity.class); 
		                	startActivity(myint);
		    			} 
		    				   				
		                }
		            });	
		    	ListViewMenu.setOnItemLongClickListener(new OnItemLongClickListener() {
		    		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) { 
		               
		               // Returning false leaves the long press unconsumed.
		               return false;
		            }
		    	});
		    	
		    	// Alpha 50 of 255 gives a yellow at about 20% opacity.
		    	ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0));
		    	StateListDrawable selector = new StateListDrawable();
		    	// The only state entry uses a negated attribute, so it matches whenever a row is
		    	// not in the selected state.
		    	selector.addState(new int[] { -android.R.attr.state_selected }, transYellow);
		    	
		    	
		    	ListViewMenu.setSelector(selector);
		    	ListViewMenu.setDrawSelectorOnTop(true);
		    	// Each divider is a one-pixel gradient running from white on the right to black on
		    	// the left.
		    	ListViewMenu.setDivider(new GradientDrawable(Orientation.RIGHT_LEFT,new int[] {0xFFFFFFFF,0xFF000000}));
		    	ListViewMenu.setDividerHeight(1);
		    	 	
		 	}catch(Exception e){
		 		Toast rye = Toast.makeText(getApplicationContext(), "Exception - Display Setup Failed", Toast.LENGTH_LONG); 
            	rye.show(); 
		 	}
		}

	/**
	 * Builds the three rows in a fixed order that the click handler relies on; on an exception it
	 * still returns whatever was added so far.
	 */
	public List<CustomMenuItem> MakeMenuList(){
		List<CustomMenuItem> options = new ArrayList<CustomMenuItem>();
		try{
			CustomMenuItem riskAss = new CustomMenuItem();
			riskAss.setContent("Safety Equipment");
			riskAss.setImg(R.drawable.safetyequipment);
			riskAss.setDescription("Manage Safety Equipment");
			options.add(riskAss);	
			
			CustomMenuItem Procedures = new CustomMenuItem();
			Procedures.setContent("General Equipment");
			Procedures.setImg(R.drawable.equipment);
			Procedures.setDescription("Manage General Equipment");
			options.add(Procedures);
			
			CustomMenuItem pto = new CustomMenuItem();
			pto.setContent("Additional Requirements");
			pto.setImg(R.drawable.tasks);
			pto.setDescription("Manage Additional Requirements");
			options.add(pto);
			
			
			
			
		} catch (Exception e){
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Menu Failed", Toast.LENGTH_LONG); 
            rye.show(); 			
		}	
		return options;
	}

	
	
	/**
	 * resultCode is not checked; only the request code and a non-null Intent decide which branch
	 * runs.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	   // Request code 1 reads the image path from the "Image_Url" extra.
	   if (requestCode == 1 && data != null) { 
		    try{
		    	
		    	ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
				thePicture = BitmapFactory.decodeFile(data.getStringExtra("Image_Url"));
				
				try{
					// Scaling ignores aspect ratio: a 1600x1200 image is halved exactly, but a
					// 600x800 portrait image is stretched to 800x600. Filtering is off, and
					// quality 100 keeps JPEG loss to the minimum.
					thePicture = Bitmap.createScaledBitmap(thePicture, 800, 600, false);
					thePicture.compress(Bitmap.CompressFormat.JPEG,100, stream);															
					// Base64.DEFAULT inserts line breaks in the output, and the text with those
					// breaks is what the dialog stores as the image.
					String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT); 	
					File file = new File(data.getStringExtra("Image_Url"));
				    // The source file is deleted only after encoding succeeds; a failed decode or
				    // scale leaves it in place. The result of delete is ignored.
				    file.delete();
					ShowViolationDialog(encodedImage);
						
		    	} catch(Exception saveError){
	    			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Saving the Image Failed", Toast.LENGTH_LONG); 
	            	rye.show();
					// Failures are logged to the database under the activity name "SafetyHome"
					// with a fresh UUID, as every error log in this class does.
					com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
					newEr.setActivityOccuredOn("SafetyHome");
					newEr.setdateOccured(getTheCurrentDateTime());
					newEr.setErrorMessage(saveError.toString()); 		    		
					newEr.setErrorTitle("(Fatal Exception) Error Saving Photo as Base64");
					newEr.setErrorLogId(UUID.randomUUID().toString());
					dbm.AddError(newEr);
        		}	    
		    	
			} catch(Exception e){
				Toast tt = Toast.makeText(getApplicationContext(), "Exception - Return Failed", Toast.LENGTH_SHORT);
				tt.show();
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("SafetyHome");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(e.toString()); 		    		
				newEr.setErrorTitle("(Fatal Exception) Back From Gallery");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
			
			}
	   }
		
		else if(requestCode == 2 && data != null){ 
			try{
				ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
				String path = imagePath;
				Bitmap bm = BitmapFactory.decodeFile(path);
				thePicture = bm;
				thePicture = Bitmap.createScaledBitmap(thePicture, 800, 600, false);
				thePicture.compress(Bitmap.CompressFormat.JPEG,100, stream);															
				String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT); 
				
				ShowViolationDialog(encodedImage);
				
			}catch(Exception compressError){ 		
				// The logging sits in its own try, so a failure while reporting still ends in a
				// toast and a second log attempt instead of escaping.
				try{
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Compressing Image to Base64", Toast.LENGTH_LONG); 
			        rye.show();
			        
					com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
					newEr.setActivityOccuredOn("SafetyHome");
					newEr.setdateOccured(getTheCurrentDateTime());
					newEr.setErrorMessage(compressError.toString()); 
					newEr.setErrorTitle("(Fatal Exception) Compressing Image to Base64");
					newEr.setErrorLogId(UUID.randomUUID().toString());
					dbm.AddError(newEr);
				} catch(Exception e){
					Toast tt = Toast.makeText(getApplicationContext(), "Exception - Return Failed", Toast.LENGTH_SHORT);
					tt.show();
					com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
					newEr.setActivityOccuredOn("SafetyHome");
					newEr.setdateOccured(getTheCurrentDateTime());
					newEr.setErrorMessage(e.toString()); 		    		
					newEr.setErrorTitle("(Fatal Exception) Back From Gallery");
					newEr.setErrorLogId(UUID.randomUUID().toString());
					dbm.AddError(newEr);
				}
		       
			}
		}
	}

	/**
	 * Queries the media provider for the DATA column of the given Uri and reads the first row
	 * twice, storing it in imagePath as a side effect. With no rows, moveToFirst returns false and
	 * getString throws. managedQuery leaves the cursor's lifecycle to the activity.
	 */
	public String getPath(Uri uri) { 
			String[] projection = { MediaStore.Images.Media.DATA }; 
	        Cursor cursor = managedQuery(uri, projection, null, null, null); 
	        column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
	        cursor.moveToFirst(); 
	        imagePath = cursor.getString(column_index);
	        	        
	        return cursor.getString(column_index); 
	    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are added, so onOptionsItemSelected only receives items supplied elsewhere.
		return true;
	}
	
	/**
	 * Builds the form in code: who, an existing violation or a new name, and a severity. imageData
	 * is captured for the Continue handler. Any failure while building is toasted and logged
	 * instead of thrown.
	 */
	public void ShowViolationDialog(final String imageData){
		try{
		
			AlertDialog.Builder alertmsg= new AlertDialog.Builder(InspectionRequirementsMenu.this);
			alertmsg.setTitle("Safety Violation Details");
			final TextView tvHeadingWho = new TextView(this);
			TextView tvHeadingWhat = new TextView(this);
			TextView tvHeadingWhatNew = new TextView(this);
			TextView tvHeadingSeverity = new TextView(this);
			tvHeadingWho.setText("Who Violated the Safety Requirement?");
			tvHeadingWhat.setText("Name the Violation");
			tvHeadingWhatNew.setText("Enter new Violation Name");
			tvHeadingSeverity.setText("Select Severity");
			tvHeadingWhatNew.setTextColor(Color.WHITE);
			tvHeadingWhat.setTextColor(Color.WHITE);
			tvHeadingWho.setTextColor(Color.WHITE);
			tvHeadingSeverity.setTextColor(Color.WHITE);
			final Spinner spnUsers = new Spinner(this);
			List<String> neatList = new ArrayList<String>();
			final List<User> allUsers = dbm.getAllUsers(dbm.getUser().getCompanyId());
			
			// The placeholder takes spinner position 0, so user i in allUsers appears at position
			// i+1.
			neatList.add("[Not User Specific]");
			
			for(int user = 0; user < allUsers.size(); user++){
				neatList.add(allUsers.get(user).getFirstName() + " " + allUsers.get(user).getSurName());
			}
				
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, neatList);
			spnUsers.setAdapter(adapter2); 
			
			final Spinner spnSeverity = new Spinner(this);
			List<String> neatSeverity = new ArrayList<String>();
			// Position 0, 1 or 2 is later stored as severity "1", "2" or "3".
			neatSeverity.add("1 - Concern (Not Critial)");
			neatSeverity.add("2 - Violation (Critial)");
			neatSeverity.add("3 - Violation (Extremely Critical)");
			
				
			ArrayAdapter<String> adapterSev = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, neatSeverity);
			spnSeverity.setAdapter(adapterSev);				
			
			final Spinner spnViolation = new Spinner(this);
			final List<SafetyViolation> savedViolations = sdbm.getSafetyViolations();
			final List<String> neatViolations = new ArrayList<String>();
			
			for(int sv = 0; sv < savedViolations.size(); sv++){
				neatViolations.add(savedViolations.get(sv).getviolationname());
			}
			// With no saved violations the placeholder is shown. Choosing it with an empty name
			// makes savedViolations.get(0) throw, which ends in the "You didnt Select a Violation"
			// toast.
			if(savedViolations.size() == 0){
				neatViolations.add("No Violations Saved...");
			}
				
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, neatViolations);
			spnViolation.setAdapter(adapter); 
			
			final EditText ednewViolation = new EditText(this);
			LinearLayout lin = new LinearLayout(this);							
			lin.setOrientation(LinearLayout.VERTICAL); 
			lin.addView(tvHeadingWho);
			lin.addView(spnUsers);
			lin.addView(tvHeadingWhat);
			lin.addView(spnViolation);
			lin.addView(tvHeadingWhatNew);
			lin.addView(ednewViolation);	
			lin.addView(tvHeadingSeverity);
			lin.addView(spnSeverity);	
			
			ScrollView SV = new ScrollView(this);
			SV.addView(lin);
					
			alertmsg.setView(SV);
			
			
			
			alertmsg.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) 
				{
					try{							
						String VioationUserId = "";
						String violationId = "";
						String ViolationName  = "";
						
						// An empty name field means an existing violation was picked from the spinner
						if(ednewViolation.getText().toString().equalsIgnoreCase("")){
							// Spinner positions index savedViolations directly because
							// neatViolations was filled in the same order.
							violationId = savedViolations.get(spnViolation.getSelectedItemPosition()).getSafetyViolationId();
							ViolationName = savedViolations.get(spnViolation.getSelectedItemPosition()).getviolationname();
							
						}
						else {
							// Typed text takes precedence over the spinner. The new violation type
							// is inserted before the committed record that refers to its id.
							ViolationName = ednewViolation.getText().toString();
							violationId = UUID.randomUUID().toString();
							SafetyViolation newsv = new SafetyViolation();
							newsv.setaddedUserId(dbm.getUserId());
							newsv.setcompanyId(dbm.getUser().getCompanyId());
							// The added date uses Date.toString, unlike the yyyy-MM-dd HH:mm:ss
							// text from getTheCurrentDateTime used for the committed record.
							newsv.setdateAdded(""+new Date());
							newsv.setDescription("");
							newsv.setSafetyViolationId(violationId);
							newsv.setviolationname(ViolationName);
							sdbm.insertSafetyViolation(newsv);							
						}
						
						int userposition =  spnUsers.getSelectedItemPosition();
						if(userposition == 0){
							// "Not user specific" is stored as the four-character string "null",
							// not as a null reference.
							VioationUserId = "null";
						}
						else {
							// Subtracts 1 to undo the placeholder offset: position 3 selects
							// allUsers.get(2).
							VioationUserId = allUsers.get(userposition-1).getuserid();
						}	
														
						CommitedSafetyViolation csv = new CommitedSafetyViolation();
						newCommitedViolationId = UUID.randomUUID().toString();
						csv.setCommittedSafetyViolationId(newCommitedViolationId);
						csv.setcompanyId(dbm.getUser().getCompanyId());
						csv.setdateDone(getTheCurrentDateTime());
						csv.setguiltyUserId(VioationUserId);
						csv.setSafetyViolationId(violationId);
						csv.setuserid(dbm.getUserId());
						csv.setviolationname(ViolationName);
						csv.setimageId(imageData);
						csv.setbeenAllerted("false");	
							
						
						// A false return only shows a toast; the sync service below is still
						// started.
						if(!sdbm.insertCommitedSafetyViolation(csv, ""+(spnSeverity.getSelectedItemPosition()+1))){
							Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Violation Failed", Toast.LENGTH_LONG); 
		            		rye.show();
						}
						
						
						// The service is told to run a "Violation Pull" after each Continue that
						// reaches this point without an exception.
						Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
						Bundle bundle = new Bundle();
						bundle.putString("SynchType","Violation Pull");
						serviceIntent.putExtras(bundle);
						serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startService(serviceIntent);
						
						}catch(Exception ee){
							Toast rye = Toast.makeText(getApplicationContext(), "Exception - You didnt Select a Violation", Toast.LENGTH_LONG); 
		            		rye.show();
		            		
		            		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
	    					newEr.setActivityOccuredOn("SafetyHome");
	    					newEr.setdateOccured(getTheCurrentDateTime());
	    					newEr.setErrorMessage(ee.toString()); 		    		
	    					newEr.setErrorTitle("(Fatal Exception) You Ddnt Select a Violation");
	    					newEr.setErrorLogId(UUID.randomUUID().toString());
	    					dbm.AddError(newEr);
						}				
						// Dismissal runs after both the success path and the catch, so the dialog
						// closes either way.
						dialog.dismiss();
					}
				});	
			
			alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) 
				{			
						dialog.dismiss();
					}	
				});
			
				alertmsg.show();		
					
			
			
		 }catch(Exception ee){
			 Toast.makeText(getApplicationContext(), "Exception - Display Violation Dialog Setup Failed", Toast.LENGTH_LONG).show();
			 com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("SafetyHome");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString()); 		    		
				newEr.setErrorTitle("(Fatal Exception) Error in Show Violation");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
		 
		 } 
	  }
	
	/**
	 * Builds "yyyy-MM-dd HH:mm:ss": the date part comes from a Date formatted by day only, so the
	 * hours, minutes and seconds set on it never appear. The time part comes from Calendar with
	 * each field zero-padded. For example, 9:05:07 gives "09:05:07" after the date.
	 */
	public String getTheCurrentDateTime(){
		String DATE_FORMAT_NOW = "yyyy-MM-dd";			
		DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.ENGLISH);
		Date date = new Date();  
		date.setHours(0);  
	    date.setMinutes(0);  
	    date.setSeconds(1);
		Calendar c = Calendar.getInstance();								
		int _seconds = c.get(Calendar.SECOND);
		int _minutes = c.get(Calendar.MINUTE);
		// Calendar.HOUR_OF_DAY is the 24-hour field, ranging 0 to 23.
		int _hour    = c.get(Calendar.HOUR_OF_DAY);
		String Shours = "";
		String Sminutes = "";
		String Sseconds = "";
		
		// Values 0 to 9 get a leading zero so each field is always two digits.
		if(_hour < 10){
			Shours = "0"+_hour;
		}
		else {
			Shours = "" + _hour;
		}
		
		if(_minutes < 10){
			Sminutes = "0"+_minutes;
		}
		else {
			Sminutes = "" + _minutes;
		}
		
		if(_seconds < 10){
			Sseconds = "0"+_seconds;
		}
		else {
			Sseconds = "" + _seconds;
		}
		
		
		String thetime = Shours+ ":"+Sminutes+ ":"+ Sseconds;   
		String sDate = dateFormat.format(date) + " " + thetime;
			
		return sDate;
	}
	
	/**
	 * On any focus loss the recents check is queued on the handler. A zero delay still defers it
	 * until the current message finishes.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    
	    if(!hasFocus) {
	        windowCloseHandler.postDelayed(windowCloserRunnable, 0);
	    }
	}
	
	/**
	 * Sends an explicit intent with the toggle action to the system UI recents activity; the
	 * runnable calls this only when that activity is on top, so the toggle closes it.
	 */
	private void toggleRecents() {
	    Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
	    closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
	        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	    ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
	    closeRecents.setComponent(recents);
	    this.startActivity(closeRecents);
	}

    
    /**
     * A "Back" title, matched ignoring case, finishes the activity; the call to super runs in
     * every case.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
    	if(item.getTitle().toString().equalsIgnoreCase("Back")){
        	finish();
        }		
        return super.onOptionsItemSelected(item);
    }
}
