/*
 * Lets the signed-in user pick another user's device and a remote action, then sends that action
 * as a message through the web service and waits for the device's reply. onCreate builds a
 * progress dialog and calls SetupDisplay, which fills two spinners from the local database and a
 * fixed action list and wires the send button. A click stores the message in sendingOne, sets
 * sendingRequest and starts this activity as a Runnable on a new thread when worker is null. run
 * sends the message, then polls for the reply, posting toasts and dialog changes back to the UI
 * thread through hand. The flags sendingRequest, waitingForAnswer, SentShown and resultsShown are
 * shared by both threads and decide when the loops stop and whether a toast is still due.
 */
package com.ixbefen.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.Message;
import com.ixbefen.entities.admin.User;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

// Activity page which sends activity request messages
public class DeviceManagementActivity extends Activity implements Runnable{
	private AlertDialog.Builder alertmsg;//creates the loading screen dialog builders
	private Dialog workdialog;//shows progress when gettiing information
	private DataBaseManager dbm = new DataBaseManager();
	private volatile boolean sendingRequest = false;//boolean mean there is a request waiting to be sent
	private Thread sendingAction = null;//the background sending Thread, which runs when you are attempting to send a message
	private Thread worker = null; // the running background thread, cleared under the lock as it stops
	/**
	 * Action ids for the server, kept in the same order as the names in spnActions, so one spinner
	 * position indexes both lists.
	 */
	private List<String> actionTypes = new ArrayList<String>();
	private Message sendingOne = new Message(); //the actual message being sent
	private WebServiceManager wsm = new WebServiceManager(); 
	private Handler hand = new Handler(); // to link with UI thread
	private String currentMessageId = ""; // the message id of the message sent
	private boolean resultsShown = false ; //response to the request has been shown
	private boolean SentShown = false; //sending result has been shown
	volatile boolean waitingForAnswer = false; //waiting for the response to the sent message
	/**
	 * User ids in the same order as the names in the users spinner; the click handler reads the
	 * chosen id by spinner position.
	 */
	List<String> userIDs = new ArrayList<String>();
	
	//when the activity is opened,this is called
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_management);
		setTitle("HSE Compliance: Device Management");
		// The context is set and the database initialised before SetupDisplay and the error
		// logging below use dbm.
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		// When the window has no title view, findViewById returns null and getParent throws; the
		// empty catch then skips only the colouring.
		try{
			View title = getWindow().findViewById(android.R.id.title);
			 View titleBar = (View) title.getParent();
			 int MyGreen = getResources().getColor(R.color.hsegreen);
			 titleBar.setBackgroundColor(MyGreen);
		}catch(Exception e){}
		try{
			alertmsg =  new AlertDialog.Builder(this);
			
			alertmsg.setTitle("Connected to Server...");
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
		    ProgressBar pbar = new ProgressBar(this);
		    TextView tv = new TextView(this);
			tv.setText("Sending Device Request...");
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(15);
			lin.addView(pbar);
			lin.addView(tv);
			alertmsg.setView(lin);
			// The dialog is built once and reused: each click shows it and the worker's posted
			// runnables cancel it. Taps outside cannot dismiss it while a send is under way.
			workdialog = alertmsg.setView(lin).create();
			workdialog.setCanceledOnTouchOutside(false);
		}catch(Exception ee){
			Toast r = Toast.makeText(getApplicationContext(), "Exception - Setup Display Failed", Toast.LENGTH_LONG);
			r.show();
			// The failure is stored as an Error row with a random id and time stamp, so it stays
			// in the local database after the toast is gone.
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("DeviceManagementActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setup Display Failed");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
		SetupDisplay();
	}
	/**
	 * Returns today's date as yyyy-MM-dd followed by the current time. Only the date part of date
	 * is formatted, so the hour, minute and second set on it never show. Calendar.HOUR_OF_DAY counts
	 * 0 to 23, so 3:07:09 PM gives "15:07:09".
	 */
	public String getTheCurrentDateTime(){
		  DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	        Date date = new Date();
	        date.setHours(0);
	        date.setMinutes(0);
	        date.setSeconds(1);
	        Calendar c = Calendar.getInstance();
	        int seconds = c.get(Calendar.SECOND);
	        int minutes = c.get(Calendar.MINUTE);
	        int hours = c.get(Calendar.HOUR_OF_DAY);
	        
	        String shours;
	        if(hours < 10){
	        	shours = "0" + hours;
	        }else{
	        	shours = "" + hours;
	        }
	        
	        String sminutes;
	        if(minutes < 10){
	        	sminutes = "0" + minutes;
	        }else{
	        	sminutes = "" + minutes;
	        }
	        
	        String sseconds;
	        if(seconds < 10){
	        	sseconds = "0" + seconds;
	        }else{
	        	sseconds = "" + seconds;
	        }
	        
	        String thetime =  shours+":"+sminutes+":"+ sseconds; 
	        String sDate = dateFormat.format(date)+" " + thetime;
	        return sDate;
	}
    //sets up your page and elements
    public void SetupDisplay(){
    	try{
    		// Spinner  element
            Spinner spnUsers = (Spinner) findViewById(R.id.spinner1);
            // Entries whose id matches the signed-in user's id are removed, so that user is not
            // offered their own device.
            List <User> allU = dbm.getAllUserDevices();
            for(int a=0;a<allU.size();a++){
            	if(allU.get(a).getuserid().equals(dbm.getUserId())){
            		allU.remove(a);
            	}
            }
            List <String> neatusers = new ArrayList<String>();
            // Names and ids are added in the same loop, so index a in neatusers matches index a in
            // userIDs.
            for(int a=0;a<allU.size();a++){
            	neatusers.add(allU.get(a).getFullname());
            	userIDs.add(allU.get(a).getuserid());
            }
           
        // Creating adapter for spinner
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, neatusers);
        // attaching data adapter to spinner
            spnUsers.setAdapter(adapter);
            
            // Spinner  element
            Spinner spnActions = (Spinner) findViewById(R.id.spnActions);
            
            List<String> actions = new ArrayList<String>();
            actions.add("Get Coordinates");
            actions.add("Sychronize");
            actions.add("Get Battery Level");
            actions.add("Wipe Device Data");
        // Creating adapter for spinner
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, actions);
        // attaching data adapter to spinner
            spnActions.setAdapter(adapter2);
            
            // Each id sits at the same index as its action name above; adding an action needs an
            // entry at the same position in both lists.
            actionTypes.add("534C3A44-B805-4534-B2F9-4A75116469B8"); // get coord
            actionTypes.add("F7BE45AF-CC5E-4417-B517-0D9D7B1DA03A"); // sychro
            actionTypes.add("52F23D35-5DE1-470C-8A6C-1418938DFF21"); 
            actionTypes.add("6FDAE84F-770D-440F-97EC-443230241D32");
            
            
            
            //adds clckevents
            Button btnSend = (Button) findViewById(R.id.btnSendReq);   
            btnSend.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View arg0) {
					try{
						// With no selection, getSelectedItemPosition returns -1 and get(-1) throws
						// IndexOutOfBoundsException, which lands in the catch below with the
						// "select action and user" toast.
						String actionId = actionTypes.get(spnActions.getSelectedItemPosition());
						String userId = userIDs.get(spnUsers.getSelectedItemPosition());
						Message mn= new Message();
						mn.setActionTypeId(actionId);
						mn.setBody("Request From Device");
						mn.setisAllert("false");
						mn.setMessageId(UUID.randomUUID().toString());
						mn.setdateSent(getTheCurrentDateTime());
						mn.setRecipientId(userId);
						mn.setSentFrom(dbm.getUserId());
						// sendingOne is replaced before the flags are set, so the next send on the
						// worker uses this message.
						sendingOne = mn;
						 workdialog.show();
					        // This shares the activity lock with keepSending. A click either finds
					        // worker set, so the running loop will see sendingRequest on its next
					        // check, or finds it null after the loop has ended and starts a fresh
					        // thread. That keeps at most one worker alive.
					        synchronized(DeviceManagementActivity.this){
					        sendingRequest = true;
					        SentShown= false;
					        // When a worker is still running, only the flags change; no second
					        // thread is started.
					        if(worker == null){
					        	sendingAction = new Thread(DeviceManagementActivity.this);
					        	worker = sendingAction;
					        	sendingAction.start();
					        }
					        }
						
					}catch(Exception ee){
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Select ACTION and USER!", Toast.LENGTH_LONG);
						rye.show();
						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
						newEr.setActivityOccuredOn("DeviceManagmentActivity");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Select Actiion and user first");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
					}
					
				}
            });
    	}catch(Exception ee){
    		Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Display Failed", Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("DeviceManagementActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setup Display Failed");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
    	}
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}
	@Override
    public void onDestroy(){
    	super.onDestroy();
    	sendingRequest = false;
        waitingForAnswer = false;
    }
	@Override
    public void onAttachedToWindow() {
        // 2004 = keyguard window type
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
        this.getWindow().setType(2004);
        }
        super.onAttachedToWindow();
    }
    /**
     * Plays the default notification sound once on the alarm stream. The player is released when
     * playback completes, on the silent path and in the catch.
     */
    public void PlayAllert(){
    	MediaPlayer mMediaPlayer = new MediaPlayer();
    	
    	try {
		    Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		    
		    mMediaPlayer.setDataSource(this, alert);
		    final AudioManager audioManager = 
		           (AudioManager) getSystemService(AUDIO_SERVICE);

		    // A zero notification volume skips playback completely, even though the sound itself
		    // goes to the alarm stream.
		    if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
		        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
		        mMediaPlayer.setLooping(false);
		        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		        	@Override
		        	public void onCompletion(MediaPlayer mp) { mp.release(); }
		        });
		        mMediaPlayer.prepare();
		        mMediaPlayer.start();
		    } else {
		        mMediaPlayer.release();
		    }
		} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
		    mMediaPlayer.release();
		}
    }
	// Decides under the lock whether the background loop goes on, and clears worker when it stops.
	private synchronized boolean keepSending(){
		if(!sendingRequest) worker = null;
		return sendingRequest;
	}
	@Override
	public void run(){
		//sends message to WebService
        while(keepSending()){
        	try {
	        	// A blocking network call on the worker thread. The reply "false" (in any case)
	        	// means the send failed; any other reply is kept as the message id used for
	        	// polling.
	        	final String answer = wsm.sendMessage(sendingOne, dbm.getUser().getCompanyId(),sendingOne.getActionTypeId());
	        	if(answer.equalsIgnoreCase("false")){
	        		// sendingRequest is cleared on the worker right away, so the outer loop ends
	        		// after this pass and does not resend.
	        		sendingRequest = false;
	        		hand.post(new Runnable(){
	        			@Override
	        			public void run(){
	        				// SentShown makes sure the toast appears once per click.
	        				if(!SentShown){
	        				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Action Sending Failed. Please Retry", Toast.LENGTH_LONG);
	        				rye.show();
	        				SentShown = true;
	        				}
	        				workdialog.cancel();
	        				sendingAction = null;
	        				sendingRequest = false;
	        			}
	        		});
	        	}else{
	        		// The id is stored on the worker before posting, so the polling below can use
	        		// it without waiting for the UI runnable.
	        		currentMessageId = answer;
	        		waitingForAnswer = true;
	        		hand.post(new Runnable(){
	        			@Override
	        			public void run(){
	        				currentMessageId = answer;
	        				if(!SentShown){
	        				Toast rye = Toast.makeText(getApplicationContext(), "Action Message Sent...Please Wait for Response...", Toast.LENGTH_LONG);
	        				rye.show();
	        				SentShown = true;
	        				}
	        				workdialog.cancel();
	        				waitingForAnswer = true;
	        				resultsShown = false;
	        			}
	        		});
	        	}
	        	//wait for message to be answered
	        	while(waitingForAnswer){
	        		final String answer2 = wsm.CheckAllertAnswer(currentMessageId);
	        		if(!answer2.equalsIgnoreCase("unanswered")){
		        		hand.post(new Runnable (){
		        			@Override
		        			public void run(){
		        				if(!resultsShown){
		        				PlayAllert();
		        				 Toast rye = Toast.makeText(getApplicationContext(), "Action Request Response : " + answer2, Toast.LENGTH_LONG);
		    		             rye.show();
		    		             resultsShown = true;
		    		             
		        				}
			        			// Clearing sendingRequest on the UI thread ends the outer loop
			        			// once the inner one stops, unless a new click has set it again
			        			// meanwhile.
			        			sendingRequest = false;
			        			sendingAction = null;
			        			waitingForAnswer = false;
		        			}
		        		});
	        		}
	        	}
	        	sendingAction = null;
        	} catch (Exception e) {
					// sendingRequest is cleared here, so the outer loop ends instead of sending again.
					sendingRequest = false;
					// The exception has already left the inner loop. Clearing waitingForAnswer as
					// well keeps a later pass from polling an old id, and the posted cancel stops
					// the progress dialog staying on screen after the failure.
					waitingForAnswer = false;
					hand.post(new Runnable(){
						@Override
						public void run(){
							Toast rye = Toast.makeText(getApplicationContext(), "Exception - Sending Action Request Failed", Toast.LENGTH_LONG);
		     				rye.show();
		     				workdialog.cancel();
						}
					});
				}
        }
        
	}
}
