/*
 * Covers the login screen: a successful login opens MainActivity on the notice tab with the
 * company header filled in, and empty fields or a wrong password keep the screen open. Credentials
 * saved in the "userinfo" preferences let a later start log in on its own unless the
 * "login_not_auto" extra is set.
 */
package com.brivazo.tt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.brivazo.tt.AppTest;
import com.brivazo.tt.R;
import com.brivazo.tt.imservice.manager.LoginManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

	@Test
	public void loginOpensMainWithCompanyAndNextStartLogsInByItself() {
		LoginFragmentActivity login = start(LoginFragmentActivity.class, null);
		type(login, R.id.login_taxcode_et, TAX1);
		type(login, R.id.login_username_et, USER1);
		type(login, R.id.login_password_et, PWD1);
		click(login, R.id.login_btn);
		await(login::isFinishing);
		MainActivity main = next(login, MainActivity.class);
		// The notice tab is the checked tab right after login.
		assertEquals(R.id.main_tab_notice, ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getCheckedRadioButtonId());
		assertEquals("杭州明远贸易有限公司", text(main, R.id.my_displayname_tv));
		assertEquals(4, ((RatingBar) main.findViewById(R.id.my_star_rb)).getNumStars());

		// After logOut, a new login screen with no extras finishes on its own and reaches
		// MainActivity with login id 1. This shows the credentials from the first login are still
		// stored.
		LoginManager.instance().logOut();
		LoginFragmentActivity again = start(LoginFragmentActivity.class, null);
		await(again::isFinishing);
		next(again, MainActivity.class);
		assertEquals(1, LoginManager.instance().getLoginId());
	}

	@Test
	public void emptyFieldOrWrongPasswordStays() {
		LoginFragmentActivity login = start(LoginFragmentActivity.class, null);
		// Fields are checked in order (tax code, account, password), one toast per click. Each
		// field is filled only after its toast, so every message can be seen.
		click(login, R.id.login_btn);
		assertEquals("请输入税号", toast());
		type(login, R.id.login_taxcode_et, TAX1);
		click(login, R.id.login_btn);
		assertEquals("请输入账号", toast());
		type(login, R.id.login_username_et, USER1);
		click(login, R.id.login_btn);
		assertEquals("请输入密码", toast());
		type(login, R.id.login_password_et, "wrong1");
		click(login, R.id.login_btn);
		await(() -> "税号、账号或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		// A rejected login leaves the login id at 0.
		assertEquals(0, LoginManager.instance().getLoginId());
	}

	@Test
	public void notAutoKeepsSavedAccountUntilClickedAndOpensNothing() {
		// commit() writes synchronously, so the saved account is in place before the screen reads
		// it in onCreate.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putString("taxcode", TAX1)
				.putString("username", USER1).putString("password", PWD1).commit();
		LoginFragmentActivity login = start(LoginFragmentActivity.class, new Intent().putExtra("login_not_auto", true));
		// Logging in another account through the helper does not close this screen, because
		// "login_not_auto" stops it from reacting on its own.
		login(TAX2, USER2, PWD2);
		assertFalse(login.isFinishing());
		// The fields were never typed into, so the click logs in with the prefilled saved account
		// and replaces the TAX2 session.
		click(login, R.id.login_btn);
		await(login::isFinishing);
		assertEquals(TAX1, LoginManager.instance().getLoginTaxCode());
		// In this mode the screen only finishes after login and starts nothing.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
