/*
 * Shows the locally stored instant messages in a list and lets the user read them, reply to them
 * or compose new ones, which a background thread then sends through the web service manager.
 * populateList loads messages from the database manager into the list view. Tapping a message
 * marks it read and opens a dialog whose Reply button leads to ReplyToMessageDialog. Both compose
 * dialogs put the outgoing message in the shared Reply field, set SendingMessage and start one
 * worker thread on this activity's run method. That thread posts the result toast and the
 * progress-dialog cancel back through a Handler. A focus listener also checks for the system
 * recents screen and toggles it closed.
 */
package com.ixbefen.admin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.Message;
import com.ixbefen.entities.admin.User;
import com.ixbefen.helpers.arrayadapters.admin.MessagesArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements Runnable so the activity itself is the body of the sending thread; run reads Reply
 * and SendingMessage, which the compose dialogs set on the UI thread.
 */
public class MessagingHome extends Activity implements Runnable {

	/**
	 * Must be given a context and initialized in onCreate before any list or dialog reads from it.
	 */
	private DataBaseManager dbm = new DataBaseManager();

	private WebServiceManager wsm = new WebServiceManager();

	/**
	 * Progress dialog shown by the compose dialogs and cancelled from the worker thread through
	 * handleMesssages once the send attempt finishes.
	 */
	private Dialog workdialog;

	/**
	 * Non-null while a send thread is running; the compose dialogs start a new thread only when it
	 * is null, and run clears it when done.
	 */
	private Thread MessageSendingThread = null;

	/**
	 * Loop condition for run; it must be true when the thread starts, and onDestroy clears it.
	 */
	private boolean SendingMessage = false;

	/**
	 * Outgoing message handed from the compose dialogs to the worker thread.
	 */
	private Message Reply = null;

	@Override
	public void onResume() {
		super.onResume();

		// Reloads the list each time the activity comes to the foreground so read states and new
		// messages show; onCreate also populates, so the first launch loads the list twice.
		try {
			populateList();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Phone Resources too Busy...Please Reload...",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);

		setTitle("HSE Compliance: IM Inbox");
		// Colours the native title bar; if the window has no such title view, the lookup or
		// getParent throws and the colouring is skipped.
		try {
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();

			int MyGreen = this.getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e) {
		}

		// The context must be set before initialize, and both must happen before populateList
		// reads messages.
		dbm.setContext(getApplicationContext());
		dbm.initialize();

		populateList();

		((TextView) findViewById(R.id.tvHeading))
				.setText("HSE Compliance: IM Inbox");

	}

	public void populateList() {
		try {

			// Final so the click listener below indexes the same list the adapter shows, with arg2
			// as the tapped row position.
			final List<Message> theLst = dbm.getAllMessages();

			final ListView lv = (ListView) findViewById(R.id.LVHomeMenu2);

			ArrayAdapter<Message> adapter2 = new MessagesArrayAdapter(this,
					theLst);

			lv.setAdapter(adapter2);

			lv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					final int pos = arg2;

					// Marks the message read before showing it; a failed update only shows a
					// toast, and the message still opens.
					if (!dbm.setRead(theLst.get(arg2).getMessageId())) {
						Toast rye = Toast
								.makeText(
										getApplicationContext(),
										"Exception...Updating Message Details Failed...",
										Toast.LENGTH_LONG);
						rye.show();
					}

					AlertDialog.Builder alertmsg = new AlertDialog.Builder(
							MessagingHome.this);
					alertmsg.setTitle("From : "
							+ theLst.get(arg2).getSentFrom());

					// Show a custom view with just the body of the message - so
					// we can have a highlighted text color etc.
					TextView tv = new TextView(MessagingHome.this);
					tv.setText(theLst.get(arg2).getBody());
					tv.setTextColor(Color.WHITE);
					tv.setBackgroundColor(Color.BLACK);
					tv.setTextSize((float) 18.0);

					alertmsg.setView(tv);

					alertmsg.setNegativeButton("Close",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									// Refreshes the list so the row shows its new read state.
									populateList();
								}
							});

					// Reply button: get the User Name and User Id of the sender
					alertmsg.setPositiveButton("Reply",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									populateList();

									// Takes the sender from the first stored match for this
									// message id. Messages.SentFrom holds the sender's full
									// name (insertMessages), which finds the user and its id.
									String from = dbm
											.getSpecificMessages(
													theLst.get(pos)
															.getMessageId())
											.get(0).getSentFrom();

									List<User> matches = dbm.getUserFromSearch(from);
									// An empty result means no contact matches the sender name, so
									// the reply is abandoned with a toast instead of indexing into
									// the empty list.
									if (matches.isEmpty()) {
										Toast.makeText(getApplicationContext(),
												"Sender not found in contacts...",
												Toast.LENGTH_LONG).show();
										dialog.dismiss();
										return;
									}
									// When several contacts match, the first one is used.
									User sender = matches.get(0);

									// Replying to From List.Get(0) - as you
									// should only pick one
									ReplyToMessageDialog(sender.getuserid(), sender.getFullname());

									dialog.dismiss();

								}
							});
					alertmsg.show();
				}
			});
		} catch (Exception ee) {
			Toast rye = Toast
					.makeText(getApplicationContext(),
							"Error in Population Method - " + ee.toString(),
							Toast.LENGTH_LONG);
			rye.show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_messaging_home, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SendingMessage = false;
	}

	/**
	 * Builds a compose dialog with a spinner of all user devices above a text box; on Send the
	 * chosen spinner row picks the recipient.
	 */
	public void SendMessage() {

		AlertDialog.Builder alertmsg = new AlertDialog.Builder(this);
		alertmsg.setTitle("Send Message");

		final List<User> allusers = dbm.getAllUserDevices();

		List<String> nt = new ArrayList<String>();
		// Names are added in the same order as allusers, so spinner position i maps to
		// allusers.get(i) when the message is sent.
		for (int i = 0; i < allusers.size(); i++) {
			// Here - we want a first name, surname type list...
			nt.add(allusers.get(i).getFirstName() + " "
					+ allusers.get(i).getSurName());
		}

		final Spinner spUsers = new Spinner(this);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, nt);
		spUsers.setAdapter(adapter2);

		final EditText ed = new EditText(this);

		LinearLayout lin = new LinearLayout(this);
		lin.setOrientation(LinearLayout.VERTICAL);
		lin.addView(spUsers);
		lin.addView(ed);

		alertmsg.setView(lin);

		alertmsg.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		alertmsg.setPositiveButton("Send",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

						Message reply = new Message();
						reply.setBody(ed.getText().toString());
						// Each outgoing message gets a fresh random UUID as its id.
						reply.setMessageId(UUID.randomUUID().toString());
						// The sender is the local user id from the database manager.
						reply.setSentFrom(dbm.getUserId());
						reply.setRecipientId(allusers.get(
								spUsers.getSelectedItemPosition()).getuserid());

						Reply = reply;

						workdialog = ProgressDialog.show(MessagingHome.this,
								"Sending", "Sending IM....");

						// Must be set before the thread starts, or the
						// thread may exit without sending
						SendingMessage = true;

						// A thread is started only when none is running; run sets
						// MessageSendingThread back to null when it finishes.
						if (MessageSendingThread == null) {
							MessageSendingThread = new Thread(MessagingHome.this);
							MessageSendingThread.start();
						}

					}

				});

		alertmsg.show();

	}

	/**
	 * Compose dialog for a fixed recipient, used by the inbox Reply button and by the contacts
	 * list; recipientUserName is only displayed, and recipientUserId is what the message carries.
	 */
	public void ReplyToMessageDialog(final String recipientUserId,
			String recipientUserName) {

		AlertDialog.Builder replyDialog = new AlertDialog.Builder(this);
		replyDialog.setTitle("Compose New Message");

		TextView tv = new TextView(this);
		tv.setText("To : " + recipientUserName);
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundColor(Color.BLACK);
		tv.setTextSize((float) 18.0);

		final EditText theMessage = new EditText(this);

		LinearLayout lin = new LinearLayout(this);
		lin.setOrientation(LinearLayout.VERTICAL);
		lin.addView(tv);
		lin.addView(theMessage);

		replyDialog.setView(lin);

		replyDialog.setPositiveButton("Send",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

						Message reply = new Message();
						reply.setBody(theMessage.getText().toString());
						reply.setMessageId(UUID.randomUUID().toString());
						reply.setSentFrom(dbm.getUserId());
						reply.setRecipientId(recipientUserId);

						Reply = reply;
						// Here the flag is set before the progress dialog is shown; in both
						// compose paths it is true before the thread starts.
						SendingMessage = true;

						workdialog = ProgressDialog.show(MessagingHome.this,
								"Sending", "Sending IM....");

						if (MessageSendingThread == null) {
							MessageSendingThread = new Thread(MessagingHome.this);
							MessageSendingThread.start();
						}
					}
				});

		replyDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		replyDialog.show();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Menu items are matched by title text, ignoring case, so renaming a title in the menu
		// resource changes which branch runs; every branch falls through to the superclass call.
		if (item.getTitle().toString().equalsIgnoreCase("Back")) {
			finish();
		}

		if (item.getTitle().toString().equalsIgnoreCase("New Message")) {
			SendMessage();
		}

		if (item.getTitle().toString().equalsIgnoreCase("View Contacts")) {

			// Show All contacts...

			final List<User> allU = dbm.getAllUserDevices();

			List<String> neat = new ArrayList<String>();
			for (int i = 0; i < allU.size(); i++) {
				neat.add(allU.get(i).getFullname());
			}

			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Available Contacts");

			ListView lvUsers = new ListView(this);
			lvUsers.setBackgroundColor(Color.WHITE);

			lvUsers.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					try {

						String userId = allU.get(arg2).getuserid();
						String userName = allU.get(arg2).getFullname();
						
						// Tapping a contact opens the same compose dialog that the inbox uses for
						// replies.
						ReplyToMessageDialog(userId, userName);

					} catch (Exception ee) {
						Toast rye = Toast
								.makeText(getApplicationContext(),
										"Error Sending message to user.."
												+ ee.toString(),
										Toast.LENGTH_LONG);
						rye.show();
					}
				}
			});

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, neat);
			lvUsers.setAdapter(adapter);

			LinearLayout lin = new LinearLayout(this);
			lin.addView(lvUsers);

			Dialog contactsDialog = dBuilder.setView(lin).create();

			// This next code - needs to be applied before showing so we can
			// use the correct window attribs later...
			android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
			lp.copyFrom(contactsDialog.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			lp.height = WindowManager.LayoutParams.FILL_PARENT;

			contactsDialog.show();
			// Applied after show so the shown window is resized to fill its parent.
			contactsDialog.getWindow().setAttributes(lp);
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Created on the UI thread along with the activity, so runnables posted from the worker thread
	 * run on the UI thread.
	 */
	private Handler handleMesssages = new Handler();

	@Override
	public void run() {

		// The body runs once per started thread because it clears SendingMessage at the end; if
		// onDestroy clears the flag before the thread checks it, nothing is sent.
		while (SendingMessage) {

			// Blocking network call on the worker thread; a result equal to "false", in any case,
			// means not sent, and any other string counts as sent.
			final String messageSent = wsm.sendMessage(Reply,
					dbm.getUser().getCompanyId(), "text");

			handleMesssages.post(new Runnable() {

				@Override
				public void run() {

					// The failure branch tells the user that the message went to the outbox queue
					// for a later send.
					if (!messageSent.equalsIgnoreCase("false")) {

						Toast rye = Toast.makeText(getApplicationContext(),
								"Message Sent...", Toast.LENGTH_LONG);
						rye.show();

					} else {

						Toast rye = Toast
								.makeText(
										getApplicationContext(),
										"Message No Sent...Added to OutBox Queue to be sent Later...",
										Toast.LENGTH_LONG);
						rye.show();

					}

				}
			});

			// Posted after the result toast, so on the UI thread the toast appears before the
			// progress dialog is cancelled.
			handleMesssages.post(new Runnable() {

				@Override
				public void run() {
					workdialog.cancel();
				}
			});

			SendingMessage = false;
			// Cleared so that the next Send starts a new thread.
			MessageSendingThread = null;

		}

	}

	// --------------- Prevent the users from getting to the Recent Apps Screen
	// -----------
	private Handler windowCloseHandler = new Handler();
	/**
	 * Reads the top activity of the most recent running task; when it is the system recents
	 * screen, toggleRecents sends the intent that closes it.
	 */
	private Runnable windowCloserRunnable = new Runnable() {
		@Override
		public void run() {
			ComponentName cn = ((ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE))
					.getRunningTasks(1).get(0).topActivity;
			if (cn != null) {
				if (cn.getClassName().equals(
						"com.android.systemui.recent.RecentsActivity")) {
					toggleRecents();
				}
			}
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus) {
			// A zero delay still defers the check to a later handler message, after this focus
			// change has been handled.
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}

	private void toggleRecents() {
		Intent closeRecents = new Intent(
				"com.android.systemui.recent.action.TOGGLE_RECENTS");
		// NEW_TASK lets the intent start outside the current task, and EXCLUDE_FROM_RECENTS keeps
		// the toggle itself out of the recents list.
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui",
				"com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
	}

}
