package com.ixbefen.admin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;

/** A pushed message opened from its notification (MessageActivity, TheType Message) and answered. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends Fixture {

	@Test
	public void openingAPushedMessageMarksItReadAndTheReplyGoesToItsSender() throws Exception {
		DataBaseManager dbm = Fixture.signIn("Messaging");
		Fixture.addColleague(dbm, "user-2", "Sam", "Sender");
		MessagingHomeTest.receive(dbm, "msg-7", "user-2", "Gate 3 is locked");
		// The extras of the notification acsService / GCMManagementService posts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("TheType", "Message")
				.putExtra("TheBody", "Gate 3 is locked").putExtra("PKey", "msg-7");
		MessageActivity screen = start(MessageActivity.class, intent);

		assertEquals("New Message Received", screen.getTitle().toString());
		assertEquals("Gate 3 is locked", ((TextView) screen.findViewById(R.id.tvBody)).getText().toString());
		assertEquals("true", dbm.getSpecificMessages("msg-7").get(0).getBeenRead());

		screen.findViewById(R.id.btnReply).performClick();
		MessagingHomeTest.send(screen, "Key is at the office", "SendMessage");

		Map<String, String> sent = server.calls("InsertNewMessage").get(0).params;
		assertEquals("user-2", sent.get("recipientId"));
		assertEquals("user-1", sent.get("userId"));
		assertEquals("Key is at the office", sent.get("body"));
	}
}
