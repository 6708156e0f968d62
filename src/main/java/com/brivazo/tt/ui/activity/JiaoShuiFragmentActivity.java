/*
 * Shows a list of records fetched from the server for the logged-in account. onCreate sets the
 * layout, creates an empty list, binds it to the adapter, then sends one GET request. The request
 * callback refills that same list and refreshes the adapter. Status "1" fills the list, status
 * "-22" or "-23" opens a dialog that can log the user out, and any other status shows the server's
 * msg as a toast.
 */
package com.brivazo.tt.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.adapter.JiaoShuiAdapter;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.model.JiaoShuiData;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class JiaoShuiFragmentActivity extends BaseFragmentActivity {

	ListView listView;
	private JiaoShuiAdapter adapter;
	/**
	 * The adapter holds this same list object, so the callback changes its contents in place and
	 * never reassigns the field.
	 */
	private List<JiaoShuiData> datas;
	private View.OnClickListener backListenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.qx_export);
		// initData must run before initView, because the adapter is built with datas; reversing
		// them would hand the adapter a null list.
		initData();
		initView();
		httpGetInfo();

	}

	private void initData() {
		datas = new ArrayList<JiaoShuiData>();

	}

	private void initView() {
		adapter = new JiaoShuiAdapter(this, datas);
		listView = (ListView) currView.findViewById(R.id.export_list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		setLeftText(getResources().getString(R.string.top_left_back));
		setTitle(R.string.my_declare_top_title);
		backListenter = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JiaoShuiFragmentActivity.this.finish();
			}
		};
		topLeftBtn.setOnClickListener(backListenter);
		topLeftTxt.setOnClickListener(backListenter);
	}

	/*
	 * 获取缴税信息
	 */
	private void httpGetInfo() {
		showProgressBar();
		FinalHttp fh = new FinalHttp();
		// The URL is the endpoint constant plus two query parameters: the login tax code from
		// LoginManager and the token read from the preferences.
		String url = ConnectConstant.I_JIAOSHUI
				+ "?tax="
				+ LoginManager.instance().getLoginTaxCode()
				+ "&token="
				+ sp.getString("token",
						"");
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Map<String, String> mapMsg = JsonUtil.parseResult(t);
				// Every branch hides the progress bar. A null result and an empty result both end
				// with the same toast.
				if (mapMsg.get("status").equals("1")) {
					List<JiaoShuiData> temp = DataUtil
							.extractionObjFromReqjson(t,
									new TypeToken<List<JiaoShuiData>>() {
									}.getType());
					if (temp != null) {
						Log.e("temp.size()", temp.size() + "");
						// Clearing before adding replaces earlier rows instead of appending to
						// them.
						datas.clear();
						datas.addAll(temp);
						adapter.notifyDataSetChanged();
						if (datas.size() < 1) {
							toast("\u6682\u65e0\u7f34\u7a0e\u4fe1\u606f");
						}
						hideProgressBar();
					} else {
						hideProgressBar();
						toast("\u6682\u65e0\u7f34\u7a0e\u4fe1\u606f");
					}
					
				}else if (mapMsg.get("status").equals("-22") || mapMsg.get("status").equals("-23")){
					hideProgressBar();
					showNoticeDialog(mapMsg.get("msg"));
				}else {
					hideProgressBar();
					toast(mapMsg.get("msg"));
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				hideProgressBar();
				toast("\u8bf7\u6c42\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u6d4b\u7f51\u7edc\u8fde\u63a5\u3002");
			};

		});
	}

	private void toast(String msg) {
		// Null or empty messages are skipped, so a response without a msg shows nothing.
		if (msg != null && !TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	private void showNoticeDialog(String msg) {
		// The response can arrive after the screen has started closing, so no dialog is built at
		// that point.
		if (isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this,
						android.R.style.Theme_Holo_Light_Dialog));
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialog_view = inflater.inflate(R.layout.tt_custom_dialog, null);
		EditText editText = (EditText) dialog_view
				.findViewById(R.id.dialog_edit_content);
		// The shared dialog layout is reused with its input field hidden, and its title view
		// carries the message.
		editText.setVisibility(View.GONE);
		TextView textText = (TextView) dialog_view
				.findViewById(R.id.dialog_title);
		textText.setText(msg);
		builder.setView(dialog_view);
		builder.setPositiveButton(getString(R.string.tt_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// OK clears the kickout flag, logs out, deletes the saved password, and
						// closes the screen. Cancel only closes the screen.
						LoginManager.instance().setKickout(false);
						LoginManager.instance().logOut();
						sp.edit().remove("password").commit();
						JiaoShuiFragmentActivity.this.finish();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(getString(R.string.tt_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface,
							int which) {
						JiaoShuiFragmentActivity.this.finish();
						dialogInterface.dismiss();

					}
				});
		builder.show();
	}

}
