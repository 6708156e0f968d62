/*
 * A chat row view for plan messages. The static inflater picks the sent or received layout from
 * isMine, inflates it, and records isMine and the parent on the new view. onFinishInflate runs
 * inside that inflate call and caches the plan type, time and image children, so they are set
 * before inflater returns. isMine and parentView are not declared here, so they come from
 * BaseMsgRenderView.
 */
package com.brivazo.tt.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.tt.DB.entity.MessageEntity;
import com.brivazo.tt.R;

public class PlanRenderView extends BaseMsgRenderView {
    private TextView planTypeTv;
    private TextView planTimeTv;
    private ImageView planImgIv;
    public PlanRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PlanRenderView inflater(Context context, ViewGroup viewGroup,boolean isMine) {
        int layoutId = isMine?R.layout.tt_mine_plan_message_item:R.layout.tt_other_plan_message_item;
        // The cast works only if the chosen layout's root element is a PlanRenderView. With
        // attachToRoot false, viewGroup only supplies layout parameters, and the caller must add
        // the row itself.
        PlanRenderView planRenderView = (PlanRenderView) LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        planRenderView.setMine(isMine);
        planRenderView.setParentView(viewGroup);
        return planRenderView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist in both the sent and the received layout, or the matching field
        // stays null.
        planTypeTv = (TextView) findViewById(R.id.plan_type);
        planTimeTv = (TextView) findViewById(R.id.plan_time);
        planImgIv = (ImageView) findViewById(R.id.plan_img_iv);
    }

    @Override
    public void msgFailure(MessageEntity msg) {
        // Failure handling is left entirely to BaseMsgRenderView.
        super.msgFailure(msg);
    }



    public TextView getPlanTypeTv() {
        return planTypeTv;
    }

    /**
     * This replaces only the cached reference; the view hierarchy does not change.
     */
    public void setPlanTypeTv(TextView planTypeTv) {
        this.planTypeTv = planTypeTv;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean isMine) {
        // This writes the inherited field that inflater sets right after inflation.
        this.isMine = isMine;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public ImageView getPlanImgIv() {
        return planImgIv;
    }

    public void setPlanImgIv(ImageView planImgIv) {
        this.planImgIv = planImgIv;
    }

    public TextView getPlanTimeTv() {
        return planTimeTv;
    }

    public void setPlanTimeTv(TextView planTimeTv) {
        this.planTimeTv = planTimeTv;
    }
}
