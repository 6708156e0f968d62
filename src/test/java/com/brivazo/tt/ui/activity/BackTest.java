/*
 * Drives password recovery through the AppTest helpers, one screen after another. The success path
 * ends by logging in with the new password, which shows the change was stored. The failure test
 * checks that refused input leaves the screen open and shows a toast.
 */
package com.brivazo.tt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.brivazo.tt.AppTest;
import com.brivazo.tt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BackTest extends AppTest {

	@Test
	public void recoveredPasswordLogsIn() {
		LoginFragmentActivity login = start(LoginFragmentActivity.class, null);
		click(login, R.id.login_forget_tv);
		BackFirstFragmentActivity first = next(login, BackFirstFragmentActivity.class);
		type(first, R.id.back_shuihao_et, TAX1);
		type(first, R.id.back_zhanghao_et, USER1);
		click(first, R.id.back_next_btn);
		// The account check is asynchronous, so the screen is read with next() only after it
		// finishes.
		await(first::isFinishing);
		BackFragmentActivity back = next(first, BackFragmentActivity.class);
		// The phone number comes back masked: the first three and last four digits stay, and the
		// middle four become asterisks.
		assertEquals("验证码手机：138****1111", text(back, R.id.tv_phonenum_back));
		code(back, R.id.back_getidecode_btn, R.id.back_idecode_et, "13800001111");
		click(back, R.id.back_next_btn);
		await(back::isFinishing);
		BackThirdFragmentActivity third = next(back, BackThirdFragmentActivity.class);
		type(third, R.id.et_new_password, "newpwd1");
		type(third, R.id.et_new_password_again, "newpwd1");
		click(third, R.id.btn_submit);
		// Success shows an alert dialog rather than starting a screen, so the test waits for any
		// dialog to appear.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		login(TAX1, USER1, "newpwd1");
	}

	@Test
	public void unknownAccountOrMismatchedPasswordsStay() {
		BackFirstFragmentActivity first = start(BackFirstFragmentActivity.class, null);
		type(first, R.id.back_shuihao_et, TAX1);
		type(first, R.id.back_zhanghao_et, "nobody");
		click(first, R.id.back_next_btn);
		await(() -> "该账号不存在".equals(toast()));
		assertFalse(first.isFinishing());

		// The third step is started directly with a "uid" extra, skipping earlier steps. The
		// mismatch check runs before any request, so the toast is read without waiting.
		BackThirdFragmentActivity third = start(BackThirdFragmentActivity.class, new Intent().putExtra("uid", 1));
		type(third, R.id.et_new_password, "abc123");
		type(third, R.id.et_new_password_again, "abc124");
		click(third, R.id.btn_submit);
		assertEquals("两次输入密码不一致!", toast());
	}
}
