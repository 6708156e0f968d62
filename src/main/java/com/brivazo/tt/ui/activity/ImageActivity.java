/*
 * Shows one image full screen from a URL passed as the "imageurl" intent extra, and closes on any
 * tap. The ImageView is built in code rather than from a layout, fits the image inside the screen
 * on a black background, and FinalBitmap loads the image into it.
 */
package com.brivazo.tt.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

/**
 * 用来显示大图
 *
 */
public class ImageActivity extends Activity {

    private ImageView iv;
    private FinalBitmap fb;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // The title bar feature must be requested before setContentView, which comes below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        fb = FinalBitmap.create(this);
        imageUrl = getIntent().getStringExtra("imageurl");
        iv = new ImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setBackgroundColor(Color.BLACK);
        setContentView(iv);
        // With no URL nothing is loaded, but the black screen still shows and a tap still closes
        // it.
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            fb.display(iv, imageUrl);
        }

        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ImageActivity.this.finish();
            }
        });

    }
}
