/*
 * Sends push broadcasts to the app and inspects the notifications that result, including the
 * screen that tapping one opens.
 */
package com.brivazo.tt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brivazo.tt.ui.activity.MainActivity;
import com.brivazo.tt.ui.activity.MyMessageFragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushReceiverTest extends AppTest {

	private static ShadowNotificationManager push(int action, String payload) {
		// Builds the broadcast from an action code, task and message ids, and the payload as bytes
		// when one is given. Idling the main looper delivers it before the notification manager is
		// returned for inspection.
		Context app = RuntimeEnvironment.getApplication();
		Intent i = new Intent("com.igexin.sdk.action.brivazo").putExtra("action", action)
				.putExtra("taskid", "t1").putExtra("messageid", "m1");
		if (payload != null) {
			i.putExtra("payload", payload.getBytes());
		}
		app.sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void payloadPostsNotificationThatOpensMyMessages() throws Exception {
		Notification n = push(10001, "{\"title\":\"申报提醒\",\"description\":\"请于15日前申报\"}").getAllNotifications().get(0);
		assertEquals("税企通有一条消息", n.tickerText);
		assertEquals("申报提醒", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("请于15日前申报", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's PendingIntent holds the intent it will send. Starting MainActivity
		// with that intent should make MainActivity open MyMessageFragmentActivity next.
		MainActivity m = main(shadowOf(n.contentIntent).getSavedIntent());
		assertEquals(MyMessageFragmentActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void badPayloadOrClientIdPostsNothing() {
		push(10001, "not json");
		// Notifications accumulate within a test, so a count of zero after both broadcasts covers
		// the non-JSON payload as well.
		assertEquals(0, push(10002, null).size());
	}
}
