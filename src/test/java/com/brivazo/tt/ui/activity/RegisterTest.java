/*
 * Covers registration: verify a mobile number by code, set the tax code and admin password, then
 * branch on whether the server knows the tax code. A known code creates an account that can log
 * in. An unknown one leads to uploading a picture as material. verified() and submit() are shared
 * steps, so each test starts at the company-info screen.
 */
package com.brivazo.tt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.brivazo.tt.DB.vo.UserVo;
import com.brivazo.tt.AppTest;
import com.brivazo.tt.R;
import com.brivazo.tt.imservice.manager.LoginManager;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import org.junit.Test;

public class RegisterTest extends AppTest {
	/**
	 * MOBILE is a well-formed 11-digit number. TAX3 is a tax code the server accepts for direct
	 * registration.
	 */
	static final String MOBILE = "13612345678", TAX3 = "91330300MA28C0003Z";

	/** 注册 on the login screen, mobile and its code: 完善企业信息. */
	private RegSetInfoFragmentActivity verified() {
		LoginFragmentActivity login = start(LoginFragmentActivity.class, null);
		click(login, R.id.login_register_tv);
		RegisterFragmentActivity reg = next(login, RegisterFragmentActivity.class);
		type(reg, R.id.reg_mobile_et, MOBILE);
		// Asking for a code starts a countdown on the button: it is disabled and shows 60秒. One
		// second of main looper time later it shows 59秒, so it ticks once per second.
		code(reg, R.id.reg_getidecode_btn, R.id.reg_idecode_et, MOBILE);
		Button btn = (Button) reg.findViewById(R.id.reg_getidecode_btn);
		assertFalse(btn.isEnabled());
		assertEquals("60秒", btn.getText().toString());
		// idleFor advances the paused main looper's clock, which runs the delayed countdown tick
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒", btn.getText().toString());
		click(reg, R.id.reg_next_btn);
		await(reg::isFinishing);
		return next(reg, RegSetInfoFragmentActivity.class);
	}

	private static void submit(Activity info, String tax, String pwd, String again) {
		type(info, R.id.reg_setinfo_taxcode_et, tax);
		type(info, R.id.reg_setadmin_pwd_et, pwd);
		type(info, R.id.reg_setadmin_verifypwd_et, again);
		click(info, R.id.reg_submit_btn1);
	}

	@Test
	public void knownTaxCodeRegistersAndTheAccountLogsIn() {
		RegSetInfoFragmentActivity info = verified();
		submit(info, TAX3, "abc123", "abc123");
		// Submitting goes to the server, so the test waits for the screen to finish before reading
		// the next one.
		await(info::isFinishing);
		next(info, RegSuccessFragmentActivity.class);
		// Registering with a known tax code creates an admin account named "taxadmin" under the
		// password just set, tied to that code's company.
		login(TAX3, "taxadmin", "abc123");
		assertEquals("温州瑞安电子有限公司", LoginManager.instance().getUserVo().getCompanyname());
	}

	@Test
	public void unknownTaxCodeSubmitsMaterial() {
		RegSetInfoFragmentActivity info = verified();
		submit(info, "91330400MA28D0004W", "abc123", "abc123");
		await(info::isFinishing);
		SubmitMaterialFragmentActivity sub = next(info, SubmitMaterialFragmentActivity.class);
		click(sub, R.id.submit_material_submit_btn);
		// Submitting before any picture is chosen is refused locally with a toast.
		assertEquals("请选择图片", toast());
		// Choosing a picture starts an activity for a result. The test answers that request with
		// RESULT_OK and a content Uri, and registers a three-byte stream for that Uri so the
		// screen can read it.
		click(sub, R.id.submit_material_choose_btn);
		Uri uri = Uri.parse("content://media/external/images/1");
		shadowOf(sub.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
		shadowOf(sub).receiveResult(shadowOf(sub).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(uri));
		click(sub, R.id.submit_material_submit_btn);
		await(sub::isFinishing);
		next(sub, SubSuccessFragmentActivity.class);
	}

	@Test
	public void badMobileWrongCodeOrMismatchedPasswordsStay() {
		RegisterFragmentActivity reg = start(RegisterFragmentActivity.class, null);
		// Ten digits, one short of MOBILE, fail the format check before any code is requested.
		type(reg, R.id.reg_mobile_et, "1361234567");
		click(reg, R.id.reg_getidecode_btn);
		assertEquals("手机号格式错误", toast());
		type(reg, R.id.reg_mobile_et, MOBILE);
		code(reg, R.id.reg_getidecode_btn, R.id.reg_idecode_et, MOBILE);
		// A seven-digit code replaces the real one, and the server rejects it.
		type(reg, R.id.reg_idecode_et, "1234567");
		click(reg, R.id.reg_next_btn);
		await(() -> "验证码无效".equals(toast()));
		assertFalse(reg.isFinishing());

		UserVo vo = new UserVo();
		// An empty UserVo is enough for the password match check, which fails locally before any
		// request.
		RegSetInfoFragmentActivity info = start(RegSetInfoFragmentActivity.class, new Intent().putExtra("REG_USER_VO_EXTRA", vo));
		submit(info, TAX3, "abc123", "abc124");
		assertEquals("两次输入密码不一致", toast());
	}

	@Test
	public void setAdminPassesUserOnUnlessPasswordTooShort() {
		UserVo vo = new UserVo();
		vo.setPhone(MOBILE);
		RegSetAdminFragmentActivity admin = start(RegSetAdminFragmentActivity.class, new Intent().putExtra("REG_USER_VO_EXTRA", vo));
		type(admin, R.id.reg_setadmin_username_et, "wangwu");
		// Five characters fall below the 6 to 20 length rule. Six characters pass, and the screen
		// hands the UserVo with the typed username to the company-info screen.
		type(admin, R.id.reg_setadmin_pwd_et, "abc12");
		type(admin, R.id.reg_setadmin_verifypwd_et, "abc12");
		click(admin, R.id.reg_next_btn);
		assertEquals("密码长度：6-20位", toast());
		type(admin, R.id.reg_setadmin_pwd_et, "abc123");
		type(admin, R.id.reg_setadmin_verifypwd_et, "abc123");
		click(admin, R.id.reg_next_btn);
		assertEquals("wangwu", next(admin, RegSetInfoFragmentActivity.class).userVo.getName());
	}
}
