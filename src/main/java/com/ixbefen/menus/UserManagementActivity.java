/*
 * Shows a three-entry user administration menu and sends each tap to a screen: creating a user,
 * listing users (only for role "1"), or scanning an induction card with an external scanner app.
 * onCreate sets up the database helper and styles the title bar and heading, then calls
 * SetAdapter, which gets its items from MakeMenuList. MakeMenuList fills the displayed items and
 * ActionPositions in the same order, so ListClickManagement can use a tapped row's position to
 * find its action key. A successful scan comes back through onActivityResult, which opens
 * UserSummary with the scanned text.
 */
package com.ixbefen.menus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.users.CreateUserActivity;
import com.ixbefen.admin.users.ManageUsersListing;
import com.ixbefen.admin.users.UserSummary;
import com.ixbefen.helpers.arrayadapters.admin.MainMenuArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserManagementActivity extends Activity  {
	/**
	 * setContext and initialize must run first, as onCreate does. ListClickManagement later reads
	 * the current user's role through this helper.
	 */
	DataBaseManager dbm = new DataBaseManager();
	/**
	 * Action keys kept parallel to the menu rows: entry i is the key for row i. The indices match
	 * the displayed rows only when MakeMenuList runs once per activity, as it does from onCreate.
	 */
	List<String> ActionPositions = new ArrayList<String>();
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home_list);
    
        // The helper gets the application context, not the activity, before initialize is called.
        dbm.setContext(getApplicationContext());
        dbm.initialize();
        
        setTitle("HSE Compliance: User Management");
        
        // Recolors the native title bar by going through the title view's parent. If the window
        // has no android.R.id.title view, getParent throws, the exception is ignored, and the
        // default bar stays.
        try {
			View title = getWindow().findViewById(android.R.id.title);
			   View titleBar = (View) title.getParent();
			   int MyGreen = getResources().getColor(R.color.hsegreen);
			   titleBar.setBackgroundColor(MyGreen);
	        }
	        catch (Exception e) {

	        }
        
        try {
	        	TextView tvHeading = (TextView)findViewById(R.id.tvHeading);
	        	tvHeading.setTextColor(Color.WHITE);
	        	tvHeading.setText("User Management");
        	}
	        catch (Exception ee) {
	        	Toast rye = Toast.makeText(getApplicationContext(), "Error: " + ee.toString(), Toast.LENGTH_LONG);
	        	rye.show();
	        }
	        


        // set adapter
        SetAdapter();
    }
    
    /**
     * Binds the menu to the ListView, sends taps to ListClickManagement, and styles the selector
     * and divider. A null list from MakeMenuList shows the "Setup Menu Failed" toast. Any other
     * exception shows a bare "Error: " toast.
     */
    public void SetAdapter() {
    	try {
			ListView lvmen = (ListView)findViewById(R.id.LVHomeMenu2);
			List<com.ixbefen.entities.other.CustomMenuItem> TheMenu = MakeMenuList();
			if (TheMenu != null) {
				ArrayAdapter<com.ixbefen.entities.other.CustomMenuItem> adapter = new MainMenuArrayAdapter(this, TheMenu,0,0);
				lvmen.setAdapter(adapter);
				lvmen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ListClickManagement(position);
					}
				});
				// An alpha of 50 out of 255 gives a yellow about 20% opaque.
				ColorDrawable transYellow = new ColorDrawable(Color.argb(50,255,255,0));
				StateListDrawable selector = new StateListDrawable();
				// translucent highlight for items that are not in the selected state
				selector.addState(
				        new int[] {-android.R.attr.state_selected}, 
				        transYellow);
				lvmen.setSelector(selector);
				lvmen.setDrawSelectorOnTop(true);
		        // A divider shaded across its width between white and black. The next line sets it
		        // to one pixel high.
		        lvmen.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0xFFFFFFFF, 0xFF000000}));
		        lvmen.setDividerHeight( 1);
			}
			else {
				// Something has gone wrong...
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Menu Failed!", Toast.LENGTH_LONG);
	        	rye.show();
			}
		}
		catch (Exception e) {
			Toast rye = Toast.makeText(getApplicationContext(), "Error: ", Toast.LENGTH_LONG);
	        rye.show();
		}
    }


    /**
     * Builds three items in a fixed order: Create User, Manage Users, Scan Barcode. It records the
     * keys CreateUser, EditUser and ScanBarCode at the same indices. Any exception returns null
     * instead of a partial list.
     */
    public List<com.ixbefen.entities.other.CustomMenuItem> MakeMenuList() {
    	 List<com.ixbefen.entities.other.CustomMenuItem> list = null;
    	 try {
    		 	list = new ArrayList<com.ixbefen.entities.other.CustomMenuItem>();
    		 	// 1
    		 	com.ixbefen.entities.other.CustomMenuItem CreateUser = new com.ixbefen.entities.other.CustomMenuItem();
	  			CreateUser.setContent("Create User");
	  			CreateUser.setImg(R.drawable.customer);
	  			CreateUser.setDescription("Create a new system user");
	  			list.add(CreateUser);
	  			ActionPositions.add("CreateUser");
	  			// 2
    		 	com.ixbefen.entities.other.CustomMenuItem EditUser = new com.ixbefen.entities.other.CustomMenuItem();
	  			EditUser.setContent("Manage Users");
	  			EditUser.setImg(R.drawable.customer);
	  			EditUser.setDescription("Create a new system user");
	  			list.add(EditUser);
	  			ActionPositions.add("EditUser");
	  			// 3
	  			com.ixbefen.entities.other.CustomMenuItem Settings = new com.ixbefen.entities.other.CustomMenuItem();
	  			Settings.setContent("Scan Barcode");
	  			Settings.setImg(R.drawable.maintenance);
	  			Settings.setDescription("Scan an Induction Card");
	  			list.add(Settings);
	  			ActionPositions.add("ScanBarCode");
    	 }
    	 catch (Exception e) {
    		 list = null;
    	 }
    	 return list;
    }
    
  /**
   * SelectedIndex must be a valid index into ActionPositions. The key found there is compared
   * case-insensitively against the three keys, and a key matching none of them does nothing.
   */
  public void ListClickManagement(int SelectedIndex) {
	  String ActionName = ActionPositions.get(SelectedIndex);
	  
	  if (ActionName.equalsIgnoreCase("CreateUser")) {
		  // 1
		  Intent myint = new Intent(this, CreateUserActivity.class);
		  startActivity(myint);
	  }
	  
	  else if (ActionName.equalsIgnoreCase("ScanBarCode")) {
		  try {
			  // Asks the ZXing scanner app to scan, with request code 0; the result comes back in
			  // onActivityResult. If no app handles the intent, a toast asks the user to install
			  // a scanner.
			  Intent intent = new Intent( "com.google.zxing.client.android.SCAN");
			  startActivityForResult( intent, 0 );
		  }
		  catch (Exception e) {
			  Toast.makeText(getApplicationContext(), "No Barcode Scanner Found...Install to Continue..", Toast.LENGTH_LONG).show();
		  }
	  }
	  
	  else if (ActionName.equalsIgnoreCase("EditUser")) {
		  // 2 - EditUser
		  
		  if ( (dbm.getUser().getRole()).equalsIgnoreCase("1")) {
			  Intent myint = new Intent(this, ManageUsersListing.class);
			  startActivity(myint);
		  }
		// not an admin
		else {
			Toast.makeText(getApplicationContext(), "You do not have permission to edit user information!", Toast.LENGTH_LONG).show();
		}
	  }

  }
  
  /**
   * Returns the date only, as a four-digit year, two-digit month and two-digit day joined by
   * hyphens, with no time part. The ordering activities' versions of this method add a time.
   */
  public String getTheCurrentDateTime() {

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	    Date date = new Date();
	    String sDate = dateFormat.format(date);
	    return sDate;
	}


    /**
     * Adds no items. Returning true still lets the options menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
    

    @Override
   public void onActivityResult( int requestCode, int resultCode, Intent data ) {
      try {
	      if ( resultCode == RESULT_OK ) {
	         String contents = data.getStringExtra( "SCAN_RESULT" );
	         // open user summary page....
	      
	         Intent myint = new Intent(this, UserSummary.class);
	         
			    Bundle b = new Bundle();
			    b.putString("BarCodeNumber", contents);
			   
			    myint.putExtras(b);
				startActivity(myint);
	         
	      }
	      else {
	    	  Toast.makeText(getApplicationContext(), "No Barcode Scanner Found...Install to Continue..", Toast.LENGTH_LONG).show();
	      }
      }
      catch (Exception e) {
      }
      
   }
}
