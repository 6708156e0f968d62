/*
 * Builds the notice home screen: a horizontal strip of column tabs, an auto-advancing image
 * gallery, and a paged notice list inside a pull-to-refresh scroll view. onCreate starts three
 * FinalHttp GET requests whose callbacks fill the tabs, the gallery and the list adapter, while
 * onCreateView inflates and wires the views those callbacks write into. currColumnId is shared by
 * the gallery and notice requests, so a tab click sets it before refetching both. page and
 * queryType decide whether a notice response replaces or extends noticeList. The gallery timer
 * lives between onResume and onPause and posts to handler_gallery, which flings the gallery
 * forward.
 */
package com.brivazo.tt.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brivazo.tools.StringTools;
import com.brivazo.tt.DB.entity.NoticeEntry;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.event.ColumnEvent;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.imservice.service.IMService;
import com.brivazo.tt.ui.activity.ChannelFragmentActivity;
import com.brivazo.tt.ui.activity.LoginFragmentActivity;
import com.brivazo.tt.ui.activity.NoticeDetailFragmentActivity;
import com.brivazo.tt.ui.activity.RemindFragmentActivity;
import com.brivazo.tt.ui.adapter.GalleryImgAdapter;
import com.brivazo.tt.ui.adapter.NoticeAdapter;
import com.brivazo.tt.ui.widget.ScrollListView;
import com.brivazo.tt.ui.widget.slideimg.DetailGallery;
import com.brivazo.tt.ui.widget.slipnavbar.ChannelItem;
import com.brivazo.tt.ui.widget.slipnavbar.ChannelManage;
import com.brivazo.tt.ui.widget.slipnavbar.ColumnHorizontalScrollView;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.UiUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on MainFragment, which supplies logger, topContentView, topLeftBtn, init,
 * setTopLeftButton, setTopTitle and the progress bar helpers used below.
 */
public class NoticeFragment extends MainFragment {
	private static final String TAG = "NoticeFragment";
	/** 当前视图 */
	private View curView = null;
	private Context context;
	/** 标签列表 */
	protected LinearLayout mRadioGroup_content;
	protected ColumnHorizontalScrollView mColumnHorizontalScrollView;
	protected ViewPager mViewPager;
	/** 用户栏目 */
	protected static List<ChannelItem> userChannelLists;

	/** 请求CODE */
	public final static int CHANNELREQUEST = 1;

	protected ImageView shade_left;
	private ImageView shade_right;
	private ScrollView scrollView;
	private int mScreenWidth = 0;
	private int mItemWidth = 0;

	/** 当前选中的栏目 */
	private int currColumnIndex = 0;

	private LinearLayout slideImgWrap;// 轮播幻灯片容器

	private LayoutInflater inflater;

	private ScrollListView noticeListView;
	private List<NoticeEntry> noticeList;
	private NoticeAdapter noticeAdapter;
	private LinearLayout ll_more_columns;
	private View noNetworkView;
	private View noChatView;
	private TextView displayView;

	private PullToRefreshScrollView pullToRefreshScrollView;
	private int queryType = 0; // 0普通，1下拉刷新 2上拉加载更多
	/**
	 * Starts at 1 and is reset to 1 on a tab change or a pull-down. It rises by one after each
	 * successful notice response, so the next pull-up asks for the following page index.
	 */
	private int page = 1;
	/**
	 * Sent as the pagesize query parameter, so each request asks for at most three notices.
	 */
	private int pageSize = 3;

	/**
	 * Defaults to column 1 until a tab is clicked. It goes into both request URLs and into each
	 * placeholder gallery entry.
	 */
	private int currColumnId = 1; // 栏目id
	
	private IMService imService;
	
	private ProgressBar reconnectingProgressBar;
	private ImageView notifyImage;

	// 模拟一次向左滑动，使轮播图自动切换到下一张
	final Handler handler_gallery = new Handler() {
		public void handleMessage(Message msg) {

			MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 89.333336f, 265.33334f, 0);
			MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 300f, 238.00003f, 0);
			// The two events are built only to satisfy onFling's signature. The negative X
			// velocity is what moves the gallery on to the following item.
			myGallery.onFling(e2, e1, -800, 0);

			super.handleMessage(msg);
		};
	};

	private GalleryImgAdapter galleryAdapter;

	private List<NoticeEntry> galleryList = new ArrayList<NoticeEntry>();

	private Gallery myGallery;

	private TextView sildeimgTextTv;//图片描述

	private RadioGroup galleryPointRg;
	/**
	 * Holds one dot per galleryList entry and is rebuilt by initGalleryPoint. Each button's id
	 * equals its index.
	 */
	private RadioButton[] gallery_point;

	/**
	 * Non-null exactly while a Timer has been scheduled by autogallery and not yet cancelled by
	 * onPause.
	 */
	private Timer autogalleryTime;

	/** 是否栏目发生改变 */
	public static boolean isChange = false;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers for ColumnEvent delivery to onEventMainThread. onDestroy unregisters, guarded
		// by isRegistered.
		EventBus.getDefault().register(this);
		logger.d("NoticeFragment#onCreate");
		// These requests start before onCreateView runs. Their callbacks write into views and
		// adapters that onCreateView creates.
		httpGetColumn();
		httpGetGallery();
		httpGetNotice();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		logger.d("onCreateView");
		// Detaches a view kept from an earlier onCreateView call from its parent before the layout
		// is inflated again.
		if (curView != null) {
			logger.d("curView is not null, remove it");
			((ViewGroup) curView.getParent()).removeView(curView);
		}
		this.inflater = inflater;

		// Passing topContentView as root attaches the layout to it, and inflate then returns that
		// root. So curView is topContentView itself, and the lookups below search inside it.
		curView = inflater.inflate(R.layout.notice_fragment, topContentView);
		context = getActivity();
		noNetworkView = curView.findViewById(R.id.layout_no_network);
		noChatView = curView.findViewById(R.id.layout_no_chat);
		reconnectingProgressBar = (ProgressBar)curView.findViewById(R.id.progressbar_reconnect);
		displayView = (TextView)curView.findViewById(R.id.disconnect_text);
		notifyImage = (ImageView)curView.findViewById(R.id.imageWifi);
		super.init(curView);

		// The order matters: the gallery listeners need myGallery from initSlideGallery, and
		// initNoticeList creates pullToRefreshScrollView, which fixView and the notice callback
		// use.
		initTitleView();
		initTabColumn();
		initSlideGallery();
		addSlideGalleryEvn();
		initNoticeList();
		// Hidden again by either outcome of the notice request.
		showProgressBar();
		return curView;
	}

	@Override
	public void onResume() {
		autogallery();
		fixView();
		super.onResume();
	}
	
	@Override
	public void onPause() {
		// 轮播停在后台，onResume 时重新开始
		if (autogalleryTime != null) {
			// A cancelled Timer cannot take new tasks, so the field is cleared to let autogallery
			// create a fresh one on the next resume.
			autogalleryTime.cancel();
			autogalleryTime = null;
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleView() {
		setTopLeftButton(R.drawable.notice_bell);

		setTopTitle(getActivity().getString(R.string.main_top0));
		topLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A login id of zero or less counts as not logged in.
				if (LoginManager.instance().getLoginId() <= 0) {
					
					jumpToLoginPage();
				} else {
					Intent intent = new Intent(context,RemindFragmentActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void initTabColumn() {

		mScreenWidth = UiUtil.getWindowsWidth(getActivity());
		// For example, a 1080 px wide screen gives 154 px. That value is then replaced by
		// WRAP_CONTENT a few lines below.
		mItemWidth = mScreenWidth / 7;// 一个Item宽度为屏幕宽度的1/7
		if (userChannelLists == null) {
			// Used until fillTabColumn has stored the server's column list.
			userChannelLists = ChannelManage.defaultUserChannels;
		}

		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) curView
				.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) curView
				.findViewById(R.id.mRadioGroup_content);
		shade_left = (ImageView) curView.findViewById(R.id.shade_left);
		shade_right = (ImageView) curView.findViewById(R.id.shade_right);
		ll_more_columns = (LinearLayout) curView
				.findViewById(R.id.ll_more_columns);
		RelativeLayout rl_column = (RelativeLayout) curView
				.findViewById(R.id.rl_column);

		// Clearing first keeps tabs from doubling when this runs again after a server response or
		// a ColumnEvent.
		mRadioGroup_content.removeAllViews();
		mViewPager = (ViewPager) curView.findViewById(R.id.mViewPager);
		int count = userChannelLists.size();
		mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth,
				mRadioGroup_content, shade_left, shade_right, ll_more_columns,
				rl_column);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			TextView columnTextView = new TextView(getActivity());
			columnTextView.setTextAppearance(getActivity(),R.style.top_category_scroll_view_item_text);
			columnTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(5, 5, 5, 5);
			// Tab ids equal list indexes, but the click handler matches tabs by view identity
			// rather than by id.
			columnTextView.setId(i);
			columnTextView.setText(userChannelLists.get(i).getName());
			columnTextView.setTextColor(getResources().getColorStateList(
					R.color.top_category_scroll_text_color_day));
			// currColumnIndex is only read in the shown code, so every rebuild marks tab 0 as
			// selected.
			if (currColumnIndex == i) {
				columnTextView.setSelected(true);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Children were added at the same index as userChannelLists, so child i maps
					// to channel i. The clicked tab's channel id then drives reqNoticeList.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v)
							localView.setSelected(false);
						else {
							localView.setSelected(true);
							mViewPager.setCurrentItem(i);

							final int category = userChannelLists.get(i)
									.getId();
							reqNoticeList(category);
						}
					}
				}

			});
			mRadioGroup_content.addView(columnTextView, i, params);
		}
		ImageView button_more_columns = (ImageView) curView
				.findViewById(R.id.button_more_columns);

		button_more_columns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),
						ChannelFragmentActivity.class);
				startActivityForResult(intent, CHANNELREQUEST);
			}
		});
	}

	/**
	 * 获取栏目列表
	 */
	private void httpGetColumn() {
		final String url = ConnectConstant.I_COLUMN;
		FinalHttp fh = new FinalHttp();
		// On success the raw response body goes to fillTabColumn.
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				fillTabColumn(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				logger.e("获取栏目列表失败");
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * 
	 * 请求公告数据
	 */
	private void reqNoticeList(int category) {
		// This must be set before both requests, because each request builds its URL from
		// currColumnId. queryType 0 with page 1 makes the response replace the list.
		currColumnId = category;
		// 幻灯片
		httpGetGallery();

		// 公告列表
		queryType = 0;
		page = 1;
		httpGetNotice();
	}

	/** 频道管理 */
	public void onEventMainThread(ColumnEvent event) {
		// Only CHANGED rebuilds the tabs from the current userChannelLists. Other values are
		// ignored.
		switch (event) {
		case CHANGED:
			initTabColumn();
			break;
		default:
			break;
		}
	}

	/**
	 * 填充公告管理分类标题
	 */
	private void fillTabColumn(String reqStr) {

		try {
			// Expects an object with a "data" array, and Gson maps each element to a ChannelItem.
			// If the JSON is malformed, the tabs stay as they were.
			JSONObject reqJSion = new JSONObject(reqStr);
			JSONArray columnJsionArr = reqJSion.getJSONArray("data");
			Gson gson = new Gson();
			// Both static fields end up pointing at the same list instance.
			ChannelManage.defaultUserChannels = userChannelLists = gson
					.fromJson(columnJsionArr.toString(),
							new TypeToken<List<ChannelItem>>() {
							}.getType());

			initTabColumn();
		} catch (JSONException e) {

		}
	}

	// ///////////////////////slideImaGallery///////////////////////////////

	void initSlideGallery() {
		slideImgWrap = (LinearLayout) curView.findViewById(R.id.slide_img_wrap);

		myGallery = (DetailGallery) slideImgWrap
				.findViewById(R.id.sildeImgGallery);

		galleryPointRg = (RadioGroup) slideImgWrap
				.findViewById(R.id.galleryRaidoGroup);
		sildeimgTextTv = (TextView) slideImgWrap
				.findViewById(R.id.sildeimg_text_tv);

		// 默认占位条目
		galleryList = new ArrayList<NoticeEntry>() {
			{
				// A single placeholder entry tagged with the current column lets the adapter and
				// the dot row show something before the server responds.
				add(new NoticeEntry(currColumnId));
			}
		};
		// 新建adapter
		galleryAdapter = new GalleryImgAdapter(context, galleryList);

		myGallery.setAdapter(galleryAdapter);

		initGalleryPoint();
	}

	/**
	 * 初始化galleryPoint
	 */
	private void initGalleryPoint() {
		// 容器清空
		galleryPointRg.removeAllViews();
		// Clears the checked state left over from the previous dot set.
		galleryPointRg.clearCheck();

		// The dot count always matches galleryList, which the modulo indexing in onItemSelected
		// depends on.
		gallery_point = new RadioButton[galleryList.size()];
		
		for (int i = 0; i < gallery_point.length; i++) {

			LinearLayout slideImgIconWrap = (LinearLayout) inflater.inflate(
					R.layout.notice_galleryimg_ll, null);
			gallery_point[i] = (RadioButton) slideImgIconWrap
					.findViewById(R.id.notice_galleryimg_icon_rb);
			// Makes galleryPointRg.check(gallery_point[k].getId()) select dot k.
			gallery_point[i].setId(i);

			int wh = (int) getResources().getDimension(
					R.dimen.notice_galleryimgradiobtn_height);

			android.widget.RadioGroup.LayoutParams layoutParams = new android.widget.RadioGroup.LayoutParams(
					wh, wh);
			gallery_point[i].setLayoutParams(layoutParams);
			layoutParams.setMargins(4, 0, 4, 0);

			gallery_point[i].setClickable(false);
			// The button is still a child of the inflated wrapper, and a view can have only one
			// parent. It must be removed before being added to the group.
			slideImgIconWrap.removeView(gallery_point[i]);
			galleryPointRg.addView(gallery_point[i]);

		}

	}

	/**
	 * 通过http获取轮播图
	 */
	private void httpGetGallery() {

		// currColumnId is read at call time, so the gallery follows the most recently chosen tab.
		String galleryUrl = ConnectConstant.I_GALLERY + "?category_id="
                + currColumnId;
		FinalHttp fh = new FinalHttp();

		fh.get(galleryUrl, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// A null body leaves the current gallery in place.
				if (t != null) {
					fillSlideGallery(t);
				} 
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				logger.e("  获取轮播图列表失败");
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * 填充数据
	 * 
	 * @param reqStr
	 */
	private void fillSlideGallery(final String reqStr) {

		// 提取轮播图列表
		Type type = new TypeToken<List<NoticeEntry>>() {
		}.getType();
		galleryList = DataUtil.extractionObjFromReqjson(reqStr, type);

		// 如果服务器端返回的entry list为空，根据实际而定，这里设置为某一默认值
		if (galleryList.size() == 0) {
			// An empty server list is replaced by the same single placeholder used at startup.
			galleryList = new ArrayList<NoticeEntry>() {
				{
					add(new NoticeEntry(currColumnId));
				}
			};
		}


		galleryAdapter.setDataList(galleryList);
		// Setting the adapter again makes the Gallery re-read the new list.
		myGallery.setAdapter(galleryAdapter);
		// 初始容器里的东西
		initGalleryPoint();
	}

	private void autogallery() {
		if (autogalleryTime == null) {
			autogalleryTime = new Timer();
			TimerTask task = new TimerTask() {
				public void run() {
					// The message carries no data; handleMessage reacts to its arrival alone.
					Message m = new Message();
					handler_gallery.sendMessage(m);
				}
			};
			// The first switch happens after 8000 ms and then every 5000 ms. The null check means
			// only one Timer runs at a time, even though onResume calls this each time; onPause
			// cancels it.
			autogalleryTime.schedule(task, 8000, 5000); // 8秒后开始调度， 每5秒执行一次
		}

	}

	void addSlideGalleryEvn() {
		myGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// Position modulo the dot count maps a gallery position to a list index. For
					// example, with 3 images, position 7 selects dot 1 and title 1. The title is
					// then shortened by getOverlookString with a limit of 13.
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// refresh point
						galleryPointRg
								.check(gallery_point[position
										% gallery_point.length].getId());

						String text = galleryList.get(
								position % gallery_point.length).getTitle();
						
						
						sildeimgTextTv.setText(StringTools.getOverlookString(
								text, 13));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		myGallery.setOnItemClickListener(galleryLis);
	}

	/**
	 * 
	 * 轮播图点击事件，id为0的条目不跳转
	 * 
	 */
	AdapterView.OnItemClickListener galleryLis = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {
			// Uses the same modulo mapping as onItemSelected. Entries whose id is 0 do nothing
			// when clicked.
			if(galleryList == null||galleryList.isEmpty()
					||galleryList.get(i%galleryList.size()).getId() == 0)
				return;

			Intent intent = new Intent(getActivity(),
					NoticeDetailFragmentActivity.class);

			// The detail screen receives the notice id under the key EXTRA_NOTICE_ID.
			intent.putExtra("EXTRA_NOTICE_ID", galleryList.get(i%galleryList.size()).getId());
			startActivity(intent);
		}
	};

	// /////////////////////////////轮播图结束//////////////////////////
	// 初始化公告列表
	private void initNoticeList() {

		noticeListView = (ScrollListView) curView.findViewById(R.id.notice_lv);
		// httpGetNotice later clears and refills this same list instance and hands it back to the
		// adapter.
		noticeList = new ArrayList<NoticeEntry>();
		
		noticeAdapter = new NoticeAdapter(getActivity(), noticeList);
		noticeListView.setAdapter(noticeAdapter);

		// 设置下拉刷新和上拉加载
		pullToRefreshScrollView = (PullToRefreshScrollView) curView
				.findViewById(R.id.scrollView);
		// BOTH enables pull-down to refresh and pull-up to load more.
		pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

		pullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A pull-down restarts at page 1 and replaces the list. A pull-up keeps
						// the current page and appends to it.
						page = 1;
						queryType = 1;

						httpGetNotice();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						queryType = 2;

						httpGetNotice();
					}
				});

		noticeListView.setOnItemClickListener(noticeLvLis);

		// Scrolls to the top once the list is set up; onResume does the same each time.
		fixView();

	}

	/**
	 * 
	 * listview监听事件
	 * 
	 */
	AdapterView.OnItemClickListener noticeLvLis = new AdapterView.OnItemClickListener() {

		// Indexes modulo the list size, so the lookup stays in range for any position.
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {
			// 直接跳转到对应id的详情
			if(noticeList == null||noticeList.isEmpty())
				return;

			Intent intent = new Intent(getActivity(),
					NoticeDetailFragmentActivity.class);

			intent.putExtra("EXTRA_NOTICE_ID", noticeList.get(i%noticeList.size()).getId());
			 startActivity(intent);

		}
	};

	/**
	 * 
	 * 获取列表公告数据
	 */
	private void httpGetNotice() {

		// With column 1 on the first page, this appends ?category_id=1&pagesize=3&pageindex=1 to
		// I_NOTICE.
		String noticeUrl = ConnectConstant.I_NOTICE + "?category_id="
                + currColumnId + "&pagesize=" + pageSize + "&pageindex=" + page;
		FinalHttp fh = new FinalHttp();

		fh.get(noticeUrl, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {

				// Stops the pull indicator for either pull direction. The failure path does the
				// same.
				pullToRefreshScrollView.onRefreshComplete();

				// A first load or a pull-down replaces the list; a pull-up (queryType 2) appends
				// to it.
				if (queryType == 0 || queryType == 1) {
					noticeList.clear();
				}

				// This runs even when the response is empty. After the first load page is 2, so
				// the next pull-up requests pageindex=2.
				page++;
				List<NoticeEntry> temp = DataUtil
						.extractionObjFromReqjson(t,
								new TypeToken<List<NoticeEntry>>() {
								}.getType());

				// An empty result shows "no data" on a first load and "no more data" after a pull.
				// A null result shows no toast and adds nothing.
				if (temp != null && temp.size() == 0) {
					if (queryType == 0)
						Toast.makeText(getActivity(), "暂无数据",
								Toast.LENGTH_SHORT).show();
					else {
						Toast.makeText(getActivity(), "无更多数据",
								Toast.LENGTH_SHORT).show();
					}
				}

				if (temp != null) {
					noticeList.addAll(temp);
				}
				noticeAdapter.setDataList(noticeList);
				noticeAdapter.notifyDataSetChanged();
				hideProgressBar();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				logger.e("获取公告列表失败");
				super.onFailure(t, errorNo, strMsg);
				// page is not advanced on failure, so the next pull-up retries the same page
				// index.
				pullToRefreshScrollView.onRefreshComplete();
				hideProgressBar();
			}
		});

	}

	private void fillNoticeLv(String req) {
	}

	/**
	 * 修正视图
	 */
	@Override
	public void fixView() {
		// Needs pullToRefreshScrollView, so it works only after initNoticeList has run. It scrolls
		// the inner ScrollView back to its top.
		scrollView = pullToRefreshScrollView.getRefreshableView();
		scrollView.smoothScrollTo(0, 0);
	}
	
    /**
     * 跳转到登录界面
     */
    private void jumpToLoginPage() {
        Intent intent = new Intent(getActivity(), LoginFragmentActivity.class);
        // Passes login_not_auto as true to the login screen.
        intent.putExtra("login_not_auto", true);
        startActivity(intent);
    }
}
