/*
 * Loads the record list for the logged-in tax code from the server and shows it in a list.
 * onCreate sets the layout, creates the data list, binds it to the adapter and only then fires the
 * HTTP request, so the callback can refill the same list object the adapter already holds. The
 * response is handled by its status: "1" fills the list, -22 or -23 opens a dialog whose buttons
 * both close the screen (one also logs out), and any other status or a network failure shows a
 * toast. Every path of the callback hides the progress bar shown before the request.
 */
package com.brivazo.tt.ui.activity;

import android.app.AlertDialog;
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
import com.brivazo.tt.ui.adapter.ZigeDengjiAdapter;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.model.ZigeDengjiData;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class ZigeDengjiFragmentActivity extends BaseFragmentActivity {
	
	private View.OnClickListener backListenter;
	private List<ZigeDengjiData> datas;
	ListView listView;
	private ZigeDengjiAdapter adapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.qx_export);
		// initData must run before initView because the adapter is built around this list, and the
		// request runs last so the list view exists when results arrive.
		initData();
		initView();
		httpGetInfo();
	}

	private void initData() {
		datas=new ArrayList<ZigeDengjiData>();
	}
	private void initView() {
		adapter=new ZigeDengjiAdapter(this, datas);
		listView=(ListView) currView.findViewById(R.id.export_list);
		listView.setAdapter(adapter);
	}

	
	@Override
	protected void initTopbar() {
		 setLeftButton(R.drawable.top_left);
		 setLeftText(getResources().getString(R.string.top_left_back));
		 setTitle(R.string.my_zigedengji_top_title);   //标题
		  backListenter = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		};
		// The same listener is set on both the button and its text, so tapping either one closes
		// the screen.
		topLeftBtn.setOnClickListener(backListenter);
		topLeftTxt.setOnClickListener(backListenter);
	}

	private void httpGetInfo(){
		showProgressBar();
		FinalHttp fh=new FinalHttp();
		// The query carries the login tax code and the saved token; when no token is stored the
		// token parameter is sent empty.
		String url=ConnectConstant.I_ZIGEDENGJI + "?tax="+LoginManager.instance().getLoginTaxCode()+"&token="+sp.getString("token", "");
		fh.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				 Map<String, String> map=JsonUtil.parseResult(t);
				 // "1" is the success status, and the list is then parsed again from the same raw
				 // response string.
				 if(map.get("status").equals("1")){
					 List<ZigeDengjiData> temp= DataUtil.extractionObjFromReqjson(t, new TypeToken<List<ZigeDengjiData>>() {
						}.getType());
					 if(temp!=null){
						 // Clearing and refilling the existing list, then notifying, keeps the
						 // adapter's reference valid; an empty but non-null result still clears
						 // old rows and also shows a toast.
						 datas.clear();
						 datas.addAll(temp);
						 adapter.notifyDataSetChanged();
						 if(datas.size()<1){
							 toast("暂无资格登记信息");
						 }
						 hideProgressBar();
					 }else{
						 hideProgressBar();
						 toast("暂无数据");
					 }
				 } else if(map.get("status").equals("-22") || map.get("status").equals("-23")){
					 hideProgressBar();
					 showNoticeDialog(map.get("msg"));
				 } 
				 else{
					 hideProgressBar();
					 toast(map.get("msg"));
				 }
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				hideProgressBar();
				toast("请求数据失败，请检测网络连接。");
			}
		});
		
	}
	
	private void toast(String warning) {
		// Null or empty messages are skipped, so a response without a msg value shows nothing.
		if (warning == null || TextUtils.isEmpty(warning)) {
			return;
		}
		Toast.makeText(this, warning, Toast.LENGTH_SHORT).show();
	}

	private void showNoticeDialog(String msg) {
		// Showing a dialog on an activity whose window is going away can fail, so nothing is shown
		// once it is finishing.
		if (isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this,
						android.R.style.Theme_Holo_Light_Dialog));
		LayoutInflater factory = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View dialog_view = factory.inflate(R.layout.tt_custom_dialog, null);
		EditText mEdit = (EditText) dialog_view
				.findViewById(R.id.dialog_edit_content);
		// The shared dialog layout has an input field; it is hidden so the dialog shows only the
		// message in its title view.
		mEdit.setVisibility(View.GONE);
		TextView textText = (TextView) dialog_view
				.findViewById(R.id.dialog_title);
		textText.setText(msg);
		builder.setView(dialog_view);

		builder.setPositiveButton(getString(R.string.tt_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Confirming clears the kickout flag, logs out and removes the stored
						// password before closing, so the next login must enter it again; cancel
						// only closes the screen.
						LoginManager.instance().setKickout(false);
						LoginManager.instance().logOut();
						sp.edit().remove("password").commit();
						finish();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(getString(R.string.tt_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
						dialog.dismiss();
					}
				});
		builder.show();
	}
}
