package com.melvovo.kidywp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.List;

import ws.example.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
	final Application	app	= RuntimeEnvironment.getApplication();

	static int freePort() throws Exception {
		// Port 0 lets the system choose, and the socket closes on return. Nothing listens there
		// until FeedServer binds it, and in the second test nothing ever does.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Runs WebService's work, started wakefully as the alarm receivers do, with the feed server
	 * reached through a proxy on this port; the wake lock must be released after it.
	 */
	List<Notification> fetchThrough(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		WakefulBroadcastReceiver.startWakefulService(app, new Intent(app, WebService.class));
		Robolectric.buildIntentService(WebService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@After
	public void clearProxy() {
		// Cleared after each test so the proxy doesn't reach other tests in this JVM.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void feedAnswerBecomesAMarketNotification() throws Exception {
		int port = freePort();
		HttpServer server = FeedServer.start(port, "com.example.promoted");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// FeedServer reports the appCode it received only by printing it, so System.out is
		// captured; autoflush writes each line into printed at once.
		System.setOut(new PrintStream(printed, true));
		List<Notification> notifications;
		try {
			notifications = fetchThrough(port);
		}
		finally {
			// Restored and stopped even when the fetch throws, so a failure can't leave output
			// captured or the port bound.
			System.setOut(out);
			server.stop(0);
		}
		// Replays what was captured to the real console.
		out.print(printed);
		assertTrue(printed.toString().contains("appCode=com.example.wp1"));
		assertEquals(1, notifications.size());
		Notification notification = notifications.get(0);
		assertEquals(app.getString(R.string.push_title), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(app.getString(R.string.push_body), notification.extras.getString(Notification.EXTRA_TEXT));
		Intent market = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.promoted", market.getDataString());
	}

	@Test
	public void noNotificationWhenTheServerCantBeReached() throws Exception {
		assertTrue(fetchThrough(freePort()).isEmpty());
	}
}
