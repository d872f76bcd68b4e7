/*
 * Shows an instant price quote. On creation a worker thread fetches pricing rows from the web
 * service, and the UI thread then builds three sliders whose values feed CalculateQuotation, which
 * writes per-site and total monthly figures to the screen. The same run() does a second job: once
 * Startup is false, each new thread sends the current quote figures as an email entry. The
 * selected amounts, TotalCostPerSite, ThreadsRunning and Startup are shared between the worker and
 * the UI thread, and handler posts carry each result back to the UI thread. The email button is
 * enabled only by a completed calculation, so sending only becomes possible after a successful
 * fetch.
 */
package com.ixbefen.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.MinMaxQuoteData;
import com.ixbefen.entities.admin.QuoteData;
import com.ixbefen.entities.admin.User;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.managers.EntityParseManager;
import com.ixbefen.helpers.managers.WebServiceManager;

import java.util.List;

public class GetQuoteActivity extends Activity implements Runnable
{	
	/**
	 * Loop guard for run(); it is set true before each thread start and cleared at the end of the
	 * first pass, so each thread performs exactly one job.
	 */
	private boolean ThreadsRunning=false;
	/**
	 * Progress dialog shown before each thread start and cancelled by the runnable the worker
	 * posts on success or failure.
	 */
	private Dialog WorkDialog;
	/**
	 * Created in onCreate on the UI thread, so runnables posted to it from the worker run on the
	 * UI thread.
	 */
	private Handler hand;
	private Thread tGetQuoteData;
	private WebServiceManager wsm;
	
	/**
	 * Only the first parsed pricing row is kept here.
	 */
	private QuoteData LatestQuoteData;//CostPerTenUsers,ContractTermDisocuntPercentagePerYear
	/**
	 * Site-count ranges, each with a per-site base price; consulted only when more than one site
	 * is selected.
	 */
	private List<MinMaxQuoteData> SiteVolumeRelationships;
	
	/**
	 * Slider values; the listeners keep each at 1 or more.
	 */
	private int SelectedUserAmmount; 
	private int SelectedSiteAmmount;
	private int SelectedContractTerm;	
	
	/**
	 * Result of the last calculation; the worker also reads it when building the email message.
	 */
	private double TotalCostPerSite;
	private Button btnEmailQuote;
	
	/**
	 * Chooses which job run() performs: true only until the first fetch pass ends, after which
	 * runs send email.
	 */
	private boolean Startup=true;
	/**
	 * Address typed in the email dialog, read by the worker thread.
	 */
	private String SelectedToAddress;
	private DataBaseManager dbm=new DataBaseManager();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_quote);
		
		// Must be initialized before the worker starts, because run() reads the stored user from
		// it.
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		
		
		ThreadsRunning=true;//ENABLE THE THREAD LOOP
		wsm=new WebServiceManager();
		hand=new Handler();
		
		// The dialog is shown before the thread starts so the posted cancel always has a dialog to
		// close.
		WorkDialog=ProgressDialog.show(this,"Working", "Fetching Latest Pricing Data...Please Wait...");
		tGetQuoteData = new Thread(this);
		tGetQuoteData.start();
		

		
	    setTitle("HSE Compliance: Get Immediate Quotation");
		// Recoloring depends on the window having a title view; any exception is ignored and the
		// screen works uncolored.
		try
		{
	    View title = getWindow().findViewById(android.R.id.title);
	    View titleBar = (View) title.getParent();
	    int MyGreen=getResources().getColor(R.color.hsegreen);
	    titleBar.setBackgroundColor(MyGreen);
	    
		}

		catch(Exception ee)
		{
		}
	    btnEmailQuote=(Button)findViewById(R.id.button1);
	    btnEmailQuote.setOnClickListener(new View.OnClickListener() 
		{
	    	@Override
			public void onClick(View arg0) 
			{
	    		EmailPDFDialog();
			}
			});
	    
	    // Stays disabled until CalculateQuotation finishes without an exception.
	    btnEmailQuote.setEnabled(false);
			
	}//END CREATE
	/**
	 * Builds a dialog with an address field prefilled from the stored user's email; pressing Send
	 * reuses run() with Startup already false, so the worker sends rather than fetches.
	 */
	public void EmailPDFDialog()
	{
		try
		{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(GetQuoteActivity.this);
			dBuilder.setTitle("Email PDF of Quotation");
			dBuilder.setIcon(R.drawable.hselogo);
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);

			TextView tvHeading = new TextView(this);
			tvHeading.setText("Email PDF Quotation for HSE Compliance");
			tvHeading.setGravity(Gravity.CENTER_HORIZONTAL);
			tvHeading.setTextColor(Color.WHITE);

			TextView tvDescription = new TextView(this);
			tvDescription.setText("Quote will be sent to the following email address:");
			tvDescription.setGravity(Gravity.CENTER_HORIZONTAL);
			tvDescription.setTextColor(Color.WHITE);
			lin.addView(tvDescription);
			
			final EditText edEmailAddress = new EditText(this);
			edEmailAddress.setText(dbm.getUser().getEmailAddress());

			
			lin.addView(edEmailAddress);
			dBuilder.setView(lin);
			
			// Send sits in the negative button slot.
			dBuilder.setNegativeButton("Send", new DialogInterface.OnClickListener() 
			{
						@Override
						public void onClick(DialogInterface dialog, int id) 
						{						
							dialog.dismiss();
							SelectedToAddress=edEmailAddress.getText().toString().trim();
							// The previous pass cleared the flag, so it must be set again or the
							// new thread's loop would not run.
							ThreadsRunning=true;
							WorkDialog=ProgressDialog.show(GetQuoteActivity.this,"Working", "Sending Quotation Email...Please Wait...");
							// A fresh Thread is needed each time because a Java Thread cannot be
							// started twice.
							tGetQuoteData = new Thread(GetQuoteActivity.this);
							tGetQuoteData.start();
						}//END ON CLICK					
			}//END CLICK LISTENER
			);
			dBuilder.show();
		}////end try
		catch(Exception ee)
		{
		}
	}
	/**
	 * Runs on the UI thread after the pricing fetch succeeds, because the calculation needs that
	 * data.
	 */
	public void SetupSliders()
	{
		try
		{
		//...DEFINE ALL OF THE VIEWS
		final TextView tvUsersSliderHeading=(TextView)findViewById(R.id.textView1);
		final TextView tvSitesSliderHeading=(TextView)findViewById(R.id.TextView01);
		final TextView tvContractSliderHeading=(TextView)findViewById(R.id.TextView02);
		
		final SeekBar sbUsers=(SeekBar)findViewById(R.id.seekBar1);
		final SeekBar sbSites=(SeekBar)findViewById(R.id.sbSites);
		final SeekBar sbContractTerm=(SeekBar)findViewById(R.id.SeekBar01);
		

		
                //...USERS SLIDER SETUP WILL BE PER 10 USERS	
                sbUsers.setKeyProgressIncrement(10);
                // Users range up to 200, with a keyboard step of 10.
                sbUsers.setMax(200);
                // No listener is attached yet, so this triggers no callback; the field is set by
                // hand and the first figures are computed at the end.
                sbUsers.setProgress(1);
                SelectedUserAmmount=1;
                tvUsersSliderHeading.setText("Select Avg Number of Users per Site: (" + SelectedUserAmmount+")");
                
                //...SITES SLIDER SETUP
    			sbSites.setKeyProgressIncrement(1);
                // Up to 40 sites, keyboard step 1.
                sbSites.setMax(40);
                sbSites.setProgress(1);
                SelectedSiteAmmount=1;
    			tvSitesSliderHeading.setText("Select Expected Number of Sites: ("+SelectedSiteAmmount+")");
    			
                //...CONTRACT SLIDER SETUP
    			sbContractTerm.setKeyProgressIncrement(1);
                // Contract term from 1 to 3.
                sbContractTerm.setMax(3);
                sbContractTerm.setProgress(1);
                SelectedContractTerm=1;
    			tvContractSliderHeading.setText("Select Contract Term: ("+SelectedContractTerm+")");	
    			
    			// First calculation uses 1 user, 1 site and a term of 1.
    			CalculateQuotation();
    		
				sbUsers.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
				{
					@Override
					public void onProgressChanged(SeekBar box, int progress,boolean fromUser)  
					{													
						// A progress of 0 is snapped back to 1; that setProgress calls this
						// listener again with 1, which then stores the value and recalculates.
						if(progress == 0)
						{
							sbUsers.setProgress(1);
						}
						else
						{
							//...set the userammount to the progress bar..
							SelectedUserAmmount=progress;
							tvUsersSliderHeading.setText("Select Avg Number of Users per Site: ("+SelectedUserAmmount +")");
							CalculateQuotation();
						}
					}
		
					@Override
					public void onStartTrackingTouch(SeekBar arg0) 
					{
						//..do nothing
					}
					@Override
					public void onStopTrackingTouch(SeekBar arg0) 
					{
						//do nothing
					}});
				
				sbSites.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
				{
					@Override
					public void onProgressChanged(SeekBar box, int progress,boolean fromUser)  
					{													
						// Same snap-to-1 rule as the users slider.
						if(progress == 0)
						{
							sbSites.setProgress(1);
						}
						else
						{
							SelectedSiteAmmount=progress;
							tvSitesSliderHeading.setText("Select Expected Number of Sites: ("+SelectedSiteAmmount+")");
							CalculateQuotation();
						}
		
					}
					@Override
					public void onStartTrackingTouch(SeekBar arg0) 
					{
						//..do nothing
					}
					@Override
					public void onStopTrackingTouch(SeekBar arg0) 
					{
						//do nothing
					}});
					

				sbContractTerm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
				{
					@Override
					public void onProgressChanged(SeekBar box, int progress,boolean fromUser)  
					{													
						// Same snap-to-1 rule as the other sliders.
						if(progress == 0)
						{
							sbContractTerm.setProgress(1);
						}
						else
						{
							SelectedContractTerm=progress;
							tvContractSliderHeading.setText("Select Contract Term: ("+SelectedContractTerm+")");
							CalculateQuotation();
						}
		
					}
					@Override
					public void onStartTrackingTouch(SeekBar arg0) 
					{
						//..do nothing
					}
					@Override
					public void onStopTrackingTouch(SeekBar arg0) 
					{
						//do nothing
					}});
					
		}
		catch(Exception ee)
		{
			// Only the first failure inside setup is reported; listeners attached before it stay
			// active.
			Toast.makeText(getApplicationContext(), "Setup Sliders Failed...Please Retry...", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Per-site cost is a site-count base price plus a charge per started block of ten users,
	 * reduced by the yearly discount times the term; on success the email button is enabled and
	 * the figures are shown, with the monthly total being per-site cost times sites.
	 */
	public void CalculateQuotation()
	{
		try
		{
			//...First work out the base price for the number of sites selected
			double CostPerSite=0.00;
			// A single site uses a fixed 8000.00 base and never reads the range table.
			if(SelectedSiteAmmount==1)
			{
				CostPerSite=8000.00;
			}
			else
			{
				// Every range is checked and the last matching one wins; if none matches, the base
				// stays 0. With 5 sites, a row with min 2 and max 10 supplies its value.
				for(int i=0;i<SiteVolumeRelationships.size();i++)
				{
					if((SelectedSiteAmmount >= Double.parseDouble(SiteVolumeRelationships.get(i).getMinValue())) && (SelectedSiteAmmount <= Double.parseDouble(SiteVolumeRelationships.get(i).getMaxVaule())))
					{
						//..the site amount falls within this range, use its value
						CostPerSite=Double.parseDouble(SiteVolumeRelationships.get(i).getValue());
					}
				}
			}

			//..Now work out the number of 10's to charge for and then multiplyit by costper10
			double SelectedTempAmmount=SelectedUserAmmount;
			// Integer division truncates before the round, so the comparison rounds up to whole
			// blocks: 25 users gives 2, then 20 < 25 raises it to 3; 20 users stays 2; 1 user goes
			// from 0 to 1.
			double TempUserAmount=SelectedUserAmmount/10;
			TempUserAmount=Math.round(TempUserAmount);
			if(TempUserAmount*10<SelectedTempAmmount)
			{
				TempUserAmount=TempUserAmount+1;
			}
			// With a cost per ten of 100, 3 blocks and a base of 8000, this gives 8300; the
			// discount then subtracts that total times the parsed rate times the term, so a rate
			// of 0.05 with term 2 removes 10%.
			TotalCostPerSite=(Double.parseDouble(LatestQuoteData.getCostPerTenUsers())*TempUserAmount)+CostPerSite;
			
			//..Now reduce the value by the per year discount % for contract term. 

			TotalCostPerSite=TotalCostPerSite-(TotalCostPerSite*Double.parseDouble(LatestQuoteData.getContractTermDisocuntPercentagePerYear())*SelectedContractTerm);
			
			//...enable the email button
			btnEmailQuote.setEnabled(true);
								
			}
			catch(Exception ee)
			{
				// Shows a generic message and then the exception text; the inner catch falls back
				// to the generic message alone.
				try
				{
					Toast.makeText(getApplicationContext(), "Calculation of Quotation Failed...Please Retry...", Toast.LENGTH_LONG).show();
					Toast.makeText(getApplicationContext(), ee.toString(), Toast.LENGTH_LONG).show();
					// Returning skips the display update, so the screen keeps its previous
					// figures.
					return;
				}
				catch(Exception ee2)
				{
					Toast.makeText(getApplicationContext(), "Calculation of Quotation Failed...Please Retry...", Toast.LENGTH_LONG).show();
					return;
				}
			}
			try
			{
				//...DEFINE ALL OF THE VIEWS
				final TextView tvSelectedUsersValueDisplay=(TextView)findViewById(R.id.tvSelectedUsersValueDisplay);
				final TextView tvNumberofSites=(TextView)findViewById(R.id.tvNumberofSites);
				final TextView tvContractTerm=(TextView)findViewById(R.id.tvContractTerm);
				final TextView tvMonthlyPerSite=(TextView)findViewById(R.id.tvMonthlyPerSite);
				final TextView tvMonthlyTotal=(TextView)findViewById(R.id.tvMonthlyTotal);
							
				tvSelectedUsersValueDisplay.setText(SelectedUserAmmount+"");
				tvNumberofSites.setText(SelectedSiteAmmount +"");
				tvContractTerm.setText(SelectedContractTerm+"");
				// Amounts are shown with an "R " prefix in default double formatting.
				tvMonthlyPerSite.setText("R " + TotalCostPerSite);
				// Total is per-site cost times sites, for example 8300 × 3 shown as R 24900.0.
				tvMonthlyTotal.setText("R " + (TotalCostPerSite*SelectedSiteAmmount));

			}
			catch(Exception ee)
			{
				Toast.makeText(getApplicationContext(), "Calculation of Quotation Failed...Please Retry...", Toast.LENGTH_LONG).show();
			}
	}//END  CALCULATE QUOTATION
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without adding any menu items.
		return true;
	}

	@Override
	public void run() 
	{
			// Runs one pass per thread, since the end of the pass clears ThreadsRunning.
			while( ThreadsRunning)
			{
				try
				{
					// Startup picks the job: fetch pricing on the first run, send the quote email
					// afterwards.
					if(Startup)
					{
						// Both pricing requests pass "Mining"; only the first parsed pricing row
						// is used.
						LatestQuoteData=(QuoteData)EntityParseManager.ParseQuoteData(wsm.getPricingData("Mining")).get(0);
						SiteVolumeRelationships=EntityParseManager.ParseMinMaxQuoteData(wsm.getMinMaxPricingData("Mining"));
						//...INSERT THE DEMO TRIGGER
						User Current=dbm.getUser();
						// Records the quote request with the stored user's details before the
						// sliders appear.
						wsm.InsertDemoUserTrigger("User Requested Quote", Current.getFirstName() + " " + Current.getSurName(),Current.getEmailAddress(), Current.getIDNumber(),Current.getadminPassword());
						// View work is posted to the UI thread, since the worker cannot touch
						// views.
						hand.post(new Runnable()
						{ 
							@Override 
							public void run()  
							{ 
								WorkDialog.cancel();
								tGetQuoteData=null;							
								//...Start up the Sliders,etc
								SetupSliders();
								Startup=false;
							}
						});
					}
					else
					{
						try
						{
							User Current=dbm.getUser();							
							// The comma-separated value order must match the column names passed
							// as the last argument of the call below; first name and surname are
							// joined by a space.
							String strMsg=SelectedUserAmmount+"" + "," + SelectedSiteAmmount+ ""+ ","+SelectedContractTerm+ "," +"R "  + TotalCostPerSite + "," + "R "  + (TotalCostPerSite*SelectedSiteAmmount)+","+Current.getFirstName()+" "+Current.getSurName(); 
							
							wsm.insertReportEmailEntry(Current.getuserid(), "Quotation", strMsg ,SelectedToAddress,"SelectedUserAmmount,SelectedSiteAmmount,SelectedContractTerm,TotalCostPerSite,MonthlyTotalCost,FullName");
							hand.post(new Runnable()
							{ 
								@Override 
								public void run()  
								{ 
									WorkDialog.cancel();
									tGetQuoteData=null;	
									Toast.makeText(getApplicationContext(), "Quotation Sent!", Toast.LENGTH_LONG).show();
								}});//end handler post
						}//end try
						catch(Exception ee)
						{
							// On a send failure the dialog closes and a toast asks for a retry;
							// Startup stays false, so a later Send tries the email again.
							hand.post(new Runnable()
							{ 
								@Override 
								public void run()  
								{ 
									WorkDialog.cancel();
									tGetQuoteData=null;	
									Toast.makeText(getApplicationContext(), "Failed to Send Quotation...check Internet Connectivity and Retry...", Toast.LENGTH_LONG).show();
								}});//end handler post
						}
					}
				}					
				catch(Exception ee)
				{
					// On a fetch failure the sliders are never set up, so no calculation runs and
					// the email button stays disabled.
					Startup=false;
					hand.post(new Runnable()
						{ 
							@Override 
							public void run()  
							{ 
								WorkDialog.cancel();
								tGetQuoteData=null;							
								Toast.makeText(getApplicationContext(), "Failed to Fetch Quotation Information...Check Internet Connection and Retry...", Toast.LENGTH_LONG).show();
							}
						});
				}
				Startup=false;
				ThreadsRunning=false;//...disables the thread from further processing...only executes once per start
			}//end while		    
	}
}
