/*
 * Tests the 我的 tab: the header follows the logged-in company, and messages page ten at a time and
 * are marked read from the detail screen. A red dot shows only while unread messages remain. The
 * tab also lists orders and settings. mine() and open() are public because TaxRecordTest uses them
 * to reach its screens.
 */
package com.brivazo.tt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivazo.tt.AppTest;
import com.brivazo.tt.R;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.activity.InformSettingActivity;
import com.brivazo.tt.ui.activity.LoginFragmentActivity;
import com.brivazo.tt.ui.activity.MainActivity;
import com.brivazo.tt.ui.activity.MessageDetailFragmentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyFragmentTest extends AppTest {

	/** MainActivity on its 我的 tab. */
	public static ActivityController<MainActivity> mine() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		c.get().findViewById(R.id.main_tab_my).performClick();
		return c;
	}

	/** Taps a row of the 我的 list and starts the screen it opens. */
	@SuppressWarnings("unchecked")
	public static ActivityController<Activity> open(Activity main, int row) throws Exception {
		((ListView) main.findViewById(R.id.content_lv)).performItemClick(null, row, row);
		Intent in = shadowOf(main).getNextStartedActivity();
		// The cast is unchecked. A started class that is not an Activity would only fail once it
		// is used.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(in.getComponent().getClassName()), in).setup();
	}

	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}


	static ListView messages(Activity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.remind_list)).getRefreshableView();
		// More than two entries means at least one message has arrived beyond the pull header and
		// footer.
		await(() -> lv.getCount() > 2);
		return lv;
	}

	@Test
	public void headerShowsTheLoggedInCompanyAndStars() throws Exception {
		MainActivity m = mine().get();
		TextView name = m.findViewById(R.id.my_displayname_tv);
		// Before login, the header shows "未登录". It updates to the company name without being
		// rebuilt.
		assertEquals("未登录", name.getText().toString());
		login(TAX1, USER1, PWD1);
		await(() -> name.getText().toString().equals("杭州明远贸易有限公司"));
		assertEquals(4, ((RatingBar) m.findViewById(R.id.my_star_rb)).getNumStars());
	}

	@Test
	public void myMessagesComeTenAtATimeAndTheDetailMarksRead() throws Exception {
		login(TAX1, USER1, PWD1);
		ActivityController<Activity> c = open(mine().get(), 0);
		PullToRefreshListView p = c.get().findViewById(R.id.remind_list);
		ListView lv = messages(c.get());
		assertEquals(12, lv.getCount()); // ten rows between the pull header and footer
		// Row 1 is the first message, after the header. Its title and read flag are joined for one
		// comparison.
		assertEquals("3月申报提醒未读", text(row(lv, 1), R.id.tv_item_mymessage_title) + text(row(lv, 1), R.id.tv_item_mymessage_isread));
		assertEquals("已读", text(row(lv, 4), R.id.tv_item_mymessage_isread));
		pull(p, true);
		// Loading more adds the remaining two messages, so the list grows from 12 to 14. The next
		// pull has nothing left and only shows a toast.
		await(() -> lv.getCount() == 14);
		assertEquals("注册成功", text(row(lv, 12), R.id.tv_item_mymessage_title));
		pull(p, true);
		await(() -> "无更多数据".equals(toast()));
		offline(() -> pullEnds(p, true));
		pull(p, false);
		// Refresh goes back to the first page of ten.
		await(() -> lv.getCount() == 12);

		lv.performItemClick(null, 1, 1);
		Activity d = Robolectric.buildActivity(MessageDetailFragmentActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
		TextView title = d.findViewById(R.id.noticedetail_title_tv);
		await(() -> title.length() > 0);
		// 1736900000000 is epoch milliseconds, formatted by %tF as yyyy-MM-dd.
		assertEquals("3月申报提醒 征管科 " + String.format("%tF", 1736900000000L), title.getText() + " "
				+ ((TextView) d.findViewById(R.id.noticedetail_sender_tv)).getText() + " " + ((TextView) d.findViewById(R.id.noticedetail_time_tv)).getText());
		assertTrue(shadowOf((WebView) d.findViewById(R.id.noticedetail_content_wv)).getLastLoadDataWithBaseURL().data.contains("请于3月15日前申报。"));
		// The list re-reads the read flags when it resumes, so row 1 shows 已读 only after pause and
		// resume.
		c.pause().resume();
		await(() -> text(row(lv, 1), R.id.tv_item_mymessage_isread).equals("已读"));
		offline(() -> {
			lv.performItemClick(null, 2, 2);
			// Offline, the detail screen cannot load its message and finishes by itself.
			Activity f = start(MessageDetailFragmentActivity.class, shadowOf(c.get()).getNextStartedActivity());
			await(f::isFinishing);
		});
	}

	static int redDot(MainActivity m) {
		// Visibility of the unread marker on the messages row of the 我的 list.
		return row((ListView) m.findViewById(R.id.content_lv), 0).findViewById(R.id.tAItemA_qty).getVisibility();
	}

	@Test
	public void leavingMyMessagesShowsTheRedDotOnlyWhileUnreadAreLeft() throws Exception {
		login(TAX2, USER2, PWD2);
		ActivityController<MainActivity> main = mine();
		ActivityController<Activity> c = open(main.get(), 0);
		messages(c.get());
		click(c.get(), R.id.left_btn);
		main.pause().resume();
		// Leaving without reading keeps the dot. This account has one unread message, at row 1, so
		// reading it hides the dot.
		assertEquals(View.VISIBLE, redDot(main.get()));

		c = open(main.get(), 0);
		ListView lv = messages(c.get());
		lv.performItemClick(null, 1, 1);
		Robolectric.buildActivity(MessageDetailFragmentActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
		c.pause().resume();
		await(() -> text(row(lv, 1), R.id.tv_item_mymessage_isread).equals("已读"));
		click(c.get(), R.id.left_btn);
		main.pause().resume();
		assertEquals(View.GONE, redDot(main.get()));
	}

	@Test
	public void myOrdersShowNumberTimeReasonAndStatus() throws Exception {
		login(TAX1, USER1, PWD1);
		ListView lv = open(mine().get(), 1).get().findViewById(R.id.export_list);
		// This account has two orders. Row 0 is the newer one and still waiting for review.
		await(() -> lv.getCount() == 2);
		View r = row(lv, 0);
		assertEquals("YY00002 发票领用咨询 待审核", text(r, R.id.textView2) + " " + text(r, R.id.textView6) + " " + text(r, R.id.textView8));
		// The time is checked only against its format, yyyy-MM-dd HH:mm, not against a fixed
		// value.
		assertTrue(text(r, R.id.textView4).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("已结束", text(row(lv, 1), R.id.textView8));
	}

	@Test
	public void settingsOpenMessageSettingsAndLogOutToLogInAgain() throws Exception {
		login(TAX1, USER1, PWD1);
		MainActivity m = mine().get();
		// Row 13 of the 我的 list opens settings.
		Activity s = open(m, 13).get();
		click(s, R.id.setting_inform_tv);
		start(InformSettingActivity.class, shadowOf(s).getNextStartedActivity());
		click(s, R.id.setting_logout_tv);
		// Logging out clears the login id and closes settings. The login screen it starts is then
		// set up from that Intent.
		assertEquals(0, LoginManager.instance().getLoginId());
		assertTrue(s.isFinishing());
		LoginFragmentActivity l = start(LoginFragmentActivity.class, shadowOf(s).getNextStartedActivity());
		type(l, R.id.login_taxcode_et, TAX2);
		type(l, R.id.login_username_et, USER2);
		type(l, R.id.login_password_et, PWD2);
		click(l, R.id.login_btn);
		await(l::isFinishing);
		// Logging in from here starts no screen. The MainActivity already running updates its
		// header to the second account's company and 3 stars.
		assertNull(shadowOf(l).getNextStartedActivity());
		assertEquals("宁波恒丰机械有限公司", ((TextView) m.findViewById(R.id.my_displayname_tv)).getText().toString());
		assertEquals(3, ((RatingBar) m.findViewById(R.id.my_star_rb)).getNumStars());
	}
}
