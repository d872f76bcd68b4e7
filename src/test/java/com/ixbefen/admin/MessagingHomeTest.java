package com.ixbefen.admin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import java.util.Collections;
import java.util.Map;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.entities.admin.Message;
import com.ixbefen.helpers.database.DataBaseManager;

/** The IM inbox (MessagingHome): read and reply, compose to a contact. */
@RunWith(RobolectricTestRunner.class)
public class MessagingHomeTest extends Fixture {
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		dbm = Fixture.signIn("Messaging");
		Fixture.addColleague(dbm, "user-2", "Sam", "Sender");
	}

	/** A received message as the polling service stores it (insertMessages). */
	static void receive(DataBaseManager dbm, String messageId, String fromUserId, String body) {
		Message message = new Message();
		message.setMessageId(messageId);
		message.setSentFrom(fromUserId);
		message.setBody(body);
		message.setdateSent("2024-05-01 10:00:00");
		message.setdate_delivered("2024-05-01 10:00:01");
		message.setActionTypeId("text");
		dbm.insertMessages(Collections.singletonList(message));
	}

	/** Types into the latest dialog, presses Send and waits for the screen's sender thread. */
	static void send(Object screen, String text, String threadField) throws Exception {
		typeInDialog(text);
		press(AlertDialog.BUTTON_POSITIVE);
		join(screen, threadField);
	}

	private MessagingHome open() {
		return start(MessagingHome.class, new Intent(RuntimeEnvironment.getApplication(), MessagingHome.class));
	}

	@Test
	public void readingAMessageMarksItReadAndTheReplyGoesToItsSender() throws Exception {
		receive(dbm, "msg-1", "user-2", "Crane is down");
		MessagingHome screen = open();
		ListView inbox = screen.findViewById(R.id.LVHomeMenu2);
		assertEquals(1, inbox.getAdapter().getCount());

		inbox.performItemClick(null, 0, 0);
		AlertDialog shown = dialog();
		assertEquals("From : Sam Sender", shadowOf(shown).getTitle().toString());
		assertEquals("true", dbm.getSpecificMessages("msg-1").get(0).getBeenRead());
		press(shown, AlertDialog.BUTTON_POSITIVE);
		send(screen, "On my way", "MessageSendingThread");

		Map<String, String> sent = server.calls("InsertNewMessage").get(0).params;
		assertEquals("user-2", sent.get("recipientId"));
		assertEquals("user-1", sent.get("userId"));
		assertEquals("company-1", sent.get("companyId"));
		assertEquals("On my way", sent.get("body"));
		assertEquals("Message Sent...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMessageFromSomeoneNotInTheContactsIsKeptAndItsReplyExplained() {
		receive(dbm, "msg-2", "user-9", "Gate code changed");
		MessagingHome screen = open();
		ListView inbox = screen.findViewById(R.id.LVHomeMenu2);
		assertEquals(1, inbox.getAdapter().getCount());

		inbox.performItemClick(null, 0, 0);
		press(AlertDialog.BUTTON_POSITIVE); // Reply
		assertEquals("Sender not found in contacts...", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.calls("InsertNewMessage").size());
	}

	@Test
	public void newMessageGoesToThePickedContactAndAFailedSendIsReported() throws Exception {
		server.value("InsertNewMessage", "false");
		MessagingHome screen = open();
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals("New Message")) {
				screen.onOptionsItemSelected(menu.getItem(i));
			}
		}
		send(screen, "Shift starts at six", "MessageSendingThread");

		Map<String, String> sent = server.calls("InsertNewMessage").get(0).params;
		assertEquals("user-2", sent.get("recipientId"));
		assertEquals("Shift starts at six", sent.get("body"));
		assertEquals("Message No Sent...Added to OutBox Queue to be sent Later...", ShadowToast.getTextOfLatestToast());
	}
}
