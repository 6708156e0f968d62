/*
 * Shows the user's paged message list in a pull-to-refresh list and opens a message's detail on
 * tap. Every load goes through httpGetData, which builds the item offset from page and pageSize.
 * On success it either replaces datas (first load or pull-down) or appends to it (pull-up), with
 * queryType telling the callback which case applies. onResume resets to the first page, so the
 * list reloads whenever the screen returns to the front. Leaving through the top-left button or
 * the back key stores in preferences whether any loaded message is still unread.
 */
package com.brivazo.tt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.adapter.RemindAdapter;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.model.RemindData;
import com.brivazo.tt.utils.DataUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 使用PullToRefreshListView 展示消息列表
 */
public class MyMessageFragmentActivity extends BaseFragmentActivity {
	private View.OnClickListener backListenter;
	/**
	 * Shared with the adapter, so changes made here appear on screen after notifyDataSetChanged.
	 */
	private List<RemindData> datas;
	private RemindAdapter adapter;
	private PullToRefreshListView listView;
	private int queryType = 0;  // 0：首次进入页面，1：下拉刷新  2：上拉加载更多
	/**
	 * Zero-based page counter; it advances after each successful response and is reset to 0 by a
	 * pull-down or by onResume.
	 */
	private int page = 0;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.qx_remind2);
		initView();
		listenEvents();
	}

	private void initView() {
		datas = new ArrayList<RemindData>();
		listView = (PullToRefreshListView) currView.findViewById(R.id.remind_list);
		// BOTH enables pull-down to refresh and pull-up to load more, and the listener below
		// handles each.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new RemindAdapter(this, datas);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 0;
				queryType = 1;
				httpGetData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// page is not reset here, so the request continues from the offset reached by
				// earlier loads.
				queryType = 2;
				httpGetData();
			}
		});
	}

	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		setLeftText(getResources().getString(R.string.top_left_back));
		setTitle(R.string.my_message_top_title);

		backListenter = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// flag becomes true as soon as any loaded message has readstatus "0", and the loop
				// stops there; an empty list stores false.
				boolean flag = false;
				for (RemindData data : datas) {
					if (data.getReadstatus().equals("0")) {
						flag = true;
					}
					if (flag) {
						break;
					}
				}
				// The result is written under "read" before finishing; commit writes it
				// synchronously.
				sp.edit().putBoolean("read", flag).commit();
				finish();
			}
		};
		topLeftBtn.setOnClickListener(backListenter);
		topLeftTxt.setOnClickListener(backListenter);
	}

	private void listenEvents() {
		listView.setOnItemClickListener(mymessageLvLis);
	}

	AdapterView.OnItemClickListener mymessageLvLis = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			if (datas != null && !datas.isEmpty()) {
				Intent intent = new Intent(MyMessageFragmentActivity.this, MessageDetailFragmentActivity.class);
				// The clicked position is shifted down by one before indexing datas, so list
				// position 1 maps to datas[0]. The modulo keeps the index below datas.size(). The
				// id string is converted to an Integer for the detail screen's PUSH_MESSAGE_ID
				// extra, where 0 means no id.
				intent.putExtra("PUSH_MESSAGE_ID", Integer.valueOf(datas.get((i-1) % datas.size()).getId()));
				Log.e("111", datas.get((i-1) % datas.size()).getId());
				startActivity(intent);
			}
		}
	};


	private void httpGetData() {
		FinalHttp fh = new FinalHttp();
		final String url = ConnectConstant.I_PUSH + "?uid=" + LoginManager.instance().getLoginId()
				+"&pageindex="+page*pageSize+"&pagesize="+pageSize;
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				// The refresh indicator is stopped before any parsing, so it does not stay
				// spinning whatever the reply holds.
				listView.onRefreshComplete();
				// First load and pull-down replace the list; pull-up (queryType 2) keeps the
				// existing rows and appends.
				if (queryType == 0 || queryType == 1){
					datas.clear();
				}
				// The counter advances even when the page comes back empty.
				page++;
				Type listType = new TypeToken<List<RemindData>>() {
				}.getType();
				List<RemindData> temp = DataUtil.extractionObjFromReqjson(s, listType);
				// An empty page gives a no-data message on first entry and a no-more-data message
				// after a refresh or load-more.
				if (temp != null && temp.size() == 0){
					if (queryType == 0){
						Toast.makeText(MyMessageFragmentActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(MyMessageFragmentActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
					}
				}
				if (temp != null) {
					datas.addAll(temp);
					adapter.notifyDataSetChanged();
					hideProgressBar();
				} else {
					// When the reply cannot be parsed, nothing is added; a first load or pull-down
					// has already cleared datas above.
					hideProgressBar();
					Toast.makeText(MyMessageFragmentActivity.this, "暂无数据。", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				listView.onRefreshComplete();
				hideProgressBar();
				Toast.makeText(MyMessageFragmentActivity.this, "请求数据失败，请检测网络连接。", Toast.LENGTH_SHORT).show();
			}
		});

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Resetting page and queryType makes every return to this screen, including coming back
		// from a detail, refetch the first page and replace the list.
		page = 0;
		queryType = 0;
		httpGetData();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Same unread check as the top-left button, so both ways out store the same "read"
			// flag.
			boolean flag = false;
			for (RemindData data : datas) {
				if (data.getReadstatus().equals("0")) {
					flag = true;
				}
				if (flag) {
					break;
				}
			}
			sp.edit().putBoolean("read", flag).commit();
			finish();
			// Returning true consumes the back key, so the default handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
