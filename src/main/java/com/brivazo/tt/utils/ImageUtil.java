/*
 * Decodes an image in two passes: first the bounds only, then the pixels at a power-of-two sample
 * size.
 */
package com.brivazo.tt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

	// The image file decoded no wider than the screen, null when unreadable.
	public static Bitmap getBigBitmapForDisplay(String imagePath, Context ctx) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);
		if (opts.outWidth <= 0) {
			return null;
		}
		int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
		int sample = 1;
		// This is the ceiling of width over sample: a 3000px image on a 1080px screen gives 3000,
		// 1500 and then 750, so sample ends at 4.
		while ((opts.outWidth + sample - 1) / sample > screenWidth) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(imagePath, opts);
	}
}
