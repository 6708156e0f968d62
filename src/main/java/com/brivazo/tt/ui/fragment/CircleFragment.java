/*
 * Displays two paged, pull-to-refresh lists of circle posts, one for all users and one filtered by
 * the logged-in user's id, and keeps one visible at a time. Each list fetches pages over HTTP with
 * FinalHttp, parses the JSON reply into CircleVo objects through DataUtil and gives the result to
 * its adapter. Reloads start from pull gestures, from LOGIN_OK and RELEASE_SUCCESS events
 * delivered by EventBus, while a static Handler switches the visible list on tab messages. Each
 * list keeps its own page counter and a query mode: 0 for the first load, 1 for a pull-down reset,
 * 2 for a pull-up append.
 */
package com.brivazo.tt.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivazo.tt.DB.entity.DepartmentEntity;
import com.brivazo.tt.DB.vo.CircleVo;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.config.HandlerConstant;
import com.brivazo.tt.imservice.event.CircleEvent;
import com.brivazo.tt.imservice.event.LoginEvent;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.imservice.service.IMService;
import com.brivazo.tt.ui.activity.CircleWriteFragmentActivity;
import com.brivazo.tt.ui.adapter.CircleAdapter;
import com.brivazo.tt.utils.DataUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class CircleFragment extends MainFragment {
	private static final String TAG = "CircleFragment";
	private TextView dialog;
	private IMService imService;
	private Context context;
	/**
	 * Static so other screens can post to it through getHandler; initHandler replaces it on every
	 * onCreate, so it holds the handler of the fragment created last.
	 */
	private static Handler uiHandler = null;
	private PullToRefreshListView allCircleListView;
	private PullToRefreshListView myCircleListView;
	private CircleAdapter myCircleAdapter;
	private CircleAdapter allCircleAdapter;
	public static Handler getHandler() {
		return uiHandler;
	}
	private List<CircleVo> all;
	private List<CircleVo> my;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		context = getActivity();
		initHandler();
		// Sticky registration also delivers the latest sticky event of each subscribed type at
		// once, so a login that finished before this fragment existed still starts the first load;
		// onDestroy undoes it.
		EventBus.getDefault().registerSticky(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Reuses the view built on first creation, detaching it from its old container because a
		// view can have only one parent.
		if (curView != null) {
			((ViewGroup) curView.getParent()).removeView(curView);
			return curView;
		} else {
			initTopBar(inflater); // 初始化顶部bar的样式
			intListView();
			return curView;
		}
	}

	private int queryType = 0;
	private int queryTypeall = 0;
	/**
	 * Next page to request, starting at 1; it advances only after a successful reply, so a failed
	 * request is retried with the same page on the next pull.
	 */
	private int mypage = 1;
	private int allpage = 1;
	private int pageSize = 10;
	/**
	 * 初始化全部圈子和我的圈子列表
	 */
	private void intListView() {
		all = new ArrayList<CircleVo>();
		my = new ArrayList<CircleVo>();
		allCircleAdapter = new CircleAdapter(getActivity(), CircleAdapter.VIEW_TYPE_ALL);
		allCircleListView = (PullToRefreshListView) curView.findViewById(R.id.circle_all_list);
		allCircleListView.setAdapter(allCircleAdapter);
		// BOTH enables pull-down and pull-up, which the listener maps to a reset and a next-page
		// load.
		allCircleListView.setMode(PullToRefreshBase.Mode.BOTH);
		allCircleListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() { 
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down goes back to page 1 and sets mode 1 so the reply replaces the current
				// items.
				allpage = 1;
				queryTypeall = 1;
				httpGetAllCircleAndFillLv();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				queryTypeall = 2;
				httpGetAllCircleAndFillLv();
			}
		});

		myCircleAdapter = new CircleAdapter(getActivity(), CircleAdapter.VIEW_TYPE_MINE);

		myCircleListView = (PullToRefreshListView) curView.findViewById(R.id.circle_my_list);
		myCircleListView.setAdapter(myCircleAdapter);
		myCircleListView.setMode(PullToRefreshBase.Mode.BOTH);
		myCircleListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mypage = 1;
				queryType = 1;
				httpGetMyCircleAndFillLv();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				queryType = 2;
				httpGetMyCircleAndFillLv();
			}
		});
		// The all-circles list starts visible and the user's list hidden, matching the starting
		// curTabIndex of 0.
		myCircleListView.setVisibility(View.GONE);

	}

	private void httpGetAllCircleAndFillLv() {
		FinalHttp fh = new FinalHttp();
		// With pageSize 10 and allpage 1 this asks for pagesize=10&pageindex=1; after success
		// allpage becomes 2, so a pull-up fetches page 2 and appends it.
		String url = ConnectConstant.I_CIRCLE + "?pagesize="+ pageSize+"&pageindex="+allpage;
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				// The refresh indicator is stopped on both success and failure so the list does
				// not stay in its loading state.
				allCircleListView.onRefreshComplete();
				// queryTypeall is read when the reply arrives, not when the request was sent;
				// modes 0 and 1 drop the old items before the new page is added.
				if(queryTypeall == 0 || queryTypeall == 1){ 
					all.clear();
				}
				allpage++;
				Type type = new TypeToken<List<CircleVo>>(){}.getType();
				List<CircleVo> alltemp = DataUtil.extractionObjFromReqjson(s, type);
				// A null parse result adds nothing, so after a reset the list ends up empty; the
				// adapter is refreshed either way.
				if (alltemp != null) {
					all.addAll(alltemp);
				}
				allCircleAdapter.setDataList(all);
				allCircleAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				allCircleListView.onRefreshComplete();
				Toast.makeText(getActivity(), "请求数据失败，请检测网络连接。", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void httpGetMyCircleAndFillLv() {
		Log.e(TAG, "httpGetMyCircleAndFillLv()");
		FinalHttp fh = new FinalHttp();
		// Same paging as the all-circles request, plus a uid parameter taken from the current
		// login id.
		String url = ConnectConstant.I_CIRCLE + "?uid="+LoginManager.instance().getLoginId()+ "&pagesize="+ pageSize+"&pageindex="+mypage;
		Log.e(TAG, "url==" + url);
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				myCircleListView.onRefreshComplete();
				if(queryType == 0 || queryType == 1){ 
					my.clear();
				}
				mypage++;
				Type type = new TypeToken<List<CircleVo>>(){}.getType();
				List<CircleVo> mytemp = DataUtil.extractionObjFromReqjson(s, type);
				if (mytemp != null) {
					my.addAll(mytemp);
				}
				myCircleAdapter.setDataList(my);
				myCircleAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				myCircleListView.onRefreshComplete();
				Toast.makeText(getActivity(), "请求数据失败，请检测网络连接。", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void fillMyListView(String s) {
		Type type = new TypeToken<List<CircleVo>>(){}.getType();
		List<CircleVo> cirleVoList = DataUtil.extractionObjFromReqjson(s, type);
		myCircleAdapter.setDataList(cirleVoList);
		myCircleAdapter.notifyDataSetChanged();
	}

	private void filAllListView(String s) {
		Type type = new TypeToken<List<CircleVo>>(){}.getType();
		List<CircleVo> cirleVoList = DataUtil.extractionObjFromReqjson(s, type);
		allCircleAdapter.setDataList(cirleVoList);
		allCircleAdapter.notifyDataSetChanged();
	}
	/**
	 * set handler用于主动通知
	 */
	@SuppressLint("HandlerLeak")
	protected void initHandler() {
		uiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// HANDLER_CHANGE_CONTACT_TAB carries the tab index as an Integer. 0 shows all
				// circles, any other value shows the user's circles, and a null obj is ignored.
				case HandlerConstant.HANDLER_CHANGE_CONTACT_TAB:
					// 切换全部/我的圈子标签
					if(msg.obj != null){
						curTabIndex = (Integer)msg.obj;
						if(curTabIndex == 0){
							allCircleListView.setVisibility(View.VISIBLE);
							myCircleListView.setVisibility(View.GONE);
							
						}else{
							myCircleListView.setVisibility(View.VISIBLE);
							allCircleListView.setVisibility(View.GONE);
						}
					}
					break;
				}
			}
		};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/*************************** 顶部toolsbar ***************************/
	private View curView = null;
	private void initTopBar(LayoutInflater inflater) {
		curView = inflater.inflate(R.layout.circle_fragment,topContentView);
		dialog = (TextView) curView.findViewById(R.id.dialog);
		super.init(curView);
		hideProgressBar();
		showSwitchBtn();
		hideTopSearchBar();
		setTopRightButton(R.drawable.icon_edit);
		// The edit button in the top bar opens the screen for writing a new circle post.
		topRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, CircleWriteFragmentActivity.class);
				startActivity(intent);
			}
		});
	}

	private int curTabIndex = 0;

	/*************************** 顶部toolsbar ***************************/
	/**
	 * :查找department
	 */
	public void locateDepartment(int departmentId) {
		// Clicks the left switch button so its tab logic runs, then looks the department up; a
		// missing switch bar, button, service or department ends the call early, at most with a
		// log line.
		logger.d("department#locateDepartment id:%s", departmentId);

		if (topSwitchBtn == null) {
			logger.e("department#TopTabButton is null");
			return;
		}

		Button tabDepartmentBtn = topSwitchBtn.getSwitchLeftBtn();
		if (tabDepartmentBtn == null) {
			return;
		}

		tabDepartmentBtn.performClick();
		locateDepartmentImpl(departmentId);

	}

	private void locateDepartmentImpl(int departmentId) {
		if (imService == null) {
			return;
		}
		DepartmentEntity department = imService.getContactManager()
				.findDepartment(departmentId);
		if (department == null) {
			logger.e("department#no such id:%s", departmentId);
			return;
		}

		logger.d("department#go to locate department:%s", department);
	}

	private PullToRefreshListView getCurListView() {
		if (curTabIndex == 0)
			return myCircleListView;
		else
			return allCircleListView;
	}

	
	/************************** onEventMainThread *****************************/
	public void onEventMainThread(LoginEvent event){
		switch (event) {
			case LOGIN_OK: 
				Log.e(TAG, "LOGIN_OK");
				// After login both lists restart at page 1 in mode 0, so each is cleared and
				// filled with its first page.
				mypage = 1; 
				allpage = 1;
				queryType = 0;
				queryTypeall = 0;
				httpGetMyCircleAndFillLv();
				httpGetAllCircleAndFillLv();
				break;
			default:
				break;
		}
	}
	
	public void onEventMainThread(CircleEvent event){
		switch (event) {
			case RELEASE_SUCCESS: 
				Log.e(TAG, "RELEASE_SUCCESS");
				mypage = 1; 
				allpage = 1;
				// After a new post both lists reload from page 1 in pull-down mode, replacing
				// their items with the first page.
				queryType = 1;
				queryTypeall = 1;
				httpGetMyCircleAndFillLv();
				httpGetAllCircleAndFillLv();
				break;
			default:
				break;
		}
	}

}
