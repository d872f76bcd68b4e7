/*
 * Records diesel fills in the maintenance database: either a fill into a machine from a source
 * tank, or litres delivered straight into a tank. onCreate opens the database and reads the
 * "Action" extra, then SetupDisplay builds one of two forms. Each form's Save handler checks the
 * input, copies it into the activity's fields and starts DrawSignatureActivity with request code
 * 1. onActivityResult turns those fields and the returned signature into a DieselFillRecord,
 * stores it, starts ATKSyncService with a "Priority Pull" request and closes the screen. The "Fill
 * a Tank" menu item opens a shorter dialog that saves an unsigned tank record at once.
 */
package com.ixbefen.maintenance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.maintenance.DieselFillRecord;
import com.ixbefen.entities.maintenance.Machine;
import com.ixbefen.entities.maintenance.SourceTank;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.DrawSignatureActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DieselFillRecordActivity extends Activity {

	/**
	 * Usable only after setContext and initialize, which onCreate calls before handing its
	 * database to mdbm; AddError in onActivityResult also goes through it.
	 */
	private DataBaseManager dbm =  new DataBaseManager();
	private MaintenanceDatabaseManager mdbm; 
	/**
	 * Machines and MachineNames are built in the same loop, so one spinner position indexes both;
	 * the same holds for SourceTanks and SourceTankNames.
	 */
	private List<Machine> Machines = new ArrayList<Machine>();
	private List<String> MachineNames = new ArrayList<String>();
	private List<SourceTank> SourceTanks = new ArrayList<SourceTank>(); 
	private List<String> SourceTankNames = new ArrayList<String>(); 
	/**
	 * The Save handlers write these fields and onActivityResult reads them when the signature
	 * comes back, so a Save click must come before the result.
	 */
	private String OpeningReading ="";
	private String ClosingReading = "";
	private String MachineId = "";
	private String TankName = "";
	private String Hours = "";
	/**
	 * Action chooses the form and stays "" when the intent has no such extra, which selects tank
	 * mode.
	 */
	private String Action ="",EnteredDate = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diesel_fill_record);
		setTitle("Fuel Fill");
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		// mdbm is built on dbm's database, so dbm must be set up on the two lines above first.
		mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());	
		// Change Title bar color
		try {
			// The colour change relies on the title view's parent being the title bar; any
			// failure, such as a missing title view, is ignored and the default colour stays.
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = this.getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e) {
			// De Nada
		}	
		
		try {
			// With no extras, getExtras() returns null, the exception is swallowed, and Action
			// keeps "".
			Action = this.getIntent().getExtras().getString("Action");
		} catch (Exception e) {
			// De Nada
		}
		
		// Must run after Action is read, since Action decides which form is built.
		SetupDisplay();
		
		try { 
			EditText edDay = (EditText)findViewById(R.id.edDateDay);
			EditText edMonth = (EditText)findViewById(R.id.edDateMonth);
			EditText edYear = (EditText)findViewById(R.id.edDateYear);
			
			String CurrentDate = this.getTheCurrentDateTimeEd();
			// The string has the layout "yyyy-MM-dd HH:mm:ss". Split on "-", the third piece is
			// the two day digits, a space and the 8-character time, 11 characters in all; cutting
			// the last 9 leaves the two day digits.
			edDay.setText(CurrentDate.split("-")[2].substring(0,CurrentDate.split("-")[2].length()-9));
			edMonth.setText(CurrentDate.split("-")[1]);
			edYear.setText(CurrentDate.split("-")[0]);
			// Setting EnteredDate here gives the Fill a Tank dialog a midnight timestamp for today
			// even when no save has been tried.
			EnteredDate = CurrentDate.split(" ")[0] + " " + "00:00:00";
		} catch (Exception e) {
			// De Nada
		}
	}
	
	/**
	 * Builds the form for the current Action. Machine mode fills the machine and tank spinners,
	 * wires the auto-fill listeners, and adds a Save that checks readings, hours and date. Any
	 * other mode hides the machine widgets and reuses the hours field for litres. Both Save
	 * handlers end by starting DrawSignatureActivity with request code 1. An exception while
	 * building leaves the form as far as it got.
	 */
	public void SetupDisplay() { 
		try {
			// Do validation for the date editTexts
			EditText edDay = (EditText)findViewById(R.id.edDateDay);
			// TYPE_CLASS_PHONE brings up a numeric keypad; the text is still checked by parsing on
			// save.
			edDay.setInputType(InputType.TYPE_CLASS_PHONE);
			EditText edMonth = (EditText)findViewById(R.id.edDateMonth);
			edMonth.setInputType(InputType.TYPE_CLASS_PHONE);
			EditText edYear = (EditText)findViewById(R.id.edDateYear);
			edYear.setInputType(InputType.TYPE_CLASS_PHONE);
			
			// The match ignores case; any other value, including "", builds the tank form.
			if (Action.equalsIgnoreCase("Machine")) {
				final EditText edOpening = (EditText)findViewById(R.id.editText1);
				final EditText edClosing = (EditText)findViewById(R.id.editText2);
				edClosing.setInputType(InputType.TYPE_CLASS_PHONE);
				final EditText edHours = (EditText)findViewById(R.id.edHours);
				edHours.setInputType(InputType.TYPE_CLASS_PHONE);
	
				Machines = mdbm.getMachines();
				MachineNames = new ArrayList<String>();
				Spinner spnMachiens = (Spinner)findViewById(R.id.spinner1);
				for (int i = 0; i < Machines.size(); i++) {
					// Each entry is the machine name followed by its model number in brackets, at
					// the same index as its Machine.
					MachineNames.add(Machines.get(i).getMachineName() + "(" + Machines.get(i).getMachineModelNumber() + ")");
				}
	
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				        android.R.layout.simple_list_item_1,
				        MachineNames);
				spnMachiens.setAdapter(adapter);
				spnMachiens.setOnItemSelectedListener(new OnItemSelectedListener() {					
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						try {
							// Picking a machine copies its stored hours into the hours field,
							// replacing anything typed there.
							edHours.setText(Machines.get(arg2).getHours());
						} catch (Exception e) {
							// De Nada
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						// TODO Auto-generated method stub
						
					}
				});
				
				SourceTanks = mdbm.getDieselTanks();
				SourceTankNames = new ArrayList<String>();
				Spinner spnTanks = (Spinner)findViewById(R.id.spinner2);
				for (int i = 0; i < SourceTanks.size(); i++) {
					SourceTankNames.add(SourceTanks.get(i).getName());
				}
	
				ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				        android.R.layout.simple_list_item_1,
				        SourceTankNames);
				spnTanks.setAdapter(adapter2);
				spnTanks.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {						
						try {
							// Picking a tank copies its latest reading into the opening field;
							// machine saves keep that reading current through
							// updateFuelTankReading.
							edOpening.setText(SourceTanks.get(arg2).getLatestReading());
						} catch (Exception e) {
							// De Nada
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						// TODO Auto-generated method stub
						
					}
				});
				
				if (SourceTanks.size() > 0) {
					edOpening.setText("lr" + SourceTanks.get(0).getLatestReading());
				}
				
				Button btnSave = (Button)findViewById(R.id.button1);
				btnSave.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						try {						
							// Validate each data
							boolean Continue = true;
							OpeningReading = edOpening.getText().toString();
							ClosingReading = edClosing.getText().toString();	
							double Opening = 0;
							double Closing = 0;
							
							try {
								// Non-numeric text, including an empty field, throws
								// NumberFormatException here and blocks the save.
								Opening = Double.parseDouble(OpeningReading);
							} catch (Exception h) {
								Continue = false;
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Enter a Valid Opening Reading!",Toast.LENGTH_LONG); 
								rye3.show(); 
							}
							
							try {
								Closing = Double.parseDouble(ClosingReading);
							} catch (Exception h) {
								Continue = false;
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Enter a Valid Closing Reading!",Toast.LENGTH_LONG); 
								rye3.show(); 
							}
							if (Continue) {
								// Only reached when both readings parsed. The fill is Closing
								// minus Opening: 5000 to 5600 is 600 litres and passes, and 5000
								// to 6100 is 1100 and is refused. A closing below the opening is
								// also refused.
								if (Closing < Opening) {
									Continue = false;
									try {
										Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Closing Reading Cannot be less than Opening Reading! ",Toast.LENGTH_LONG); 
										rye3.show(); 
									} catch (Exception ye) {
										// De Nada
									}
								} else if ((Closing - Opening) > 1010) {
									Continue = false;
									try {
										Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Filled Litres May Not Exceed 1010 Litres!",Toast.LENGTH_LONG); 
										rye3.show();
									} catch (Exception ye) {
										// De Nada
									}
								}
							}
							try {
								// With nothing selected, getSelectedItemPosition returns -1
								// (AdapterView.INVALID_POSITION), so get throws and the save is
								// blocked; an empty machine list ends the same way.
								MachineId = Machines.get(spnMachiens.getSelectedItemPosition()).getMachineId();
							} catch (Exception j) {
								Continue = false;
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Select a Machine!",Toast.LENGTH_LONG); 
								rye3.show(); 
							}
							
							try {
								// Only the tank's name is kept; onActivityResult stores it as the
								// source tank and uses it to update that tank's reading.
								TankName = SourceTankNames.get(spnTanks.getSelectedItemPosition());
							} catch (Exception j) {
								Continue = false;
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Select a Tank!",Toast.LENGTH_LONG); 
								rye3.show(); 
							}
							
							try {
								Hours = edHours.getText().toString();
								// The parse only proves Hours is numeric; the text itself is what
								// gets stored.
								Double.parseDouble(Hours);
							} catch (Exception j) {
								Continue = false;
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Enter a Valid Hours Value!",Toast.LENGTH_LONG); 
								rye3.show(); 
							}
													
							try {
								@SuppressWarnings("unused")
								int temp = Integer.parseInt(edDay.getText().toString()); 
								// A one-digit day is padded in the field itself, so "7" becomes
								// "07" and EnteredDate is built from the padded text.
								if (edDay.getText().toString().length() == 1 ) {
									String Temp = edDay.getText().toString();
									edDay.setText("0" + Temp);
								}
							} catch (Exception ab) {
								Continue = false;
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - (Date Format)Enter a Valid Day Value!",Toast.LENGTH_LONG); 
								rye3.show(); 
							}
							
							try {
								@SuppressWarnings("unused")
								int temp = Integer.parseInt(edMonth.getText().toString()); 
								// Months get the same padding; the year is only parsed and is used
								// as typed.
								if (edMonth.getText().toString().length() == 1 ) {
									String Temp = edMonth.getText().toString();
									edMonth.setText("0" + Temp);
								}
							} catch (Exception ab) {
								Continue = false;
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - (Date Format)Enter a Valid Month Value!",Toast.LENGTH_LONG); 
								rye3.show(); 
							}
							
							try {
								@SuppressWarnings("unused")
								int temp = Integer.parseInt(edYear.getText().toString()); 
							} catch (Exception ab) {
								Continue = false;
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - (Date Format)Enter a Valid Year Value!",Toast.LENGTH_LONG); 
								rye3.show(); 
							}
													
							if (Continue) { 
								// The form's date at midnight, in the same layout as
								// getTheCurrentDateTimeEd. Nothing is stored yet; saving waits
								// until the signature screen returns to onActivityResult.
								EnteredDate =  edYear.getText().toString() + "-" + edMonth.getText().toString() + "-" + edDay.getText().toString() + " " +  "00:00:00";
								Intent in = new Intent(); 
								in.setClass(DieselFillRecordActivity.this, DrawSignatureActivity.class);
								startActivityForResult(in,1);
							}
						} catch (Exception e) {
							// Catches anything the individual checks did not, such as a failure
							// while reading a widget.
							Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Save Record Failed!",Toast.LENGTH_LONG); 
							rye3.show(); 
						}
					}
				}); 
			} else {
				// Adding to a Diesel Tank Directly
				TextView tvSelectMachine = (TextView)findViewById(R.id.textView1);
				// Hides the machine picker and both reading fields, leaving only the tank spinner,
				// the litres field and the date.
				tvSelectMachine.setVisibility(View.GONE);
				Spinner spnMachiens = (Spinner)findViewById(R.id.spinner1);
				spnMachiens.setVisibility(View.GONE);
				EditText edOpeningTR = (EditText)findViewById(R.id.editText1);
				edOpeningTR.setVisibility(View.GONE);
				EditText edClosingTR = (EditText)findViewById(R.id.editText2);
				edClosingTR.setVisibility(View.GONE);
				// The hours field serves as the litres field here; Hours itself is never set in
				// this mode and stays "" in the saved record.
				final EditText edLitres = (EditText)findViewById(R.id.edHours);
				edLitres.setHint("Litres");
				edLitres.setInputType(InputType.TYPE_CLASS_PHONE);
				
				SourceTanks = mdbm.getDieselTanks();
				SourceTankNames = new ArrayList<String>();
				final Spinner spnTanks = (Spinner)findViewById(R.id.spinner2);
				for (int i = 0; i < SourceTanks.size(); i++) {
					SourceTankNames.add(SourceTanks.get(i).getName());
				}

				ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				        android.R.layout.simple_list_item_1,
				        SourceTankNames);
				spnTanks.setAdapter(adapter2);
				
				Button btnSave = (Button)findViewById(R.id.button1);
				btnSave.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						try {
							// Validate
							boolean Continue = true;
							try {
								Double.parseDouble(edLitres.getText().toString());
							} catch (Exception j) {
								Continue = false;
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Enter a Valid Litre Value!",Toast.LENGTH_LONG); 
								rye3.show(); 
							}
													
							try {
								@SuppressWarnings("unused")
								int temp = Integer.parseInt(edDay.getText().toString()); 
								if (edDay.getText().toString().length() == 1 ) {
									String Temp = edDay.getText().toString();
									edDay.setText("0" + Temp);
								}
							} catch (Exception ab) {
								Continue = false;
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - (Date Format)Enter a Valid Day Value!",Toast.LENGTH_LONG); 
								rye3.show(); 
							}
							
							try {
								@SuppressWarnings("unused")
								int temp = Integer.parseInt(edMonth.getText().toString()); 
								if (edMonth.getText().toString().length() == 1 ) {
									String Temp = edMonth.getText().toString();
									edMonth.setText("0" + Temp);
								}
							} catch (Exception ab) {
								Continue = false;
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - (Date Format)Enter a Valid Month Value!",Toast.LENGTH_LONG); 
								rye3.show(); 
							}
							
							try {
								@SuppressWarnings("unused")
								int temp = Integer.parseInt(edYear.getText().toString()); 
							} catch (Exception ab) {
								Continue = false;
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - (Date Format)Enter a Valid Year Value!",Toast.LENGTH_LONG); 
								rye3.show(); 
							}
							
							// These lines run whatever the checks found. The litres go in as the
							// closing reading with an opening of "0", and the tank's id fills the
							// MachineId slot. An empty tank list makes position -1 fail here,
							// which falls to the outer catch.
							ClosingReading = edLitres.getText().toString();
							OpeningReading ="0";
							MachineId = SourceTanks.get(spnTanks.getSelectedItemPosition()).getDieselTankId();
							TankName = SourceTanks.get(spnTanks.getSelectedItemPosition()).getName();
							
							if (Continue) { 
								EnteredDate =  edYear.getText().toString() + "-" + edMonth.getText().toString() + "-" + edDay.getText().toString() + " " +  "00:00:00";
								Intent in = new Intent(); 
								in.setClass(DieselFillRecordActivity.this, DrawSignatureActivity.class);
								startActivityForResult(in,1);
							}
						} catch (Exception j) {
							try {
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Add Failed",Toast.LENGTH_LONG); 
								rye3.show();
							} catch (Exception iy) {
								Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Save Fill Record Failed",Toast.LENGTH_LONG); 
								rye3.show();
							}
						}
					}
				});			
			}
		} catch (Exception e) {
			// De Nada
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_diesel_fill_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle action bar item clicks here.
	    if (item.getTitle().toString().equalsIgnoreCase("Fill a Tank")) {
	    	FillTankDialog();
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Builds a tank picker and a litres field in code and, on Continue, saves an unsigned tank
	 * record directly, with no signature step. It uses the tank lists that SetupDisplay loaded,
	 * which both modes fill.
	 */
	public void FillTankDialog() {
		try {
		AlertDialog.Builder FillTank = new AlertDialog.Builder(this);
		FillTank.setTitle("Fill Tank");
		LinearLayout lin = new LinearLayout(this);
		lin.setOrientation(LinearLayout.VERTICAL);
		
		TextView tvHeading = new TextView(this);
		tvHeading.setText("Select Tank");
		final Spinner spnTanks = new Spinner(this);
		
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
		        android.R.layout.simple_list_item_1,
		        SourceTankNames);
		spnTanks.setAdapter(adapter2);
		
		TextView tvHeading2 = new TextView(this);
		tvHeading2.setText("Enter Litres");
		final EditText edLitres = new EditText(this);
		edLitres.setHint("Litres");
		
		lin.addView(tvHeading);
		lin.addView(spnTanks);
		lin.addView(tvHeading2);
		lin.addView(edLitres);
		FillTank.setView(lin);
		
		FillTank.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		        dialog.dismiss();
		    }
		});
		
		FillTank.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		        // The dialog closes before validation, so after an invalid litre value the user
		        // must reopen it from the menu.
		        dialog.dismiss();
		        try {
					// The parsed value is discarded; a failed parse jumps to the catch and nothing
					// is saved.
					Double.parseDouble(edLitres.getText().toString());
					// Record Date without refresh
					DieselFillRecord newRecord = new DieselFillRecord();
					newRecord.setAttendantSignature("");
					newRecord.setCloseReading(edLitres.getText().toString());
					newRecord.setOpenReading("0");
					newRecord.setDieselFillRecordId(UUID.randomUUID().toString());
					// EnteredDate is today's date from onCreate, or the form's date once a save
					// was attempted. Unlike the signed path, this record has no signature or
					// hours, and the tank reading is not updated.
					newRecord.setFillDate(EnteredDate);
					// As in the tank form, the tank's id goes in the MachineId slot and its name
					// in the source tank. With no tank selected, the position is -1 and get
					// throws, which also ends in the litre toast.
					newRecord.setMachineId(SourceTanks.get(spnTanks.getSelectedItemPosition()).getDieselTankId());
					newRecord.setOnServer("false");
					newRecord.setSourceTank(SourceTanks.get(spnTanks.getSelectedItemPosition()).getName());
					newRecord.setHours("");
					mdbm.InsertDieselFillRecord(newRecord);					
					Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
					Bundle b = new Bundle();
					// "Priority Pull" under SynchType is the same request the signed path sends
					// after its insert.
					b.putString("SynchType", "Priority Pull");
					serviceIntent.putExtras(b);
					
					serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startService(serviceIntent);
					finish();
					
		        } catch (Exception j) {
		        	try {
		        		Toast rye3 = Toast.makeText(getApplicationContext(), "Enter a Valid Litre Value!",Toast.LENGTH_LONG); 
						rye3.show(); 
		        	} catch (Exception iy) {
		        		Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Save Fill Record Failed",Toast.LENGTH_LONG); 
						rye3.show(); 
		        	}
		        	
				}
		    }
		});
		
		FillTank.show();
		} catch (Exception e) {
			Toast rye3 = Toast.makeText(getApplicationContext(), "Exception - Display Diesel Fill Dialog Failed",Toast.LENGTH_LONG); 
			rye3.show();
		}	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		try {
			// 1 is the request code both Save handlers pass to startActivityForResult.
			if (requestCode == 1) {
				if ((data == null )) {
					// De Nada
				} else {	 
					// A result without an ImageData extra gives null here, and the exception that
					// follows is logged by the catch below.
					if (data.getStringExtra("ImageData").equalsIgnoreCase("Cancelled")) {
						// De Nada						
					} else {
						String imageData = data.getStringExtra("ImageData");  
						// Record Date without refresh
						DieselFillRecord newRecord = new DieselFillRecord();
						// The signature is stored as the string the signature screen returned
						// under ImageData.
						newRecord.setAttendantSignature(imageData);
						newRecord.setCloseReading(ClosingReading);
						newRecord.setOpenReading(OpeningReading);
						newRecord.setDieselFillRecordId(UUID.randomUUID().toString());
						newRecord.setFillDate(EnteredDate);
						newRecord.setMachineId(MachineId);
						// "false" marks the new record as not yet on the server.
						newRecord.setOnServer("false");
						newRecord.setSourceTank(TankName);
						// Hours is "" in tank mode, since only the machine Save sets it.
						newRecord.setHours(Hours);
						mdbm.InsertDieselFillRecord(newRecord);
						try {
							// Only a machine fill's positive closing reading replaces the tank's
							// stored reading, which the tank spinner then shows as the next opening
							// reading. In tank mode the closing value is the litres entered, not a
							// meter reading, so the reading is kept. A parse failure leaves the
							// reading unchanged.
							if (Action.equalsIgnoreCase("Machine") && Double.parseDouble(ClosingReading) > 0) {
								mdbm.updateFuelTankReading(TankName, ClosingReading);
							}
						} catch (Exception ew) {
							// De Nada
						}
						
						Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
						Bundle b = new Bundle();
						b.putString("SynchType", "Priority Pull");
						serviceIntent.putExtras(b);
						serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startService(serviceIntent);
						 
						// Called only after the insert and the sync request, so the record is in
						// the database before the screen closes.
						finish(); 
					}
				} 
			} 
		} catch (Exception ee) {
			// The error is written to the database rather than shown, so a failed save leaves the
			// screen open with no message.
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("IssuePPEListing");
			newEr.setdateOccured(this.getTheCurrentDateTimeEd());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Activity Result");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	/**
	 * Returns "yyyy-MM-dd HH:mm:ss": the date from a fresh Date formatted in English, then the
	 * time of day from Calendar. onCreate cuts this string by position, so its layout must stay
	 * the same.
	 */
	public String getTheCurrentDateTimeEd() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH); 
        Date date = new Date(); 
		// Only the date part of this Date is formatted, so these time setters do not change the
		// output.
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);				 	
	
		// Get the time now using Calendar object.
		Calendar c=Calendar.getInstance();
		int seconds=c.get(Calendar.SECOND);
		int minutes=c.get(Calendar.MINUTE);
		// Calendar.HOUR_OF_DAY is the 24-hour field (0 to 23). Each part is
		// padded to two digits, which gives a fixed 8-character time.
		int hours=c.get(Calendar.HOUR_OF_DAY);
		 				
		String shours = "";
		String sminutes = "";
		String sseconds = ""; 
		if (hours < 10) { shours = "0" + hours; } else { shours = "" + hours; }
		if (minutes < 10) { sminutes = "0" + minutes; } else { sminutes = "" + minutes; }
		if (seconds < 10) { sseconds = "0" + seconds; } else { sseconds = "" + seconds; }
		// With hours 9, minutes 5 and seconds 30, this gives "09:05:30".
		String thetime = shours + ":" + sminutes + ":" + sseconds;
   	    
		String sDate = dateFormat.format(date) + " " + thetime;
	 	    
	    return  sDate; 
	}

}
