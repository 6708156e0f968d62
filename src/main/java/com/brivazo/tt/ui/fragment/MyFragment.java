/*
 * Builds the "my" tab: a header with the logged-in user's avatar, company name and star count, and
 * a fixed list of menu rows that each open their own activity. taDataList feeds the list adapter,
 * and onItemClick maps each list position 0 to 13 to an open method, so the row order and the
 * switch cases must stay in step. The header is refreshed on every onResume and on a LOGIN_OK
 * event. That event arrives through a sticky EventBus registration made in onCreateView and
 * removed in onDestroy. showRedDot and hideRedDot change the quantity of the first row and refresh
 * the adapter.
 */
package com.brivazo.tt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivazo.tt.DB.vo.UserVo;
import com.brivazo.tt.R;
import com.brivazo.tt.imservice.event.LoginEvent;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.activity.BasicInfoFragmentActivity;
import com.brivazo.tt.ui.activity.DaiJiaoFragmentActivity;
import com.brivazo.tt.ui.activity.ExportFragmentActivity;
import com.brivazo.tt.ui.activity.FapiaoFragmentActivity;
import com.brivazo.tt.ui.activity.IllegalFragmentActivity;
import com.brivazo.tt.ui.activity.JiaoShuiFragmentActivity;
import com.brivazo.tt.ui.activity.MyMessageFragmentActivity;
import com.brivazo.tt.ui.activity.MyOrderFragmentActivity;
import com.brivazo.tt.ui.activity.PiaozhongFragmentActivity;
import com.brivazo.tt.ui.activity.SettingFragmentActivity;
import com.brivazo.tt.ui.activity.ShenBaoFragmentActivity;
import com.brivazo.tt.ui.activity.ShuisyhFragmentActivity;
import com.brivazo.tt.ui.activity.ShuizDengjiFragmentActivity;
import com.brivazo.tt.ui.activity.ZigeDengjiFragmentActivity;
import com.brivazo.tt.ui.adapter.TaAdapter;
import com.brivazo.tt.ui.model.TaData;
import com.brivazo.tt.ui.widget.IMBaseImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的Fragment
 */
public class MyFragment extends MainFragment {

	private View curView = null;
	private View contentView;
	private ListView contentLv;

	private IMBaseImageView avatarImageView;
	private TextView disPlaynameTv;
	private RatingBar starRb;

	/**
	 * A row's index in this list is its click position in onItemClick, so inserting or removing an
	 * entry shifts every later case. Row 0 is also the entry that showRedDot and hideRedDot
	 * update.
	 */
	private List<TaData> taDataList = new ArrayList<TaData>() {{
		add(new TaData(1, R.drawable.my_msg, null, "我的消息", null, 0, true));
		add(new TaData(1, R.drawable.my_yy, null, "我的预约", null,  true));
		add(new TaData(2, R.drawable.my_qy, null, "基本信息", null,  true));
		add(new TaData(2, R.drawable.my_zg, null, "资格登记信息", null,  true));
		add(new TaData(2, R.drawable.my_szdj, null, "税种登记信息", null, true));
		add(new TaData(2, R.drawable.my_yh, null, "税收优惠信息", null, true));
		add(new TaData(3, R.drawable.my_sz, null, "申报信息", null,  true));
		add(new TaData(3, R.drawable.my_sb, null, "缴税信息",null,  true));
		add(new TaData(3, R.drawable.my_zs, null, "代缴信息", null,  true));
		add(new TaData(4, R.drawable.my_wf, null, "违法违章信息", null,  true));
		add(new TaData(4, R.drawable.my_ck, null, "出口审核疑点", null,  true));
		add(new TaData(5, R.drawable.my_pz, null, "票种核定信息", null,  true));
		add(new TaData(5, R.drawable.my_fp, null, "发票领购信息", null, true));
		add(new TaData(6, R.drawable.my_setting, null, "系统设置", null,  true));
	}};
	private TaAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated into the parent class's topContentView instead of the container
		// argument. initRes must run before initView and initEvent, because both use the contentLv
		// it looks up.
		curView = inflater.inflate(R.layout.tt_fragment_my, topContentView);
		initRes();
		initView();
		initEvent();
		// A sticky registration at once delivers the most recently posted sticky LoginEvent. A
		// login that happened before this view existed can therefore still fill the header, after
		// initRes has created the views.
		EventBus.getDefault().registerSticky(this);
		return curView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check means unregister is called only for a fragment that is still registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private final static String TAG = "MyFragment";

	private void initRes() {
		// The parent's init receives the inflated view before the parent's progress and title
		// helpers are called below.
		super.init(curView);

		// 内容区域
		contentView = curView.findViewById(R.id.content);
		contentLv = (ListView) curView.findViewById(R.id.content_lv);

		// 头部区域
		avatarImageView = (IMBaseImageView) curView
				.findViewById(R.id.my_avatar_imiv);
		// Placeholder avatar and the "未登录" name stay in place until initUserInfo finds a user.
		avatarImageView.setImageId(R.drawable.head_default);
		avatarImageView.setImageUrl("");
		disPlaynameTv = (TextView) curView.findViewById(R.id.my_displayname_tv);
		disPlaynameTv.setText("未登录");
		starRb = (RatingBar) curView.findViewById(R.id.my_star_rb);

		hideProgressBar();
		setTopTitle(getActivity().getString(R.string.main_top3));
	}

	@SuppressWarnings({"unchecked"})
	private void initView() {
		// 显示数据
		adapter = new TaAdapter(getActivity(), taDataList);
		contentLv.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		// The current UserVo is read on every resume, so the header shows the login state at the
		// moment the tab reappears.
		initUserInfo();
		super.onResume();
	}

	// 初始化个人信息
	private void initUserInfo() {
		
		UserVo self = LoginManager.instance().getUserVo();
		// With no user the header keeps whatever it last showed, which is the placeholder set in
		// initRes on first display.
		if (self != null) {
			// 初始化头像
			if (self.getAvatar() != null && !TextUtils.isEmpty(self.getAvatar())) {
				
				avatarImageView.setImageUrl(self.getAvatar());
			} else {
				avatarImageView.setImageId(R.drawable.head_default);
				avatarImageView.setImageUrl(self.getAvatar());
			}
			// 初始化公司名字
			disPlaynameTv.setText(self.getCompanyname());
			// 初始化星级
			starRb.setNumStars(self.getStar());
		}
	}

	private void initEvent() {
		contentLv.setOnItemClickListener(contentLvItemCl);
	}

	/**
	 * Positions follow taDataList order: 0 opens messages, 6 opens 申报信息, and 13 opens settings.
	 * Any position outside 0 to 13 matches no case and does nothing.
	 */
	AdapterView.OnItemClickListener contentLvItemCl = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch(position){
				// 我的消息
				case 0:
					openMyMessagePage();
					break;
				// 我的预约
				case 1:
					openMyOrderPage();
					break;
				// 基本信息
				case 2:
					openBasicInfoPage();
					break;
				// 资格登记信息
				case 3:
					openZigeDengjiPage();
					break;
				// 税种登记信息
				case 4:
					openShuizDengjiPage();
					break;
				// 税收优惠信息
				case 5:
					openShuisyhPage();
					break;
				// 申报信息
				case 6:
					openTaxTypePage();
					break;
				// 缴税信息
				case 7:
					openDeclareInfoPage();
					break;
				// 代缴信息
				case 8:
					openImposeInfoPage();
					break;
				// 违法违章信息
				case 9:
					openIllegalInfoPage();
					break;
				// 出口审核疑点
				case 10:
					openExportPage();
					break;
				// 票种核定信息
				case 11:
					openPiaozhongPage();
					break;
				// 发票领购信息
				case 12:
					openFapiaoPage();
					break;
				// 系统设置
				case 13:
					openSettingPage();
					break;
			}
		}

		// 系统设置
		private void openSettingPage() {
			// Defined inside the listener, unlike the other open methods, but it still starts the
			// activity from the fragment's host activity.
			Intent intent = new Intent(getActivity(),
					SettingFragmentActivity.class);
			startActivity(intent);
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		 
	}

	// ------------------------用户个人相关信息事件处理------------------------
	public void onEventMainThread(LoginEvent event) {
		// Only LOGIN_OK refreshes the header; every other login state leaves the displayed user
		// info unchanged.
		switch (event) {
		case LOGIN_OK:
			initUserInfo();
			break;
		default:
			break;
		}
	}

	// 基本信息
	private void openBasicInfoPage() {
		// Like each open method below, this starts a fresh activity with no extras, so the target
		// page must find its data on its own.
		Intent intent = new Intent(getActivity(),
				BasicInfoFragmentActivity.class);
		startActivity(intent);
	}

	// 我的消息
	private void openMyMessagePage() {
		Intent intent = new Intent(getActivity(),
				MyMessageFragmentActivity.class);
		startActivity(intent);
	}

	// 我的预约
	private void openMyOrderPage() {
		Intent intent = new Intent(getActivity(),
				MyOrderFragmentActivity.class);
		startActivity(intent);
	}

	// 申报信息
	private void openTaxTypePage() {
		Intent intent = new Intent(getActivity(),
				ShenBaoFragmentActivity.class);
		startActivity(intent);
	}

	// 缴税信息
	private void openDeclareInfoPage() {
		Intent intent = new Intent(getActivity(),
				JiaoShuiFragmentActivity.class);
		startActivity(intent);
	}

	// 代缴信息
	private void openImposeInfoPage() {
		Intent intent = new Intent(getActivity(),
				DaiJiaoFragmentActivity.class);
		startActivity(intent);
	}

	// 违法违章信息
	private void openIllegalInfoPage() {
		Intent intent = new Intent(getActivity(),
				IllegalFragmentActivity.class);
		startActivity(intent);
	}

	// 出口审核疑点
	private void openExportPage() {
		Intent intent = new Intent(getActivity(),
				ExportFragmentActivity.class);
		startActivity(intent);
	}

	// 资格登记信息
	private void openZigeDengjiPage() {
		Intent intent = new Intent(getActivity(),
				ZigeDengjiFragmentActivity.class);
		startActivity(intent);
	}

	// 税种登记信息
	private void openShuizDengjiPage() {
		Intent intent = new Intent(getActivity(),
				ShuizDengjiFragmentActivity.class);
		startActivity(intent);
	}

	// 税收优惠信息
	private void openShuisyhPage() {
		Intent intent = new Intent(getActivity(),
				ShuisyhFragmentActivity.class);
		startActivity(intent);
	}

	// 票种核定信息
	private void openPiaozhongPage() {
		Intent intent = new Intent(getActivity(),
				PiaozhongFragmentActivity.class);
		startActivity(intent);
	}

	// 发票领购信息
	private void openFapiaoPage() {
		Intent intent = new Intent(getActivity(),
				FapiaoFragmentActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示小红点
	 */
	public void showRedDot() {
		// Sets quantity 1 on row 0 (我的消息) and redraws the list. It must only be called after
		// onCreateView has created the adapter.
		taDataList.get(0).setQty(1);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 隐藏小红点
	 */
	public void hideRedDot() {
		// Sets the same row back to quantity 0 and redraws, undoing showRedDot.
		taDataList.get(0).setQty(0);
		adapter.notifyDataSetChanged();
	}
}
