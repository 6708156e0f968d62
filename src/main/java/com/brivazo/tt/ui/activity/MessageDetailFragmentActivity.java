/*
 * Shows one pushed message. onCreate reads the message id from the launching Intent, hides the
 * content area behind a progress bar and requests the message detail over HTTP. The success
 * callback parses the reply into messageData, and renderPage fills in the title, author, time and
 * an HTML body in a WebView before showing the content. A missing id, a failed request or an
 * unparsable reply shows a toast and closes the activity.
 */
package com.brivazo.tt.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.ui.model.MessageData;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.TimeUtil;

import java.lang.reflect.Type;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class MessageDetailFragmentActivity extends BaseFragmentActivity {
	private static final String TAG = "MessageDetty";
	private int messageId;
	/**
	 * Replaced wholesale by the parsed reply in the success callback; renderPage treats a null
	 * result as a failed load.
	 */
	private MessageData messageData = new MessageData();
	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("MessageDetty", "2--"+getIntent().getIntExtra("PUSH_MESSAGE_ID", 0));
		// getIntExtra returns 0 when the extra is absent, so 0 serves as the "no id" signal
		// checked below.
		messageId = getIntent().getIntExtra("PUSH_MESSAGE_ID", 0);
		if (messageId == 0) {
			Toast.makeText(this, "获取messageId 失败。", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// The layout is inflated only when an id exists; contentView must be looked up after
			// this call because pageLoading and pageRendered toggle its visibility.
			super.initCntentView(this, R.layout.message_detail);
			contentView = currView.findViewById(R.id.messagedetail_conentwrap_ll);
			pageLoading();
			httpGetMessageDetail(messageId);
		}
	}
	
	/**
	 * http 获取消息详情
	 * @param messageId
	 */
	private void httpGetMessageDetail(int messageId){
		// The query carries both the message id and the logged-in user's id; for example, id 42
		// gives "?id=42&uid=" followed by the login id.
		String url = ConnectConstant.I_PUSH_DETAIL + "?id="+messageId+"&uid="+LoginManager.instance().getLoginId();
		FinalHttp fh = new FinalHttp();
		fh.get(url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String req) {
				Type type = new TypeToken<MessageData>(){}.getType();
				// extractionObjFromReqjson may yield null, which renderPage turns into a toast and
				// finish.
				messageData = DataUtil.extractionObjFromReqjson(req,type);
				renderPage();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				logger.e("获取公告列表失败");
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(MessageDetailFragmentActivity.this, "请求数据失败，请检测网络连接。", Toast.LENGTH_SHORT).show();
				// Without the detail there is nothing to display, so a failed request closes the
				// screen instead of leaving the progress bar up.
				finish();
			}

		});
	}
	
	@Override
	protected void initTopbar() {
		setTitle(getString(R.string.message_title));
		setLeftText(getString(R.string.notice_detail_lefttext));
		setLeftButton(R.drawable.top_left);
		View.OnClickListener topLeftLstner = new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				finish();
			}
		};
		topLeftBtn.setOnClickListener(topLeftLstner);
		topLeftTxt.setOnClickListener(topLeftLstner);
	}
	
	/**
	 * 渲染页面信息
	 */
	private void renderPage() {
		if (null == messageData) {
			Toast.makeText(this, "获取数据失败。", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// 标题
			TextView noticeTitleTv = (TextView) currView.findViewById(R.id.noticedetail_title_tv);
			noticeTitleTv.setText(messageData.getTitle());

			// 发布者
			TextView noticeSenderTv = (TextView) currView.findViewById(R.id.noticedetail_sender_tv);
			noticeSenderTv.setText(messageData.getAuthor());

			// 发布时间
			TextView noticeTimeTv = (TextView) currView.findViewById(R.id.noticedetail_time_tv);
			noticeTimeTv.setText(TimeUtil.getStrTime(messageData.getCreated()));

			// 内容
			WebView noticeContentWv = (WebView) currView.findViewById(R.id.noticedetail_content_wv);
			// The body content is wrapped in a minimal HTML page that declares UTF-8, so the
			// WebView decodes the Chinese text with that charset.
			String code = "<!DOCTYPE html><html lang=\"zh\"><head>" + "\t<meta charset=\"UTF-8\"></head><body>"
					+ messageData.getContent() + "</body></html>";
			noticeContentWv.loadDataWithBaseURL("baseurl", code, "text/html", "utf-8", null);


			// Reached only after every field is set, so the user never sees the empty layout.
			pageRendered();
		}
	}
	
	private void pageLoading(){
		showProgressBar();
		contentView.setVisibility(View.GONE);
	}
	
	private void pageRendered(){
		hideProgressBar();
		contentView.setVisibility(View.VISIBLE);
	}
	
}
