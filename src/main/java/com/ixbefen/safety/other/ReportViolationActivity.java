/*
 * Lets a user attach a camera or gallery photo to a safety, maintenance or environmental report,
 * choose the site and the involved user, and save it. onCreate opens the database, fills the
 * spinners through SetupDisplay, then starts the camera (request code 1) or the gallery (request
 * code 2). onActivityResult scales the returned image, keeps it as Base64 text in
 * CapturedImageData and shows it. The submit handler turns spinner positions into a company id,
 * user id and severity code and passes them to SaveFlaggedViolation, which writes two linked
 * records and starts a sync. Site and user spinner positions index lstFinalSites and neatUsers, so
 * each list must be rebuilt together with its spinner.
 */
package com.ixbefen.safety.other;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.CustomCameraActivity;
import com.ixbefen.entities.admin.ChildCompany;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.CommitedSafetyViolation;
import com.ixbefen.entities.safety.SafetyViolation;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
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

public class ReportViolationActivity extends Activity
{
	/**
	 * Built in onCreate from the handle dbm opens, so it is null until onCreate has run.
	 */
	private SafetyDatabaseManager sdbm;	
	private int column_index;
	private Bitmap thePicture = null;
	private String selectedImagePath = "";	
	/**
	 * Base64 JPEG of the latest captured or picked image; stays empty when no image was loaded,
	 * and the empty string is then saved as the image.
	 */
	private String CapturedImageData = "";   
	/**
	 * Number of child companies before the head office entry is inserted; zero means the site
	 * spinner is hidden and submit uses the signed-in user's company.
	 */
	private int ChildCompanies = 0;
	/**
	 * Labels for the user spinner; position 0 is the not-user-specific entry, so label i+1 belongs
	 * to neatUsers element i.
	 */
	private List<String>neatList = new ArrayList<String>();
	private List<User>neatUsers = new ArrayList<User>();
    
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_violation);
        // dbm is set by its field initializer when the activity is constructed, so it is ready
        // here although it is declared at the end of the class; initialize must run before
        // getTheDatabase.
        dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());	        
        SetupDisplay();
        setTitle("HSE Compliance: Report Violation/Concern");
        // Any failure here, such as a window with no title view, is swallowed and the default
        // title colour stays.
        try
		{
        	// Colour the title bar
	        View title = getWindow().findViewById(android.R.id.title);
	        View titleBar = (View)title.getParent();
	        int MyGreen = getResources().getColor(R.color.hsegreen);
	        titleBar.setBackgroundColor(MyGreen);		
		}
        catch(Exception ee)
        {
        }
        try
        {
        	// When the intent carries no extras, getExtras returns null and this call throws,
        	// landing in the catch below with its toast instead of opening a picker.
        	boolean FromGallary = getIntent().getExtras().getBoolean("FromGalary");
        	if(FromGallary)
        	{
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent,2); 	
        	}
        	else
        	{
        		Toast.makeText(getApplicationContext(), "Capture Image of Concern/Violation", Toast.LENGTH_LONG).show();
	            Intent in = new Intent(); 
	        	in.setClass(this,CustomCameraActivity.class);
	            startActivityForResult(in,1);      	        		
        	}
        }
        catch(Exception ee)
        {
        	Toast.makeText(getApplicationContext(), "Failed to Load Camera/Galary...Please Retry...", Toast.LENGTH_LONG).show();
        }
    }
	
	/**
	 * Shows the bitmap in the preview; any lookup or display error is ignored and the previous
	 * image stays.
	 */
	public void SetupImageDisplay(Bitmap TheImage)
	{
		try 
	    {
			ImageView imgCaptured = (ImageView)findViewById(R.id.imageView1);
			imgCaptured.setImageBitmap(TheImage);
	    }
	    catch(Exception e)
	    {
	    }		
	}
	
	
    public void SetupDisplay()
    {
    	try 
        {
    		Button btnSubmit = (Button)findViewById(R.id.button1);
    		Button btnRecapture = (Button)findViewById(R.id.btnRecapture);
    		final Spinner spnSeverity = (Spinner)findViewById(R.id.spinner1);
    		final Spinner spnUsers = (Spinner)findViewById(R.id.spinner2);
    		final EditText edDescription = (EditText)findViewById(R.id.editText1);
    		final TextView tvSelectSite = (TextView)findViewById(R.id.tvSelectSite);
    		final Spinner spnSitesSeletion = (Spinner)findViewById(R.id.spnSites);
    		
    		// Get Children:
    		final List<ChildCompany> lstChildCompany = dbm.GetChildCompanies();
    		// Same list object as lstChildCompany, so the head office entry inserted below shifts
    		// it too, keeping spinner position n equal to list index n; with children A and B the
    		// spinner shows Head Office, A, B and position 2 gives B.
    		final List<ChildCompany> lstFinalSites = lstChildCompany;
    		// Read before the head office entry is added, so it counts real child companies only.
    		ChildCompanies = lstChildCompany.size();
    		if(lstChildCompany.size() != 0)
    		{
    			ChildCompany headOffice = new ChildCompany();
    			headOffice.setName("< Head Office >");
	    		lstChildCompany.add(0,headOffice);
	    		// Show Drop Down:
	    		List<String>lstSites = new ArrayList<String>();
	    				
	    		for(int i=0;i<lstChildCompany.size();i++)
	    		{
	    			lstSites.add(lstChildCompany.get(i).getName());
	    		}
	    		ArrayAdapter<String> adapterSites = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,lstSites);
	    		spnSitesSeletion.setAdapter(adapterSites);		
    		}
    		else
    		{
    			// No Drop Down
    			spnSitesSeletion.setVisibility(View.GONE);
    			tvSelectSite.setVisibility(View.GONE);
    		}
    		
    		
    		// Each selection replaces neatList and neatUsers together, so the index the submit
    		// handler reads into neatUsers matches what the user spinner shows.
    		spnSitesSeletion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
                    {
                            try 
                            {
                            	// Position 0 is the inserted head office entry, which has no
                            	// company id of its own, so all users are loaded with the "ALL"
                            	// filter.
                            	if(arg2 == 0)
    							{
    								// Head Office Selected:
    								neatList = new ArrayList<String>();
    								final List<User> allUsers = dbm.getAllUsers("ALL");
    								neatUsers = allUsers;
    								neatList.add("[Not User Specific]");
    								for(int i=0;i<allUsers.size();i++)
    								{
    									// This branch labels users with first name and surname,
    									// while the other lists use getFullname.
    									neatList.add(allUsers.get(i).getFirstName() + " " + allUsers.get(i).getSurName());
    								}		
    								ArrayAdapter<String> adapter2 = new ArrayAdapter<String> 
    								(ReportViolationActivity.this,android.R.layout.simple_list_item_1,neatList);
    								spnUsers.setAdapter(adapter2);
    							}
    							else
    							{
    								neatList = new ArrayList<String>();
    								// Other positions take the child company at the same index and
    								// load only its users.
    								final List<User> allUsers = dbm.getAllUsers(lstFinalSites.get(arg2).getCompanyId());
    								neatUsers = allUsers;
    								neatList.add("[Not User Specific]");
    								for(int i=0;i<allUsers.size();i++)
    								{
    									neatList.add(allUsers.get(i).getFullname());
    								}		
    								ArrayAdapter<String> adapter2 = new ArrayAdapter<String> 
    								(ReportViolationActivity.this,android.R.layout.simple_list_item_1,neatList);
    								spnUsers.setAdapter(adapter2);
    							}                          	
                            }
                            catch(Exception ee)
                            {
                            }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) 
                    {
                    }
            });	
    		
    		
    		// Default user list shown until a site selection replaces it; with no child companies
    		// the site spinner is hidden and this list stays in use.
    		neatList = new ArrayList<String>();
			// The submit handler turns the user spinner position back into a user id through
			// neatUsers, the list the spinner shows.
			final List<User> allUsers = dbm.getAllUsers("ALL");
			neatUsers = allUsers;
			neatList.add("[Not User Specific]");
			for(int i=0;i<allUsers.size();i++)
			{
				neatList.add(allUsers.get(i).getFullname());
			}		
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,neatList);
	        spnUsers.setAdapter(adapter2);
	        
	        // The submit handler maps these entries by position, so reordering or inserting
	        // entries changes the saved severity codes.
	        List<String>neatSeverity = new ArrayList<String>();
	        neatSeverity.add("Safety: 1 (Uncritical)");
	        neatSeverity.add("Safety: 2 (Critial)");
	        neatSeverity.add("Safety: 3 (Extremly Critical)");
	        neatSeverity.add("Maintenance");
	        neatSeverity.add("Environmental");
	        ArrayAdapter<String> adapterSev = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,neatSeverity);
	        spnSeverity.setAdapter(adapterSev);
	        
	        btnRecapture.setOnClickListener(new View.OnClickListener() 
	        {			
				@Override
				public void onClick(View arg0) 
				{
					Intent in = new Intent(); 
		        	in.setClass(ReportViolationActivity.this,CustomCameraActivity.class);
		            startActivityForResult(in,1);      					
				}
			});
	        
	        
	        btnSubmit.setOnClickListener(new View.OnClickListener() 
	        {	
				@Override
				public void onClick(View arg0) 
				{
					String SelectedCompanyId;
					// With no child companies, or with head office at position 0, the report goes
					// to the user's own company; other positions use the matching child company.
					if(ChildCompanies == 0)
					    SelectedCompanyId = dbm.getUser().getCompanyId();
					else
					{
						// There are Child Companies:
						if(spnSitesSeletion.getSelectedItemPosition() == 0)
						{
							// Meaning its just us baba:
							SelectedCompanyId = dbm.getUser().getCompanyId();
						}
						else
						{
							SelectedCompanyId = lstFinalSites.get(spnSitesSeletion.getSelectedItemPosition()).getCompanyId();
						}
					    	    						
					}
					String SelectedUserId;
					// The literal string "null" is stored, not a null reference, when no specific
					// user is chosen.
					if(spnUsers.getSelectedItemPosition() == 0)
					  SelectedUserId = "null";
					else
					  // Position 0 is the "[Not User Specific]" entry
					  SelectedUserId = neatUsers.get(spnUsers.getSelectedItemPosition() - 1).getuserid();
					
					String Severity;
					// Positions 0 to 2 become "1" to "3", so "Safety: 2 (Critial)" at position 1
					// gives "2"; position 3 gives "-2", and any other position, including 4 for
					// Environmental and -1 when nothing is selected, gives "-8".
					if(spnSeverity.getSelectedItemPosition() >= 0 && spnSeverity.getSelectedItemPosition() <= 2)
					{
						// (SAFETY)
						Severity = "" + (spnSeverity.getSelectedItemPosition() + 1);
					}
					else
					{
						if(spnSeverity.getSelectedItemPosition() == 3)
						{
							// Maintenence (Hack)
							Severity = "" + -2;
						}
						else
						{
							// Environmental
							Severity ="" + -8;
						}						
					}
					// The description text becomes the violation name; the image is whatever the
					// last camera or gallery result left in CapturedImageData.
					SaveFlaggedViolation(edDescription.getText().toString(),SelectedUserId,Severity,CapturedImageData,SelectedCompanyId);				
				}
			});	            
        }
        catch(Exception ee)
        {
        	Toast.makeText(getApplicationContext(), "Failed to Setup Display...Please Retry...", Toast.LENGTH_LONG).show();
        }     	
    }
    
    /**
     * Writes a SafetyViolation and a CommitedSafetyViolation sharing one generated violation id,
     * then starts a sync and closes the screen.
     */
    public void SaveFlaggedViolation(String Description, String InvolvedUserId, String Severity,String imageData,String SelectedSiteId)
    {
        try
        {
   		    // Insert the Violation 
        	String ViolationId = UUID.randomUUID().toString();
		    SafetyViolation newsv = new SafetyViolation();
		    newsv.setaddedUserId(dbm.getUserId());
	        newsv.setcompanyId(SelectedSiteId);
	        // dateAdded uses Date.toString, while the committed record below gets the yyyy-MM-dd
	        // HH:mm:ss string from getTheCurrentDateTime.
	        newsv.setdateAdded(""+ new Date());
	        newsv.setDescription("");
	        newsv.setSafetyViolationId(ViolationId);
	        newsv.setviolationname(Description);
	        // Inserted before the committed record, which refers to it through ViolationId.
	        sdbm.insertSafetyViolation(newsv);    
	        
	        CommitedSafetyViolation csv = new CommitedSafetyViolation();
	        String CommitedViolationId = UUID.randomUUID().toString();
	        csv.setCommittedSafetyViolationId(CommitedViolationId);
	        csv.setcompanyId(SelectedSiteId);
	        csv.setdateDone(getTheCurrentDateTime());
	        csv.setguiltyUserId(InvolvedUserId);
	        csv.setSafetyViolationId(ViolationId);
	        csv.setuserid(dbm.getUserId());
	        csv.setviolationname(Description);
	        csv.setimageId(imageData);
	        // New reports start as not yet alerted, stored as the string "false".
	        csv.setbeenAllerted("false");
        	// A false return shows a toast and keeps the screen open without starting the sync.
        	if(!sdbm.insertCommitedSafetyViolation(csv,Severity))
        	{
        	  Toast.makeText(getApplicationContext(), "Inserting Violation Failed...Please Retry...", Toast.LENGTH_LONG).show();
        	  return;
        	}
        	
            // ================ NOW SYNCH START ===========================
	        Intent serviceIntent = new Intent(this, ATKSyncService.class);
	        Bundle b = new Bundle();
	        b.putString("SynchType", "Violation Pull");
	        serviceIntent.putExtras(b);
	        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		    	 	        
	        startService(serviceIntent);
	        
        	finish();
        }
        catch(Exception ee)
        {	  
        	// Any exception while building or inserting is toasted and logged through dbm.AddError
        	// under a fixed title, and the screen stays open for a retry.
        	Toast.makeText(getApplicationContext(), "Inserting Violation Failed...Please Retry...", Toast.LENGTH_LONG).show();
    		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
    		newEr.setActivityOccuredOn("SafetyHome");
    		newEr.setdateOccured(getTheCurrentDateTime());
    		newEr.setErrorMessage(ee.toString());
    		newEr.setErrorTitle("(Fatal Exception) You Didnt Select a Violation");
    		newEr.setErrorLogId(UUID.randomUUID().toString());
    		dbm.AddError(newEr);        	
        }    	
    }
    
	/**
	 * resultCode is not read, so a non-null data intent is processed whatever the result; request
	 * code 1 is the camera and 2 the gallery.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode==1)
		{
			if(data!=null)
			{
				try
				{
					// The camera returns "Image_Url" as either a file path or Swapto1 or Swapto0,
					// which reopen the camera with CameraType 1 or 0; a missing extra makes this
					// call throw into the outer catch.
					if(data.getStringExtra("Image_Url").equalsIgnoreCase("Swapto1"))
				    {
				        // Swap to the other camera
				    	Intent in = new Intent(); 
			        	in.setClass(this,CustomCameraActivity.class);
			        	Bundle b = new Bundle();
			        	b.putInt("CameraType", 1);
			        	in.putExtras(b);
			            startActivityForResult(in,1);     
			            return;
				    }	
					else
					{
						if(data.getStringExtra("Image_Url").equalsIgnoreCase("Swapto0"))
					    {
					    		// Swap to Main Cam
					        	Intent in = new Intent(); 
					    		in.setClass(this,CustomCameraActivity.class);       
					    		Bundle b = new Bundle();
					    		b.putInt("CameraType", 0);
					        	in.putExtras(b);   		
					    		startActivityForResult(in,1);	    		
					    	return;
					    }						
					}
					
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// decodeFile returns null when the file can't be decoded, and the scaling
					// below then throws into the inner catch.
					Bitmap thumbnail = BitmapFactory.decodeFile(data.getStringExtra("Image_Url"));
					
					thePicture = thumbnail;
					
					try 
					{
						// Firstly do the Base64:
						thePicture = Bitmap.createScaledBitmap(thePicture, 800,600, false);
					    thePicture.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					    byte[] image = stream.toByteArray();
					    // Base64.DEFAULT breaks its output into lines, and that text is what gets
					    // saved.
					    CapturedImageData = Base64.encodeToString(image,Base64.DEFAULT);
					    File file = new File(data.getStringExtra("Image_Url"));
				        // The camera file is deleted only after encoding succeeds, so a failure
				        // leaves it on disk.
				        file.delete();
					    SetupImageDisplay(thePicture);
					} 
					catch(Exception ee)
			        {
				    	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Saving the Image Failed", Toast.LENGTH_LONG);
						rye.show();		
			    		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			    		newEr.setActivityOccuredOn("SafetyHome");
			    		newEr.setdateOccured(getTheCurrentDateTime());
			    		newEr.setErrorMessage(ee.toString());
			    		newEr.setErrorTitle("(Fatal Exception) Error Saving Photo as Base64");
			    		newEr.setErrorLogId(UUID.randomUUID().toString());
			    		dbm.AddError(newEr);						
			        }					
				}
				catch(Exception ee)
				{
					Toast tt = Toast.makeText(getApplicationContext(),"Exception - Return Failed", Toast.LENGTH_SHORT);
					tt.show();								
		    		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
		    		newEr.setActivityOccuredOn("SafetyHome");
		    		newEr.setdateOccured(getTheCurrentDateTime());
		    		newEr.setErrorMessage(ee.toString());
		    		newEr.setErrorTitle("(Fatal Exception) Back From Gallery");
		    		newEr.setErrorLogId(UUID.randomUUID().toString());
		    		dbm.AddError(newEr);   			
				}
			}
		}
		else
		{
			// Meaning = Gallery
			if(requestCode==2)
			{
				if(data!=null)
				{
					try
					{
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						Uri selectedImageUri = data.getData();
						// The path from getPath is kept in selectedImagePath; decoding below reads
						// from the URI through the content resolver.
						selectedImagePath = getPath(selectedImageUri);
						
						BitmapFactory.Options o = new BitmapFactory.Options();
						// Halves each dimension while decoding, for example 4000 by 3000 to 2000
						// by 1500, before the fixed 800 by 600 scale.
						o.inSampleSize = 2;
						Bitmap CurrentBitmap;
						InputStream imageStream = getContentResolver().openInputStream(selectedImageUri);
						try
						{
							CurrentBitmap = BitmapFactory.decodeStream(imageStream, null, o);
						}
						finally
						{
							// Closing in finally releases the stream even when decoding throws.
							imageStream.close();
						}
						CurrentBitmap = Bitmap.createScaledBitmap(CurrentBitmap, 800,600, false);		  					  					
					    CurrentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					    byte[] image = stream.toByteArray();
					    CapturedImageData = Base64.encodeToString(image,Base64.DEFAULT);
					    SetupImageDisplay(CurrentBitmap);
					}
					catch(Exception ee)
					{
						// If logging the first failure itself throws, a second toast and log entry
						// are attempted.
						try
			            {
						  Toast rye = Toast.makeText(getApplicationContext(), "Exception - Compressing Image to Base64", Toast.LENGTH_LONG);
						  rye.show();	
						  
				    	  com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				    	  newEr.setActivityOccuredOn("SafetyHome");
				    	  newEr.setdateOccured(getTheCurrentDateTime());
				    	  newEr.setErrorMessage(ee.toString());
				    	  newEr.setErrorTitle("(Fatal Exception) Compressing Image to Base64");
				    	  newEr.setErrorLogId(UUID.randomUUID().toString());
				    	  dbm.AddError(newEr);						
			            }
			            catch(Exception eee)
			            {
			            	Toast tt = Toast.makeText(getApplicationContext(),"Exception - Return Failed", Toast.LENGTH_SHORT);
			            	tt.show();
			            	com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			            	newEr.setActivityOccuredOn("SafetyHome");
			            	newEr.setdateOccured(getTheCurrentDateTime());
			            	newEr.setErrorMessage(eee.toString());
			            	newEr.setErrorTitle("(Fatal Exception) Back From Gallery");
			            	newEr.setErrorLogId(UUID.randomUUID().toString());
			            	dbm.AddError(newEr);
			            }
					}
				}
			}
		}		
	}	
	
	/**
	 * Returns the DATA column of the first row for the URI, or null when the query, column lookup
	 * or read throws, including when the cursor is null.
	 */
	public String getPath(Uri uri) 
	{
		String[] projection = { MediaStore.Images.Media.DATA };
		// The DATA column gives a file path when the provider has one; only the first row is used.
		try
		{
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}
		catch(Exception ee)
		{
			return null;
		}
	}
	
    /**
     * Builds "yyyy-MM-dd HH:mm:ss" from today's date and the Calendar's current time, zero-padding
     * each part, so 9:05:03 gives "09:05:03".
     */
    public String getTheCurrentDateTime()
    {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		// Only the date part of this Date is formatted, so these setters don't change the output.
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);
    	Calendar c = Calendar.getInstance();
    	int seconds = c.get(Calendar.SECOND);
    	int minutes = c.get(Calendar.MINUTE);
    	int hours = c.get(Calendar.HOUR_OF_DAY);
    	
    	String shours;
    	if(hours < 10)
    		shours = "0" + hours;
    	else
    		shours = "" + hours;
   
    	String sminutes;
    	if(minutes < 10)
    		sminutes = "0" + minutes;
    	else
    		sminutes = "" + minutes;
    	
    	String sseconds;
    	if(seconds < 10)
    		sseconds = "0" + seconds;
    	else
    		sseconds = "" + seconds;    	    	
    	
    	// Final Time
    	String thetime = shours + ":" + sminutes + ":" + sseconds;
    	String sDate = dateFormat.format(date) + " " + thetime;
        return sDate;		
    }	
    
    /**
     * Created when the activity is constructed and shared by setup, submit, saving and error
     * logging.
     */
    private DataBaseManager dbm = new DataBaseManager();

	/**
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return true;
	}
	
	
}
