/*
 * Lists the user's channels and moves a tapped channel to the front. The displayed names are
 * rebuilt from ChannelManage.defaultUserChannels after every change. Each tap then sets
 * NoticeFragment.isChange and posts ColumnEvent.CHANGED so other screens can pick up the new
 * order.
 */
package com.brivazo.tt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivazo.tt.R;
import com.brivazo.tt.imservice.event.ColumnEvent;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.fragment.NoticeFragment;
import com.brivazo.tt.ui.widget.slipnavbar.ChannelItem;
import com.brivazo.tt.ui.widget.slipnavbar.ChannelManage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 栏目管理：点击栏目将其移到最前
 */
public class ChannelFragmentActivity extends BaseFragmentActivity {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.channel_activity);
		listView = (ListView) currView.findViewById(R.id.channel_lv);
		fillList();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表与 NoticeFragment 共用，原地移动
				Collections.rotate(ChannelManage.defaultUserChannels.subList(0, position + 1), 1);
				fillList();
				NoticeFragment.isChange = true;
				EventBus.getDefault().post(ColumnEvent.CHANGED);
			}
		});
	}

	private void fillList() {
		List<String> names = new ArrayList<String>();
		for (ChannelItem item : ChannelManage.defaultUserChannels) {
			names.add(item.getName());
		}
		// A new adapter replaces the old one on every call, so the list always shows the current
		// order.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(backLis);
		setTitle("栏目管理");
	}

	private View.OnClickListener backLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
