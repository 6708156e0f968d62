package com.brivazo.tt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class IntentUtils {

	public static String KEY_PREVIEW_IMAGE = "preview_image";

	public static void startPreviewActivity(final Context context,
			final Intent intent, int requestCode) {
		startPreviewActivity(context, intent, 0, requestCode);
	}

	static ByteArrayOutputStream baos = null;
	static Bitmap bitmap = null;

	/**
	 * requestCode 0 means a plain startActivity; any other value needs a FragmentActivity context
	 * for startActivityForResult.
	 */
	public static void startPreviewActivity(final Context context,
			final Intent intent, long delayMillis, final int requestCode) {
		// The launch is always posted to the main looper, where a delayed drawRun also runs.
		final Handler handler = new Handler(Looper.getMainLooper());
		final Runnable startPreviewRun = new Runnable() {
			@Override
			public void run() {
				if (requestCode == 0) {
					context.startActivity(intent);
				} else {
					((FragmentActivity) context).startActivityForResult(intent,
							requestCode);
				}
			}
		};
		final Runnable drawRun = new Runnable() {

			@Override
			public void run() {
				// The context must be an Activity here.
				View contentView = ((Activity) context)
						.findViewById(android.R.id.content);

				// Snapshot the current screen and pass it to the preview as JPEG bytes
				try {
					bitmap = Bitmap.createBitmap(contentView.getWidth(),
							contentView.getHeight(), Bitmap.Config.ARGB_4444);
					Canvas canvas = new Canvas(bitmap);
					contentView.draw(canvas);
					baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
					intent.putExtra(KEY_PREVIEW_IMAGE, baos.toByteArray());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (baos != null)
							baos.close();
						if (bitmap != null && !bitmap.isRecycled())
							bitmap = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				handler.post(startPreviewRun);
			}
		};

		// A positive delay draws later on the main looper; otherwise drawing runs synchronously on
		// the caller's thread.
		if (delayMillis > 0) {
			handler.postDelayed(drawRun, delayMillis);
		} else {
			try {
				drawRun.run();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
