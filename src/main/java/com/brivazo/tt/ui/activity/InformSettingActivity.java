/*
 * Shows the notification-switch layout through setContentView directly, leaves the top bar hook
 * empty, and adds nothing on destroy beyond the base class.
 */
package com.brivazo.tt.ui.activity;

import android.os.Bundle;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.base.BaseFragmentActivity;

/**
 * 消息开关
 *
 */
public class InformSettingActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_fragment_activity_informsetting);
    }

    @Override
    protected void initTopbar() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
