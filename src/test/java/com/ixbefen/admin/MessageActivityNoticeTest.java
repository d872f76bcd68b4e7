package com.ixbefen.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.services.ATKSyncService;

/** A background sync finds the app out of date or the user disabled, and MessageActivity says so. */
public class MessageActivityNoticeTest extends Fixture {

	private MessageActivity noticeAfterBackgroundSync(String latestVersion, boolean enabled) {
		Fixture.serveSyncChecks(server);
		server.clear("getServerInformation").row("getServerInformation", "TheDateReleased", "", "TheLatestMobileVersion", latestVersion,
				"TheLatestPCVersion", "", "TheServerInformationId", "si-2");
		if (!enabled) {
			server.clear("getUser").row("getUser", "TheUserId", "user-1", "Theusername", "tester", "Theenabled", "false");
		}
		Fixture.signIn();
		ATKSyncService service = Robolectric.buildService(ATKSyncService.class, new Intent().putExtra("SynchType", "Manual Full Sync"))
				.create().startCommand(0, 1).get();
		await(() -> shadowOf(service).isStoppedBySelf());
		assertEquals("tester", server.calls("getUser").get(0).params.get("UserId"));
		assertTrue(server.calls("NewInsertSyncRecord").isEmpty());
		return start(MessageActivity.class, next(MessageActivity.class));
	}

	@Test
	public void outOfDateAppIsSentToTheStoreToUpdate() {
		MessageActivity notice = noticeAfterBackgroundSync("1.5", true);
		assertEquals("OutofDateDialog", notice.getIntent().getStringExtra("TheType"));
		assertEquals("Application out-of-date", notice.getTitle().toString());
		Button update = notice.findViewById(R.id.btnReply);
		assertEquals("Update Now", update.getText().toString());

		update.performClick();
		Intent store = nextActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.garnotro.osha", store.getDataString());
		assertTrue(notice.isFinishing());
	}

	@Test
	public void disabledUserIsToldAndOfferedNoAction() {
		MessageActivity notice = noticeAfterBackgroundSync("0", false);
		assertEquals("UserDeactivated", notice.getIntent().getStringExtra("TheType"));
		assertEquals("Your User has been Disabled. Please Contact Support!", ((TextView) notice.findViewById(R.id.tvBody)).getText().toString());
		assertEquals(View.INVISIBLE, notice.findViewById(R.id.btnReply).getVisibility());
	}
}
