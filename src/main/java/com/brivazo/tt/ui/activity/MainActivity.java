/*
 * Main screen with four tabs. Their fragments are all added once and afterwards only shown or
 * hidden, so each one keeps its state while another tab is in front. The RadioGroup switches tabs
 * through showTab, and curIndex tracks the visible fragment. onResume shows or hides MyFragment's
 * red dot according to the "read" flag in the userinfo preferences. A "push" extra opens
 * MyMessageFragmentActivity right away.
 */
package com.brivazo.tt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioGroup;

import com.brivazo.tt.DB.DBInterface;
import com.brivazo.tt.R;
import com.brivazo.tt.ui.fragment.AppFragment;
import com.brivazo.tt.ui.fragment.CircleFragment;
import com.brivazo.tt.ui.fragment.MyFragment;
import com.brivazo.tt.ui.fragment.NoticeFragment;

/**
 * 主界面：公告 / 圈子 / 应用 / 我的 四个标签
 */
public class MainActivity extends FragmentActivity {
	/**
	 * The order must match fragments, because TAB_IDS[i] selects fragments[i].
	 */
	private static final int[] TAB_IDS = {R.id.main_tab_notice, R.id.main_tab_circle,
			R.id.main_tab_app, R.id.main_tab_my};
	private Fragment[] fragments;
	private MyFragment myFragment;
	private int curIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tt_activity_main);
		DBInterface.instance().initDbHelp(getApplicationContext());

		myFragment = new MyFragment();
		fragments = new Fragment[]{new NoticeFragment(), new CircleFragment(), new AppFragment(), myFragment};
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (Fragment f : fragments) {
			ft.add(R.id.main_container, f);
			// Every fragment except the one at curIndex starts hidden, so only the first tab is
			// visible at launch.
			if (f != fragments[curIndex]) {
				ft.hide(f);
			}
		}
		ft.commit();

		RadioGroup tabRg = (RadioGroup) findViewById(R.id.main_tab_rg);
		// The tab is checked before the listener is attached, so this call does not run showTab.
		tabRg.check(TAB_IDS[curIndex]);
		tabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < TAB_IDS.length; i++) {
					if (TAB_IDS[i] == checkedId) {
						showTab(i);
					}
				}
			}
		});

		if (getIntent().getBooleanExtra("push", false)) {
			startActivity(new Intent(this, MyMessageFragmentActivity.class));
		}
	}

	private void showTab(int index) {
		// Reselecting the visible tab does nothing. Otherwise the old fragment is hidden and the
		// new one shown, and both stay attached to the manager.
		if (index == curIndex) {
			return;
		}
		getSupportFragmentManager().beginTransaction()
				.hide(fragments[curIndex]).show(fragments[index]).commit();
		curIndex = index;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("read", false)) {
			myFragment.showRedDot();
		} else {
			myFragment.hideRedDot();
		}
	}
}
