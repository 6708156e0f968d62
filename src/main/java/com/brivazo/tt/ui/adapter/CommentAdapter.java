/*
 * Shows a post's comments, numbering each one and showing author, time and text, and wires a
 * per-comment praise button through PraiseManager. Comments of type 1 show their text as is; any
 * other type is shown as a reply with the target name styled. The class also implements the list's
 * item click and long-click handlers: clicks do nothing and long clicks are consumed. The list
 * passed to the constructor is held directly, so changes made to it appear after
 * notifyDataSetChanged.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brivazo.tt.DB.vo.CommentVo;
import com.brivazo.tt.R;
import com.brivazo.tt.imservice.manager.PraiseManager;
import com.brivazo.tt.ui.widget.IMBaseImageView;
import com.brivazo.tt.utils.Logger;
import com.brivazo.tt.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter implements SectionIndexer,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private final Logger logger = Logger.getLogger(CommentAdapter.class);
    private static final String TAG = "CommentAdapter";
    /**
     * Public and holding the caller's own list; null is treated as empty by getCount and getItem.
     */
    public List<CommentVo> dataList = new ArrayList<CommentVo>();
    private Context ctx;

    public CommentAdapter(Context context, List<CommentVo> dataList) {
        this.ctx = context;
        this.dataList = dataList;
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
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Returning true marks the long click as consumed, so the list does no further long-click
        // handling such as a context menu.
        return true;
    }

    @Override
    public int getCount() {
        if (this.dataList == null || this.dataList.isEmpty())
            return 0;
        else
            return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.dataList == null || this.dataList.isEmpty())
            return null;
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated and bound anew; convertView is not reused.
        Tag tag = new Tag();
        View localView = LayoutInflater.from(ctx).inflate(
                R.layout.adapter_c2_item, null);
        final CommentVo commentVo = dataList.get(position);
        tag.orderTv = (TextView) localView.findViewById(R.id.c2_order_tv);
        // Numbering starts at 1: position 0 shows "1" and position 4 shows "5".
        tag.orderTv.setText("" + (position + 1));
        tag.praiseIv = (ImageView) localView.findViewById(R.id.c2_praise_iv);
        // The 3 passed here is the same value given to bindPraiseLis below, so the icon reflects
        // praise recorded for this comment id.
        if (PraiseManager.instance().isPraised(3,
                commentVo.getId())) {
            tag.praiseIv.setImageResource(R.drawable.icon_praise_blue);
        }
        tag.praiseTv = (TextView) localView.findViewById(R.id.c2_praise_tv);
        tag.praiseTv.setText("" + commentVo.getPraise());
        PraiseManager.bindPraiseLis(localView.findViewById(R.id.c2_praise_wrap_ll), tag.praiseIv, tag.praiseTv, 3, commentVo.getId(), commentVo.getPraise());
        //头像
        tag.avatarIv = (IMBaseImageView) localView.findViewById(R.id.c2_avatar_iv);
        if(commentVo.getAvatar()!=null &&!TextUtils.isEmpty(commentVo.getAvatar())&&!commentVo.getAvatar().equals("")){
        	tag.avatarIv.setImageUrl(commentVo.getAvatar());
        }else{
        	tag.avatarIv.setImageId(R.drawable.head_default2);
        	tag.avatarIv.setImageUrl(commentVo.getAvatar());
        }
        //标题
        tag.titleTv = (TextView) localView.findViewById(R.id.c2_title_tv);
        tag.titleTv.setText(commentVo.getName());
        //副标题
        tag.titleTv2 = (TextView) localView.findViewById(R.id.c2_title_tv2);
        tag.titleTv2.setText(commentVo.getCompanyname());
        tag.timeTv = (TextView) localView.findViewById(R.id.c2_time_tv);
        tag.timeTv.setText(TimeUtil.getDateToString(commentVo.getCreate_time()));
        tag.contrntTv = (TextView) localView.findViewById(R.id.c2_content_tv);
        // Type 1 content is shown plain; any other type is built by setSpanString as a reply to
        // getTo_name.
        if (commentVo.getType() == 1) {
            tag.contrntTv.setText(commentVo.getContent());
        } else {
            tag.contrntTv.setText(setSpanString(commentVo.getTo_name(),commentVo.getContent()));
        }
        
        localView.setTag(tag);
        return localView;
    }

    private SpannableStringBuilder setSpanString(String to_name,String content){
    	SpannableStringBuilder mSb = new SpannableStringBuilder();
		String str= "回复 ";
		mSb.append(str);
		// start is the length of the prefix. With to_name "abc" the prefix is 3 characters, so
		// start is 3 and end is 6, and only characters 3 to 5 get the style.
		int start = mSb.length();
		str=to_name;
		int end = start + str.length();
		mSb.append(str);
		TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(ctx, R.style.style0);
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading onto the " :" and the content
		// appended right after the name.
		mSb.setSpan(textAppearanceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 str=" :";
		mSb.append(str);
		 str=content;
		mSb.append(str);
    	return mSb;
    }

    public class Tag {
        public IMBaseImageView avatarIv;
        public TextView titleTv;
        public TextView titleTv2;
        public TextView timeTv;
        public TextView contrntTv;
        public TextView praiseTv;
        public TextView orderTv;
        public ImageView praiseIv;
    }

    public List<CommentVo> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list reference without notifying; the caller must call notifyDataSetChanged for
     * the list to redraw.
     */
    public void setDataList(List<CommentVo> dataList) {
        this.dataList = dataList;
    }

}
