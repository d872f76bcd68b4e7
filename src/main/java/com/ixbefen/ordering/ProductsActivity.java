package com.ixbefen.ordering;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.ordering.Product;
import com.ixbefen.helpers.arrayadapters.ordering.ProductsArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Lists products from the ordering database; the "Add Product" menu item opens an entry form. A
 * new product is stored with isOnServer "false", so the next "Order Sync" sends it.
 */
public class ProductsActivity extends Activity {

	OrderingDatabaseManager odbm;
	DataBaseManager dbm = new DataBaseManager();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);
		setTitle("Products");
		dbm.setContext(getApplicationContext());
		dbm.initialize();
	    odbm = new OrderingDatabaseManager(dbm.getTheDatabase());
	    
	    try {
        	final TextView tvHeading = (TextView)this.findViewById(R.id.tvHeading);
        	tvHeading.setText("Products");
        	View title = this.getWindow().findViewById(android.R.id.title);
        	View titleBar = (View) title.getParent();
        	
        	// hse green
        	int MyGreen = this.getResources().getColor(R.color.hsegreen);
        	titleBar.setBackgroundColor(MyGreen);
	    }
		catch (Exception e) {

		}
	    
	    setupList();
	}
	
	public void setupList() {
		try {
			ListView lvProducts = (ListView)findViewById(R.id.LVHomeMenu2);
			final List<Product> allP = odbm.getProducts();
			ArrayAdapter<Product> adapter = new ProductsArrayAdapter(this, allP);
			lvProducts.setAdapter(adapter);
			
			TextView tvEmpty = new TextView(this);
			tvEmpty.setText("No Products Found...");
			tvEmpty.setTextColor(Color.DKGRAY);
			ViewGroup lvParent = (ViewGroup) lvProducts.getParent();
			if (lvProducts.getEmptyView() != null) {
				lvParent.removeView(lvProducts.getEmptyView());
			}
			lvParent.addView(tvEmpty);
			lvProducts.setEmptyView(tvEmpty);
		}
		catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - List Setup Failed", Toast.LENGTH_LONG);
    		rye.show();
    		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
    		newEr.setActivityOccuredOn("ProductsActivity");
    		newEr.setdateOccured(getTheCurrentDateTime());
    		newEr.setErrorMessage(ee.toString());
    		newEr.setErrorTitle("(Fatal Exception) Error Setting up ListView");
    		newEr.setErrorLogId(UUID.randomUUID().toString());
    		dbm.AddError(newEr);
		}
	}
	
	private String getTheCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		return dateFormat.format(new Date());
	}

	public void addProductDialog() {
		try {
			
			AlertDialog.Builder addProduct = new AlertDialog.Builder(this);
			addProduct.setTitle("Add Product");
			ScrollView hsv = new ScrollView(this);
			hsv.setHorizontalScrollBarEnabled(false);
			
			TextView tvName = new TextView(this);
			tvName.setText("Product Name");
			tvName.setTextColor(Color.WHITE);
			final EditText etName = new EditText(this);
			
			TextView tvPrice = new TextView(this);
			tvPrice.setText("Price");
			tvPrice.setTextColor(Color.WHITE);
			final EditText etPrice = new EditText(this);
			etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			
			TextView tvStock = new TextView(this);
			tvStock.setText("Stock");
			tvStock.setTextColor(Color.WHITE);
			final EditText etStock = new EditText(this);
			etStock.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvName);
			lin.addView(etName);
			lin.addView(tvPrice);
			lin.addView(etPrice);
			lin.addView(tvStock);
			lin.addView(etStock);
			
			hsv.addView(lin);
			addProduct.setView(hsv);
			
			addProduct.setPositiveButton("Add", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					
					if (etName.getText().toString().trim().equalsIgnoreCase("")) {
						Toast.makeText(getApplicationContext(), "Please enter a Product Name", Toast.LENGTH_LONG).show();
						return;
					}
					
					// add the product
					List<Product> nl = new ArrayList<Product>();
					Product added = new Product();
					added.setProductId(UUID.randomUUID().toString());
					added.setname(etName.getText().toString());
					added.setprice(etPrice.getText().toString());
					added.setstock(etStock.getText().toString());
					// no picture is taken here; the list shows the placeholder image
					added.setimageData("");
					nl.add(added);
					
					if (!(odbm.InsertIntoProducts(nl, "false")).equalsIgnoreCase("true")) {
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Product Failed", Toast.LENGTH_LONG);
			    		rye.show();
					}
					setupList();
				}
			});
			
			addProduct.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			addProduct.show();
		}
		catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Exception - Insert Product Dialog Setup Failed", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The item is matched by its title, so the menu resource title must stay "Add Product".
		if (item.getTitle().toString().equalsIgnoreCase("Add Product")) {
			// only use if u have permission
			if (dbm.getUserSetting("Add Products")) {
				addProductDialog();
			}
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_products, menu);
		return true;
	}
}
