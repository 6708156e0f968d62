/*
 * Robolectric tests that drive MainActivity's notice tab end to end: the channel tabs, the slide
 * gallery with its dots and caption, the paged notice list, the notice detail with praising, the
 * channel manager and the bell button. Most tests call startMain first, which sets the shared
 * fields and waits until the first channel has loaded; every helper below reads those fields, so
 * it must run after startMain. A test then clicks views and follows each started Intent by
 * launching the target activity itself. The test then checks texts, counts, images and toasts once
 * the server's reply has landed.
 */
package com.brivazo.tt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivazo.tt.AppTest;
import com.brivazo.tt.R;
import com.brivazo.tt.ui.activity.ChannelFragmentActivity;
import com.brivazo.tt.ui.activity.LoginFragmentActivity;
import com.brivazo.tt.ui.activity.MainActivity;
import com.brivazo.tt.ui.activity.MessageDetailFragmentActivity;
import com.brivazo.tt.ui.activity.NoticeDetailFragmentActivity;
import com.brivazo.tt.ui.activity.RemindFragmentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class NoticeTabTest extends AppTest {
	/**
	 * Kept besides the activity so a test can pause and resume MainActivity through its lifecycle.
	 */
	private ActivityController<MainActivity> main;
	private MainActivity a;
	private LinearLayout tabs;
	private ListView list;
	private Gallery gallery;
	private RadioGroup dots;

	private void startMain() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		a = main.get();
		tabs = a.findViewById(R.id.mRadioGroup_content);
		list = a.findViewById(R.id.notice_lv);
		gallery = a.findViewById(R.id.sildeImgGallery);
		dots = a.findViewById(R.id.galleryRaidoGroup);
		// Waits for the first channel's data to arrive: 4 tabs, 3 notice rows and 2 slide dots.
		// The later assertions assume exactly these counts, so a test must not touch the views
		// before this returns.
		await(() -> tabs.getChildCount() == 4 && list.getCount() == 3 && dots.getChildCount() == 2);
	}

	private String caption() {
		return text(a, R.id.sildeimg_text_tv);
	}

	/** The selected slide's title shows and its dot alone is checked. */
	private void assertSlide(String... titles) {
		// The gallery position is taken modulo the number of titles, so it maps back onto a slide
		// even when it runs past the list. For example, with two titles, position 5 maps to index
		// 1, and the caption must then be the second title.
		await(() -> caption().equals(titles[gallery.getSelectedItemPosition() % titles.length]));
		for (int d = 0; d < dots.getChildCount(); d++) {
			// Exactly one dot is checked: dot d must be checked when d equals the mapped slide
			// index and unchecked otherwise.
			assertEquals(d == gallery.getSelectedItemPosition() % titles.length, ((RadioButton) dots.getChildAt(d)).isChecked());
		}
	}

	private Intent next() {
		// Pops the next Intent the activity started, so each call consumes one; it gives null when
		// nothing more was started.
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Clicks left_btn inside the first child of main_container, the fragment now on screen, and
	 * returns the Intent that the click started.
	 */
	private Intent bell() {
		((ViewGroup) a.findViewById(R.id.main_container)).getChildAt(0).findViewById(R.id.left_btn).performClick();
		return next();
	}

	private boolean blue(Activity d) {
		ImageView icon = d.findViewById(R.id.noticedetail_praise_iv);
		// The praise icon counts as blue only when its background drawable was created from
		// icon_praise_blue.
		return shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.icon_praise_blue;
	}

	private void pull(boolean down) {
		// The flag is passed inverted to the inherited pull. The counts in
		// noticeListPagesUpAndReloadsDown show the effect: pull(false) loads the next page and
		// pull(true) reloads from the first.
		pull((PullToRefreshScrollView) a.findViewById(R.id.scrollView), !down);
	}

	@Test
	public void serverChannelsBecomeTabsAndATabLoadsItsChannel() {
		startMain();
		for (int i = 0; i < 4; i++) {
			assertEquals(new String[] {"通知公告", "政策法规", "办税指南", "税收宣传"}[i], ((TextView) tabs.getChildAt(i)).getText());
			// Only the first tab starts out selected.
			assertEquals(i == 0, tabs.getChildAt(i).isSelected());
		}
		tabs.getChildAt(1).performClick();
		// Selecting the second channel replaces both the list and the slides, leaving 2 rows and 1
		// dot.
		await(() -> list.getCount() == 2 && dots.getChildCount() == 1);
		for (int i = 0; i < 4; i++) {
			assertEquals(i == 1, tabs.getChildAt(i).isSelected());
		}
		assertEquals("研发费用加计扣除", text(list.getAdapter().getView(0, null, list), R.id.tbItem_title));
		assertSlide("研发费用加计扣除");
	}

	@Test
	public void slidesShowDotsAndCaptionAndOpenTheirNotice() {
		startMain();
		assertSlide("纳税信用评价结果", "税企通上线");
		int pos = gallery.getSelectedItemPosition();
		// Clicks the slide that is currently shown, so the notice opened depends on where the
		// gallery stands.
		gallery.performItemClick(gallery.getSelectedView(), pos, pos);
		// An even position maps to the first slide, notice id 7; an odd one maps to the second, id
		// 6. For example, position 0 gives 7.
		assertEquals(pos % 2 == 0 ? 7 : 6, next().getIntExtra("EXTRA_NOTICE_ID", 0));
		// Read by reflection: the fragment's autogalleryTime must be cleared on pause and set
		// again on resume.
		Object notice = a.getSupportFragmentManager().getFragments().get(0);
		main.pause();
		assertNull(ReflectionHelpers.getField(notice, "autogalleryTime"));
		main.resume();
		assertNotNull(ReflectionHelpers.getField(notice, "autogalleryTime"));
	}

	@Test
	public void channelWithoutSlidesOrNoticesShowsPlaceholderAndNoData() {
		startMain();
		tabs.getChildAt(3).performClick();
		// The last channel has no slides and no notices, so it shows one dot, an empty list and
		// the no-data toast.
		await(() -> dots.getChildCount() == 1 && list.getCount() == 0 && "暂无数据".equals(toast()));
		// An empty caption, with the single dot checked.
		assertSlide("");
		ImageView slide = (ImageView) gallery.getSelectedView();
		// The empty channel still shows a placeholder slide, drawn from carousel_default4.
		assertEquals(R.drawable.carousel_default4, shadowOf(slide.getDrawable()).getCreatedFromResId());
		gallery.performItemClick(slide, 0, 0);
		// Clicking the placeholder starts nothing, so next() gives null.
		assertNull(next());
	}

	@Test
	public void noticeListPagesUpAndReloadsDown() {
		startMain();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("纳税信用评价结果", text(row, R.id.tbItem_title));
		assertEquals("A级名单公布", text(row, R.id.tbItem_subtitle));
		assertEquals("12阅读量", text(row, R.id.tbItem_righttext));
		// Pages grow the list from 3 to 6 and then to 7 rows. The short third page is the last
		// one, so a further pull only toasts that there is no more data.
		pull(false);
		await(() -> list.getCount() == 6);
		pull(false);
		await(() -> list.getCount() == 7);
		pull(false);
		await(() -> "无更多数据".equals(toast()));
		assertEquals(7, list.getCount());
		// Pulling down drops the extra pages and reloads only the first page of 3 rows.
		pull(true);
		await(() -> list.getCount() == 3);
	}

	@Test
	public void withTheServerDownTheTabStopsLoadingAndAPullEnds() {
		offline(() -> {
			a = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The progress bar is looked up in the first fragment's own view. It must end hidden
			// even though no data could be loaded.
			View bar = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.progress_bar);
			await(() -> bar.getVisibility() != View.VISIBLE);
			pullEnds(a.findViewById(R.id.scrollView), false);
		});
	}

	@Test
	public void noticeDetailShowsNoticeAndPraisesOnce() {
		startMain();
		// Opens the first notice; the detail Intent is kept so the same notice can be opened a
		// second time later.
		list.performItemClick(null, 0, 0);
		Intent detail = next();
		NoticeDetailFragmentActivity d = start(NoticeDetailFragmentActivity.class, detail);
		// A praise total of "2" shows that the detail has finished loading, so the assertions
		// after it see filled views.
		await(() -> text(d, R.id.noticedetail_praisetotal_tv).equals("2"));
		assertEquals("公告详情", text(d, R.id.base_activity_title));
		assertEquals("纳税信用评价结果", text(d, R.id.noticedetail_title_tv));
		assertEquals("纳税信用科", text(d, R.id.noticedetail_sender_tv));
		assertEquals("2025-01-16", text(d, R.id.noticedetail_time_tv));
		WebView web = d.findViewById(R.id.noticedetail_content_wv);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("A级纳税人名单已公布"));
		// The first praise raises the total from 2 to 3 and turns the icon blue.
		click(d, R.id.noticedetail_praise_wrap);
		await(() -> text(d, R.id.noticedetail_praisetotal_tv).equals("3"));
		assertTrue(blue(d));
		// A second tap on the praise button. Reopening the same notice must still show 3 and a
		// blue icon, so the second tap added no praise.
		click(d, R.id.noticedetail_praise_wrap);
		NoticeDetailFragmentActivity again = start(NoticeDetailFragmentActivity.class, detail);
		await(() -> !text(again, R.id.noticedetail_praisetotal_tv).isEmpty());
		assertEquals("3", text(again, R.id.noticedetail_praisetotal_tv));
		assertTrue(blue(again));
	}

	@Test
	public void missingNoticeClosesItsDetail() {
		// No notice has id 99, so the detail must close itself and toast a failure.
		Intent intent = new Intent().putExtra("EXTRA_NOTICE_ID", 99);
		NoticeDetailFragmentActivity d = start(NoticeDetailFragmentActivity.class, intent);
		await(() -> d.isFinishing());
		assertEquals("获取数据失败。", toast());
	}

	@Test
	public void movingAChannelToTheTopMakesItTheFirstTab() {
		startMain();
		a.findViewById(R.id.button_more_columns).performClick();
		Intent intent = next();
		assertEquals(ChannelFragmentActivity.class.getName(), intent.getComponent().getClassName());
		ChannelFragmentActivity c = start(ChannelFragmentActivity.class, intent);
		assertEquals("栏目管理", text(c, R.id.base_activity_title));
		ListView channels = c.findViewById(R.id.channel_lv);
		// Row 2 of the channel list is moved to the top.
		channels.performItemClick(null, 2, 2);
		// Going back finishes the channel manager. MainActivity must then list the moved channel
		// first and the old first channel second.
		click(c, R.id.left_btn);
		assertTrue(c.isFinishing());
		assertEquals("办税指南", ((TextView) tabs.getChildAt(0)).getText());
		assertEquals("通知公告", ((TextView) tabs.getChildAt(1)).getText());
	}

	@Test
	public void bellOpensLoginWhenNobodyIsLoggedIn() {
		startMain();
		Intent intent = bell();
		assertEquals(LoginFragmentActivity.class.getName(), intent.getComponent().getClassName());
		// The login screen is opened with login_not_auto set to true.
		assertTrue(intent.getBooleanExtra("login_not_auto", false));
	}

	@Test
	public void bellOpensRemindersAndAMessageItsDetail() {
		// Logs in before MainActivity starts, so the bell opens reminders instead of the login
		// screen.
		login(TAX1, USER1, PWD1);
		startMain();
		RemindFragmentActivity r = start(RemindFragmentActivity.class, bell());
		ListView rows = ((PullToRefreshListView) r.findViewById(R.id.remind_list)).getRefreshableView();
		await(() -> rows.getCount() == 12); // a page of 10, the header and the footer
		assertEquals("提醒", text(r, R.id.base_activity_title));
		// Position 1 is the first message, since position 0 is the list header.
		rows.performItemClick(null, 1, 1);
		MessageDetailFragmentActivity m = start(MessageDetailFragmentActivity.class, shadowOf(r).getNextStartedActivity());
		await(() -> text(m, R.id.noticedetail_title_tv).equals("3月申报提醒"));
		assertEquals("征管科", text(m, R.id.noticedetail_sender_tv));
	}
}
