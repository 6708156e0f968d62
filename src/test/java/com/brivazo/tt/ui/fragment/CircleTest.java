/*
 * Tests the 圈子 tab and the post detail screen against the test server. The post list pages ten at
 * a time, and a post count can be praised once. Comments and replies reach the server and survive
 * a reopen. Pulls end when the server is down. An open comment dialog survives activity
 * recreation. The helpers read views through the main field, so openTab() must run before any
 * helper that uses it.
 */
package com.brivazo.tt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.tt.AppTest;
import com.brivazo.tt.R;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.imservice.manager.PraiseManager;
import com.brivazo.tt.ui.activity.CircleDetailFragmentActivity;
import com.brivazo.tt.ui.activity.CircleWriteFragmentActivity;
import com.brivazo.tt.ui.activity.ImageActivity;
import com.brivazo.tt.ui.activity.MainActivity;
import com.brivazo.tt.utils.TimeUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CircleTest extends AppTest {
	/**
	 * Set only by openTab(). tab(), list(), rows() and the first row() read it.
	 */
	private MainActivity main;

	/** MainActivity after login, 圈子 tab shown. */
	private void openTab() {
		login(TAX1, USER1, PWD1);
		main = main(null);
		main.findViewById(R.id.main_tab_circle).performClick();
		await(() -> rows(R.id.circle_all_list) == 10 && rows(R.id.circle_my_list) == 6);
	}

	/** A view of the 圈子 tab (the four tabs share the top bar's ids). */
	private <T extends View> T tab(int id) {
		// Fragment index 1 is the 圈子 tab, based on the order MainActivity adds its fragments.
		// Searching only its view avoids picking up a same-id view from another tab.
		return main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(id);
	}

	private ListView list(int id) {
		return ((PullToRefreshListView) tab(id)).getRefreshableView();
	}

	private int rows(int id) {
		ListView l = list(id);
		// PullToRefresh adds header and footer rows to the adapter. For example, a count of 12
		// with one header and one footer gives 10 posts.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private View row(int id, int i) {
		ListView l = list(id);
		// Offsetting by the header count makes i = 0 the first post. Each call builds a new row
		// view from the adapter, so a view read earlier does not follow later data changes.
		return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
	}

	private static View row(ListView l, int i) {
		// Uses the raw adapter position, for lists such as the comment list, which the tests read
		// without any offset.
		return l.getAdapter().getView(i, null, l);
	}

	private static boolean blue(View v, int id) {
		// The praise icon counts as set when its drawable was created from icon_praise_blue.
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.icon_praise_blue;
	}



	/** Opens post 11 (top of the list) by tapping the given view of its row. */
	private CircleDetailFragmentActivity detail(int clickId) {
		row(R.id.circle_all_list, 0).findViewById(clickId).performClick();
		// The comment list gets its adapter only once the detail has loaded, so waiting for it
		// avoids reading half-filled views.
		return loaded(next(main, CircleDetailFragmentActivity.class));
	}

	private static CircleDetailFragmentActivity loaded(CircleDetailFragmentActivity d) {
		await(() -> ((ListView) d.findViewById(R.id.cd_commentLv)).getAdapter() != null);
		return d;
	}

	private static CircleDetailFragmentActivity reopen(Activity from) {
		return loaded(start(CircleDetailFragmentActivity.class,
				new Intent(from, CircleDetailFragmentActivity.class).putExtra("CIRCLE_ID_EXTRA", 11)));
	}

	private static DialogFragment dialog(Activity a) {
		// A DialogFragment shown moments before is only added after pending transactions run.
		// Without this, the tag lookup could return null.
		a.getFragmentManager().executePendingTransactions();
		return (DialogFragment) a.getFragmentManager().findFragmentByTag("commentDialog");
	}

	private static void send(DialogFragment f, String s) {
		((TextView) f.getView().findViewById(R.id.browseplan_comment_cet)).setText(s);
		// The text is set directly and then sent, so a blank or remembered value reaches the same
		// checks as typed input.
		f.getView().findViewById(R.id.browseplan_sendcomment_tv).performClick();
	}

	@Test
	public void listsAllPostsTenAPageAndSwitchesToOwn() {
		openTab();
		View r = row(R.id.circle_all_list, 0);
		// The time shows 1737000000 formatted by TimeUtil.getDateToString. The last three numbers
		// are the counts for views, comments and praises.
		assertEquals("mingyuan|杭州明远贸易有限公司|" + TimeUtil.getDateToString(1737000000) + "|展会现场，欢迎交流。|25|2|5",
				text(r, R.id.ai_c_title_tv) + "|" + text(r, R.id.ai_c_title_tv2) + "|" + text(r, R.id.ai_c_subtitle_tv) + "|"
						+ text(r, R.id.ai_c_content_tv) + "|" + text(r, R.id.ai_c_pv_tv) + "|" + text(r, R.id.ai_c_comment_tv) + "|"
						+ text(r, R.id.ai_c_praice_tv));
		await(() -> ((ImageView) r.findViewById(R.id.iv_attach3)).getDrawable() != null);
		// The third post has no images, so its image block is hidden.
		assertEquals(View.GONE, row(R.id.circle_all_list, 2).findViewById(R.id.ll_images_circledetail).getVisibility());
		pull(tab(R.id.circle_all_list), true);
		// Loading more adds the one remaining post to the ten, and refreshing brings the list back
		// to the first page.
		await(() -> rows(R.id.circle_all_list) == 11);
		pull(tab(R.id.circle_all_list), false);
		await(() -> rows(R.id.circle_all_list) == 10);

		assertTrue(tab(R.id.switch_left_btn).performClick());
		// The own list is waited on until it is shown, has rows and the all list is hidden. The
		// switch is not complete until all three hold.
		await(() -> list(R.id.circle_my_list).isShown() && list(R.id.circle_my_list).getChildCount() > 0
				&& !tab(R.id.circle_all_list).isShown());
		for (int i = 0; i < 6; i++) {
			assertEquals("mingyuan", text(row(R.id.circle_my_list, i), R.id.ai_c_title_tv_my));
		}
		assertTrue(tab(R.id.switch_right_btn).performClick());
		await(() -> tab(R.id.circle_all_list).isShown() && !tab(R.id.circle_my_list).isShown());
	}

	@Test
	public void writeRejectsEmptyThenPublishesOnTopOfBothLists() {
		openTab();
		assertTrue(tab(R.id.right_btn).performClick());
		CircleWriteFragmentActivity w = next(main, CircleWriteFragmentActivity.class);
		click(w, R.id.right_txt);
		// Empty content is refused locally, before any request.
		assertEquals("请输入内容", toast());
		type(w, R.id.circle_write_content_et, "新品发布");
		click(w, R.id.right_txt);
		await(w::isFinishing);
		// The new post appears first in both the all list and the own list.
		await(() -> text(row(R.id.circle_all_list, 0), R.id.ai_c_content_tv).equals("新品发布")
				&& text(row(R.id.circle_my_list, 0), R.id.ai_c1_content_tv).equals("新品发布"));
	}

	@Test
	public void writeShowsTheServersRefusalAndStays() {
		// Started without a login, so the server refuses the post and the screen stays open.
		CircleWriteFragmentActivity w = start(CircleWriteFragmentActivity.class, null);
		type(w, R.id.circle_write_content_et, "未登录");
		click(w, R.id.right_txt);
		await(() -> "用户不存在".equals(toast()));
		assertFalse(w.isFinishing());
	}

	@Test
	public void detailShowsPostImagesAndCommentsAndAnImageAlone() {
		openTab();
		CircleDetailFragmentActivity d = detail(R.id.ai_c_content_wrap);
		assertEquals("mingyuan|杭州明远贸易有限公司|" + TimeUtil.getDateToString(1737000000) + "|展会现场，欢迎交流。",
				text(d, R.id.circledetail_title_tv) + "|" + text(d, R.id.circledetail_title_tv2) + "|"
						+ text(d, R.id.circledetail_time_tv) + "|" + text(d, R.id.circledetail_content_tv));
		ListView comments = d.findViewById(R.id.cd_commentLv);
		assertEquals(2, comments.getAdapter().getCount());
		// Replies show "回复 <name> :" in front of the text.
		assertEquals("回复 hengfeng :3号馆A12。", text(row(comments, 1), R.id.c2_content_tv));
		ViewGroup grid = d.findViewById(R.id.gl_images_circledetail);
		assertEquals(4, grid.getChildCount());
		// The grid holds four images. Tapping the last opens it alone in ImageActivity, and
		// tapping that view finishes it.
		grid.getChildAt(3).performClick();
		ImageActivity image = next(d, ImageActivity.class);
		await(() -> ((ImageView) shadowOf(image).getContentView()).getDrawable() != null);
		shadowOf(image).getContentView().performClick();
		assertTrue(image.isFinishing());
	}

	@Test
	public void commentsAndRepliesShowInTheListAndReachTheServer() {
		openTab();
		CircleDetailFragmentActivity d = detail(R.id.ai_c_content_wrap);
		ListView comments = d.findViewById(R.id.cd_commentLv);
		d.findViewById(R.id.circledetail_content_tv).performClick();
		// A single space counts as empty and is refused.
		send(dialog(d), " ");
		assertEquals("请输入内容", toast());
		dialog(d).dismiss();
		d.findViewById(R.id.ll_question_circledetail).performClick();
		send(dialog(d), "好的");
		// The comment is added after the existing two, at position 2.
		await(() -> comments.getAdapter().getCount() == 3);
		assertEquals("评论成功", toast());
		assertEquals("好的", text(row(comments, 2), R.id.c2_content_tv));

		comments.performItemClick(row(comments, 0), 0, 0);
		// Tapping a comment opens the dialog as a reply to its author, which shows as the hint.
		assertEquals("回复hengfeng:", ((TextView) dialog(d).getView().findViewById(R.id.browseplan_comment_cet)).getHint().toString());
		send(dialog(d), "欢迎");
		await(() -> comments.getAdapter().getCount() == 4);
		assertEquals("回复 hengfeng :欢迎", text(row(comments, 3), R.id.c2_content_tv));
		// A fresh detail screen reads both new entries back from the server, proving they were
		// stored and not only added locally.
		ListView again = reopen(d).findViewById(R.id.cd_commentLv);
		assertEquals("好的|回复 hengfeng :欢迎", text(row(again, 2), R.id.c2_content_tv) + "|" + text(row(again, 3), R.id.c2_content_tv));
	}

	@Test
	public void listsEndTheirPullWhenTheServerIsDown() {
		openTab();
		offline(() -> {
			// pullEnds checks that a pull stops even when its request fails, for both lists.
			pullEnds(tab(R.id.circle_all_list), true);
			assertTrue(tab(R.id.switch_left_btn).performClick());
			await(() -> list(R.id.circle_my_list).isShown() && list(R.id.circle_my_list).getChildCount() > 0);
			pullEnds(tab(R.id.circle_my_list), false);
		});
	}

	@Test
	public void openCommentDialogOutlivesRecreationAndKeepsAnUnsentComment() {
		login(TAX1, USER1, PWD1);
		ActivityController<CircleDetailFragmentActivity> c = Robolectric.buildActivity(CircleDetailFragmentActivity.class,
				new Intent().putExtra("CIRCLE_ID_EXTRA", 11)).setup();
		loaded(c.get()).findViewById(R.id.ll_question_circledetail).performClick();
		CircleDetailFragmentActivity old = c.get();
		// recreate replaces the activity. The old instance must leave the EventBus, or it would
		// still receive events.
		c.recreate();
		assertFalse(EventBus.getDefault().isRegistered(old));
		CircleDetailFragmentActivity d = loaded(c.get());
		offline(() -> {
			send(dialog(d), "稍后联系");
			// The send fails while offline. The dialog keeps the unsent text, so the same comment
			// can be sent again once back online.
			await(() -> "评论失败".equals(toast()));
		});
		TextView input = dialog(d).getView().findViewById(R.id.browseplan_comment_cet);
		assertEquals("稍后联系", input.getText().toString());
		send(dialog(d), "稍后联系");
		await(() -> ((ListView) d.findViewById(R.id.cd_commentLv)).getAdapter().getCount() == 3);
		assertEquals("稍后联系", text(row(reopen(d).findViewById(R.id.cd_commentLv), 2), R.id.c2_content_tv));
	}

	@Test
	public void commentCountOpensTheDialogAtOnce() {
		openTab();
		CircleDetailFragmentActivity d = detail(R.id.ai_c1_comment_ll);
		// Entering through the comment count opens the dialog without a further tap.
		await(() -> dialog(d) != null && dialog(d).getDialog().isShowing());
	}

	@Test
	public void praiseCountsOnceOnPostsAndComments() {
		openTab();
		View r = row(R.id.circle_all_list, 0);
		r.findViewById(R.id.ai_c_praise_ll).performClick();
		await(() -> blue(r, R.id.ai_c_praise_iv));
		// One praise raises the first post from 5 to 6 and turns the icon blue. The second click
		// below must not count again.
		assertEquals("6", text(r, R.id.ai_c_praice_tv));
		r.findViewById(R.id.ai_c_praise_ll).performClick();
		View m = row(R.id.circle_my_list, 1);
		m.findViewById(R.id.ai_c1_praise_ll).performClick();
		await(() -> blue(m, R.id.ai_c1_praise_iv));
		// Praise on the own list works the same way.
		assertEquals("4", text(m, R.id.ai_c1_praice_tv));

		CircleDetailFragmentActivity d = detail(R.id.ai_c_content_wrap);
		ListView comments = d.findViewById(R.id.cd_commentLv);
		View c = row(comments, 0);
		c.findViewById(R.id.c2_praise_wrap_ll).performClick();
		await(() -> blue(c, R.id.c2_praise_iv));
		assertEquals("2", text(c, R.id.c2_praise_tv));
		c.findViewById(R.id.c2_praise_wrap_ll).performClick();

		View again = row(reopen(d).findViewById(R.id.cd_commentLv), 0);
		// After reopening, the comment still shows 2 and a blue icon, so the second click did not
		// undo it and the state comes back from storage.
		assertEquals("2", text(again, R.id.c2_praise_tv));
		assertTrue(blue(again, R.id.c2_praise_iv));
		pull(tab(R.id.circle_all_list), false);
		// After a refresh, the first post keeps 6 and its blue icon. The third post of the all
		// list shows 4.
		await(() -> text(row(R.id.circle_all_list, 0), R.id.ai_c_praice_tv).equals("6"));
		assertEquals("4", text(row(R.id.circle_all_list, 2), R.id.ai_c_praice_tv));
		assertTrue(blue(row(R.id.circle_all_list, 0), R.id.ai_c_praise_iv));
	}

	@Test
	public void praisesAreKeptPerMemberAndKind() {
		login(TAX1, USER1, PWD1);
		// A praise stored under one account is not seen after logging in as another account.
		PraiseManager.instance().insertPraise(3, 2);
		assertTrue(PraiseManager.instance().isPraised(3, 2));
		assertFalse(PraiseManager.instance().isPraised(1, 2));
		LoginManager.instance().logOut();
		login(TAX2, USER2, PWD2);
		assertFalse(PraiseManager.instance().isPraised(3, 2));
	}
}
