/*
 * Checks that the splash screen shows a layout, finishes on its own after a delay, and starts the
 * login screen.
 */
package com.brivazo.tt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivazo.tt.AppTest;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void splashOpensLoginAfterThreeSeconds() {
		SpashActivity splash = start(SpashActivity.class, null);
		assertNotNull(shadowOf(splash).getContentView());
		// The delay passes inside await, so the test never calls sleep itself.
		await(() -> splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginFragmentActivity.class.getName(), next.getComponent().getClassName());
	}
}
