package com.brivazo.tt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brivazo.tt.imservice.manager.LoginManager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TaxServer;

/** Shared by the job tests: the stand-in server on a free loopback port, and waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static TaxServer server;

	static {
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
	}

	/** Runs the main looper until the condition holds, as replies arrive from the server's threads. */
	protected static void await(BooleanSupplier condition) {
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

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue(v.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
