/*
 * Exercises the appointment screens. It fills the write form row by row through the dialog each
 * row opens and submits it to the local server, checks the field validation that runs before
 * sending, and checks the list screen's reply for an account with no appointments. The private
 * helpers mirror a user's taps: clickRow opens a row's dialog, input and pick fill that dialog and
 * press OK, and submit presses the send button and reads the toast.
 */
package com.brivazo.tt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brivazo.tt.AppTest;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;

import java.util.Calendar;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class AppointmentTest extends AppTest {

	/**
	 * Takes the child at index pos as the row, which matches the adapter position only while the
	 * list is unscrolled.
	 */
	private static AlertDialog clickRow(AppointmentWriteFragmentActivity w, int pos) {
		ListView lv = w.findViewById(R.id.app_apt_write_lv);
		lv.performItemClick(lv.getChildAt(pos), pos, pos);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void input(AppointmentWriteFragmentActivity w, int pos, String text) {
		AlertDialog d = clickRow(w, pos);
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pick(AppointmentWriteFragmentActivity w, Calendar c) {
		AlertDialog d = clickRow(w, 0);
		// The dialog's view is expected to hold one group with the DatePicker first and the
		// TimePicker second.
		ViewGroup g = (ViewGroup) ((ViewGroup) shadowOf(d).getView()).getChildAt(0);
		((DatePicker) g.getChildAt(0)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		((TimePicker) g.getChildAt(1)).setHour(c.get(Calendar.HOUR_OF_DAY));
		((TimePicker) g.getChildAt(1)).setMinute(c.get(Calendar.MINUTE));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void submit(AppointmentWriteFragmentActivity w, String expectedToast) {
		click(w, R.id.right_txt);
		assertEquals(expectedToast, toast());
	}

	@Test
	public void newAppointmentIsSentAndShown() {
		login(TAX1, USER1, PWD1);
		ActivityController<AppointmentFragmentActivity> ctrl = Robolectric.buildActivity(AppointmentFragmentActivity.class).setup();
		AppointmentFragmentActivity a = ctrl.get();
		click(a, R.id.right_btn);
		AppointmentWriteFragmentActivity w = start(AppointmentWriteFragmentActivity.class, shadowOf(a).getNextStartedActivity());
		type(w, R.id.app_apt_write_content_et, "出口退税");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 9);
		c.set(Calendar.MINUTE, 30);
		pick(w, c);
		// Built with the same pattern the row shows, so it can be compared as text both on the
		// form and later on the list screen.
		String time = new DateTime(c.getTime()).toString("yyyy年MM月dd日 HH:mm");
		input(w, 1, "张三");
		clickRow(w, 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		input(w, 3, "E12345678");
		input(w, 4, "13800001111");
		input(w, 5, "Zhang.San@Example.INFO");
		ListView lv = w.findViewById(R.id.app_apt_write_lv);
		assertEquals(time, ((TextView) lv.getChildAt(0).findViewById(R.id.tAItemA_subTitle)).getText().toString());
		assertEquals("护照", ((TextView) lv.getChildAt(2).findViewById(R.id.tAItemA_subTitle)).getText().toString());
		click(w, R.id.right_txt);
		await(() -> w.isFinishing());
		assertEquals("提交成功", toast());
		// The document number entered above must not appear in any log line written during the
		// flow.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("E12345678")));
		// Pausing and resuming the list screen should refresh it; await then waits for the new
		// appointment's time to appear.
		ctrl.pause().resume();
		await(() -> ((TextView) a.findViewById(R.id.app_apt_time_tv)).getText().toString().equals(time));
	}

	@Test
	public void submitChecksFieldsInOrder() {
		AppointmentWriteFragmentActivity w = start(AppointmentWriteFragmentActivity.class, null);
		// Each submit reports only the first failing check, so these toasts follow the form's
		// checking order field by field.
		submit(w, "请输入预约内容");
		type(w, R.id.app_apt_write_content_et, "出口退税");
		submit(w, "请设置预约时间");
		Calendar c = Calendar.getInstance();
		// Midnight today is already past, so the time check rejects it; one day later passes.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		pick(w, c);
		submit(w, "预约时间不能早于当前时间");
		c.add(Calendar.DAY_OF_MONTH, 1);
		pick(w, c);
		submit(w, "请输入申请人姓名");
		input(w, 1, "张三");
		submit(w, "请选择证件类型");
		clickRow(w, 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		submit(w, "请输入证件号码");
		input(w, 3, "330102199001011234");
		submit(w, "请输入手机号码");
		// Ten digits fail the phone check and eleven pass; zs@example, which has no dot in its
		// domain, is then rejected by the email check.
		input(w, 4, "1380000111");
		submit(w, "手机号格式错误");
		input(w, 4, "13800001111");
		submit(w, "请输入电子邮箱");
		input(w, 5, "zs@example");
		submit(w, "电子邮箱错误");
	}

	@Test
	public void appointmentShowsServerMessageWhenNone() {
		// The flag is a one-element array because the callback and the lambda can only capture
		// effectively final locals.
		boolean[] done = {false};
		new FinalHttp().postJson(ConnectConstant.I_REGISTER_SUBMIT, "{\"taxcode\":\"T3\",\"name\":\"u3\",\"password\":\"p3\"}",
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String s) {
						done[0] = true;
					}
				});
		await(() -> done[0]);
		login("T3", "u3", "p3");
		AppointmentFragmentActivity a = start(AppointmentFragmentActivity.class, null);
		// The newly registered account has no appointments, so the server's empty-result message
		// appears as a toast and app_apt_main_has_ll stays hidden.
		await(() -> "您暂无预约".equals(toast()));
		assertEquals(View.GONE, a.findViewById(R.id.app_apt_main_has_ll).getVisibility());
	}
}
