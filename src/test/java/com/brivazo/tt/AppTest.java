package com.brivazo.tt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brivazo.tt.DB.DBInterface;
import com.brivazo.tt.imservice.manager.LoginManager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.tsz.afinal.http.AjaxCallBack;

import server.TaxServer;

/** Shared by the job tests: the stand-in server on a free loopback port, and waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** Seeded member with records of every kind; the second has none of some kinds. */
	protected static final String TAX1 = "91330100MA28A0001X", USER1 = "mingyuan", PWD1 = "123456";
	protected static final String TAX2 = "91330200MA28B0002Y", USER2 = "hengfeng", PWD2 = "654321";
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
		DBInterface.instance().initDbHelp(RuntimeEnvironment.getApplication());
	}

	/** Logs in through LoginManager, as the login screen does. */
	protected static void login(String taxcode, String user, String password) {
		LoginManager.instance().login(RuntimeEnvironment.getApplication(), taxcode, user, password,
				new AjaxCallBack<String>() {
				});
		await(() -> LoginManager.instance().getLoginId() > 0);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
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
