/*
 * Collects a new appointment through a six-row list (time, name, document type, document number,
 * mobile, email) and a free-text content box, then posts it. Tapping a row records its position
 * and opens a time picker, a choice dialog or a text dialog. The chosen value is stored in aptMap
 * under the same key used in titleMap and is also shown as that row's subtitle. Submitting checks
 * aptMap in a fixed order, adds uid and content, and posts the map as JSON. A status of 1 closes
 * the screen.
 */
package com.brivazo.tt.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.adapter.TaAdapter;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.model.TaData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

//预约咨询发表
public class AppointmentWriteFragmentActivity extends BaseFragmentActivity {
	private static final String TAG = "AppointmentWriteFragmentActivity";
	/**
	 * The values have different types: "time" is a Long of epoch seconds, "type" is an Integer of
	 * 1 or 2, and the rest are Strings. A missing key means the field is unset, and the submit
	 * checks rely on that.
	 */
	private Map<String, Object> aptMap = new HashMap<String, Object>();
	private TaAdapter adpter;
	/**
	 * This is set on every row tap before any dialog opens. The callbacks use it to pick which
	 * row's subtitle to update.
	 */
	private int currDataIndex;
	private Toast toast;
	/**
	 * These keys match both the aptMap keys and the JSON field names that are posted, so renaming
	 * one changes the request body.
	 */
	private Map<String, String> titleMap = new HashMap<String, String>() {
		{
			put("time", "预约时间");
			put("realname", "申请人姓名");
			put("type", "证件类型");
			put("code", "证件号码");
			put("mobile", "手机号码");
			put("email", "电子邮箱");
		}
	};

	private String[] typeArr = new String[] { "身份证", "护照" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.app_appointment_write_activity);
		initView();
	}

	@Override
	protected void initTopbar() {
		setTitle("预约咨询");
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(backLis);
		setRighText("提交");
		topRightTxt.setOnClickListener(saveAppointmentLis);
	}

	private void initView() {
		adpter = new TaAdapter(this, buildDalist());
		ListView lv = (ListView) findViewById(R.id.app_apt_write_lv);
		lv.setAdapter(adpter);
		lv.setOnItemClickListener(onItemClickLis);
	}

	private List<TaData> buildDalist() {
		// The row order must match the positions in onItemClickLis: 0 is time, 1 is name, 2 is
		// type, 3 is number, 4 is mobile and 5 is email.
		return new ArrayList<TaData>() {
			{
				add(new TaData(1, titleMap.get("time"), "", true));
				add(new TaData(2, titleMap.get("realname"), "",
						true));
				add(new TaData(2, titleMap.get("type"), "", true));
				add(new TaData(2, titleMap.get("code"), "", true));
				add(new TaData(2, titleMap.get("mobile"), "", true));
				add(new TaData(2, titleMap.get("email"), "", true));
			}
		};
	}

	private AdapterView.OnItemClickListener onItemClickLis = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			currDataIndex = position;
			switch (position) {
			case 0:
				pickTime();
				break;
			case 1:
				openInputDialog("realname");
				logger.e(position + "申请人姓名");
				break;
			case 2:
				openSelectDialog();
				logger.e(position + "证件类型");
				break;
			case 3:
				openInputDialog("code");
				logger.e(position + "证件号码");
				break;
			case 4:
				openInputDialog("mobile");
				logger.e(position + "手机号码");
				break;
			case 5:
				openInputDialog("email");
				logger.e(position + "电子邮箱");
				break;
			default:
				break;
			}

		}
	};

	private SlideDateTimeListener listener = new SlideDateTimeListener() {

		@Override
		public void onDateTimeSet(Date date) {
			String displayTime = new DateTime(date.getTime())
					.toString("yyyy年MM月dd日 HH:mm");
			adpter.getData().get(currDataIndex)
					.setSubtitle(displayTime);
			adpter.notifyDataSetChanged();
			// Integer division drops the milliseconds. For example, 1700000000123 ms is stored as
			// 1700000000. The value is boxed as a Long, which the submit check casts back.
			aptMap.put("time", date.getTime() / 1000);
		}
	};

	// 选择时间
	private void pickTime() {
		// The picker's minimum is the current moment, but time keeps passing before submit, so the
		// submit handler checks the time again.
		new SlideDateTimePicker.Builder(getSupportFragmentManager())
				.setListener(listener).setInitialDate(new Date())
				.setMinDate(new Date()).setIs24HourTime(true).build().show();
	}

	// 左侧返回按钮点击监听
	private View.OnClickListener backLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	// 保存预约资讯
	private View.OnClickListener saveAppointmentLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String content = ((EditText) findViewById(R.id.app_apt_write_content_et))
					.getText().toString().trim();
			if (TextUtils.isEmpty(content) || content.length() < 1) {
				toast("请输入预约内容");
				return;
			}
			// The checks run in row order and stop at the first failure, so only one message shows
			// at a time.
			if(aptMap.get("time") == null){
				toast("请设置预约时间");
				return;
			} else {
				// Both sides are in epoch seconds. A time picked at 10:00 and submitted at 10:05
				// fails this check.
				if ((Long)aptMap.get("time") < System.currentTimeMillis() / 1000) {
					Log.e("aptMap.get(\"time\")", "" + aptMap.get("time"));
					Log.e("currentTimeMillis", "" + System.currentTimeMillis()
							/ 1000);
					toast("预约时间不能早于当前时间");
					return;
				}
			}
			if (aptMap.get("realname") == null || aptMap.get("realname").equals("")) {
				toast("请输入申请人姓名");
				return;
			}
			
			if(aptMap.get("type") == null){
				toast("请选择证件类型");
				return;
			}
			
			if (aptMap.get("code") == null) {
				toast("请输入证件号码");
				return;
			}
			
			if (aptMap.get("mobile") == null) {
				toast("请输入手机号码");
				return;
			} else {
				// Only the length is checked, so any eleven characters pass.
				if (((String) aptMap.get("mobile")).length() != 11) {
					toast("手机号格式错误");
					return;
				}
			}
			
			if (aptMap.get("email") == null) {
				toast("请输入电子邮箱");
				return;
			} else {
				if (!isNameAdressFormat((String) aptMap.get("email"))) {
					toast("电子邮箱错误");
					return;
				}
			}
			
			showProgressBar();
			// uid and content are added only after validation passes. They stay in aptMap, so a
			// later submit overwrites them.
			aptMap.put("uid", LoginManager.instance().getLoginId());
			aptMap.put("content", content);
			JSONObject json = new JSONObject(aptMap);
			logger.e("提交预约：" + json.names());

			AjaxCallBack<String> callback = new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String s) {
					super.onSuccess(s);
					hideProgressBar();
					Log.e("onSuccess", "s==" + s);
					try {
						JSONObject responseJson = new JSONObject(s);
						// A response missing "status" or "msg" throws JSONException and ends in
						// the "提交失败" toast.
						if (responseJson.getInt("status") == 1) {
							Toast.makeText(getApplication(), "提交成功",
									Toast.LENGTH_SHORT).show();
							// Finishing returns to the list screen, and its onResume fetches the
							// new appointment.
							AppointmentWriteFragmentActivity.this.finish();
						} else {
							Toast.makeText(getApplication(),
									(String) responseJson.get("msg"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						toast("提交失败");
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					Log.e("onFailure", "strMsg==" + strMsg);
					hideProgressBar();
					Toast.makeText(getApplication(), "提交失败", Toast.LENGTH_SHORT)
							.show();
					super.onFailure(t, errorNo, strMsg);
				}
			};

			FinalHttp fh = new FinalHttp();
			String url = ConnectConstant.I_APPOINTMENT;
			fh.postJson(url, json.toString(), callback);

		}
	};
	// 输入框
	private void openInputDialog(final String sign) {
		final EditText inputServer = new EditText(this);
		inputServer.setSingleLine(true);
		inputServer.setFocusable(true);
		// The dialog is prefilled with the stored value, so reopening a row edits the earlier
		// input.
		inputServer.setText((String) aptMap.get(sign));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String title = titleMap.get(sign);
		builder.setTitle(title).setView(inputServer)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String inputStr = inputServer.getText().toString().trim();
				// Blank input removes the key, so the submit checks treat the field as unset. The
				// subtitle is still cleared to the empty string.
				if (TextUtils.isEmpty(inputStr) || inputStr.length() <= 0)
					aptMap.remove(sign);
				else {
					aptMap.put(sign, inputStr);
				}
				adpter.getData().get(currDataIndex)
						.setSubtitle(inputStr);
				adpter.notifyDataSetChanged();
			}
		});
		builder.show();
	}

	// 选择框
	private void openSelectDialog() {
		new AlertDialog.Builder(this).setTitle(titleMap.get("type"))
				.setItems(typeArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						// The server code is the array index plus one: 身份证 sends 1 and 护照 sends 2.
						aptMap.put("type", i + 1);
						adpter.getData().get(currDataIndex)
								.setSubtitle(typeArr[i]);
						adpter.notifyDataSetChanged();
					}
				}).show();
	}

	public void toast(String msg) {
		if (null == msg || TextUtils.isEmpty(msg))
			return;
		if (toast == null)
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		else
			toast.setText(msg);
		toast.show();
	}

	private boolean isNameAdressFormat(String email) {
		boolean isExist = false;
		// Requires a local part, an "@", one or more dot-ended host labels, and a final label of
		// at least two letters. A host with no dot, or one ending in a single letter, fails.
		String check = "[\\w.%+-]+@([\\w-]+\\.)+[A-Za-z]{2,}";
		Pattern p = Pattern.compile(check);
		Matcher m = p.matcher(email);
		boolean b = m.matches();
		if (b) {
			isExist = true;
		}
		return isExist;
	}
}
