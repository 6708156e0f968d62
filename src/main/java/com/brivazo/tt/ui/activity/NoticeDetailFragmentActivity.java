/*
 * Shows one notice and lets the user like it. onCreate reads the notice id, hides the content
 * behind a progress bar, requests the notice over HTTP and wires up the like button. The success
 * callback parses the reply into noticeEntry, and renderPage fills in the title, author, time,
 * HTML body and like count before showing the content. A like is sent through PraiseManager with
 * the shared callback; on success it records the like locally, switches the icon and shows the
 * fetched count plus one. A missing id, a failed fetch or an unparsable reply shows a toast and
 * closes the activity.
 */
package com.brivazo.tt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.brivazo.tt.DB.entity.NoticeEntry;
import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.manager.PraiseManager;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.utils.DataUtil;
import com.brivazo.tt.utils.TimeUtil;

import java.lang.reflect.Type;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class NoticeDetailFragmentActivity extends BaseFragmentActivity {
	/**
	 * Replaced by the parsed reply; the like callback reads its praise count to compute the new
	 * total.
	 */
	private NoticeEntry noticeEntry = new NoticeEntry();
	private int noticeId;
	/**
	 * Assigned in renderPage and then updated by the like callback.
	 */
	private TextView noticePraisetotalTv;
	private View contentView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 0 is the default when the extra is missing and is treated as no id.
		noticeId = getIntent().getIntExtra("EXTRA_NOTICE_ID", 0);
		if (noticeId == 0) {
			Toast.makeText(this, "获取noticeId 失败。", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			super.initCntentView(this, R.layout.notice_detail);
			contentView = currView.findViewById(R.id.noticedetail_conentwrap_ll);
			pageLoading();
			httpGetNoticeDetail(noticeId);
			// The click listener is attached right away, while the content stays hidden until
			// renderPage finishes.
			initEvent();
		}
	}

	/**
	 * http 获取公告详情
	 *
	 * @param noticeId
	 */
	private void httpGetNoticeDetail(int noticeId) {
		// Only the notice id is sent; no user id is added.
		String noticeUrl = ConnectConstant.I_NOTICE + "?id=" + noticeId;
		FinalHttp fh = new FinalHttp();
		fh.get(noticeUrl, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String req) {
				Type type = new TypeToken<NoticeEntry>(){}.getType();
				noticeEntry = DataUtil.extractionObjFromReqjson(req,type);
				renderPage();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				logger.e("获取公告列表失败");
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(NoticeDetailFragmentActivity.this, "请求数据失败，请检测网络连接。", Toast.LENGTH_SHORT).show();
				finish();
			}

		});

	}


	@Override
	protected void initTopbar() {
		setTitle(getString(R.string.notice_title));
		setLeftText(getString(R.string.notice_detail_lefttext));
		setLeftButton(R.drawable.top_left);
		View.OnClickListener topLeftLstner = new View.OnClickListener() {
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
		if (null == noticeEntry) {
			Toast.makeText(this, "获取数据失败。", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// 标题
			TextView noticeTitleTv = (TextView) currView.findViewById(R.id.noticedetail_title_tv);
			noticeTitleTv.setText(noticeEntry.getTitle());

			// 发布者
			TextView noticeSenderTv = (TextView) currView.findViewById(R.id.noticedetail_sender_tv);
			noticeSenderTv.setText(noticeEntry.getAuthor());

			// 发布时间
			TextView noticeTimeTv = (TextView) currView.findViewById(R.id.noticedetail_time_tv);
			// The creation time is formatted with getDateToString here, whereas the message detail
			// uses getStrTime.
			noticeTimeTv.setText(TimeUtil.getDateToString(noticeEntry.getCreate_time()));

			// 内容
			WebView noticeContentWv = (WebView) currView.findViewById(R.id.noticedetail_content_wv);
			String code = "<!DOCTYPE html><html lang=\"zh\"><head>" + "\t<meta charset=\"UTF-8\"></head><body>"
					+ noticeEntry.getContent() + "</body></html>";
			// The content is wrapped in a minimal HTML page that declares UTF-8, so the WebView
			// decodes the Chinese text with that charset.
			noticeContentWv.loadDataWithBaseURL("baseurl", code, "text/html", "utf-8", null);


			// 点赞总数
			noticePraisetotalTv = (TextView) currView.findViewById(R.id.noticedetail_praisetotal_tv);
			noticePraisetotalTv.setText(""+noticeEntry.getPraise());
			// This is a local record check: if this notice was liked before, the icon starts in
			// the liked state, while the count still comes from the server reply.
			if (PraiseManager.instance().isPraised(2, noticeId)){
				updatePraiseIcon();
			}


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

	private void initEvent(){
		View noticePraiseView = currView.findViewById(R.id.noticedetail_praise_wrap);
		noticePraiseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The same value 2 is passed here, to isPraised and to insertPraise, so the
				// locally stored like matches the lookup in renderPage.
				PraiseManager.instance().httpPraise(2, noticeId, callback);
			}
		});
	}


	AjaxCallBack<String> callback = new AjaxCallBack<String>(){

		@Override
		public void onSuccess(String req) {
			//更新点赞信息
			PraiseManager.instance().insertPraise(2, noticeId);
			updatePraiseIcon();
			// The displayed count is the value fetched when the page loaded plus one, e.g. 7
			// becomes 8; it is not re-read from the server.
			noticePraisetotalTv.setText(""+(noticeEntry.getPraise()+1));
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			logger.e("获取公告列表失败");
			// A failed like changes nothing on screen; only a log line is written.
			super.onFailure(t, errorNo, strMsg);
		}

	};

	/**
	 * Only switches the icon background to the liked drawable; no code here switches it back.
	 */
	private  void updatePraiseIcon(){
		View noticePraiseIv = currView.findViewById(R.id.noticedetail_praise_iv);
		noticePraiseIv.setBackgroundResource(R.drawable.icon_praise_blue);
	}

}
