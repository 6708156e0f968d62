package com.brivazo.tt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brivazo.tt.AppTest;
import com.brivazo.tt.ui.fragment.NoticeFragment;

import java.util.Timer;

import org.robolectric.util.ReflectionHelpers;

/** Following a screen to the one it opens, and the SMS code step. */
abstract class FlowTest extends AppTest {

	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	/** The main screen it opened, with 公告's slide timer stopped: flings never settle on Robolectric's paused clock. */
	static MainActivity main(Activity from) {
		MainActivity m = next(from, MainActivity.class);
		NoticeFragment n = (NoticeFragment) m.getSupportFragmentManager().getFragments().get(0);
		ReflectionHelpers.<Timer>getField(n, "autogalleryTime").cancel();
		return m;
	}

	/** Asks for a code, waits until the screen has the reply, types the code the server sent. */
	static void code(Activity a, int btn, int et, String mobile) {
		click(a, btn);
		await(() -> ReflectionHelpers.getField(a, "msgId") != null);
		type(a, et, server.lastCode(mobile));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
