/*
 * A two-button tab header for the circle screen. It inflates its own layout and wires both buttons
 * to one pattern: post a tab-change message to the handler from CircleFragment.getHandler(), then
 * restyle the pair so the pressed button gets base_color text and a selected background while the
 * other gets white text and a normal background. All three constructors store the context and then
 * call initView, so both buttons are wired by the time construction returns.
 */
package com.brivazo.tt.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brivazo.tt.R;
import com.brivazo.tt.config.HandlerConstant;
import com.brivazo.tt.ui.fragment.CircleFragment;

public class TopTabButton extends FrameLayout {
    /**
     * Kept only so initView can get the inflater service.
     */
    private Context context = null;

    private Button switchLeftBtn = null;
    private Button switchRightBtn = null;


    public TopTabButton(Context context) {
        super(context);
        // This must be assigned before initView, which reads context; reversing the two lines
        // would throw a NullPointerException.
        this.context = context;
        initView();
    }

    public TopTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TopTabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Only the left button has a getter; the right button can be reached only through the layout.
     */
    public Button getSwitchLeftBtn() {
        return switchLeftBtn;
    }

    /**
     * <p/>
     * 初始化界面相关控件
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly under this FrameLayout,
        // so the findViewById calls below can find them.
        inflater.inflate(R.layout.tt_top_tab_button, this);

        // Both ids must exist in tt_top_tab_button; a missing one leaves the field null, and the
        // setOnClickListener call that follows would throw.
        switchLeftBtn = (Button) findViewById(R.id.switch_left_btn);
        switchRightBtn = (Button) findViewById(R.id.switch_right_btn);


        //切换到左侧标签，并通知 CircleFragment
        switchLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both buttons send HANDLER_CHANGE_CONTACT_TAB to the same handler. obj 1 marks
                // the left tab and 0 the right, matching the argument passed to setSelTextColor.
                Handler handler = CircleFragment.getHandler();
                // obtainMessage takes a pooled Message already targeted at this handler, so
                // sendMessage delivers it there.
                Message msg = handler.obtainMessage();
                msg.what = HandlerConstant.HANDLER_CHANGE_CONTACT_TAB;
                msg.obj = 1;
                handler.sendMessage(msg);

                // With 1, the left button gets base_color text and the right button white text.
                setSelTextColor(1);
                switchLeftBtn.setBackgroundResource(R.drawable.tt_contact_top_right_sel);
                switchRightBtn.setBackgroundResource(R.drawable.tt_contact_top_left_nor);
            }
        });

        //切换到右侧标签，并通知 CircleFragment
        switchRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Handler handler = CircleFragment.getHandler();
                Message msg = handler.obtainMessage();
                msg.what = HandlerConstant.HANDLER_CHANGE_CONTACT_TAB;
                msg.obj = 0;
                handler.sendMessage(msg);

                setSelTextColor(0);
                switchRightBtn.setBackgroundResource(R.drawable.tt_contact_top_left_sel);
                switchLeftBtn.setBackgroundResource(R.drawable.tt_contact_top_right_nor);
            }
        });
    }

    /**
     * <p/>
     * 设置选中项的之间的颜色
     */
    private void setSelTextColor(int i) {
        // Only 0 selects the right-hand style; every other value, not just 1, falls through to the
        // left-hand style.
        if (i == 0) {
            switchRightBtn.setTextColor(getResources().getColor(R.color.base_color));
            switchLeftBtn.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            switchRightBtn.setTextColor(getResources().getColor(android.R.color.white));
            switchLeftBtn.setTextColor(getResources().getColor(R.color.base_color));
        }
    }
}
