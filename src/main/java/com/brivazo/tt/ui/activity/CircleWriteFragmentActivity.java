/*
 * Screen for posting a new circle entry. The top bar's right-hand text calls release, which checks
 * the trimmed text and posts it as JSON together with the logged-in user's id. A reply with status
 * "1" posts CircleEvent.RELEASE_SUCCESS and closes the screen. Other replies and network failures
 * appear as toasts and leave the screen open.
 */
package com.brivazo.tt.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.event.CircleEvent;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.utils.JsonUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 发布圈子
 */
public class CircleWriteFragmentActivity extends BaseFragmentActivity {
	private EditText contentEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.circle_write_activity);
		contentEt = (EditText) currView.findViewById(R.id.circle_write_content_et);
	}

	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(backLis);
		setTitle("发布圈子");
		setRighText("发布");
		topRightTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				release();
			}
		});
	}

	private View.OnClickListener backLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private void release() {
		String content = contentEt.getText().toString().trim();
		// Because of the trim above, input made only of whitespace is caught here, and no request
		// is sent.
		if (TextUtils.isEmpty(content)) {
			toast("请输入内容");
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// Read from LoginManager at send time; it is 0 if no login has stored an id.
		params.put("uid", LoginManager.instance().getLoginId());
		params.put("content", content);
		String json = new JSONObject(params).toString();
		new FinalHttp().postJson(ConnectConstant.I_CIRCLE, json, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				Map<String, String> map = JsonUtil.parseResult(s);
				// A null map shows nothing. A reply with another status keeps the text in place
				// and shows the server's msg.
				if (map != null && "1".equals(map.get("status"))) {
					EventBus.getDefault().post(CircleEvent.RELEASE_SUCCESS);
					finish();
				} else if (map != null) {
					toast(map.get("msg"));
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				toast("请求数据失败，请检测网络连接。");
			}
		});
	}

	private void toast(String msg) {
		// Null or empty messages, such as a reply without msg, are dropped instead of showing an
		// empty toast.
		if (msg != null && msg.length() > 0) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
