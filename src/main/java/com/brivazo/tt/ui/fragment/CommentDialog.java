/*
 * Shows a comment or reply box in a dialog and posts what the user types as JSON to the comment
 * endpoint. The five-argument constructor stores the target in fields and also in the arguments
 * bundle. onCreate then reads every field back from that bundle, so the dialog keeps its target
 * when it is rebuilt. onCreateView wires the send button to comment(). The request callback shows
 * a toast and, when the post succeeds, posts a CommentEvent with the text on the EventBus. A tap
 * above the bottom input bar or the back key closes the dialog.
 */
package com.brivazo.tt.ui.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.imservice.manager.LoginManager;
import com.brivazo.tt.ui.entity.CommentEvent;
import com.brivazo.tt.utils.JsonUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 评论Dialog
 */
@SuppressLint("ValidFragment")
public class CommentDialog extends DialogFragment {
	private EditText comm_et;
	private TextView comm_bt;
	private String targetname;// 回复名称
	private int toUid;
	private int targetId;
	private int targetType;
	private View mLayout;
	private Context context;

	/**
	 * Used when the dialog is recreated; the fields are filled from the arguments in onCreate, not
	 * here.
	 */
	public CommentDialog() {
	}

	public CommentDialog(Context context, String targetname, int toUid,
						 int targetId, int targetType) {
		this.context = context;
		this.targetname = targetname;
		this.toUid = toUid;
		this.targetId = targetId;
		this.targetType = targetType;
		// 重建时由 onCreate 取回
		Bundle args = new Bundle();
		args.putString("targetname", targetname);
		args.putInt("toUid", toUid);
		args.putInt("targetId", targetId);
		args.putInt("targetType", targetType);
		setArguments(args);
	}

	public interface DismissListener {
		void onDismissComplete(boolean isNeedBackAction);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Context is reset to the host activity here, because a recreated instance never ran the
		// constructor that set it.
		context = getActivity();
		targetname = getArguments().getString("targetname");
		toUid = getArguments().getInt("toUid");
		targetId = getArguments().getInt("targetId");
		targetType = getArguments().getInt("targetType");
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
	}

	/**
	 * toggleSoftInput flips the keyboard state rather than forcing it shown, so it opens only if
	 * it is currently hidden; it is called right after the input takes focus.
	 */
	private void autoFocus() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mLayout = inflater.inflate(R.layout.comment_dialog, container);
		comm_bt = (TextView) mLayout.findViewById(R.id.browseplan_sendcomment_tv);
		comm_et = (EditText) mLayout.findViewById(R.id.browseplan_comment_cet);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		comm_et.requestFocus();
		autoFocus();
		// With a reply target the hint reads "回复<name>:"; the input itself is cleared either way.
		if (targetname != null) {
			comm_et.setHint("回复" + targetname + ":");
		} else {
			comm_et.setText("");
		}
		comm_et.setText("");
		comm_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				comment();
			}
		});
		mLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Top edge of the bottom bar in mLayout coordinates; a touch released at a smaller
				// y is above the bar, e.g. top 900 and y 400 closes the dialog. Returning true
				// consumes every touch, so views behind never see them.
				int top = mLayout.findViewById(R.id.sl_comm_bot).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						CommentDialog.this.dismiss();
					}
				}
				return true;
			}
		});
		comm_et.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the back key is consumed; every other key returns false so the EditText
				// still receives typing.
				boolean handled = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					CommentDialog.this.dismiss();
					handled = true;
				}
				return handled;
			}
		});
		return mLayout;
	}

	// 去除换行符
	public String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll(" ");
		}
		return dest;
	}

	private void comment() {
		// Trimmed first, so input made only of whitespace counts as empty and nothing is sent.
		final String content = comm_et.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			toast("请输入内容");
		} else {
			FinalHttp finalHttp = new FinalHttp();
			Map<String, Object> params = new HashMap<String, Object>() {
				{
					// The sender id is read from the login manager at send time, not when the
					// dialog was created.
					put("from_uid", LoginManager.instance().getLoginId());
					put("to_uid", toUid);
					put("type", targetType);
					put("type_id", targetId);
					put("content", content);
				}
			};
			JSONObject paramsJson = new JSONObject(params);
			String paramsStr = paramsJson.toString();
			AjaxCallBack<String> callBack = new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					// Any status other than "1" goes through onFailure with the server's msg, so a
					// rejected post and a network failure both put the text back and show the same
					// toast.
					if (!"1".equals(JsonUtil.convert2Message("status", result))) {
						onFailure(null, 0, JsonUtil.convert2Message("msg", result));
						return;
					}
					toast("评论成功");
					EventBus.getDefault().post(new CommentEvent(content));
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// 未发出的评论放回输入框
					comm_et.setText(content);
					toast("评论失败");
				}
			};
			finalHttp.postJson(ConnectConstant.I_COMMENT, paramsStr, callBack);
			// The input is cleared as soon as the request is queued, before any reply; onFailure
			// restores content if the post does not succeed.
			comm_et.setText("");
		}
	}

	private Toast toast;

	/**
	 * 显示Toast
	 */
	public void toast(String msg) {
		// Null or empty messages show nothing; one Toast is reused, so a new message replaces the
		// text of the current one instead of queuing another toast.
		if (msg != null && !TextUtils.isEmpty(msg)) {
			if (toast == null) {
				toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
			}
			toast.show();
		}
	}
}
