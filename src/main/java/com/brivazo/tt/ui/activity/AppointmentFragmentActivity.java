/*
 * Loads the logged-in user's current appointment and shows how many people are ahead and the
 * booked time. initView sends a GET with the user's id, and the callback fills the two text views
 * and swaps the layouts when data is present. A status of "0" shows the server's message instead.
 * onResume repeats the request, so the screen refreshes after the add button opens the booking
 * form and that form closes.
 */
package com.brivazo.tt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.JsonUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

//预约咨询
public class AppointmentFragmentActivity extends BaseFragmentActivity {
	private static final String TAG = "AppointmentFragmentActivity";
	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initView, because the callback looks up its views
		// with findViewById.
		initCntentView(this, R.layout.app_appointment_activity);
		initView();
	}

	private void initView() {
		showProgressBar();
		FinalHttp fh = new FinalHttp();
		String url = ConnectConstant.I_APPOINTMENT;
		AjaxCallBack<String> callBack = new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s ) {
				super.onSuccess(s);
				hideProgressBar();
				Log.e("s====", s  );
				// A status of "0" means the server refused, and its "msg" is toasted. Any other
				// status goes on to read the data payload.
				if (JsonUtil.parseResult(s).get("status").equals("0")) {
					toast(JsonUtil.parseResult(s).get("msg"));
				} else {
					String dataStr = DataUtil.extractionJsonDataFromReqjson(s);
					// A blank payload leaves both layouts as they were, so the screen keeps
					// whatever it showed before.
					if (!StringUtils.isBlank(dataStr)) {
						try {
							JSONObject dataJson = new JSONObject(dataStr);
							((TextView) findViewById(R.id.app_apt_beforenum_tv))
									.setText(dataJson.getString("beforenum"));
							// The server sends seconds since the epoch and DateTime expects
							// milliseconds. For example, 1500000000 × 1000 gives 1500000000000 ms.
							DateTime dateTime = new DateTime(dataJson
									.getLong("time") * 1000);
							((TextView) findViewById(R.id.app_apt_time_tv))
									.setText(dateTime
											.toString("yyyy年MM月dd日 HH:mm"));
							// The "has" layout is shown and the "none" layout hidden only after
							// every field has parsed, so a JSONException leaves the previous
							// state.
							findViewById(R.id.app_apt_main_has_ll).setVisibility(
									View.VISIBLE);
							findViewById(R.id.app_apt_main_none_ll).setVisibility(
									View.GONE);
						} catch (JSONException e) {
							logger.e("格式转换错误！");
							toast("获取数据失败。");
							e.printStackTrace();
						}
						

					}
				}

			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				hideProgressBar();
				logger.e(strMsg);
			}
		};

		AjaxParams params = new AjaxParams();
		// The uid is sent as a string query parameter, built by concatenating the login id with an
		// empty string.
		params.put("uid", "" + LoginManager.instance().getLoginId());
		fh.get(url, params, callBack);
	}

	@Override
	protected void initTopbar() {
		setTitle("预约咨询");
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(backLis);

		setRightButton(R.drawable.icon_add);
		topRightBtn.setOnClickListener(addAppointmentLis);
	}

	private View.OnClickListener addAppointmentLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent(getApplication(),
					AppointmentWriteFragmentActivity.class);
			startActivity(mIntent);
		}
	};
	// 左侧返回按钮点击监听
	private View.OnClickListener backLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so the first launch sends the request twice.
		// Each return to the screen fetches again.
		initView();
		super.onResume();
	}

	/**
	 * One Toast is reused, so a new message replaces the text on screen instead of queueing
	 * another popup. Null or empty messages are ignored.
	 */
	public void toast(String msg) {
		if (null == msg || TextUtils.isEmpty(msg))
			return;
		if (toast == null)
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		else
			toast.setText(msg);
		toast.show();
	}


}
