/*
 * Splash screen: it shows activity_splash without a title bar, waits 3000 ms on a Timer, then
 * opens LoginFragmentActivity and finishes itself; onDestroy cancels the timer so that leaving
 * early opens nothing.
 */
package com.brivazo.tt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.brivazo.tt.R;

import java.util.Timer;
import java.util.TimerTask;

public class SpashActivity extends Activity {

	private Timer timer;

	/**
	 * Runs on the Timer's background thread; it only starts the login screen and finishes this
	 * one.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Intent intent = new Intent(SpashActivity.this,LoginFragmentActivity.class);
			startActivity(intent);
			SpashActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Activity上面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		timer = new Timer();
		timer.schedule(task, 3000);
	}

	@Override
	protected void onDestroy() {
		// 退出时不再打开登录界面
		timer.cancel();
		super.onDestroy();
	}
}
