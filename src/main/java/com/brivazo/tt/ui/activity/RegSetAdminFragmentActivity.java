/*
 * Second registration step: it collects an admin user name and password, checks them, and passes
 * them on to RegSetInfoFragmentActivity. The UserVo arrives in the launching intent under
 * REG_USER_VO_EXTRA. It is filled with the name and password and put back under the same key on
 * the next intent. This screen then finishes, so pressing back on the next step does not return
 * here.
 */
package com.brivazo.tt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivazo.tt.DB.vo.UserVo;
import com.brivazo.tt.R;
import com.brivazo.tt.ui.base.BaseFragmentActivity;

import org.apache.commons.lang3.StringUtils;

public class RegSetAdminFragmentActivity extends BaseFragmentActivity {
	private View.OnClickListener backLis = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initNextBtn must follow initCntentView because it looks up the button and fields in the
		// inflated layout.
		initCntentView(this, R.layout.register_setadmin_activity);
		initNextBtn();
	}

	/** 初始化顶部信息 */
	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(backLis);
		setTitle("设置管理员账户");
	}

	/** 下一步按钮 */
	protected void initNextBtn() {
		findViewById(R.id.reg_next_btn).setOnClickListener(new View.OnClickListener() {
			// These listener fields are set once, when the listener is created, so the same
			// intent, incoming UserVo and three fields are reused on every click.
			Intent intent = new Intent(getApplication(),RegSetInfoFragmentActivity.class);
			UserVo userVo = (UserVo) getIntent().getSerializableExtra("REG_USER_VO_EXTRA");
			EditText userNameEt = (EditText) findViewById(R.id.reg_setadmin_username_et);
			EditText pwdEt = (EditText) findViewById(R.id.reg_setadmin_pwd_et);
			EditText verifyPwdEt = (EditText) findViewById(R.id.reg_setadmin_verifypwd_et);
			
			/** 检查输入是否合法 */
			private boolean passCheck() {
				// Checks stop at the first failure and show one toast. The order is: name,
				// password and confirmation not blank, then password length of 6 to 20 inclusive,
				// then a match. A 5-character password therefore fails the length check even when
				// both entries agree.
				boolean b = false;
				String userName = userNameEt.getText().toString();
				if(StringUtils.isBlank(userName)) {
					Toast.makeText(getApplication(),
							"请输入"+getString(R.string.register_setadmin_label_name),
							Toast.LENGTH_SHORT).show();
					return b;
				}
				String pwd = pwdEt.getText().toString();
				if(StringUtils.isBlank(pwd)) {
					Toast.makeText(getApplication(),
							"请输入"+getString(R.string.register_setadmin_label_pwd),
							Toast.LENGTH_SHORT).show();
					return b;
				}
				String verifyPwd = verifyPwdEt.getText().toString();
				if(StringUtils.isBlank(verifyPwd)) {
					Toast.makeText(getApplication(),
							"请确认密码",
							Toast.LENGTH_SHORT).show();
					return b;
				}
				if(pwd.length()<6||pwd.length()>20){
					Toast.makeText(getApplication(),
							"密码长度：6-20位",
							Toast.LENGTH_SHORT).show();
					return b;
				}
				if(!verifyPwd.equals(pwd)) {
					Toast.makeText(getApplication(),
							"两次输入密码不一致",
							Toast.LENGTH_SHORT).show();
					return b;
				}
				return true;
			}
			
			/** 绑定信息 */
			private void bindValue(){
				// Writes the field text as typed, without trimming, and puts the same UserVo back
				// on the intent under the key it arrived with.
				userVo.setName(userNameEt.getText().toString());
				userVo.setPassword(pwdEt.getText().toString());
				intent.putExtra("REG_USER_VO_EXTRA", userVo);
			}
			
			@Override
			public void onClick(View v) {
				if(!passCheck())
					return;

				bindValue();
				startActivity(intent);

				finish();
			}
		});
	}

}
