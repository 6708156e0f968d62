/*
 * Shows a list of PiaozhongData records fetched from the server once, when the screen is created.
 * onCreate builds an empty list, binds it to a PiaozhongAdapter, then starts an asynchronous GET.
 * The callback refills that same list in place and notifies the adapter, so the adapter and the
 * callback share one list object. The request carries the login tax code and a saved token. A
 * status of "1" fills the list, "-22" or "-23" opens a dialog that can log the user out, and any
 * other status shows the server message.
 */
package com.brivazo.tt.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brivazo.tt.ui.adapter.PiaozhongAdapter;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.model.PiaozhongData;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class PiaozhongFragmentActivity extends BaseFragmentActivity {
	/** 返回按钮监听对象 */
	private View.OnClickListener backListenter;

	/**
	 * Found in the inflated content by initView and given the adapter once for the life of the
	 * screen.
	 */
	ListView list;

	// adapter
	private PiaozhongAdapter adapter;

	// 数据
	private List<PiaozhongData> datas;

	// onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initCntentView(this, R.layout.qx_export);

		// initData must run before initView, because the adapter is built around the datas list
		// and later refreshes only change that list's contents; replacing the list would leave the
		// adapter showing the old one.
		initData();

		initView();

		// Runs last so the callback finds datas and adapter already set.
		httpGetInfo();
	}

	private void initData() {
		datas = new ArrayList<PiaozhongData>();
	}

	private void initView() {
		adapter = new PiaozhongAdapter(this, datas);
		list = (ListView) currView.findViewById(R.id.export_list);
		list.setAdapter(adapter);
	}

	/** 初始化顶部信息 */
	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		setLeftText(getResources().getString(R.string.top_left_back));
		setTitle(R.string.my_piaozhong_top_title);
		// One listener is shared by the back icon and its text, so tapping either closes the
		// screen.
		backListenter = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		};
		topLeftBtn.setOnClickListener(backListenter); // 返回
		topLeftTxt.setOnClickListener(backListenter);
	}

	// http
	private void httpGetInfo() {
		showProgressBar();

		FinalHttp fh = new FinalHttp();

		// The query string holds the tax code and then the token; the token falls back to an empty
		// string when sp has none stored.
		String address = ConnectConstant.I_PIAOZHONGHEDING + "?tax=" + LoginManager.instance().getLoginTaxCode() + "&token=" + sp.getString("token", "");
		fh.get(address, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				// parseResult gives the top-level fields as strings, and status selects one of the
				// three branches below.
				Map<String, String> map = JsonUtil.parseResult(s);

				if (map.get("status").equals("1")) {
					Type type = new TypeToken<List<PiaozhongData>>() {
					}.getType();
					// Parses the whole response body into a typed list through the TypeToken; a
					// null result takes the no-data branch rather than being treated as an empty
					// list.
					List<PiaozhongData> temp = DataUtil
							.extractionObjFromReqjson(s, type);

					if (temp != null) {
						// Clear then addAll keeps the same list instance the adapter holds, so
						// notifyDataSetChanged picks up the new rows.
						datas.clear();
						datas.addAll(temp);
						// An empty but non-null list still refreshes the adapter, which clears any
						// old rows, and also shows a notice toast.
						if (datas.size() < 1) {
							Toast.makeText(PiaozhongFragmentActivity.this,
									"暂无票种核定信息", Toast.LENGTH_SHORT).show();
						}
							
						adapter.notifyDataSetChanged();
						hideProgressBar();
					} else {
						hideProgressBar();
						Toast.makeText(PiaozhongFragmentActivity.this, "暂无数据",
								Toast.LENGTH_SHORT).show();
					}
				} else if (map.get("status").equals("-22")
						|| map.get("status").equals("-23")) {
					// Statuses -22 and -23 open the dialog that offers to log out, using the
					// server msg as its text.
					hideProgressBar();
					showNoticeDialog(map.get("msg"));
				}else{
					hideProgressBar();
					toast(map.get("msg"));
				}
			}

			// On a network or HTTP failure this only hides the spinner and shows a toast, so the
			// list keeps whatever rows it already held.
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				hideProgressBar();
				Toast.makeText(PiaozhongFragmentActivity.this, "请求数据失败，请检测网络连接。",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Shows nothing for a null or empty message, so a response without msg produces no toast.
	 */
	private void toast(String str) {
		if (str != null && !TextUtils.isEmpty(str))
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();

	}

	/**
	 * 断线重登录时需要提供的弹出框
	 */
	private void showNoticeDialog(String str) {
		// Skips the dialog when the activity is already finishing, so no dialog is attached to a
		// closing window.
		if (isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this,
						android.R.style.Theme_Holo_Light_Dialog));
		// 加载自定义的Dialog
		LayoutInflater dlgInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialog_view = dlgInflater.inflate(R.layout.tt_custom_dialog, null);
		EditText dialog_edit = (EditText) dialog_view
				.findViewById(R.id.dialog_edit_content);
		// The shared dialog layout contains an edit field; hiding it leaves only the message shown
		// in the title view.
		dialog_edit.setVisibility(View.GONE);
		TextView textText = (TextView) dialog_view
				.findViewById(R.id.dialog_title);
		textText.setText(str);
		builder.setView(dialog_view);

		/** 确定：退出登录 */
		builder.setPositiveButton(getString(R.string.tt_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Confirm clears the kickout flag, logs out, removes the stored password
						// and then closes this screen.
						LoginManager.instance().setKickout(false);
						LoginManager.instance().logOut();
						sp.edit().remove("password").commit();
						finish();
						dialog.dismiss();
					}
				});
		/** 取消 */
		builder.setNegativeButton(getString(R.string.tt_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						// Cancel also closes the screen, so both buttons leave this activity.
						finish();
						dialogInterface.dismiss();
					}
				});

		builder.show();
	}
}
