package com.ixbefen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixbefen.Fixture;

/** The server's location commands reach ASLService through GCMManagementService and come back as GPS points. */
@RunWith(RobolectricTestRunner.class)
public class ASLServiceTest extends Fixture {
	private LocationManager lm;

	@Before
	public void setUp() {
		Fixture.signIn();
		lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@Test
	public void onceOffSendsOneFixAndStops() {
		ASLService service = startFromServerCommand("534C3A44-B805-4534-B2F9-4A75116469B8", "req-1");
		fix(-26.2041, 28.0473);
		await(() -> shadowOf(service).isStoppedBySelf());

		assertEquals(1, server.calls("insertGPSPoint").size());
		Map<String, String> point = server.calls("insertGPSPoint").get(0).params;
		assertEquals("req-1", point.get("messageId"));
		assertEquals("-26.2041", point.get("Latitude"));
		assertEquals("28.0473", point.get("Longitude"));
		assertEquals("company-1", point.get("companyId"));
		assertTrue(server.calls("InsertGPSTripLog").isEmpty());
	}

	@Test
	public void hanselGretelLogsTheTrailUntilTheServerSaysStop() {
		server.row("getStopHanselRequest", "TheMessageId", "req-2");
		ASLService service = startFromServerCommand("EE902C8C-9E5B-45A2-965B-6D9BBB6A17C0", "req-2");
		fix(-25.7479, 28.2293);
		await(() -> shadowOf(service).isStoppedBySelf());

		assertEquals("req-2", server.calls("insertGPSPoint").get(0).params.get("messageId"));
		assertEquals("req-2", server.calls("getStopHanselRequest").get(0).params.get("messageId"));
		assertEquals(2, server.calls("InsertGPSTripLog").size());
		Map<String, String> first = server.calls("InsertGPSTripLog").get(0).params;
		assertEquals("Start", first.get("ActionType"));
		assertEquals("user-1", first.get("UserId"));
		assertEquals("req-2", first.get("MessageId"));
		assertEquals("Stop", server.calls("InsertGPSTripLog").get(1).params.get("ActionType"));
	}

	/** A "Server Command" push as GCMIntentService hands it on; GCMManagementService starts ASLService. */
	private ASLService startFromServerCommand(String actionTypeId, String requestId) {
		Intent push = new Intent(RuntimeEnvironment.getApplication(), GCMManagementService.class);
		push.putExtra("FullPayload", "Message,Server Command," + requestId + ",x," + actionTypeId);
		Robolectric.buildService(GCMManagementService.class, push).create().startCommand(0, 1);
		Intent started = nextService();
		assertEquals(ASLService.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(ASLService.class, started).create().startCommand(0, 1).get();
	}

	private void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(location);
	}
}
