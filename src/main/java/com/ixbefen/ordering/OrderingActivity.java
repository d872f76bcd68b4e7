/*
 * Shows the stored orders in a list and lets the user navigate to an order's destination, complete
 * an undelivered order, open its deliveries, or add a new order through dialogs. onCreate
 * initialises the shared DataBaseManager and wraps its database in an OrderingDatabaseManager, and
 * every later read and write in this activity goes through those two fields. Adding an order goes
 * through addOrderDialog and, when any spinner is left on <AdHoc>, on to adhocDialog, which
 * inserts the new client, product or destination before the order itself. Failures are shown as
 * toasts and stored as Error records through dbm.AddError. Whenever the activity loses window
 * focus, a posted runnable closes the system Recents screen if it is on top.
 */
package com.ixbefen.ordering;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.SynchActivity;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.ordering.Client;
import com.ixbefen.entities.ordering.Destination;
import com.ixbefen.entities.ordering.Orders;
import com.ixbefen.entities.ordering.Product;
import com.ixbefen.helpers.arrayadapters.ordering.OrdersArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class OrderingActivity extends Activity
{
	/**
	 * Shared helper used for user settings and error logging. It needs its context set and
	 * initialize() called before odbm can be built from its database.
	 */
	DataBaseManager dbm=new DataBaseManager();
	OrderingDatabaseManager odbm;
    /**
     * The handler and runnable run together from onWindowFocusChanged. The runnable is queued on
     * the main thread rather than run inline, so it executes after the focus change has been
     * delivered.
     */
    private Handler windowCloseHandler = new Handler();
    private Runnable windowCloserRunnable = new Runnable() {

        public void run() {
            // getRunningTasks(1) returns at most the single most recent task, and its topActivity
            // is taken as the activity now in front.
            ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> recentTaskInfos = am.getRunningTasks(1);

            ComponentName cn = recentTaskInfos.get(0).topActivity;
            if (cn != null) {

               // Only the system Recents activity triggers toggleRecents. Any other foreground
               // activity is left alone.
               if (cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {

                   toggleRecents();
               }
            }
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before the findViewById calls below, and the managers must be
		// ready before PopulateOrdersListView queries orders.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);
		setTitle("Orders");
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		// odbm shares dbm's open database, so it is only valid after dbm.initialize() has run.
		odbm=new OrderingDatabaseManager(dbm.getTheDatabase());
		// Tinting the native title bar is best effort. If the window has no android.R.id.title
		// view, title is null and the NullPointerException is swallowed so the screen still loads.
		try
		{
			((TextView) findViewById(R.id.tvHeading)).setText("Orders");
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen=getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}catch(Exception e){}
		// The first fill of the list. The same method is called again after every insert or
		// completion to rebuild it.
		PopulateOrdersListView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_ordering, menu);
		return true;
	}
	
	/**
	 * Rebuilds the list from a fresh odbm.getOrderss() query each time it is called. The click
	 * listeners capture that list, so list positions always index the snapshot shown.
	 */
	public void PopulateOrdersListView()
	{
		try
		{
			ListView lvorders=(ListView) findViewById(R.id.LVHomeMenu2);
			final List<Orders> allOrders=odbm.getOrderss();
			ArrayAdapter<Orders> adapter=new OrdersArrayAdapter(this, allOrders);
			lvorders.setAdapter(adapter);
			TextView tvEmpty=new TextView(this);
			tvEmpty.setText("No Orders Found...");
			tvEmpty.setTextColor(Color.DKGRAY);
			// Whatever empty view the list currently has is removed before the new "No Orders
			// Found..." view is added to the same parent. Because of this, repeated refreshes
			// replace the placeholder instead of stacking another copy each time.
			ViewGroup listParent=(ViewGroup) lvorders.getParent();
			listParent.removeView(lvorders.getEmptyView());
			listParent.addView(tvEmpty);
			lvorders.setEmptyView(tvEmpty);
			lvorders.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View v,int ArrayPosition, long id)
				{
					// A tap opens the options dialog for the order at that position in allOrders.
					OrderOptionsDialog(allOrders.get(ArrayPosition));
				}
			});
			lvorders.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
			{
	            // A long press opens DeliveryListing for the order, passing its id under the
	            // "OrderId" extra. Returning true consumes the press, so the tap listener does not
	            // also fire.
	            public boolean onItemLongClick(AdapterView<?> parent,View view, int ArrayPosition, long id) 
	            {
	            	Intent myint=new Intent(OrderingActivity.this,DeliveryListing.class);
	            	Bundle b=new Bundle();
	            	b.putString("OrderId", allOrders.get(ArrayPosition).getOrderId());
	            	myint.putExtras(b);
	            	startActivity(myint);
	            	return true;
	            }
	        });
			}catch(Exception ee)
			{
				// Any failure while building the list is shown to the user and logged as an Error
				// record with the activity name, a timestamp, the exception text and a fresh UUID
				// as its log id. The other catch blocks in this file follow the same pattern.
				Toast rye=Toast.makeText(getApplicationContext(), "Exception - Setting up Display Failed", Toast.LENGTH_LONG);
				rye.show();
				Error newEr=new Error();
				newEr.setActivityOccuredOn("OrderingActivity");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Error Setting Up ListView");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
			}
	}
	
	/**
	 * Builds a dialog with up to three buttons: Drive To, Complete and Cancel. Complete appears
	 * only when the order is not yet delivered.
	 */
	public void OrderOptionsDialog(final Orders SelectedOrder)
	{
		final String DestinationId=SelectedOrder.getDestination();
		try
		{
			AlertDialog.Builder Options=new AlertDialog.Builder(this);
			Options.setTitle("Order Options");
			Options.setPositiveButton("Drive To", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.dismiss();
					try
					{
					// Looks up the destination by the order's destination id and takes the first
					// match. An empty result throws, which lands in the "not Geocoded" catch
					// below.
					Destination Selected=odbm.getSpecificDestination(DestinationId).get(0);
					// Parsing fails for destinations without valid coordinates
				    double Lat = Double.parseDouble(Selected.getLatitude());
			        double Lon = Double.parseDouble(Selected.getLongitude());
			        // The google.navigation URI is built from the raw latitude and longitude
			        // strings, for example "google.navigation:q=12.5,-3.25". It is handed to
			        // whichever app handles ACTION_VIEW for it.
			        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("google.navigation:q="+Selected.getLatitude()+","+Selected.getLongitude()));
			        startActivity(intent);
					}catch(Exception ee)
					{
						Toast rye=Toast.makeText(getApplicationContext(), "Exception - This Destination is not Geocoded", Toast.LENGTH_LONG);
						rye.show();
						Error newEr=new Error();
						newEr.setActivityOccuredOn("OrderingActivity");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) This Destination is not Geocoded...");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
					}
				}
			});
			// The delivered flag is stored as text. Complete is offered unless it reads "true" in
			// any letter case. A null flag throws and is logged by the outer catch.
			if(!SelectedOrder.getdelivered().equalsIgnoreCase("true") && !SelectedOrder.getdelivered().equalsIgnoreCase("True"))
			{
				Options.setNeutralButton("Complete", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id) 
					{
						dialog.dismiss();
						// Passes the order id to updateOrder and refreshes the list. It then
						// starts SynchActivity with SynchType "Order Sync", so the change is
						// synced right after it is made.
						odbm.updateOrder(SelectedOrder.getOrderId());
						PopulateOrdersListView();
						Intent myint=new Intent(OrderingActivity.this,SynchActivity.class);
						Bundle b=new Bundle();
						b.putString("SynchType", "Order Sync");
						myint.putExtras(b);
						startActivity(myint);
					}
				});
			}
			Options.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.dismiss();
				}
			});
			Options.show();
		}
		catch(Exception ee)
		{
			Toast rye=Toast.makeText(getApplicationContext(), "Exception - Options Dialog Setup Failed", Toast.LENGTH_LONG);
			rye.show();
			Error newEr=new Error();
			newEr.setActivityOccuredOn("OrderingActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in Order Options Dialog");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	/**
	 * Builds the Add Order form from three database-backed spinners, a quantity field and a Yes/No
	 * delivery spinner. On Add, the form is validated and then either inserted directly or passed
	 * to adhocDialog.
	 */
	public void addOrderDialog()
	{
		try
		{
			AlertDialog.Builder addOrder= new AlertDialog.Builder(this);
			addOrder.setTitle("Add Order");
	        //Setup all parts of dialog
			TextView tvProducts=new TextView(this);
	        tvProducts.setText("Choose Product");
	        tvProducts.setTextColor(Color.WHITE);	        
	        final Spinner spnProducts=new Spinner(this);
	        List<String> neatP=new ArrayList<String>();
	        // Position 0 of each entity spinner is the <AdHoc> choice, so spinner position p maps
	        // to list index p-1. For example, choosing position 3 selects all.get(2).
	        neatP.add("<AdHoc>");
	        final List<Product> all=odbm.getProducts();
	        for(int i=0;i<all.size();i++)
	        {
	        	neatP.add(all.get(i).getname());
	        }
	        ArrayAdapter<String> adapter2= new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, neatP);
	        spnProducts.setAdapter(adapter2);
	        	        
	        
	        TextView tvClients=new TextView(this);
	        tvClients.setText("Choose Client");
	        tvClients.setTextColor(Color.WHITE);	        
	        final Spinner spnClients=new Spinner(this);
	        List<String> neatC=new ArrayList<String>();
	        neatC.add("<AdHoc>");
	        final List<Client> allC=odbm.getClients();
	        for(int i=0;i<allC.size();i++)
	        {
	        	// Clients are shown as first name and surname joined by a space. Selection still
	        	// relies only on the position in allC.
	        	neatC.add(allC.get(i).getFirstname() + " " + allC.get(i).getSurname());
	        }
	        ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, neatC);
	        spnClients.setAdapter(adapter);
	        	        
	        
	        TextView tvDestination=new TextView(this);
	        tvDestination.setText("Choose Destination");
	        tvDestination.setTextColor(Color.WHITE);	        
	        final Spinner spnDestination=new Spinner(this);
	        List<String> neatD=new ArrayList<String>();
	        neatD.add("<AdHoc>");
	        final List<Destination> allD=odbm.getDestinations();
	        for(int i=0;i<allD.size();i++)
	        {
	        	neatD.add(allD.get(i).getname());
	        }
	        ArrayAdapter<String> adapter3=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, neatD);
	        spnDestination.setAdapter(adapter3);
	        
	        
	        TextView tvQty=new TextView(this);
	        tvQty.setText("Enter Quantity");
	        tvQty.setTextColor(Color.WHITE);	        
	        final EditText qty=new EditText(this);

	        TextView tvDeliv=new TextView(this);
	        tvDeliv.setText("Delivery Required");
	        tvDeliv.setTextColor(Color.WHITE);	        
	        final Spinner spnDelivery=new Spinner(this);
	        // Position 0 is "Yes", which later maps to deliveryRequired "true". Position 1 is
	        // "No".
	        List<String> yn=new ArrayList<String>();
			yn.add("Yes");
			yn.add("No");
			ArrayAdapter<String> adapter4=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, yn);
	        spnDelivery.setAdapter(adapter4);
	        
	        //Put all parts of the dialog into a Layout
	        LinearLayout lin=new LinearLayout(this);
	        lin.setOrientation(LinearLayout.VERTICAL);
	        lin.addView(tvProducts);
	        lin.addView(spnProducts);
	        lin.addView(tvClients);
	        lin.addView(spnClients);
	        lin.addView(tvDestination);
	        lin.addView(spnDestination);
	        lin.addView(tvQty);
	        lin.addView(qty);
	        lin.addView(tvDeliv);
	        lin.addView(spnDelivery);
	        
	        
	        
	        // The views are stacked in the order they were added, each label directly above its
	        // input.
	        addOrder.setView(lin);
	        addOrder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
	        {
	        	public void onClick(DialogInterface dialog, int id) 
	        	{
	        		dialog.dismiss();
	        	}
	        });
	        addOrder.setPositiveButton("Add", new DialogInterface.OnClickListener() 
	        {
	        	public void onClick(DialogInterface dialog, int id) 
	        	{
	        		dialog.dismiss();
	        		try
	        		{
	            	// Spaces are stripped before parsing, so " 12 " gives 12. Empty or non-numeric
	            	// text throws NumberFormatException, which the outer catch reports as
	            	// "Quantity Must be an Integer!".
	            	int Qty=Integer.parseInt(qty.getText().toString().replace(" ", ""));
	            	// Zero and negative quantities only show a toast, and no order is built.
	            	if(Qty<=0)
	            	{
	            		Toast rye=Toast.makeText(getApplicationContext(), "Quantity Must be Greater Than 0!", Toast.LENGTH_LONG);
						rye.show();
	            	}
	            	else //If adhoc client and or product and or destination is present use different approach
	            	{
	            		boolean adhocclient=false;
	            		boolean adhocdestination=false;
	            		try
	            		{//Mistakes made here may result in FK problems... make sure all relevant objects are created first
	            			Orders newO=new Orders();
	            			// The inner try covers building the order. Exceptions from here are
	            			// reported as a missing mandatory selection instead of a quantity
	            			// error.
	            			int ClientInt=spnClients.getSelectedItemPosition();
	            			if(ClientInt==0) //AdHoc Client Requested
	            			{
	            				adhocclient=true;
	            			}
	            			else
	            			{
	            				// Subtracts 1 to skip the <AdHoc> entry at position 0. For
	            				// example, position 1 selects allC.get(0).
	            				newO.setclientId(allC.get(ClientInt-1).getClientId());
	            			}
	            			// A new order always starts undelivered, with delivered stored as the
	            			// string "false".
	            			newO.setdelivered("false");
	            			if(spnDelivery.getSelectedItemPosition()==0)
	            			{
	            				newO.setdeliveryRequired("true");
	            			}
	            			else
	            			{
	            				newO.setdeliveryRequired("false");
	            			}
	            			int DestinationInt=spnDestination.getSelectedItemPosition();
	            			if(DestinationInt==0) //AdHoc Destination Requested
	            			{
	            				adhocdestination=true;
	            			}
	            			else
	            			{
	            				newO.setDestination(allD.get(DestinationInt-1).getDestinationId());
	            			}
	            			boolean adhocproduct;
	            			int ProductP=spnProducts.getSelectedItemPosition();
	            			if(ProductP==0) //AdHoc Product Requested
	            			{
	            				adhocproduct=true;
	            			}
	            			else
	            			{
	            				adhocproduct=false;
	            				newO.setproductId(all.get(ProductP-1).getProductId());
	            			}
	            			// The order gets a fresh UUID and a timestamp. Its quantity and
	            			// remaining quantity both start as the text the user typed.
	            			newO.setorderDate(getTheCurrentDateTime());
	            			newO.setOrderId(UUID.randomUUID().toString());
	            			newO.setquantity(qty.getText().toString());
	            			newO.setRemainingQuantity(qty.getText().toString());
	            			List<Orders> nl=new ArrayList<Orders>();
	            			nl.add(newO);
	            			// When any of the three spinners is on <AdHoc>, the half-filled order
	            			// goes to adhocDialog. That dialog creates the missing records and
	            			// stores the order itself, so nothing is inserted here.
	            			if(adhocclient || adhocproduct || adhocdestination)
	            			{
	            				adhocDialog(newO,adhocclient,adhocproduct,adhocdestination);
	            			}
	            			else
	            			{
	            				// InsertIntoOrders signals success with the string "true". Any
	            				// other returned text is added to the failure toast.
	            				String ans=odbm.InsertIntoOrders(nl, "false");
	            				if(!ans.equalsIgnoreCase("true"))
	            				{
	            					Toast rye=Toast.makeText(getApplicationContext(), "Add of Order Failed..."+ans, Toast.LENGTH_LONG);
	            					rye.show();
	            				}
	            				PopulateOrdersListView();
	            			}
	            		}
	            		catch(Exception ee)
	            		{
	            			Toast rye=Toast.makeText(getApplicationContext(), "Exception - Mandatory Field/Selection not Provided", Toast.LENGTH_LONG);
	    					rye.show();
	    					Error newEr=new Error();
	    					newEr.setActivityOccuredOn("OrderingActivity");
	    					newEr.setdateOccured(getTheCurrentDateTime());
	    					newEr.setErrorMessage(ee.toString());
	    					newEr.setErrorTitle("(Fatal Exception) Mandatory Field/Selection not Provided");
	    					newEr.setErrorLogId(UUID.randomUUID().toString());
	    					dbm.AddError(newEr);
	            		}    		
	            	}
	        		}catch(Exception ee)
		        	{
	            		// Reached mainly when the quantity does not parse, because failures inside
	            		// the order-building block are caught by the inner handler.
	            		Toast rye=Toast.makeText(getApplicationContext(), "Exception - Quantity Must be an Integer!", Toast.LENGTH_LONG);
						rye.show();
						Error newEr=new Error();
						newEr.setActivityOccuredOn("OrderingActivity");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Quantity Must be an Integer!");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
		        	}
	        	}
	        });
	        addOrder.show();
		}
		catch(Exception ee)
		{
			// Covers failures while building the dialog itself, such as an error from the product,
			// client or destination queries.
			Toast.makeText(getApplicationContext(), "Exception - Create Order Dialog Display Failed", Toast.LENGTH_LONG).show();
			Error newEr=new Error();
			newEr.setActivityOccuredOn("OrderingActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Create Order Dialog Display Failed");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	/**
	 * Asks only for the fields the flags request: client name and address, product name and price,
	 * and destination name. All the inputs are created, but only the flagged groups are added to
	 * the layout.
	 */
	public void adhocDialog(final Orders order,final boolean adhocclient, final boolean adhocproduct,final boolean adhocdestination)
	{
		try
		{
			AlertDialog.Builder addOrder= new AlertDialog.Builder(this);
			addOrder.setTitle("Add Order");
	        //Setup all parts of dialog
			TextView tvH=new TextView(this);
	        tvH.setText("Enter AdHoc Client Name");  
	        tvH.setTextColor(Color.WHITE);
	        final EditText edClient=new EditText(this);
	        
	        TextView tvHq=new TextView(this);
	        tvHq.setText("Enter AdHoc Client Address");  
	        tvHq.setTextColor(Color.WHITE);	        
	        final EditText edClientq=new EditText(this);
	        
	        
	        TextView tvH2=new TextView(this);
	        tvH2.setText("Enter AdHoc Product Name");  
	        tvH2.setTextColor(Color.WHITE);
	        final EditText edProduct=new EditText(this);
	        
	        TextView tvH2q=new TextView(this);
	        tvH2q.setText("Enter AdHoc Product Price");  
	        tvH2q.setTextColor(Color.WHITE);
	        final EditText edProductq=new EditText(this);
	       
	        TextView tvH3=new TextView(this);
	        tvH3.setText("Enter AdHoc Destination Name");  
	        tvH3.setTextColor(Color.WHITE);
	        final EditText edDestination=new EditText(this);
	        
	        //Put all parts of the dialog into a Layout
	        LinearLayout lin=new LinearLayout(this);
	        lin.setOrientation(LinearLayout.VERTICAL);
	        // Each block is independent, so any combination of the three ad hoc groups can appear
	        // together in the one dialog.
	        if(adhocclient) //If Adhoc Client add from the following fields
	        {
	        	lin.addView(tvH);
	        	lin.addView(edClient);
	        	lin.addView(tvHq);
	        	lin.addView(edClientq);
	        }
	        if(adhocproduct) //If Adhoc Product add from the following fields
	        {
	        	lin.addView(tvH2);
	        	lin.addView(edProduct);
	        	lin.addView(tvH2q);
	        	lin.addView(edProductq);
	        }
	        if(adhocdestination) //if Adhoc Destination add from the following field
	        {
	        	lin.addView(tvH3);
	        	lin.addView(edDestination);
	        }
	        
	        addOrder.setView(lin);
	        // On Save, records are written as client, then product, then destination, then the
	        // order. Each new record gets a fresh UUID that is copied into the order only after
	        // its insert reports "true", so the order never refers to a record that failed to
	        // save.
	        addOrder.setPositiveButton("Save", new DialogInterface.OnClickListener() 
	        {
	        	public void onClick(DialogInterface dialog, int id) 
	        	{
	        		dialog.dismiss();
	        		//Save in the order of client, product, destination ad then order itself
	        		//Save an adhoc Client
	        		String ClientnewId=UUID.randomUUID().toString();
	        		if(adhocclient)
	        		{
	        			Client temp=new Client();
	        			temp.setAddress(edClientq.getText().toString());
	        			temp.setClientId(ClientnewId);
	        			// Fields the dialog does not collect are filled with the placeholder "Add
	        			// Hoc". The typed name becomes the first name, and the typed address
	        			// becomes the address.
	        			temp.setContactNumber("Add Hoc");
	        			temp.setEmailAddress("Add Hoc");
	        			temp.setFirstname(edClient.getText().toString());
	        			temp.setOwnersCellNumber("Add Hoc");
	        			temp.setownersName("Add Hoc");
	        			temp.setPostalAddress("Add Hoc");
	        			temp.setSurname("Add Hoc");
	        			temp.setCompanyName("Add Hoc");
	        			List<Client> nl=new ArrayList<Client>();
	        			nl.add(temp);
	        			String ans=odbm.InsertIntoClients(nl, "false");
	        			// A failed client, product or destination insert returns right away. The
	        			// later records and the order are then not written, and the list is not
	        			// refreshed.
	        			if(!ans.equalsIgnoreCase("true"))
	        			{
	        				Toast rye=Toast.makeText(getApplicationContext(), "Add of Add Hoc Client Failed..."+ans, Toast.LENGTH_LONG);
	    					rye.show();
	    					return;
	        			}
	        			order.setclientId(ClientnewId);
	        		}
	        		String ProductNewId=UUID.randomUUID().toString();
	        		if(adhocproduct) //Save an adhoc Product
	        		{
	        			Product temp=new Product();
	        			temp.setimageData("Add Hoc");
	        			temp.setname(edProduct.getText().toString());
	        			temp.setprice(edProductq.getText().toString());
	        			temp.setProductId(ProductNewId);
	        			// The stock of an ad hoc product is stored as "-1". Its price is the raw
	        			// typed text, with no parsing or check.
	        			temp.setstock("-1");
	        			List<Product> nl=new ArrayList<Product>();
	        			nl.add(temp);
	        			String ans=odbm.InsertIntoProducts(nl, "false");
	        			if(!ans.equalsIgnoreCase("true"))
	        			{
	        				Toast rye=Toast.makeText(getApplicationContext(), "Add of Add Hoc Product Failed..."+ans, Toast.LENGTH_LONG);
	    					rye.show();
	    					return;
	        			}
	        			order.setproductId(ProductNewId);
	        		}
	        		String DestinationNewId=UUID.randomUUID().toString();
	        		if(adhocdestination) //Save an adhoc Destination
	        		{
	        			Destination des=new Destination();
	        			des.setDescription("Add Hoc");
	        			des.setDestinationId(DestinationNewId);
	        			// The coordinates are stored as "0", which parses as a number. Drive To
	        			// for this destination therefore navigates to 0,0 instead of showing the
	        			// "not Geocoded" toast.
	        			des.setLatitude("0");
	        			des.setLongitude("0");
	        			des.setname(edDestination.getText().toString());
	        			des.setTownCity("Add Hoc");
	        			List<Destination> nl=new ArrayList<Destination>();
	        			nl.add(des);
	        			String ans=odbm.InsertIntoDestinations(nl, "false");
	        			if(!ans.equalsIgnoreCase("true"))
	        			{
	        				Toast rye=Toast.makeText(getApplicationContext(), "Add of Add Hoc Destination Failed..."+ans, Toast.LENGTH_LONG);
	    					rye.show();
	    					return;
	        			}
	        			order.setDestination(DestinationNewId);
	        		}	        		
	        		List<Orders> nl=new ArrayList<Orders>();
        			// Before insert, remaining quantity is set equal to the ordered quantity, just
        			// as on the direct insert path.
        			order.setRemainingQuantity(order.getquantity());
        			nl.add(order);
        			String ans=odbm.InsertIntoOrders(nl, "false");
        			if(!ans.equalsIgnoreCase("true"))
        			{
        				Toast rye=Toast.makeText(getApplicationContext(), "Add of Order Failed..."+ans, Toast.LENGTH_LONG);
    					rye.show();
        			}
        			// The list is refreshed even if a product, destination or order insert failed, so it shows
        			// whatever was actually stored.
        			PopulateOrdersListView();
	        	}
	        });
	        addOrder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
	        {
	        	public void onClick(DialogInterface dialog, int id) 
	        	{
	        		dialog.dismiss();
	        	}
	        });
	        addOrder.show();
		}
		catch(Exception ee)
		{
			// Any failure while building this dialog is logged under the same error title as the
			// Add Order dialog failure.
			Toast.makeText(getApplicationContext(), "Exception - AddHoc Dialog Display Failed", Toast.LENGTH_LONG).show();
			Error newEr=new Error();
			newEr.setActivityOccuredOn("OrderingActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Create Order Dialog Display Failed");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The menu item is matched by its title text, ignoring case. The dialog opens only when
		// the user setting "Add Orders" is enabled.
		if(item.getTitle().toString().equalsIgnoreCase("Add Order"))
		{
			if(dbm.getUserSetting("Add Orders"))
			{
				addOrderDialog();
			}
		}
		// The superclass handles every item as well, including the Add Order item after the dialog
		// has been shown.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Returns the local date and time as "yyyy-MM-dd HH:mm:ss". For example, 9:05:07 in the
	 * morning gives the date followed by " 09:05:07".
	 */
	public String getTheCurrentDateTime() 
	{
		DateFormat dateFormat;

		// Locale.ENGLISH keeps the digits Western whatever the device locale. Only the date part
		// is formatted here.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

		// The time set on this Date does not matter, because only the yyyy-MM-dd pattern is
		// formatted from it.
		java.util.Date date = new java.util.Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);
		// The time part comes from Calendar instead. HOUR_OF_DAY gives 0 to 23, so the result is a
		// 24-hour clock.
		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);
		
		String shours="";
		String sminutes="";
		String sseconds="";

		// Values below 10 get a leading zero. For example, hours 7 becomes "07", while 14 stays
		// "14". Minutes and seconds are padded the same way.
		if(hours<10)
			shours="0"+hours;
		else
			shours=""+hours;

		if(minutes<10)
			sminutes="0"+minutes;
		else
			sminutes=""+minutes;

		if(seconds<10)
			sseconds="0"+seconds;
		else
			sseconds=""+seconds;

		String theTime=shours+":"+sminutes+":"+sseconds;

		
		//we now have the text of the date/time
		String sDate=dateFormat.format(date)+" "+theTime;

		return sDate;
	}
	
    /**
     * On losing focus, the Recents check is queued with a delay of 0, so it runs on the next pass
     * of the main message loop. Regaining focus does nothing.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            windowCloseHandler.postDelayed(windowCloserRunnable, 0);
        }
    }
    
    /**
     * Sends the system UI toggle intent straight to its RecentsActivity component. Because Recents
     * is already showing when this runs, the toggle closes it.
     */
    private void toggleRecents() {
        Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
        // NEW_TASK lets the intent start a component in another app's task. EXCLUDE_FROM_RECENTS
        // keeps the launch itself out of the recent tasks list.
        closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
        closeRecents.setComponent(recents);
        this.startActivity(closeRecents);
    }
}
