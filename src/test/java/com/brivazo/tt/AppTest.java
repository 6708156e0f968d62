/*
 * Base for Robolectric tests that drive screens against a TaxServer on this machine. A static
 * block starts the server once per JVM unless tt.server is already set, and resetState runs before
 * every test to reload the server's data, log out and rebind the database. The helpers click,
 * type, pull and start activities on the main looper, and await polls that looper until a reply
 * from a background thread has taken effect.
 */
package com.brivazo.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.brivazo.tt.DB.DBInterface;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import net.tsz.afinal.http.AjaxCallBack;

import server.TaxServer;

/** Shared by the job tests: the stand-in server on a free loopback port, and waiting for replies. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.EndingScroller.class)
public abstract class AppTest {
	/**
	 * The clock stands still while the looper idles, so the 公告 slides' fling, which their timer starts
	 * every few seconds, would never end: end each scroll at once.
	 */
	@Implements(Scroller.class)
	public static class EndingScroller {
		@RealObject
		Scroller real;

		/**
		 * Reports whether a scroll was still running, then aborts it, which jumps to the final
		 * position. The next call therefore returns false and the view stops asking.
		 */
		@Implementation
		protected boolean computeScrollOffset() {
			boolean more = !real.isFinished();
			real.abortAnimation();
			return more;
		}
	}

	/** Seeded member with records of every kind; the second has none of some kinds. */
	protected static final String TAX1 = "91330100MA28A0001X", USER1 = "mingyuan", PWD1 = "123456";
	protected static final String TAX2 = "91330200MA28B0002Y", USER2 = "hengfeng", PWD2 = "654321";
	protected static TaxServer server;

	static {
		// Runs once when the class loads; port 0 lets the server pick its own port, which is then
		// published in tt.server.
		if (System.getProperty("tt.server") == null) {
			server = TaxServer.start(0);
			System.setProperty("tt.server", "http://127.0.0.1:" + server.port());
		}
	}

	@Before
	public void resetState() {
		if (server != null) {
			server.reload();
		}
		LoginManager.instance().logOut();
		// Robolectric builds a fresh Application for each test, so the database helper is
		// initialised again against it.
		DBInterface.instance().initDbHelp(RuntimeEnvironment.getApplication());
	}

	/** Logs in through LoginManager, as the login screen does. */
	protected static void login(String taxcode, String user, String password) {
		// The empty callback ignores the reply. Success shows only when getLoginId turns positive,
		// so bad credentials end in await's timeout.
		LoginManager.instance().login(RuntimeEnvironment.getApplication(), taxcode, user, password,
				new AjaxCallBack<String>() {
				});
		await(() -> LoginManager.instance().getLoginId() > 0);
	}

	/** Asks for a code, waits until the screen has the reply, types the code the server sent. */
	protected static void code(Activity a, int btn, int et, String mobile) {
		click(a, btn);
		// msgId is read from the activity by reflection; it stays null until the server's reply
		// has been handled.
		await(() -> ReflectionHelpers.getField(a, "msgId") != null);
		type(a, et, server.lastCode(mobile));
	}

	/** Drags the list past its end (up) or its start (down) and lets go, as a finger does. */
	protected static void pull(PullToRefreshBase<?> p, boolean up) {
		View v = p.getRefreshableView();
		// For a ListView, selecting count − 2 brings the end into view for an upward pull and 0
		// brings the start for a downward one; any other view is scrolled to that end instead.
		if (v instanceof ListView) {
			((ListView) v).setSelection(up ? ((ListView) v).getCount() - 2 : 0);
		} else {
			v.scrollTo(0, up ? 99999 : 0);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		long t = SystemClock.uptimeMillis();
		// Sixty 10px moves: an upward pull goes from y 300 to −300 and a downward one from 10 to
		// 610, 600px in both cases.
		int y = up ? 300 : 10, d = up ? -10 : 10;
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 60; i++) {
			p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y + d * i, 0));
		}
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y + d * 60, 0));
	}

	/** Pulls the list and waits until its request, answered or failed, ends the pull. */
	protected static void pullEnds(PullToRefreshBase<?> p, boolean up) {
		pull(p, up);
		// Fails at once if the gesture started no refresh, rather than waiting on a state that was
		// never entered.
		assertTrue(p.isRefreshing());
		await(() -> !p.isRefreshing());
	}

	/** Runs the steps with the stand-in server down, as with no network, then starts it again on its port. */
	protected static void offline(Runnable steps) {
		// The server restarts on the same port so the address in tt.server stays valid; the
		// finally block does this even when the steps fail.
		int port = server.port();
		server.stop();
		try {
			steps.run();
		} finally {
			server = TaxServer.start(port);
		}
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper until the condition holds, as replies arrive from the server's threads. */
	protected static void await(BooleanSupplier condition) {
		// Ten-second limit. Each round first runs queued main-looper work, then checks the
		// condition, then sleeps 20ms so the server's threads can progress.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static MainActivity main(Intent intent) {
		return start(MainActivity.class, intent);
	}

	/** Starts the screen that the given one opened, which must be of that class. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so each screen that was started
		// can be taken only once.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		// performClick returns true only when a click listener ran, so a view with no handler
		// fails here.
		assertTrue(v.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
