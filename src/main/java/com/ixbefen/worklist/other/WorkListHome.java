/*
 * Shows the Tasks home screen as a menu list and creates work-list tasks from dialogs.
 * MakeMenuList builds the rows and a parallel list of action names from user settings, and
 * ListClickManagement maps a tapped index back to an action. The create and ad-hoc dialogs store
 * the chosen type, user and text in fields. Offline, they save the task straight to the local
 * database; online, they show workdialog and start a worker thread whose run() stores it locally
 * for this device or sends it through the web service for another user. The ad-hoc dialog also
 * gathers a camera photo via onActivityResult and a microphone clip from a fixed file, both held
 * as Base64 strings, while onResume and a local broadcast refresh the overdue count and rebuild
 * the menu.
 */
package com.ixbefen.worklist.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.CustomCameraActivity;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.other.CustomMenuItem;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.arrayadapters.admin.MainMenuArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class WorkListHome extends Activity implements Runnable {

	/**
	 * Built in onCreate from the database that dbm opens, so it is null until then; every task
	 * query and local insert goes through it.
	 */
	private WorkListDataBaseManager wdbm;
	private DataBaseManager dbm = new DataBaseManager();
	private WebServiceManager wsm = new WebServiceManager();
	private Handler handle = new Handler();
	private Dialog workdialog;
	private AlertDialog.Builder alertmsg;
	/**
	 * Set true just before the worker thread starts and false when its single pass ends; onDestroy
	 * also clears it.
	 */
	private boolean sendingTask = false;
	/**
	 * Worker thread for sending a task; a new thread is only created while this is null, and run()
	 * sets it back to null when it finishes.
	 */
	private Thread TaskSend = null;
	/**
	 * NewTaskUserId, addInfo, addingTaskType and addingTaskLocally carry the dialog's choices to
	 * run(), which reads them on the worker thread.
	 */
	private String NewTaskUserId = "";
	private String addInfo = "";
	private WorkListType addingTaskType;
	private boolean addingTaskLocally = false;
	/**
	 * Image shown on the ad-hoc dialog's button: a placeholder resource until a photo comes back
	 * in onActivityResult.
	 */
	private Bitmap bmpForAdhac;
	/**
	 * Base64 JPEG of the photo, empty when there is none; addTask and createTaskOffLine copy it,
	 * and soundData, into the task.
	 */
	private String imageData = "";
	private String soundData = "";
	private MediaRecorder recorder = null;
	/**
	 * Index into both output_formats and file_exts, so the two arrays must keep matching order; 0
	 * gives MPEG_4 with the .mp4 name.
	 */
	private int currentFormat = 0;
	private int[] output_formats = { MediaRecorder.OutputFormat.MPEG_4,
			MediaRecorder.OutputFormat.THREE_GPP };
	/**
	 * Holds the open ad-hoc dialog so the photo button can cancel it before the camera starts.
	 */
	private Dialog workGeocodeDialog;
	private String AUDIO_RECORDER_FILE_EXT_3GP = ".3gp";
	private String AUDIO_RECORDER_FILE_EXT_MP4 = ".mp4";
	private String file_exts[] = { AUDIO_RECORDER_FILE_EXT_MP4,
			AUDIO_RECORDER_FILE_EXT_3GP };
	/**
	 * Static so the static hasInternetAccess can use it; it is set in onCreate, which must run
	 * before that method is called.
	 */
	private static ConnectivityManager cm;
	private int OverDueTaskCount = 0;
	/**
	 * Action name for each menu row, in the same order as the rows MakeMenuList returns, so a row
	 * index from the list view picks its action here.
	 */
	private List<String> ActionPositions = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_home_list);
		setTitle("Tasks");
		
		try {
			// #region - setting up the database etc...
			dbm.setContext(getApplicationContext());
			// The database must be initialized before its handle is given to the work-list manager
			// on the next line.
			dbm.initialize();
			wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
			try {
				// On themes without a standard title view this lookup fails, and the empty catch
				// leaves the title bar as it is.
				View title = getWindow().findViewById(android.R.id.title);
				View titleBar = (View) title.getParent();
				int MyGreen = getResources().getColor(R.color.hsegreen);
				titleBar.setBackgroundColor(MyGreen);
			} catch (Exception e) {
			}
			bmpForAdhac = BitmapFactory.decodeResource(getResources(),
					R.drawable.noimagefoundimage);
			cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			try {
				TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
				tvHeading.setText("Tasks");
			} catch (Exception e) {
			}
			
			// Read before SetupDisplay so MakeMenuList can choose the red My Tasks icon when it is
			// above zero; a failure leaves it at 0.
			try {
				// #region - Get the number of Outstanding Tasks
				OverDueTaskCount = wdbm.getOutstandingTaskCount();
			} catch (Exception e) {
			}
			
			Button btnStartFTWizard = (Button) findViewById(R.id.button1);
			Button btnGetQuote = (Button) findViewById(R.id.Button01);
			btnStartFTWizard.setVisibility(View.GONE);
			btnGetQuote.setVisibility(View.GONE);
			// #endregion
			// #region - The Progress DialogMessage
			SetupDisplay();
			// Builds the progress dialog that both accept handlers show before starting the worker
			// thread and that run() cancels through handle when done.
			alertmsg = new AlertDialog.Builder(this);
			alertmsg.setTitle("Connected to Server...");
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			ProgressBar pbar = new ProgressBar(this);
			TextView tv = new TextView(this);
			tv.setText("Sending Task to Work Log...");
			tv.setTextColor(Color.WHITE);
			lin.addView(pbar);
			lin.addView(tv);
			alertmsg.setView(lin);
			workdialog = alertmsg.setView(lin).create();
			// Touching outside must not close it, so it stays up until the worker cancels it.
			workdialog.setCanceledOnTouchOutside(false);
			// #endregion
		} catch (Exception ee) {
			Toast.makeText(getApplicationContext(),
					"Failed to Setup Display...Please Exit and Reload...",
					Toast.LENGTH_LONG).show();
			// A setup failure is recorded through dbm as an Error row with a new UUID id and a
			// timestamp from getTheCurrentDateTime, then the activity closes.
			Error newEr = new Error();
			newEr.setActivityOccuredOn("WorkListHome");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Sending Task to Work Log");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
			finish();
		}
	}

	/**
	 * Rebuilds the menu adapter from MakeMenuList on each call, so onResume and the broadcast
	 * receiver can refresh the rows and the overdue count in place.
	 */
	public void SetupDisplay() {
		try {
			// #region Setup the list of Menu Items
			ListView lvmen = (ListView) findViewById(R.id.LVHomeMenu2);
			// The adapter also receives OverDueTaskCount; the row click below hands the position
			// to ListClickManagement.
			ArrayAdapter<CustomMenuItem> adapter = new MainMenuArrayAdapter(
					this, MakeMenuList(), 0, OverDueTaskCount);
			lvmen.setAdapter(adapter);
			lvmen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					ListClickManagement(arg2);
				}
			});
			// #region - setup the click of Items...
			ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255,
					0));
			// The negative attribute makes this state match whenever the row is not selected,
			// drawing yellow at alpha 50 of 255, about 20 percent, over the row.
			StateListDrawable selector = new StateListDrawable();
			selector.addState(new int[] { -android.R.attr.state_selected },
					transYellow);
			lvmen.setSelector(selector);
			lvmen.setDrawSelectorOnTop(true);
			// Dividers fade from white to black across the width and are one pixel high.
			GradientDrawable dividerDrawable = new GradientDrawable(
					GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
							0xFFFFFFFF, 0xFF000000 });
			lvmen.setDivider(dividerDrawable);
			lvmen.setDividerHeight(1);
			// #endregion

			// #endregion
		} catch (Exception ee) {
			Toast.makeText(getApplicationContext(),
					"Failed to Setup Display...Please Exit and Reload...",
					Toast.LENGTH_LONG).show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("WorkListHome");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setting up the MenuList");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	/**
	 * Returns the rows and refills ActionPositions in step with them, one name per added row.
	 * Example: with Create Tasks off and Delegate Tasks on, the rows are My Tasks and Delegate
	 * Tasks and ActionPositions is [My Tasks, Delegate Task], so index 1 opens delegation.
	 */
	public List<CustomMenuItem> MakeMenuList() {
		List<CustomMenuItem> options = new ArrayList<CustomMenuItem>();
		// Cleared first so repeated rebuilds from onResume or the receiver do not leave old names
		// ahead of the new rows.
		ActionPositions.clear();
		try {
			// #region My Tasks
			CustomMenuItem OutstandingTasks = new CustomMenuItem();
			OutstandingTasks.setContent("My Tasks");

			// A zero count shows the plain icon; any other count shows the red one.
			if (OverDueTaskCount == 0) {
				OutstandingTasks.setImg(R.drawable.mytask);
			} else {
				OutstandingTasks.setImg(R.drawable.mytasksred);
			}
			OutstandingTasks.setDescription("My Incomplete Tasks");
			options.add(OutstandingTasks);
			ActionPositions.add("My Tasks");
			// #endregion

			// #region Create Tasks
			boolean createTask = dbm.getUserSetting("Create Tasks");
			if (createTask == true) {
				// #region - Create a Task
				CustomMenuItem CreateTask = new CustomMenuItem();
				CreateTask.setContent("Create Task");
				CreateTask.setImg(R.drawable.addtask);
				CreateTask.setDescription("Create a New Task");
				options.add(CreateTask);
				// The names stored here, not the row text, are what ListClickManagement compares
				// against, so they must match its strings, ignoring case.
				ActionPositions.add("Create Tasks");
				// #endregion
				// #region - Create an Add-Hoc Task
				CustomMenuItem addHocTask = new CustomMenuItem();
				addHocTask.setContent("Create Add-Hoc Task");
				addHocTask.setImg(R.drawable.addtask);
				addHocTask.setDescription("Create an Add-Hoc Task (Image+Voice+Text)");
				options.add(addHocTask);
				ActionPositions.add("Create Add-Hoc Task");
				// #endregion
			}
			// #endregion
			// #region Delegate Tasks
			boolean delegateTask = dbm.getUserSetting("Delegate Tasks");
			if (delegateTask == true) {
				CustomMenuItem DelegateTask = new CustomMenuItem();
				DelegateTask.setContent("Delegate Tasks");
				DelegateTask.setImg(R.drawable.delegate);
				DelegateTask.setDescription("Delegate Incomplete Tasks to Another User");
				options.add(DelegateTask);
				ActionPositions.add("Delegate Task");
			}
			// #endregion
		} catch (Exception e) {
			// On failure the activity closes, and the rows built so far are still returned.
			Toast rye = Toast.makeText(getApplicationContext(),
					"Phone Resources Overloaded...Please Reload...",
					Toast.LENGTH_LONG);
			rye.show();
			finish();
		}
		return options;
	}

	public void ListClickManagement(int SelectedIndex) {
		// SelectedIndex is a row position; it indexes ActionPositions, which MakeMenuList keeps in
		// row order.
		String ActionName = ActionPositions.get(SelectedIndex);
		// #region Phisical Navigation to Requested Activity
		if (ActionName.equalsIgnoreCase("My Tasks") == true) {
			Intent myint = new Intent(this, MyWorkList.class);
			startActivity(myint);
		} else if (ActionName.equalsIgnoreCase("Create Tasks") == true) {
			// #region - Create Task Clicked
			createTaskDialog();
			// #endregion
		} else if (ActionName.equalsIgnoreCase("Create Add-Hoc Task") == true) {
			// #region - Add-Hoc Task Clicked
			// A new ad-hoc task starts without the last one's photo and clip.
			imageData = "";
			soundData = "";
			bmpForAdhac = BitmapFactory.decodeResource(getResources(),
					R.drawable.noimagefoundimage);
			// Deletes the fixed recording file so the Create step cannot pick up a clip from an
			// earlier task.
			new File(getFilename()).delete();
			addHocTaskDialog();
			// #endregion
		} else if (ActionName.equalsIgnoreCase("Delegate Task") == true) {
			// #region - Delegate Task
			List<WorkList> outstandingTasks = wdbm.getWorkListIncomplete();
			if (outstandingTasks.size() > 0) {
				Intent myint = new Intent(this, WorkListJobDelegation.class);
				startActivity(myint);
			} else {
				Toast rye = Toast.makeText(getApplicationContext(),
						"You have NO Outstanding Tasks to Delegate...",
						Toast.LENGTH_LONG);
				rye.show();
			}
			// #endregion
		}
		// #endregion
	}

	/**
	 * Builds and shows the ad-hoc dialog. It is built again each time a photo comes back from the
	 * camera, because the photo button cancels it; the recording stays in its file across that,
	 * while the typed text and user choice start fresh.
	 */
	public void addHocTaskDialog() {
		try {
			final AlertDialog.Builder addHocDialog = new AlertDialog.Builder(this);
			addHocDialog.setTitle("Create Add-Hoc Task");
			// #region - Scroll View
			ScrollView sv = new ScrollView(this);
			sv.setHorizontalScrollBarEnabled(true);
			// #endregion
			// #region - Main Lin
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			// #endregion

			// #region - Device User Text View
			TextView tvUser = new TextView(this);
			tvUser.setText("Choose Target Device");
			tvUser.setTextColor(Color.WHITE);
			tvUser.setTextSize(15);
			// #endregion
			// #region User Spinner
			final Spinner spnUsers = new Spinner(this);
			// Spinner position 0 is this device, and position n maps to users.get(n - 1), so
			// Usernames and users stay offset by one.
			final List<User> users = dbm.getAllUserDevices();
			List<String> Usernames = new ArrayList<String>();
			Usernames.add("<This Device>");
			for (int a = 0; a < users.size(); a++) {
				Usernames.add(users.get(a).getFullname());
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, Usernames);
			spnUsers.setAdapter(adapter);
			// #endregion
			// #region - Attached Image
			TextView tvimg = new TextView(this);
			tvimg.setText("Captured Descriptive Image");
			tvimg.setTextColor(Color.WHITE);
			tvimg.setTextSize(15);
			final ImageButton btnAttachImage = new ImageButton(this);
			// Scaled to 300 by 200 for the button; the placeholder and the 800 by 600 photo both
			// shrink to this size.
			bmpForAdhac = Bitmap.createScaledBitmap(bmpForAdhac, 300, 200,
					false);
			btnAttachImage.setImageBitmap(bmpForAdhac);
			btnAttachImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent in = new Intent();
					in.setClass(WorkListHome.this, CustomCameraActivity.class);
					// Request code 1 is the one onActivityResult checks before taking the photo.
					startActivityForResult(in, 1);
					workGeocodeDialog.cancel();
				}
			});
			// #endregion
			// #region - Record Voice Instruction
			// #region Voice Instruction Text View
			TextView tvVoice = new TextView(this);
			tvVoice.setText("Record a Voice Instruction");
			tvVoice.setTextColor(Color.WHITE);
			tvVoice.setTextSize(15);
			// #endregion
			// #region Add Recording Button
			final Button btnRecord = new Button(this);
			btnRecord.setText("Record");
			btnRecord.setBackgroundColor(Color.WHITE);
			btnRecord.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The button's own label holds the recording state: Record means idle, and any
					// other label means a recording is running.
					if (btnRecord.getText().toString().equalsIgnoreCase("Record")) {
						startRecording();
						btnRecord.setText("Stop Recording");
						btnRecord.setBackgroundColor(Color.RED);
					} else {
						stopRecording();
						btnRecord.setText("Record");
						btnRecord.setBackgroundColor(Color.WHITE);
					}
				}
			});
			// #endregion
			// #endregion
			// #region - Text Instruction
			TextView tvTextInstruction = new TextView(this);
			tvTextInstruction.setText("Enter a Text Insruction");
			tvTextInstruction.setTextColor(Color.WHITE);
			tvTextInstruction.setTextSize(15);
			final EditText edInstruction = new EditText(this);
			// #endregion

			// #region - Add Items to Layout
			lin.addView(tvimg);
			lin.addView(btnAttachImage);
			lin.addView(tvUser);
			lin.addView(spnUsers);
			lin.addView(tvVoice);
			lin.addView(btnRecord);
			lin.addView(tvTextInstruction);
			lin.addView(edInstruction);
			sv.addView(lin);
			addHocDialog.setView(sv);
			// #endregion
			// #region - Cancel Click
			addHocDialog.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							// Stops any recording still running when the dialog is cancelled.
							stopRecording();
							try {
								imageData = "";
								soundData = "";
								// Resets to the placeholder so the next ad-hoc dialog shows no
								// photo.
								bmpForAdhac = BitmapFactory.decodeResource(
										getResources(), R.drawable.noimagefoundimage);
							} catch (Exception e) {
							}
						}
					});
			// #endregion
			// ======================
			// #region - Accept Click
			addHocDialog.setPositiveButton("Create",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							try {
								// #region - get the sound data
								try {
									// This is the same path the recorder writes to. If nothing was
									// recorded, opening it throws, the toast is shown, and
									// soundData stays empty.
									String filename = getFilename();
									File file = new File(filename);
									InputStream is = new FileInputStream(file);
									long length = file.length();

									// Array sizes must be int, so the file length is cast down.
									byte[] byteArray = new byte[(int) length];

									int offset = 0;
									int numRead = 0;
									// Reads until the buffer is full or read returns -1 at end of
									// file, since one read call may return fewer bytes than asked.
									while (offset < byteArray.length
											&& (numRead = is.read(byteArray, offset,
													byteArray.length - offset)) >= 0) {
										offset += numRead;
									}

									is.close();
									// DEFAULT Base64 output includes line breaks; the string goes
									// unchanged into the task's audio data.
									String encodedData = Base64.encodeToString(
											byteArray, Base64.DEFAULT);
									soundData = encodedData;
								} catch (Exception e) {
									Toast rye = Toast.makeText(
											getApplicationContext(),
											"Exception - Saving Clip Failed",
											Toast.LENGTH_LONG);
									rye.show();
								}
								// #endregion

								// #region - Create the worklist Task

								if (spnUsers.getSelectedItemPosition() == 0) {
									// Position 0 is this device, so the task goes to the signed-in
									// user id, and run() stores it locally even when online.
									NewTaskUserId = dbm.getUserId();
									addingTaskLocally = true;
								} else {
									// Other positions skip the <This Device> entry. Example:
									// position 2 picks users.get(1).
									NewTaskUserId = users.get(
											spnUsers.getSelectedItemPosition() - 1)
											.getuserid();
									addingTaskLocally = false;
								}
								addInfo = edInstruction.getText().toString();
								// The ad-hoc task type is found by its name; when several match
								// the first is used, and when none match the task is not created
								// and a toast is shown.
								List<WorkListType> temp = wdbm
										.getTaskTypesbyTypeName("Add-Hoc");
								if (temp.size() == 0) {
									Toast rye2 = Toast.makeText(
											getApplicationContext(),
											"No Task Type 'Add-Hoc' Found!",
											Toast.LENGTH_LONG);
									rye2.show();
								} else {
									WorkListType adhocType = temp.get(0);
									addingTaskType = adhocType;
									// Only the two values below mean offline; any other return
									// value, such as a network subtype name, counts as online.
									String connection = hasInternetAccess();
									if (connection
											.equalsIgnoreCase("NoConnectionFound") == true
											|| connection
													.equalsIgnoreCase("DataOffUnavailable") == true) {
										Toast rye = Toast
												.makeText(
														getApplicationContext(),
														"Internet Access Not Found....Check [Mobile Data] is Enabled....Device in Offline Mode....",
														Toast.LENGTH_LONG);
										rye.show();
										// Offline creation runs on the UI thread right away and
										// leaves sendingTask and the worker unused.
										createTaskOffLine(addingTaskType, NewTaskUserId,
												addInfo);
									} else {
										workdialog.show();
										sendingTask = true;
										// While a worker is still running, no new thread starts
										// for this request.
										if (TaskSend == null) {
											TaskSend = new Thread(WorkListHome.this);
											TaskSend.start();
										}
									}
								}
								// #endregion

							} catch (Exception e) {
								Toast ryr = Toast.makeText(getApplicationContext(),
										"Exception - Convert to Base64 Failed",
										Toast.LENGTH_LONG);
								ryr.show();
							}
						}
					});
			// #endregion
			workGeocodeDialog = addHocDialog.setView(sv).create();
			workGeocodeDialog.show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Exception - Creating Ad-Hoc Task Failed", Toast.LENGTH_LONG)
					.show();
		}
	}

	// #region Recording technology

	private void startRecording() {
		// Releases an earlier recorder first, since only one is kept in the field.
		if (null != recorder) {
			recorder.release();
		}
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// Format and file extension both come from currentFormat, so the container matches the
		// name from getFilename.
		recorder.setOutputFormat(output_formats[currentFormat]);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// Always the same path, so each recording overwrites the previous clip.
		recorder.setOutputFile(getFilename());
		recorder.setOnErrorListener(errorListener);
		recorder.setOnInfoListener(infoListener);
		try {
			recorder.prepare();
			recorder.start();

		} catch (Exception e) {
			// A failed prepare or start releases and clears the recorder, so stopRecording then
			// does nothing.
			recorder.release();
			recorder = null;
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Recording Failed", Toast.LENGTH_LONG);
			rye.show();
		}
	}

	/**
	 * Stops, resets and releases the recorder when one exists; exceptions, such as from stopping
	 * before any audio was captured, are swallowed.
	 */
	private void stopRecording() {
		try {
			if (null != recorder) {
				recorder.stop();
				recorder.reset();
				recorder.release();
				recorder = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the recorder's numeric what and extra codes as a short toast; both listeners only
	 * report and do not stop the recording.
	 */
	private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
		public void onError(MediaRecorder mr, int what, int extra) {
			Toast.makeText(WorkListHome.this,
					"Error: " + what + ", " + extra, Toast.LENGTH_SHORT)
					.show();
		}
	};
	private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
		public void onInfo(MediaRecorder mr, int what, int extra) {
			Toast.makeText(WorkListHome.this,
					"Warning: " + what + ", " + extra, Toast.LENGTH_SHORT)
					.show();
		}
	};

	// #endregion
	// #region - Get the file name of the recording
	private String getFilename() {
		// Creates the folder under external storage on first use, so the recorder has a directory
		// to write into.
		String filepath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(filepath, "GARNOTRO Audio Files");
		if (!file.exists()) {
			file.mkdirs();
		}
		// Every recording goes to one fixed file name, so a new recording replaces the last one.
		// Example: with currentFormat 0 the file is ".../GARNOTRO Audio Files/AudioMediaFile.mp4".
		return (file.getAbsolutePath() + "/" + "AudioMediaFile" + file_exts[currentFormat]);
	}

	// #endregion
	public void createTaskDialog() {
		try {
			// #region - Dialog Builder
			AlertDialog.Builder addTaskDialog = new AlertDialog.Builder(this);
			// #endregion
			// #region - Textview and Spinner for Type
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);

			addTaskDialog.setTitle("Create New Task");
			// #region - Heading
			TextView tvHeading = new TextView(this);
			tvHeading.setText("Choose Task Type");
			tvHeading.setTextColor(Color.WHITE);
			tvHeading.setTextSize(15);
			// #endregion
			// #region - types
			final Spinner spnType = new Spinner(this);
			// Spinner position i maps to ttypes.get(i), because names is filled in the same order
			// as the list the database returns.
			final List<WorkListType> ttypes = wdbm.getTaskTypesByCreatedCount();
			List<String> names = new ArrayList<String>();
			for (int a = 0; a < ttypes.size(); a++) {
				names.add(ttypes.get(a).getname());
			}
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, names);
			// #endregion
			spnType.setAdapter(adapter2);
			// #endregion
			// #region - Textview and Spinner for User
			// #region - Heading for Users
			TextView tvUser = new TextView(this);
			tvUser.setText("Recipient User");
			tvUser.setTextColor(Color.WHITE);
			tvUser.setTextSize(15);
			// #endregion
			// #region User Spinner
			final Spinner spnUsers = new Spinner(this);
			final List<User> users = dbm.getAllUserDevices();
			// Position 0 is the current user in angle brackets; the loop below drops that user
			// from users so the rest line up with positions 1 and up.
			User CurrentUser = dbm.getUser();
			List<String> Usernames = new ArrayList<String>();
			Usernames.add("< " + CurrentUser.getFullname() + " >");
			for (int a = 0; a < users.size(); a++) {
				// Example: users [A, Me, B] becomes [A, B] with names [<Me>, A, B], so position 2
				// gives users.get(1), which is B.
				if (users.get(a).getuserid()
						.equalsIgnoreCase(CurrentUser.getuserid()) == true) {
					users.remove(a);
					// Stay on this index, the next user has moved into it
					a--;
				} else {
					Usernames.add(users.get(a).getFullname());
				}
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, Usernames);
			spnUsers.setAdapter(adapter);
			// #endregion
			// #endregion

			// #region - Additional Info
			TextView tvaddInfo = new TextView(this);
			tvaddInfo.setText("Enter Additional Infomation (Optional)");
			tvaddInfo.setTextColor(Color.WHITE);
			tvaddInfo.setTextSize(15);
			final EditText edAdd = new EditText(this);
			// #endregion

			// #region - Add Items to Layout
			lin.addView(tvHeading);
			lin.addView(spnType);
			lin.addView(tvUser);
			lin.addView(spnUsers);
			lin.addView(tvaddInfo);
			lin.addView(edAdd);
			addTaskDialog.setView(lin);
			// #endregion
			// #region - Cancel Click
			addTaskDialog.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			// #endregion
			// ======================
			// #region - Accept Click
			addTaskDialog.setPositiveButton("Accept",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try {
								// With no types the spinner position is invalid, get throws, and
								// the catch shows the select-both toast.
								addingTaskType = ttypes.get(spnType
										.getSelectedItemPosition());

								if (spnUsers.getSelectedItemPosition() == 0) {
									NewTaskUserId = dbm.getUserId();
									addingTaskLocally = true;
								} else {
									NewTaskUserId = users.get(
											spnUsers.getSelectedItemPosition() - 1)
											.getuserid();
									addingTaskLocally = false;
								}
								addInfo = edAdd.getText().toString();
								// A normal task carries no photo or clip, so any left from an
								// ad-hoc dialog are cleared.
								imageData = "";
								soundData = "";
								dialog.dismiss();
								// Same online check as the ad-hoc path: offline stores the task at
								// once, and online shows workdialog and hands off to run().
								String connection = hasInternetAccess();
								if (connection.equalsIgnoreCase("NoConnectionFound") == true
										|| connection
												.equalsIgnoreCase("DataOffUnavailable") == true) {
									Toast rye = Toast
											.makeText(
													getApplicationContext(),
													"Internet Access Not Found....Check [Mobile Data] is Enabled....Device in Offline Mode....",
													Toast.LENGTH_LONG);
									rye.show();
									createTaskOffLine(addingTaskType, NewTaskUserId,
											addInfo);
								} else {
									workdialog.show();
									sendingTask = true;
									if (TaskSend == null) {
										TaskSend = new Thread(WorkListHome.this);
										TaskSend.start();
									}
								}

							} catch (Exception e) {
								Toast rye = Toast.makeText(getApplicationContext(),
										"Select both a User and a WorkList Type...",
										Toast.LENGTH_LONG);
								rye.show();
							}

						}
					});
			addTaskDialog.show();
			// #endregion
		} catch (Exception e) {
			// #region - Exception Throw
			Toast.makeText(getApplicationContext(),
					"Failed to Setup Create Task Dialog...Please Retry...",
					Toast.LENGTH_LONG).show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("WorkListHome");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(e.toString());
			newEr.setErrorTitle("(Fatal Exception) Setting up Add Job Dialog");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
			// #endregion
		}
	}

	/**
	 * Runs on the worker thread from run(). It sends a new task with a fresh UUID, a null due date
	 * and the current image and audio strings to the web service for the user's company, then
	 * posts the outcome to the UI thread through handle, because toasts must be shown there.
	 */
	public void addTask(WorkListType selected, String userId, String addInfo) {
		try {
			WorkList wl = new WorkList();
			wl.setAdditionalInfo(addInfo);
			wl.setcompleted("False");
			wl.setdescription(selected.getdescription());
			wl.setTaskname(selected.getname());
			wl.settasktypesId(selected.getTaskTypesId());
			wl.setworklistId(UUID.randomUUID().toString());
			wl.setuserID(userId);
			wl.setdueDate("null");
			wl.setimageData(imageData);
			wl.setaudioData(soundData);
			// The third argument is passed as the string false; the reply is a string that is
			// checked on the UI thread.
			final String result = wsm.insertWorkList(wl, dbm.getUser()
					.getCompanyId(), "false");
			handle.post(new Runnable() {
				public void run() {
					try {
						// A valid UUID in the result means the task was created
						UUID.fromString(result);
						Toast rye = Toast.makeText(getApplicationContext(),
								"Task Created Successfully", Toast.LENGTH_LONG);
						rye.show();
					} catch (Exception e) {
						Toast rye = Toast
								.makeText(getApplicationContext(),
										"Exception - Creating Task Failed",
										Toast.LENGTH_LONG);
						rye.show();
						Error newEr = new Error();
						newEr.setActivityOccuredOn("WorkListHome");
						newEr.setdateOccured(getTheCurrentDateTime());
						// Any reply that is not a UUID is stored as the error message, so the log
						// holds what the service returned.
						newEr.setErrorMessage(result);
						newEr.setErrorTitle("(Fatal Exception) Add Task Web Service/SQL SP");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
					}
				}
			});
		} catch (Exception ee) {
			// Exceptions before the post, such as a failed call, are also shown through handle
			// because this method runs off the UI thread.
			handle.post(new Runnable() {
				public void run() {
					Toast rye = Toast.makeText(getApplicationContext(),
							"Exception - Create Task Failed", Toast.LENGTH_LONG);
					rye.show();
				}
			});
			Error newEr = new Error();
			newEr.setActivityOccuredOn("WorkListHome");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Add Job Method");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	/**
	 * Builds a yyyy-MM-dd HH:mm:ss string for error logs; each time field is zero padded by hand,
	 * so 7 becomes 07.
	 */
	public String getTheCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		Date date = new Date();
		// Only the date part of this Date is formatted, so these setters do not reach the result.
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);

		// The time part comes from Calendar. HOUR_OF_DAY is the 24-hour field, 0 to 23. Example:
		// 3:07:09 PM gives "15:07:09", and the full result is like "2014-05-02 15:07:09".
		Calendar c = Calendar.getInstance();
		// Seconds are held in day and padded into sseconds.
		int day = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);
		String shours = "";
		if (hours < 10) {
			shours = "0" + hours;
		} else {
			shours = "" + hours;
		}
		String sminutes = "";
		if (minutes < 10) {
			sminutes = "0" + minutes;
		} else {
			sminutes = "" + minutes;
		}
		String sseconds = "";
		if (day < 10) {
			sseconds = "0" + day;
		} else {
			sseconds = "" + day;
		}
		String thetime = shours + ":" + sminutes + ":" + sseconds;
		String sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	}

	/**
	 * Returns NoConnectionFound when there is no active network, and DataOffUnavailable when one
	 * exists but is not both connected and available. Otherwise it returns the network's subtype
	 * name. Needs cm from onCreate.
	 */
	public static String hasInternetAccess() {
		String accessType = "";
		NetworkInfo connectionType = cm.getActiveNetworkInfo();
		if (connectionType == null) {
			accessType = "NoConnectionFound";
		} else {
			String conType = connectionType.getSubtypeName();
			boolean connected = connectionType.isConnected();
			boolean dataisAvailable = connectionType.isAvailable();
			if (connected == true && dataisAvailable == true) {
				accessType = conType;
			} else {
				accessType = "DataOffUnavailable";
			}
		}
		return accessType;
	}

	/**
	 * Stores the task in the local database with a new UUID and placeholder null dates, then opens
	 * MyWorkList with that id under workListId. It runs on the UI thread from the offline branches
	 * and on the worker thread from run(), so its failure toasts go through handle.
	 */
	public void createTaskOffLine(WorkListType selected, String userId,
			String addInfo) {
		try {
			String newId = UUID.randomUUID().toString();
			// #region - Create the Local WorkList Task
			WorkList wl = new WorkList();
			wl.setAdditionalInfo(addInfo);
			wl.setcompleted("False");
			wl.setdescription(selected.getdescription());
			wl.setTaskname(selected.getname());
			wl.settasktypesId(selected.getTaskTypesId());
			wl.setworklistId(newId);
			wl.setuserID(userId);
			// Unlike addTask, the local row also gets the type's extra info, empty coordinates and
			// the Mobile Task description.
			wl.settaskTypeDescription(selected.getTaskTypeAdditionalInfo());
			wl.setworklistId(newId);
			wl.setstartDate("null");
			wl.setendDate("null");
			wl.setdueDate("null");
			wl.setimageData(imageData);
			wl.setaudioData(soundData);
			wl.setLatitude("");
			wl.setLongitude("");
			wl.setTaskDescription("Mobile Task");
			// Success is signalled by the string true, compared ignoring case; any other result is
			// shown in the toast.
			final String theRes = wdbm.AddSingleWorkList(wl, true, true,
					userId);
			if (theRes.equalsIgnoreCase("true")) {
				// #region - Start the activity....
				Intent myint = new Intent(this, MyWorkList.class);
				Bundle b = new Bundle();
				b.putString("workListId", newId);
				myint.putExtras(b);
				startActivity(myint);
				// #endregion
			} else {
				handle.post(new Runnable() {
					public void run() {
						Toast rye = Toast.makeText(getApplicationContext(),
								"Exception - Create Task Failed - "
										+ theRes, Toast.LENGTH_LONG);
						rye.show();
					}
				});
			}

			// #endregion
		} catch (Exception ee) {
			handle.post(new Runnable() {

				public void run() {
					Toast rye = Toast.makeText(getApplicationContext(),
							"Exception - Create Task Failed", Toast.LENGTH_LONG);
					rye.show();
				}
			});
			Error newEr = new Error();
			newEr.setActivityOccuredOn("WorkListHome");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Ofline Job Creation");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Worker body. The loop makes one pass: it creates the task locally for this device or through
	 * the web service for another user, then asks the UI thread to close workdialog. Last, it
	 * clears sendingTask and TaskSend so the next request can start a new thread.
	 */
	public void run() {
		while (sendingTask) {
			if (addingTaskLocally == true) {
				createTaskOffLine(addingTaskType, NewTaskUserId, addInfo);
			} else {
				addTask(addingTaskType, NewTaskUserId, addInfo);
			}
			handle.post(new Runnable() {
				public void run() {
					workdialog.cancel();
				}
			});

			sendingTask = false;
			TaskSend = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from the photo button; a null intent changes nothing.
		if (requestCode == 1) {
			if (data != null) {
				try {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// The camera activity passes a file path in Image_Url; a path that does not
					// decode leaves a null bitmap, and the scaling below then throws into the
					// inner catch.
					Bitmap thumbnail = BitmapFactory.decodeFile(data
							.getStringExtra("Image_Url"));
					bmpForAdhac = thumbnail;
					try {
						// #region - create encoded image byte array
						bmpForAdhac = Bitmap.createScaledBitmap(bmpForAdhac,
								800, 600, false);
						// The 800 by 600 image is compressed as JPEG at quality 100 and Base64
						// encoded into imageData, which the Create step later puts into the task.
						bmpForAdhac.compress(Bitmap.CompressFormat.JPEG, 100,
								stream);
						String encodedImage = Base64.encodeToString(
								stream.toByteArray(), Base64.DEFAULT);
						imageData = encodedImage;
						// Reopens the ad-hoc dialog, which then shows this photo scaled down on
						// its button.
						addHocTaskDialog();
					} catch (Exception e) {
						Toast rye = Toast.makeText(getApplicationContext(),
								"Exception - Photo to Base64 Failed",
								Toast.LENGTH_LONG);
						rye.show();
					}
					// #endregion
				} catch (Exception e) {
					Toast tt = Toast.makeText(getApplicationContext(),
							"No Memory Card detected!", Toast.LENGTH_SHORT);
					tt.show();
				}
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the flag keeps the worker loop from starting another pass.
		sendingTask = false;
		try {
			// Releases a recorder that is still held when the activity is destroyed.
			if (null != recorder) {
				recorder.reset();
				recorder.release();
				recorder = null;
			}
		} catch (Exception e) {
		}
	}

	// #region SystemUI Keyclick Interception
	private Handler windowCloseHandler = new Handler();
	/**
	 * Posted when the window loses focus; if the top task's activity is the system Recents screen,
	 * it toggles Recents closed.
	 */
	private Runnable windowCloserRunnable = new Runnable() {
		public void run() {
			// Use the ActivityManager to get the current task info
			ActivityManager am = (ActivityManager) getApplicationContext()
					.getSystemService(ACTIVITY_SERVICE);

			// This gets the top activity on the top of the stack
			@SuppressWarnings("deprecation")
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;

			// If the top activity is Recents, close it by toggling it
			if (cn != null
					&& cn.getClassName().equals(
							"com.android.systemui.recent.RecentsActivity")) {
				toggleRecents();
			}
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (!hasFocus) {
			// Activity's lost focus. Check right away whether Recents is showing
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}

	/**
	 * Sends the system UI toggle action to the Recents component in a new task that is kept out of
	 * the recents list.
	 */
	private void toggleRecents() {
		Intent closeRecents = new Intent(
				"com.android.systemui.recent.action.TOGGLE_RECENTS");
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui",
				"com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
	}

	/**
	 * Receiving local broadcasts for the list update
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		// On a my-event broadcast it refreshes the overdue count and rebuilds the menu, the same
		// steps onResume takes.
		@Override
		public void onReceive(Context context, Intent intent) {
			// #region - Get the number of Outstanding Tasks
			OverDueTaskCount = wdbm.getOutstandingTaskCount();
			// #endregion
			// #region - Setup App Display
			SetupDisplay();
			// #endregion
		}
	};

	// #endregion
	// #region - Over-riding onResume
	@Override
	public void onResume() {
		// Registers the receiver here and unregisters it in onPause, so updates only arrive while
		// the activity is in the foreground; the count and menu are also refreshed on each resume.
		super.onResume();
		try {
			// #region - Register the list update receiver
			LocalBroadcastManager.getInstance(this).registerReceiver(
					mMessageReceiver, new IntentFilter("my-event"));
			// #endregion
			// #region - Get the number of Outstanding Tasks
			OverDueTaskCount = wdbm.getOutstandingTaskCount();
			// #endregion
			// #region - Setup App Display
			SetupDisplay();
			// #endregion
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Phone Resources too Busy...Please Reload...",
					Toast.LENGTH_LONG).show();
		}
	}

	// #endregion
	// #region - Over-riding the onPaused()
	@Override
	protected void onPause() {
		// Pairs with the registration in onResume, so each resume and pause register and
		// unregister the receiver once.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				mMessageReceiver);
		super.onPause();
	}

	// #endregion
}
