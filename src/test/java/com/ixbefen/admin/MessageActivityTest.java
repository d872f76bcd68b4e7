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

	/** A PTO request ("<procedure id>,<user id>") makes the observation, each pre-check at its own check order. */
	@Test
	public void startingARequestedPtoStoresItsStepsAndPreChecks() {
		DataBaseManager dbm = Fixture.signIn("Messaging");
		row(dbm, "AvailableProcedures", "AvailableProcedureId", "ap-1", "name", "Angle grinding", "CompanyId", "company-1");
		row(dbm, "RequiredProcedureSteps", "RequiredProcedureId", "rps-1", "AvailableProcedureId", "ap-1", "name", "Cut the steel", "Orderr", "3");
		row(dbm, "PreChecks", "PreCheckId", "pc-1", "name", "Guard fitted", "checkOrder", "1", "AvailableProcedureId", "ap-1");
		row(dbm, "PreChecks", "PreCheckId", "pc-2", "name", "Gloves on", "checkOrder", "2", "AvailableProcedureId", "ap-1");
		MessagingHomeTest.receive(dbm, "msg-8", "user-2", "ap-1,user-2");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("TheType", "PTORequest")
				.putExtra("TheBody", "ap-1,user-2").putExtra("PKey", "msg-8");
		click(start(MessageActivity.class, intent), R.id.btnReply); // Start PTO Now

		String pto = expectNext(com.ixbefen.safety.pto.PTOStartInformation.class).getStringExtra("PrID");
		String order = "SELECT stepOrder FROM PlannedTaskObservationStep WHERE PlannedTaskObservationId = ? AND parentStepId = ?";
		assertEquals("3", value(dbm, order, pto, "rps-1"));
		assertEquals("1", value(dbm, order, pto, "pc-1"));
		assertEquals("2", value(dbm, order, pto, "pc-2"));
	}
}
