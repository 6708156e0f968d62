/*
 * Lets the user pick one image and upload it as material for the taxcode passed in the intent. The
 * picked file is read whole into imgBytes and previewed. submit sends the taxcode and the Base64
 * image as JSON. A reply with status "1" opens the success screen and closes this one; other
 * replies and network failures are shown as toasts.
 */
package com.brivazo.tt.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivazo.tt.R;
import com.brivazo.tt.config.ConnectConstant;
import com.brivazo.tt.ui.base.BaseFragmentActivity;
import com.brivazo.tt.utils.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 提交材料：选择图片并上传
 */
public class SubmitMaterialFragmentActivity extends BaseFragmentActivity {
	/**
	 * Request code that links onActivityResult back to the chooser started here.
	 */
	private static final int CHOOSE_IMAGE = 1;
	private ImageView imageView;
	/**
	 * Null until an image has been read, and submit sends nothing while it is null. Each later
	 * pick replaces it.
	 */
	private byte[] imgBytes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCntentView(this, R.layout.submit_material_activity);
		imageView = (ImageView) currView.findViewById(R.id.submit_material_iv);
		currView.findViewById(R.id.submit_material_choose_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, CHOOSE_IMAGE);
			}
		});
		currView.findViewById(R.id.submit_material_submit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	protected void initTopbar() {
		setLeftButton(R.drawable.top_left);
		topLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitle("提交材料");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code, or a result without a URI returns early and
		// keeps any earlier image.
		if (requestCode != CHOOSE_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The stream is copied in 4096-byte chunks until read returns -1, so the whole file is
			// held in memory whatever its size.
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			imgBytes = out.toByteArray();
			// decodeByteArray returns null for bytes it cannot decode, which leaves the preview
			// empty, while imgBytes still holds those bytes.
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length));
		} catch (IOException e) {
			// After a read error imgBytes keeps its previous value.
			logger.e("读取图片失败");
		}
	}

	private void submit() {
		if (imgBytes == null) {
			toast("请选择图片");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// The taxcode comes from the launching intent, not from LoginManager, so the caller must
		// supply it.
		params.put("taxcode", getIntent().getStringExtra("taxcode"));
		// NO_WRAP keeps the Base64 text free of line breaks inside the JSON string. Its length is
		// 4/3 of the image size, so 3000 bytes become 4000 characters.
		params.put("img", Base64.encodeToString(imgBytes, Base64.NO_WRAP));
		String json = new JSONObject(params).toString();
		new FinalHttp().postJson(ConnectConstant.I_SUBMIT_MATERIAL, json, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				Map<String, String> map = JsonUtil.parseResult(s);
				if (map != null && "1".equals(map.get("status"))) {
					startActivity(new Intent(SubmitMaterialFragmentActivity.this, SubSuccessFragmentActivity.class));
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
		if (msg != null && msg.length() > 0) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
