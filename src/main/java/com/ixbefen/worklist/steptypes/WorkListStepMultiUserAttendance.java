/*
 * Shows one worklist step as an attendance register. It loads the step named in the launching
 * intent, lists the users returned by getAllUsersMulitSelected, and saves each signature result as
 * an AttendanceRegisterEntry for that step. The Continue and back buttons both go through
 * CompleteStep, which marks the step complete with the current notes. It then opens the step at
 * the neighbouring order, ends the activity, or completes the whole worklist and starts a
 * background sync. onCreate must set up dbm and wdbm before SetupDisplay runs, because loading the
 * users and the step depends on both.
 */
package com.ixbefen.worklist.steptypes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.ixbefen.entities.admin.AttendanceRegisterEntry;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.arrayadapters.worklist.UserAttendanceCheckListArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.TransitionManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class WorkListStepMultiUserAttendance extends Activity {

    /**
     * Filled by StartupWork and handed to the list adapter, so it must be loaded before the
     * adapter is built; positions in the ListView index into this list.
     */
    private List<User> AllUsers = new ArrayList<>();
    private DataBaseManager dbm = new DataBaseManager();
    private String WorkListId = "";
    private String WorkListStepId = "";
    private WorkListStep Current;
    /**
     * Set once in onCreate and written as the step's start time when CompleteStep marks it
     * complete.
     */
    private String startDate = "";
    /**
     * Stay empty here and are passed as the step's coordinates in UpdateWorkListStepComplete.
     */
    private String lat = "";
    private String lon = "";
    private String ImageData = "";
    private String notes = "";
    /**
     * Set to "0.0" just before the whole worklist is completed and passed to CompleteWorklist.
     */
    private String Latitude = "";
    private String Longitude = "";
    private WorkListDataBaseManager wdbm;
    /**
     * The user the next signature result belongs to; onActivityResult stamps this id onto the new
     * AttendanceRegisterEntry, so it must be set before that result arrives.
     */
    private String SelectedUserId = "";
    /**
     * Guard that keeps a second notes dialog from opening while one is showing; every way the
     * dialog closes (Cancel, Save, cancel) resets it.
     */
    private boolean notesDialogDisplayed = false;
    private int CurrentStepOrder = 0;
    /**
     * Stays false for about one second after onCreate, until SetupButtonPause sets it; only the
     * back-step button checks it, Continue does not.
     */
    boolean EnableNavButtons = false;
    Thread ButtonSetpPause = null;

    public void SetSelectedUserId(String in) {
        this.SelectedUserId = in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list_step_checklist);
        setTitle("Task Step - Attendance Register");
        startDate = getTheCurrentDateTime();
        dbm.setContext(getApplicationContext());
        dbm.initialize();
        // Built on the database that dbm has just opened, so this must follow dbm.initialize().
        wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
        // Colours the title bar green. findViewById returns null when the window has no such title
        // view, which throws here and is ignored, leaving the default colour.
        try {
            View title = getWindow().findViewById(android.R.id.title);
            View titleBar = (View) title.getParent();
            int MyGreen = getResources().getColor(R.color.hsegreen);
            titleBar.setBackgroundColor(MyGreen);
        } catch (Exception eee) {
        }
        // Starts the one-second delay before the back-step button will work.
        SetupButtonPause SBP = new SetupButtonPause();
        ButtonSetpPause = new Thread(SBP);
        ButtonSetpPause.start();
        try {
            // A missing extras bundle throws here and shows the bundling toast; SetupDisplay still
            // runs afterwards with no step loaded.
            WorkListStepId = getIntent().getExtras().getString("WorkListStepId");
            try {
                // get(0) throws on an empty result. A non-numeric step order throws in parseInt
                // after Current and WorkListId are already set, leaving CurrentStepOrder at 0.
                Current = wdbm.getSpecificWorkListStep(WorkListStepId).get(0);
                WorkListId = Current.getWorKListId();
                CurrentStepOrder = Integer.parseInt(Current.getStepOrder());
            } catch (Exception eeed) {
                Toast rye = Toast.makeText(getApplicationContext(), "Loading Step Failed...Retry...", Toast.LENGTH_LONG);
                rye.show();
            }
        } catch (Exception ee) {
            Toast rye = Toast.makeText(getApplicationContext(), "Exception - Bundling Failed", Toast.LENGTH_LONG);
            rye.show();
        }
        SetupDisplay();
    }

    /* Method Name: SetupDisplay
     * Parameters:None
     * Purpose: Do All the Work for One-Time Display Setup
     */
    public void SetupDisplay() {
        try {
            TextView tvHeading = (TextView) findViewById(R.id.textViewName);
            // Shows the loaded order, for example "Step:3  Attendance Register", or "Step:0" when
            // the order could not be read.
            tvHeading.setText("Step:" + CurrentStepOrder + "  Attendance Register");
            Button btnContinue = (Button) findViewById(R.id.btnContinue);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // An increment of 1 moves to the next step order. CompleteStep catches its
                        // own exceptions, so this handler only logs what escapes it.
                        CompleteStep(1);
                    } catch (Exception ee) {
                        Toast rye = Toast.makeText(getApplicationContext(), "Exception- Transition to Next Step Failed", Toast.LENGTH_LONG);
                        rye.show();
                        // Stores the failure as an Error row with a fresh UUID, so it can be
                        // inspected later through dbm.
                        Error newEr = new Error();
                        newEr.setActivityOccuredOn("WorkListStepMultiUserAttendance");
                        newEr.setdateOccured(getTheCurrentDateTime());
                        newEr.setErrorMessage(ee.toString());
                        newEr.setErrorTitle("(Fatal Exception)  Transition to Next Step Button");
                        newEr.setErrorLogId(UUID.randomUUID().toString());
                        dbm.AddError(newEr);
                    }
                }
            });
            Button btnCancel = (Button) findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps until SetupButtonPause has run; before that a toast asks the
                    // user to slow down.
                    if (EnableNavButtons == true) {
                        try {
                            // An increment of -1 goes back one step order; at order 1 this gives
                            // 0, and CompleteStep then just finishes the activity.
                            CompleteStep(-1);
                        } catch (Exception ee) {
                            Toast rye = Toast.makeText(getApplicationContext(), "Previous Step Has been Complete ans Sent to the Server!", Toast.LENGTH_LONG);
                            rye.show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Navigationg to Fast. Please Slow Down!", Toast.LENGTH_LONG).show();
                    }

                }
            });
            // Loads AllUsers before the adapter below is created. If loading fails, AllUsers stays
            // the empty list it started as and the list shows nothing.
            StartupWork();
            // The adapter receives this activity as its context along with the user list.
            ArrayAdapter<User> Usersadapter = new UserAttendanceCheckListArrayAdapter(WorkListStepMultiUserAttendance.this, AllUsers,-1);
            ListView lvUsers = (ListView)findViewById(R.id.lvCheckList);
            lvUsers.setAdapter(Usersadapter);

            lvUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                    // Tapping a row only shows that user's full name; it records no attendance.
                    Toast rye = Toast.makeText(getApplicationContext(), "UserName = "+AllUsers.get(position).getFullname(), Toast.LENGTH_LONG);
                    rye.show();
                }
            });
            TextView tvAddNotes = (TextView) findViewById(R.id.textViewAddNotes);
            tvAddNotes.setTextColor(Color.WHITE);
            tvAddNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notesDialogDisplayed == false) {
                        AlertDialog.Builder alertmsg = new AlertDialog.Builder(WorkListStepMultiUserAttendance.this);
                        alertmsg.setTitle("Add Notes");
                        TextView tv = new TextView(WorkListStepMultiUserAttendance.this);
                        tv.setText("Enter Notes Below");
                        tv.setTextColor(Color.WHITE);
                        tv.setBackgroundColor(Color.BLACK);
                        tv.setTextSize(18);
                        final EditText edNotes = new EditText(WorkListStepMultiUserAttendance.this);
                        // Pre-fills the box with the notes kept so far, so reopening the dialog
                        // edits rather than replaces them.
                        edNotes.setText(notes);
                        LinearLayout lin = new LinearLayout(WorkListStepMultiUserAttendance.this);
                        lin.setOrientation(LinearLayout.VERTICAL);
                        lin.addView(tv);
                        lin.addView(edNotes);
                        alertmsg.setView(lin);
                        alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                notesDialogDisplayed = false;
                            }
                        });
                        alertmsg.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                notesDialogDisplayed = false;
                                // Notes are only kept in memory here; they are saved to the
                                // database only when CompleteStep runs.
                                notes = edNotes.getText().toString();
                            }
                        });
                        alertmsg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                notesDialogDisplayed = false;
                            }
                        });
                        // Set before show() so a quick second tap cannot open another dialog.
                        notesDialogDisplayed = true;
                        alertmsg.show();
                    }
                }
            });
            // For a step already completed, loads its saved notes so that completing it again
            // keeps them. This runs last, so a null Current only skips this part; the buttons and
            // list are already set up.
            if(Current.getcompleted().equalsIgnoreCase("true") ){
                notes = Current.getUsersNotes();
            }

        } catch (Exception ee) {
        }
    }

    /* Method Name: CompleteStep
     * Parameters: IncrementValue - offset from the current step order to the step to go to
     * Purpose: End The Step and go the the Next One in the Worklist
     */
    public void CompleteStep(int IncrementValue) {
        try {
            // End The Current Step
            wdbm.UpdateWorkListStepComplete(WorkListStepId, startDate, lat, lon, "", getTheCurrentDateTime(), notes, "Attendance Records Attached", "true");
            // Figure Out the Order of the Next One.
            int NextStepInOrder = CurrentStepOrder + IncrementValue;
            if(NextStepInOrder ==0){
                // Order 0 has no step, so stepping back from the first step just closes this
                // screen.
                finish();
            }
            else {
                // Get the List of Work List Steps for that Order
                List<WorkListStep> NextStep = wdbm.getWorkListStepByOrder(WorkListId, "" + NextStepInOrder);
                if (NextStep.size() > 0) {
                    // Hands the first step found at that order to TransitionManager, then closes
                    // this screen so it does not stay on the back stack.
                    new TransitionManager(NextStep.get(0).getStepTypeName(), NextStep.get(0).getWorKListId(), NextStep.get(0).getWorkListStepId(), WorkListStepMultiUserAttendance.this).Navigate();
                    finish();
                } else {
                    // Complete the Work List and Sync in the Background.
                    Latitude = "0.0";
                    Longitude = "0.0";
                    String result = wdbm.CompleteWorklist(WorkListId, getTheCurrentDateTime(), Latitude, Longitude);

                    // On success, starts ATKSyncService with SynchType "WorkList Pull" and closes.
                    // On failure the step stays marked complete while the activity stays open with
                    // a toast.
                    if (result.equalsIgnoreCase("true")) {
                        Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
                        Bundle b = new Bundle();
                        b.putString("SynchType", "WorkList Pull");
                        serviceIntent.putExtras(b);
                        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startService(serviceIntent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Exeption - Complete Task Failed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ee) {
            Toast.makeText(getApplicationContext(), "Exception - Completing the TaskStep Failed", Toast.LENGTH_LONG).show();
            Error newEr = new Error();
            newEr.setActivityOccuredOn("WorkListStepMultiUserAttendance");
            newEr.setdateOccured(getTheCurrentDateTime());
            newEr.setErrorMessage(ee.toString());
            newEr.setErrorTitle("(Fatal Exception) Ending The Step");
            newEr.setErrorLogId(UUID.randomUUID().toString());
            dbm.AddError(newEr);
        }
    }
    /* Method Name: StartupWork
    * Parameters: None
    * Purpose: Load the Users Shown in the Attendance List
    */
    public void StartupWork() {
        try {
            // Get Only Users Marked for list in CheckList
            AllUsers = dbm.getAllUsersMulitSelected();
        } catch (Exception eeee) {

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }
    /* Method Name: getTheCurrentDateTime
     * Parameters: None
     * Purpose: Get the Current System Date Time in the Appropriate Format
     */
    public String getTheCurrentDateTime() {
        // The date part comes from this formatter as yyyy-MM-dd; the time part is built separately
        // below from Calendar.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        Date date = new Date();
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(1);

        // A separate Calendar read supplies the current hour (0–23), minute and second.
        Calendar c = Calendar.getInstance();
        int seconds = c.get(Calendar.SECOND);
        int minutes = c.get(Calendar.MINUTE);
        int hours = c.get(Calendar.HOUR_OF_DAY);

        String shours = "";
        // Pads each field to two digits; for example 9:05:07 becomes "09:05:07" instead of
        // "9:5:7".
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
        if (seconds < 10) {
            sseconds = "0" + seconds;
        } else {
            sseconds = "" + seconds;
        }
        String thetime = shours + ":" + sminutes + ":" + sseconds;
        // Gives a string such as "yyyy-MM-dd 09:05:07". This one format is used for step times,
        // error rows and attendance entries.
        String sDate = dateFormat.format(date) + " " + thetime;
        return sDate;
    }
    /* Method Name: onBackPressed
         * Parameters: None
         * Purpose: Override the Android Backbutton
         */
    @Override
    public void onBackPressed() {
        try {
            // Asks for confirmation before leaving; Exit closes the activity without calling
            // CompleteStep, so the step is not marked complete.
            AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
            dBuilder.setTitle("Are you Sure You Want to Exit the Current Task?");
            dBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    finish();
                }
            });
            dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            dBuilder.show();
        } catch (Exception ee) {
            // If the dialog cannot be shown, the activity closes straight away.
            finish();
        }
    }

    /*Method Name: onActivityResult
     * Purpose: Catch the Signature Result and Store it as an Attendance Register Entry
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only results for request code 1 are handled. A null intent, or an ImageData value of
            // "Cancelled" in any letter case, saves nothing.
            if (requestCode == 1) {
                if (data != null) {
                    // If the ImageData extra is absent, getStringExtra returns null and this call
                    // throws, which ends in the catch below and is logged.
                    if (data.getStringExtra("ImageData").equalsIgnoreCase("Cancelled") == false) {
                        ImageData = data.getStringExtra("ImageData");

                        // Each signature becomes its own entry with a new UUID, linked to the
                        // selected user, the worklist and this step.
                        AttendanceRegisterEntry Temp = new AttendanceRegisterEntry();
                        Temp.setAttendanceRegisterEntryId(UUID.randomUUID().toString());
                        Temp.setDateTimeStamp(getTheCurrentDateTime());
                        Temp.setSignatureData(ImageData);
                        Temp.setUserId(SelectedUserId);
                        Temp.setWorkListId(WorkListId);
                        Temp.setWorkListStepId(WorkListStepId);

                        String ret = wdbm.InsertAttendanceRegisterEntry(Temp);
                        // The insert reports success as the string "true"; any other value shows a
                        // retry toast, and the entry is not kept.
                        if (ret.equalsIgnoreCase("true") == false) {
                            Toast rye = Toast.makeText(getApplicationContext(), "Insert Failed...Retry...", Toast.LENGTH_LONG);
                            rye.show();
                        }
                    }
                }
            }
        } catch (Exception ee) {
            // Failures while handling the result are only logged as an Error row; the user sees no
            // message.
            Error er = new Error();
            er.setActivityOccuredOn("WorkListStepMultiUserAttendance");
            er.setdateOccured(getTheCurrentDateTime());
            er.setErrorLogId(UUID.randomUUID().toString());
            er.setErrorMessage(ee.toString());
            er.setErrorTitle("Activity Result - Signature Activity");
            dbm.AddError(er);
        }
    }

    /**
     * Waits one second off the UI thread, then allows the back-step button and drops the thread
     * reference. If the sleep is interrupted, the flag stays false and the back-step button keeps
     * refusing.
     */
    class SetupButtonPause implements Runnable {
        @Override
        public void run() {
            try {
                Thread.sleep(1000);
                EnableNavButtons = true;
                ButtonSetpPause = null;
            } catch (Exception r) {
            }
        }
    }
}
