/*
 * Counts down on a button: each tick disables it and shows the whole seconds left, and the finish
 * puts back the label captured at construction and enables it again.
 */
package com.brivazo.tools;

import android.os.CountDownTimer;
import android.widget.Button;

// Countdown on the "get code" button: disabled with the seconds left while running, restored at the end.
public class IdeCodeTimer extends CountDownTimer {
	private Button btn;
	private CharSequence text;

	public IdeCodeTimer(Button btn, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		// The label is read only once, here, so the button must already show its final text before
		// the timer is built.
		this.text = btn.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btn.setEnabled(false);
		// Integer division drops the remainder, so 59500 ms shows as 59秒.
		btn.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		btn.setText(text);
		btn.setEnabled(true);
	}
}
