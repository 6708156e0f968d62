/*
 * Provides a shared frame for fragment-based screens. onCreate inflates a base layout with a top
 * bar and content area, caches its views and hides most top-bar items, then calls the subclass's
 * initTopbar so it can show only the items it sets. Subclasses add their layout to the same root
 * with initCntentView, which also finds the progress bar used by the show and hide helpers.
 */
package com.brivazo.tt.ui.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.utils.Logger;

/**
 * 通用的带有topbar 的Activity 提供
 * 1、topbar对应的配置资源 的设置,
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	protected View  currView ;  //当前界面的显示主控件 
	/** 加载中 */
	private ProgressBar progressbar;
	/**
	 * Because a root is passed, inflate attaches the layout to topContentView and returns that
	 * root, so currView is the whole tree. This must run after onCreate, since topContentView is
	 * null before then.
	 */
	public void initCntentView(Context ctx ,int layout_id){
		
		currView = LayoutInflater.from(ctx).inflate(layout_id, topContentView);
		progressbar = (ProgressBar)currView.findViewById(R.id.progress_bar);
	}
	protected Logger logger = Logger.getLogger(BaseFragmentActivity.class);
	/**
	 * Needs initCntentView to have run first, otherwise progressbar is still null.
	 */
	public void showProgressBar(){ 
		progressbar.setVisibility(View.VISIBLE);
	}
	public void hideProgressBar(){
		progressbar.setVisibility(View.GONE);
	}
	// top viewgroup
	protected ViewGroup topContentView;

	// top bar layout
	protected ViewGroup topBar;

	// top title
	protected TextView topTitleTxt;

	// 左边按钮
	protected ImageView topLeftBtn;

	// 右边按钮
	protected ImageView topRightBtn;

	// left text
	protected TextView topLeftTxt;

	// right text
	protected TextView topRightTxt;
	// base
	protected LinearLayout baseRoot;
	protected DisplayMetrics screenMetrics;

	protected SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title request that follows must come before setContentView, since window features
		// cannot be added once content is set.
		super.onCreate(savedInstanceState);
		 // 不显示程序的标题栏  
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		 topContentView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.tt_activity_base, null);
		
		topBar = (ViewGroup) topContentView.findViewById(R.id.topbar);

		topTitleTxt = (TextView) topContentView.findViewById(R.id.base_activity_title);

		topLeftBtn = (ImageView) topContentView.findViewById(R.id.left_btn);

		topRightBtn = (ImageView) topContentView.findViewById(R.id.right_btn);

		topLeftTxt = (TextView) topContentView.findViewById(R.id.left_txt);

		topRightTxt = (TextView) topContentView.findViewById(R.id.right_txt);

		baseRoot = (LinearLayout) topContentView
				.findViewById(R.id.act_base_root);

		// These top-bar items start hidden; each setter below shows its item only when given a
		// usable value, so anything a subclass never sets stays out of view.
		topTitleTxt.setVisibility(View.GONE);
		topRightBtn.setVisibility(View.GONE);
		topLeftTxt.setVisibility(View.GONE);
		topLeftBtn.setVisibility(View.GONE);
		
		screenMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);

		sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		
		setContentView(topContentView);
		initTopbar();
	}

	protected abstract void initTopbar();

	// 设置左边文本按钮
	protected void setLeftText(String title) {
		if (title != null) {
			topLeftTxt.setText(title);
			topLeftTxt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Titles over 12 characters are cut to their first 11 plus "...": a 15-character title shows
	 * 11 characters and the ellipsis, while a 12-character one is shown whole. A null title leaves
	 * the bar unchanged.
	 */
	protected void setTitle(String title) {
		if (title != null) {
			
			String tempTitle = "";
		
			if(title.length() > 12){
				
				tempTitle = title.substring(0, 11) + "...";
				
			}else{
				tempTitle = title;
			}

			topTitleTxt.setText(tempTitle);
			topTitleTxt.setVisibility(View.VISIBLE);
		}
		

	}
	@Override
	public void setTitle(int id) { 
		String strTitle = getResources().getString(id);
		setTitle(strTitle); 
	}
	// 设置右边文本按钮
	public void setRighText(String title) {
		if (title != null) {
			topRightTxt.setText(title);
			topRightTxt.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Ids of zero or below count as no image and leave the button hidden; setRightButton and
	 * setTopBar use the same rule.
	 */
	protected void setLeftButton(int resID) {
		if (resID > 0) {
			topLeftBtn.setImageResource(resID);
			topLeftBtn.setVisibility(View.VISIBLE);
		}

	}

	protected void setRightButton(int resID) {
		if (resID > 0) {
			topRightBtn.setImageResource(resID);
			topRightBtn.setVisibility(View.VISIBLE);
		}

	}

	protected void setTopBar(int resID) {
		if (resID > 0) {
			topBar.setBackgroundResource(resID);
		}
	}
	
	
	protected float x1;
	protected float y1;
	protected float x2;
	protected float y2 = 0f;
	 
}
