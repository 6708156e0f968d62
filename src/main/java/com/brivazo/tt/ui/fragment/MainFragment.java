/*
 * Gives tab fragments a shared top bar. onCreate inflates the tt_fragment_base layout once per
 * fragment instance and keeps its title, its left and right image buttons and its tab switch, and
 * the protected setters reveal each piece when a subclass configures it. The progress bar lives in
 * the subclass's own view instead, so a subclass must pass its root view to init before calling
 * showProgressBar or hideProgressBar.
 */
package com.brivazo.tt.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.widget.TopTabButton;
import com.brivazo.tt.utils.Logger;

/**
 * 四个主标签页的基类，提供顶部bar
 */
public abstract class MainFragment extends Fragment {
	/**
	 * Tagged with MainFragment's simple name, so every subclass logs under that same tag.
	 */
	protected Logger logger = Logger.getLogger(MainFragment.class);
	// top viewgroup
	protected ViewGroup topContentView;
	private TextView topTitleTxt;
	protected ImageView topLeftBtn;
	protected ImageView topRightBtn;
	protected TopTabButton topSwitchBtn;
	private ProgressBar progressbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent and attached nowhere in this class.
		topContentView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.tt_fragment_base, null);
		topTitleTxt = (TextView) topContentView.findViewById(R.id.base_fragment_title);
		topLeftBtn = (ImageView) topContentView.findViewById(R.id.left_btn);
		topRightBtn = (ImageView) topContentView.findViewById(R.id.right_btn);
		topSwitchBtn = (TopTabButton) topContentView.findViewById(R.id.top_tab_button);
	}

	protected void init(View curView) {
		progressbar = (ProgressBar) curView.findViewById(R.id.progress_bar);
	}

	protected void setTopTitle(String title) {
		topTitleTxt.setText(title);
		topTitleTxt.setVisibility(View.VISIBLE);
	}

	protected void setTopLeftButton(int resID) {
		topLeftBtn.setImageResource(resID);
		topLeftBtn.setVisibility(View.VISIBLE);
	}

	protected void setTopRightButton(int resID) {
		topRightBtn.setImageResource(resID);
		topRightBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Showing the switch hides the title; setTopTitle makes the title visible again without hiding
	 * the switch.
	 */
	protected void showSwitchBtn() {
		topTitleTxt.setVisibility(View.GONE);
		topSwitchBtn.setVisibility(View.VISIBLE);
	}

	protected void hideTopSearchBar() {
	}

	protected void showProgressBar() {
		progressbar.setVisibility(View.VISIBLE);
	}

	protected void hideProgressBar() {
		progressbar.setVisibility(View.GONE);
	}

	public void fixView() {
	}
}
