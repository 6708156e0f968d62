/*
 * Tests the rows of the 应用 tab. The row helper builds a MainActivity, switches to the tab, taps a
 * row and returns the started Intent. The test starts the target activity from that Intent, so
 * each screen gets the same extras the tap gave it.
 */
package com.brivazo.tt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.tt.AppTest;
import com.brivazo.tt.R;
import com.brivazo.tt.ui.activity.AppointmentFragmentActivity;
import com.brivazo.tt.ui.activity.ConferenceFragmentActivity;
import com.brivazo.tt.ui.activity.DeclarationFragmentActivity;
import com.brivazo.tt.ui.activity.LoginFragmentActivity;
import com.brivazo.tt.ui.activity.MainActivity;
import com.roomorama.caldroid.CaldroidFragment;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppFragmentTest extends AppTest {

	/** Clicks a row of the 应用 tab and returns the screen it starts. */
	private static Intent row(int pos) throws Exception {
		MainActivity m = main(null);
		m.findViewById(R.id.main_tab_app).performClick();
		// The tab's fragment is attached through the main looper, so it is idled before the list
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = m.findViewById(R.id.internalListView);
		lv.performItemClick(lv.getChildAt(pos), pos, pos);
		return shadowOf(m).getNextStartedActivity();
	}

	@Test
	public void appointmentAsksLoginThenShowsNextAppointment() throws Exception {
		// Expected time: now rounded down to the whole hour, plus 48 hours. For example, 10:37
		// becomes 10:00 two days later.
		long t = (System.currentTimeMillis() / 3600000 + 48) * 3600000;
		// Without a login, the first row opens the login screen instead of the appointment screen.
		assertEquals(LoginFragmentActivity.class.getName(), row(0).getComponent().getClassName());
		login(TAX1, USER1, PWD1);
		AppointmentFragmentActivity a = start(AppointmentFragmentActivity.class, row(0));
		await(() -> text(a, R.id.app_apt_time_tv).length() > 0);
		// This account has one appointment ahead in the queue.
		assertEquals("1", text(a, R.id.app_apt_beforenum_tv));
		assertEquals(new DateTime(t).toString("yyyy年MM月dd日 HH:mm"), text(a, R.id.app_apt_time_tv));
	}

	@Test
	public void declarationMarksFirstToDeadline() throws Exception {
		DeclarationFragmentActivity d = start(DeclarationFragmentActivity.class, row(1));
		await(() -> text(d, R.id.app_sbq_footer_tv).length() > 0);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added. January gives "1月".
		assertEquals((c.get(Calendar.MONTH) + 1) + "月申报期截止日为15日，请按时申报。", text(d, R.id.app_sbq_footer_tv));
		CaldroidFragment cal = (CaldroidFragment) d.getSupportFragmentManager().findFragmentById(R.id.declaration_calendar_ll);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// Days 1 to 15 of the current month are marked. The 16th is not, so 15 is the last marked
		// day.
		assertTrue(cal.isSelectedDate(c.getTime()));
		c.set(Calendar.DAY_OF_MONTH, 15);
		assertTrue(cal.isSelectedDate(c.getTime()));
		c.set(Calendar.DAY_OF_MONTH, 16);
		assertFalse(cal.isSelectedDate(c.getTime()));
	}

	@Test
	public void conferenceOpensAndGoesBack() throws Exception {
		ConferenceFragmentActivity c = start(ConferenceFragmentActivity.class, row(2));
		click(c, R.id.left_btn);
		assertTrue(c.isFinishing());
	}
}
