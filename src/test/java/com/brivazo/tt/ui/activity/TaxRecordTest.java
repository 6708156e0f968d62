/*
 * Checks the tax record screens opened from the 我的 list. Each screen is compared with the expected
 * record as one string, made by joining the TextViews whose ids start with "textView" in layout
 * order. An account without records gets a toast instead. An expired session shows a dialog:
 * cancel keeps the login and OK logs out. record() reuses MyFragmentTest's mine() and open()
 * helpers.
 */
package com.brivazo.tt.ui.activity;

import static com.brivazo.tt.ui.fragment.MyFragmentTest.mine;
import static com.brivazo.tt.ui.fragment.MyFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.tt.AppTest;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.manager.LoginManager;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TaxRecordTest extends AppTest {

	/** The texts of the textViewN fields a screen shows, list rows included, in layout order. */
	static String values(View v) {
		StringBuilder b = new StringBuilder();
		// ListView is tested before ViewGroup because its children are only the laid-out rows.
		// Each row is built from the adapter instead, so off-screen rows are included.
		if (v instanceof ListView) {
			ListView lv = (ListView) v;
			for (int i = 0; i < lv.getCount(); i++) {
				b.append(values(lv.getAdapter().getView(i, null, lv)));
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(values(((ViewGroup) v).getChildAt(i)));
			}
		} else if (v.getId() > 0 && v.getResources().getResourceEntryName(v.getId()).startsWith("textView")) {
			b.append(((TextView) v).getText()).append('|');
		}
		return b.toString();
	}

	/** Opens the 我的 row and waits for the server's answer. */
	static Activity record(Activity main, int row) throws Exception {
		Activity a = open(main, row).get();
		// The screen hides its progress bar when the server answers, so reading values before that
		// would find empty fields.
		await(() -> a.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
		return a;
	}

	@Test
	public void recordScreensShowTheCompanysRecords() throws Exception {
		login(TAX1, USER1, PWD1);
		Activity main = mine().get();
		Object[][] screens = {
				{BasicInfoFragmentActivity.class, "2012-03-15|有限责任公司|外贸企业|企业会计准则|杭州市文三路88号|0571-88001111|310012|李明|王芳|赵强|13800001111|13800001112|13800001113|"},
				{ZigeDengjiFragmentActivity.class, "增值税一般纳税人|2012-05-01|2012-04-20|"},
				{ShuizDengjiFragmentActivity.class, "增值税|商业|查账征收|月|13.0%|13.0%|2012-04-01|"},
				{ShuisyhFragmentActivity.class, "出口货物退（免）税|2025-01-01|"},
				{ShenBaoFragmentActivity.class, "2025-01-01至2025-01-31|增值税|12800.00|2025-02-20|2025-02-12|"},
				{JiaoShuiFragmentActivity.class, "2025-01-01至2025-01-31|增值税|12800.00|2025-02-20|2025-02-18|"
						+ "2025-01-01至2025-01-31|城市维护建设税|896.00|2025-02-20|2025-02-18|"},
				{DaiJiaoFragmentActivity.class, "2025-01-01至2025-01-31|个人所得税|3560.00|2025-02-15|2025-02-10|"},
				{IllegalFragmentActivity.class, "2023-06-01|2023-06-30|2023-07-20|未按期申报|已处理|"},
				{ExportFragmentActivity.class, "91330100MA28A0001X|3301960001|202501001|290120250000012345|33019501|报关单与进货凭证金额不符|"},
				{PiaozhongFragmentActivity.class, "增值税专用发票|25|100000|"},
				{FapiaoFragmentActivity.class, "2025-01-08|增值税专用发票|04512001-04512025|25|"}};
		// Screen i sits on list row i + 2: the 11 screens take rows 2 to 12. Rows 0 and 1 are the
		// messages and orders.
		for (int i = 0; i < screens.length; i++) {
			Activity a = record(main, i + 2);
			assertEquals(screens[i][0], a.getClass());
			assertEquals(screens[i][1], values(a.findViewById(android.R.id.content)));
		}
	}

	@Test
	public void screensWithoutRecordsToastTheirNone() throws Exception {
		login(TAX2, USER2, PWD2);
		Activity main = mine().get();
		// Entry i is row i + 3. null marks a row whose toast is not checked, so only rows 3, 5, 8,
		// 9 and 10 are opened.
		String[] none = {"暂无资格登记信息", null, "暂无税收优惠信息", null, null, "暂无代缴信息", "暂无违法违章信息", "暂无出口审核疑点"};
		for (int i = 0; i < none.length; i++) {
			if (none[i] != null) {
				record(main, i + 3);
				assertEquals(none[i], toast());
			}
		}
	}

	@Test
	public void expiredTokenDialogLogsOutOnOkAndOnlyClosesOnCancel() throws Exception {
		Activity main = mine().get();
		for (int row = 2; row <= 12; row++) {
			// OK in the previous pass logged out, so each row starts with a fresh login.
			login(TAX1, USER1, PWD1);
			boolean[] elsewhere = {false};
			// A second login for the same account is posted straight to the login endpoint. After
			// it succeeds, the app's own session is expected to be stale, so every record screen
			// should show the expired dialog.
			new FinalHttp().postJson(ConnectConstant.I_LOGIN, "{\"taxcode\":\"" + TAX1 + "\",\"username\":\"" + USER1
					+ "\",\"password\":\"" + PWD1 + "\"}", new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String s) {
							elsewhere[0] = true;
						}
					});
			await(() -> elsewhere[0]);
			// Cancel is tried first, while still logged in. OK then logs out, so both choices can
			// be tested on one session.
			for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
				Activity a = record(main, row);
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				assertTrue(d.isShowing());
				assertEquals("登录已失效，请重新登录", ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
				d.getButton(button).performClick();
				await(a::isFinishing);
				// Only cancel leaves a login id above 0.
				assertEquals(button == DialogInterface.BUTTON_NEGATIVE, LoginManager.instance().getLoginId() > 0);
			}
		}
	}
}
