/*
 * Renders a list of circle posts in one of two layouts chosen at construction, VIEW_TYPE_ALL or
 * VIEW_TYPE_MINE. Each row is inflated fresh, filled from a CircleVo, and wired with click
 * listeners that open CircleDetailFragmentActivity by post id; the comment area also passes an
 * ifopen flag. Praise state is read from PraiseManager. The all-posts row uses this class's own
 * praise listener, which updates the row after a successful request, while the mine row hands
 * praise clicks to PraiseManager.bindPraiseLis. The list is swapped by setDataList and read by
 * getCount, getItem and the render methods.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brivazo.tt.DB.vo.CircleVo;
import com.brivazo.tt.R;
import com.brivazo.tt.imservice.manager.PraiseManager;
import com.brivazo.tt.ui.activity.CircleDetailFragmentActivity;
import com.brivazo.tt.ui.widget.IMBaseImageView;
import com.brivazo.tt.utils.CommonUtil;
import com.brivazo.tt.utils.Logger;
import com.brivazo.tt.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;

public class CircleAdapter extends BaseAdapter implements SectionIndexer {
    private final Logger logger = Logger.getLogger(CircleAdapter.class);
    private static final String TAG = "CircleAdapter";
    public final static int VIEW_TYPE_ALL = 0;
    public final static int VIEW_TYPE_MINE = 1;
    /**
     * Starts as an empty list so getCount returns 0 before setDataList is called; setDataList may
     * store null, which getCount and getItem also treat as empty.
     */
    private List<CircleVo> dataList = new ArrayList<CircleVo>();
    /**
     * Fixed at construction; any value other than the two constants makes getView return null.
     */
    private int viewType;
    private Context ctx;
	private FinalBitmap fb;

    public CircleAdapter(Context context, int viewType) {
        this.ctx = context;
        this.viewType = viewType;
        // One FinalBitmap per adapter loads the attachment thumbnails for every row.
        fb=FinalBitmap.create(context);
    }
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int i) {
        return i;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        if (this.dataList == null || this.dataList.isEmpty()) return 0;
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is null or empty; otherwise an out-of-range position
        // throws from List.get.
        if (this.dataList == null || this.dataList.isEmpty()) return null;
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        renderAllCircleItemView(position);
        // convertView is not reused, so each call inflates and binds a brand-new row view in the
        // layout matching viewType.
        return viewType == VIEW_TYPE_ALL ? renderAllCircleItemView(position)
                : viewType == VIEW_TYPE_MINE ? renderMyCircleItemView(position) : null;
    }
    /**
     * 朋友圈
     * */
    private View renderAllCircleItemView(int position) {
        // A new Tag holds this row's views; the praise listener captures it so its callback
        // updates this row's icon and count.
        final Tag tag = new Tag();
        final CircleVo circleVo = dataList.get(position);
        View localView = LayoutInflater.from(ctx).inflate(R.layout.adapter_c_item, null);
        localView.findViewById(R.id.ai_c_wrap_ll).setOnClickListener(buildDetailLis(circleVo));
        tag.imageView = (IMBaseImageView) localView.findViewById(R.id.ai_c_img_iv);
        // The avatar URL is used directly only when it is non-empty and CommonUtil.matchUrl
        // returns it unchanged; otherwise the default head drawable is set first and the URL is
        // still passed on.
        if(circleVo.getAvatar()!=null &&!TextUtils.isEmpty(circleVo.getAvatar())&&!circleVo.getAvatar().equals("")
        		&&circleVo.getAvatar().equals(CommonUtil.matchUrl(circleVo.getAvatar()))){
        	tag.imageView.setImageUrl(circleVo.getAvatar());
        	
        }else{
        	tag.imageView.setImageId(R.drawable.head_default2);
        	tag.imageView.setImageUrl(circleVo.getAvatar());
        }
        tag.titleTv = (TextView) localView.findViewById(R.id.ai_c_title_tv);
        tag.titleTv2 = (TextView) localView.findViewById(R.id.ai_c_title_tv2);
        tag.titleTv.setText(circleVo.getName());
        tag.titleTv2.setText(circleVo.getCompanyname());

        tag.timeTv = (TextView) localView.findViewById(R.id.ai_c_subtitle_tv);
        tag.timeTv.setText(TimeUtil.getDateToString(circleVo.getCreate_time()));
        tag.contentTv = (TextView) localView.findViewById(R.id.ai_c_content_tv);
        tag.contentTv.setText(circleVo.getContent());
        //绑定图片
        List<ImageView> imageViews = new ArrayList<ImageView>();
        imageViews.add((ImageView) localView.findViewById(R.id.iv_attach1));
        imageViews.add((ImageView) localView.findViewById(R.id.iv_attach2));
        imageViews.add((ImageView) localView.findViewById(R.id.iv_attach3));
        // Up to three attachment views are filled in order: five images show the first three, and
        // two images leave the third view untouched. With no images the whole image container is
        // hidden.
        if(circleVo.getImages().size()>0){
        	for(int i=0;i<circleVo.getImages().size() && i<imageViews.size();i++){
        		fb.display(imageViews.get(i), circleVo.getImages().get(i));
			}
        }else{
        	localView.findViewById(R.id.ll_images_circledetail).setVisibility(View.GONE);
        }
        // The wrapper, the content and the view-count areas all open the same detail screen for
        // this post.
        localView.findViewById(R.id.ai_c_content_wrap).setOnClickListener(buildDetailLis(circleVo));
        localView.findViewById(R.id.ai_c1_view_ll_all).setOnClickListener(buildDetailLis(circleVo));
        tag.pvTv = (TextView) localView.findViewById(R.id.ai_c_pv_tv);
        tag.pvTv.setText("" + circleVo.getView());
        tag.commentTv = (TextView) localView.findViewById(R.id.ai_c_comment_tv);
        tag.commentTv.setText("" + circleVo.getComment());
        tag.praiseTv = (TextView) localView.findViewById(R.id.ai_c_praice_tv);
        tag.praiseTv.setText("" + circleVo.getPraise());
        tag.praiseIv = (ImageView) localView.findViewById(R.id.ai_c_praise_iv);
        // The first argument 1 matches the one used by insertPraise and httpPraise in
        // buildPraiseLis, so this lookup sees what a successful praise records.
        if (PraiseManager.instance().isPraised(1,
                                               circleVo.getId())) {
            tag.praiseIv.setImageResource(R.drawable.icon_praise_blue);
        } else {
            tag.praiseIv.setImageResource(R.drawable.icon_praise_white);
        }
        // The comment area opens the detail screen with the extra ifopen flag, unlike the other
        // clickable areas.
        localView.findViewById(R.id.ai_c1_comment_ll).setOnClickListener(buildCommentDetailLis(circleVo));
        localView.findViewById(R.id.ai_c_praise_ll).setOnClickListener(buildPraiseLis(circleVo,tag));
        localView.setTag(tag);
        return localView;
    }
    /**
     * 我的动态
     * */
    private View renderMyCircleItemView(int position){
        final Tag tag = new Tag();
        final CircleVo circleVo = dataList.get(position);
        // Uses its own layout and its own view ids, except that the three attachment views and the
        // image container share ids with the all-posts layout.
        View localView = LayoutInflater.from(ctx).inflate(R.layout.adapter_c1_item, null);
        localView.findViewById(R.id.ai_c_wrap_ll_my).setOnClickListener(buildDetailLis(circleVo));
        //头像
        tag.imageView = (IMBaseImageView) localView.findViewById(R.id.ai_c_img_iv_my);
        // Unlike the all-posts row, the avatar URL is not checked with matchUrl here, so any
        // non-empty value is used directly.
        if(circleVo.getAvatar()!=null &&!TextUtils.isEmpty(circleVo.getAvatar())&&!circleVo.getAvatar().equals("")){
        	tag.imageView.setImageUrl(circleVo.getAvatar());
        }else{
        	tag.imageView.setImageId(R.drawable.head_default2);
        	tag.imageView.setImageUrl(circleVo.getAvatar());
        }
        //标题
        tag.titleTv = (TextView) localView.findViewById(R.id.ai_c_title_tv_my);
        //副标题
        tag.titleTv2 = (TextView) localView.findViewById(R.id.ai_c_title_tv2_my);
        tag.titleTv.setText(circleVo.getName());
        tag.titleTv2.setText(circleVo.getCompanyname());
        //内容
        tag.contentTv = (TextView) localView.findViewById(R.id.ai_c1_content_tv);
        tag.contentTv.setText(circleVo.getContent());
        //绑定图片
        List<ImageView> imageViews = new ArrayList<ImageView>();
        imageViews.add((ImageView) localView.findViewById(R.id.iv_attach1));
        imageViews.add((ImageView) localView.findViewById(R.id.iv_attach2));
        imageViews.add((ImageView) localView.findViewById(R.id.iv_attach3));
        if(circleVo.getImages().size()>0){
        	for(int i=0;i<circleVo.getImages().size() && i<imageViews.size();i++){
        		fb.display(imageViews.get(i), circleVo.getImages().get(i));
			}
            
        }else{
        	localView.findViewById(R.id.ll_images_circledetail).setVisibility(View.GONE);
        }
        localView.findViewById(R.id.ai_c1_content_wrap).setOnClickListener(buildDetailLis(circleVo));
        localView.findViewById(R.id.ai_c1_view_ll).setOnClickListener(buildDetailLis(circleVo));
        localView.findViewById(R.id.ai_c1_my_comment_ll).setOnClickListener(buildCommentDetailLis(circleVo));
        //底部时间
        tag.timeTv = (TextView) localView.findViewById(R.id.ai_c_subtitle_tv_my_left);
        tag.timeTv.setText(TimeUtil.getDateToString(circleVo.getCreate_time()));
        //pv
        tag.pvTv = (TextView) localView.findViewById(R.id.ai_c1_pv_tv);
        tag.pvTv.setText("" + circleVo.getView());
        //评论
        tag.commentTv = (TextView) localView.findViewById(R.id.ai_c1_comment_tv);
        tag.commentTv.setText("" + circleVo.getComment());
        //点赞
        tag.praiseIv = (ImageView) localView.findViewById(R.id.ai_c1_praise_iv);
        // Only the praised case sets an icon here; otherwise the image defined in the layout
        // stays.
        if (PraiseManager.instance().isPraised(1, circleVo.getId())) {
            tag.praiseIv.setImageResource(R.drawable.icon_praise_blue);
        }
        tag.praiseTv = (TextView) localView.findViewById(R.id.ai_c1_praice_tv);
        tag.praiseTv.setText("" + circleVo.getPraise());
        // Praise clicks for this row are delegated to PraiseManager. It receives the icon and
        // count views, the same 1 used in the lookup above, the post id and the current praise
        // count.
        PraiseManager.bindPraiseLis(localView.findViewById(R.id.ai_c1_praise_ll), tag.praiseIv, tag.praiseTv,1, circleVo.getId(), circleVo.getPraise());
        localView.setTag(tag);
        return localView;
    }
    
    /**
     * Holder for the views bound in one row; a fresh one is created for every row.
     */
    class Tag {
        public IMBaseImageView imageView;
        public TextView titleTv;
        public TextView titleTv2;
        public TextView timeTv;
        public TextView contentTv;
        public TextView pvTv;
        public TextView praiseTv;
        public TextView stateTv;
        public TextView commentTv;
        public ImageView praiseIv;
    }

    public List<CircleVo> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list reference without notifying; the caller must call notifyDataSetChanged for
     * the list to redraw.
     */
    public void setDataList(List<CircleVo> dataList) {
        this.dataList = dataList;
    }

    /**
     * 动态详情
     */
    private View.OnClickListener buildDetailLis(final CircleVo circleVo) {
        View.OnClickListener circleLvDetaileLis = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The detail screen receives the post only as its id under CIRCLE_ID_EXTRA.
                Intent intent = new Intent(ctx, CircleDetailFragmentActivity.class);
                intent.putExtra("CIRCLE_ID_EXTRA", circleVo.getId());
                ctx.startActivity(intent);
            }
        };
        return circleLvDetaileLis;
    }
    /**
     * 评论 详情页面
     */
    private View.OnClickListener buildCommentDetailLis(final CircleVo cvo) {
        View.OnClickListener circleLvDetaileLis = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, CircleDetailFragmentActivity.class);
                intent.putExtra("CIRCLE_ID_EXTRA", cvo.getId());
                // Apart from this extra ifopen value 1, the intent is the same as the one from
                // buildDetailLis.
                intent.putExtra("ifopen", 1);
                ctx.startActivity(intent);
            }
        };
        return circleLvDetaileLis;
    }
    /**
     * 点赞
     */
    private View.OnClickListener buildPraiseLis(final CircleVo cvo,final Tag tag) {
        View.OnClickListener praiseLis = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only success is handled. On success the praise is recorded locally, the icon
                // turns blue, and the count rises by one on both the CircleVo and the Tag's text
                // view (4 becomes 5); a failed request leaves the row as it was.
                AjaxCallBack<String> callback = new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String str) {
                        super.onSuccess(str);
                        PraiseManager.instance().insertPraise(1, cvo.getId());
                        tag.praiseIv.setImageResource(R.drawable.icon_praise_blue);
                        cvo.setPraise(cvo.getPraise() + 1);
                        tag.praiseTv.setText("" + cvo.getPraise());
                    }
                };
                // A request is sent on every tap, and the row changes only when the callback
                // reports success.
                PraiseManager.instance().httpPraise(1, cvo.getId(),
                        callback);
            }
        };
        return praiseLis;
    }
}
