/*
 * Binds a list of TaData entries to rows built from adapter_a_item, one fresh row inflated per
 * getView call. Each row works out whether to show a group title or a divider by comparing its
 * groupId with the previous entry's. It then fills the image, title, subtitle, quantity badge,
 * sign icon and background from the entry and attaches a Tag holding the row's views. The settings
 * from setItemBgEnable and setItemTitleColor are read during getView, so they shape only rows
 * built after the call.
 */
package com.brivazo.tt.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.TaData;
import com.brivazo.tt.utils.ImageUtil;
import com.brivazo.tt.utils.Logger;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TaAdapter extends BaseAdapter {

    private Logger logger = Logger
            .getLogger(TaAdapter.class);
    private Context context = null;
    /**
     * Stored by reference from the constructor or setData, so rows show the list's contents at the
     * moment getView next runs.
     */
    private List<TaData> data = null;

    public TaAdapter(Context context, List<TaData> data) {
        super();
        this.context = context;
        this.data = data;
    }

    public List<TaData> getData() {
        return data;
    }

    public void setData(List<TaData> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no rows and getView never
        // reads it.
        if (data == null || data.isEmpty()) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public Object getItem(int location) {
        return data.get(location);
    }

    @Override
    public long getItemId(int location) {
        // The id is the position itself, so ids are not stable when entries move.
        return location;
    }

    /**
     * When false, clickable rows get transparent backgrounds instead of the white one;
     * non-clickable rows are unaffected.
     */
    private boolean itemBgEnable = true;

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        logger.d("call TA_Adapter.getView() ");
        // adapter view
        View resultView = LayoutInflater.from(context).inflate(
                R.layout.adapter_a_item, null);
        // adapter view对象
        Tag tag = new Tag();
        // 标题栏（例如1 ：分组标题、分割条）
        tag.groupTitleTv = (TextView) resultView
                .findViewById(R.id.tAItem_groupTitle);
        tag.dividerV = resultView.findViewById(R.id.tAItem_divider);
        // 图片（例如2 ：头像、图标）
        tag.imgIv = (ImageView) resultView.findViewById(R.id.tAItemA_img);
        // 标题（例如3 ：标题）
        tag.titleTv = (TextView) resultView.findViewById(R.id.tAItemA_title);
        // 副标题（例如4 ：副标题/提示）
        tag.subTitleTv = (TextView) resultView
                .findViewById(R.id.tAItemA_subTitle);
        // 消息数量（例如5 ：未读消息数）
        tag.msgQtyTv = (TextView) resultView.findViewById(R.id.tAItemA_qty);
        tag.signIv = (ImageView) resultView.findViewById(R.id.tAItemA_sign);
        
        tag.itemLo = resultView.findViewById(R.id.item_lo);
        tag.itemWraplo = resultView.findViewById(R.id.item_wrapLo);
        
        String img = null;
        int imgResId = 0;
        int bgResid = 0;
        String bguri = null;
        int sginResid = 0;
        Integer remindQty = null;
        String subTitle = null;
        // The clickable flag decides both whether the sign icon can show and which background
        // branch runs below.
        boolean modifiable = data.get(position).isClickable();
        // 组标题设置
        tag.groupTitleTv.setText("");
        // A groupId of 0 or less means the row has no group, so it gets no title and a divider
        // unless it is first. Example with groupIds [0, 2, 2, 3]: row 0 has neither title nor
        // divider, row 1 differs from 0 and shows a title, row 2 matches row 1 and shows a
        // divider, and row 3 differs from 2 and shows a title.
        int groupId = data.get(position).getGroupId();
        if (groupId <= 0) {
            // groupId无效 ：不显示分组标题
            tag.groupTitleTv.setVisibility(View.GONE);
            // 第一行
            if (position == 0) {
                // 第一行不显示分割线
                tag.dividerV.setVisibility(View.GONE);
            } else {
                // 其他行显示分割线
                tag.dividerV.setVisibility(View.VISIBLE);
            }
        } else {
            // groupId有效
            // 第一行
            if (position == 0) {
                // 新组 ：显示分组标题
                tag.groupTitleTv.setVisibility(View.VISIBLE);
                // 不显示分割线
                tag.dividerV.setVisibility(View.GONE);
            }
            // 不是第一行
            else {
                // 和以前的行group不同（即新组）
                if (position < getCount() && data.get(position).getGroupId() != data.get(
                        position - 1).getGroupId()) {
                    // 新组 ：显示分组标题
                    tag.groupTitleTv.setVisibility(View.VISIBLE);
                    // 不显示分割线
                    tag.dividerV.setVisibility(View.GONE);
                }
                // 和以前的行是相同group
                else {
                    tag.groupTitleTv.setVisibility(View.GONE);
                    // 画线
                    tag.dividerV.setVisibility(View.VISIBLE);
                }
            }
        }
        // 条img设置
        img = data.get(position).getImg();
        imgResId = data.get(position).getImgResId();
        // A non-blank image path takes precedence over the resource id; the resource is used only
        // when the path is blank, and the view is hidden when neither is set.
        if (StringUtils.isNotBlank(img)) {
            Bitmap btm = ImageUtil.getBigBitmapForDisplay(img, context);
            tag.imgIv.setImageBitmap(btm);
            tag.imgIv.setVisibility(View.VISIBLE);
        } else {
            if (imgResId > 0) {
                tag.imgIv.setImageResource(imgResId);
                tag.imgIv.setVisibility(View.VISIBLE);
            } else {
                // 未设置head图片
                tag.imgIv.setVisibility(View.GONE);
            }
        }
        // 条titleText设置
        tag.titleTv.setText(data.get(position).getTitle());
        // 0 marks "no override", so the layout's own title color stays; it also means a fully
        // transparent color 0 cannot be chosen here.
        if (itemTitleColor != 0) {
            tag.titleTv.setTextColor(itemTitleColor);
        }
        // 条subTitleText设置
        subTitle = data.get(position).getSubtitle();
        // Whitespace-only subtitles count as blank and hide the view.
        if (StringUtils.isNotBlank(subTitle)) {
            tag.subTitleTv.setText(subTitle);
            tag.subTitleTv.setVisibility(View.VISIBLE);
        } else {
            tag.subTitleTv.setVisibility(View.GONE);
        }
        tag.subTitleTv.setTextColor(Color.GRAY); // default color
        // 条消息Qty
        remindQty = data.get(position).getQty();
        // 是否NULL和0
        if (null != remindQty && remindQty > 0) {
            // 显示qty
            tag.msgQtyTv.setVisibility(View.VISIBLE);
        } else {
            tag.msgQtyTv.setVisibility(View.GONE);
        }
        // 条sign设置
        sginResid = data.get(position).getSginid();
        // Alpha 0 is used instead of GONE, so the sign keeps its layout space and rows with and
        // without a sign stay aligned.
        if (sginResid > 0 && modifiable) {
            tag.signIv.setImageResource(sginResid);
            tag.signIv.setAlpha(1f);
        } else {
            tag.signIv.setAlpha(0f);
        }
        // 条Background设置
        bguri = data.get(position).getBguri();
        bgResid = data.get(position).getBgResid();
        
        // Non-clickable rows always get a plain white wrapper whatever their background fields
        // hold.
        if (!modifiable) {
            // 条bg
            tag.itemWraplo.setBackgroundColor(Color.WHITE);
        } else { 
            // Three layers are cleared together so that no background from the layout shows
            // through.
            if (!itemBgEnable) {
                resultView.setBackgroundResource(R.color.trans_null);
                tag.itemWraplo
                        .setBackgroundResource(R.drawable.dynamicbg_null);
                tag.itemLo
                        .setBackgroundResource(R.color.trans_null);
            } else{
                // Only whether bgResid is positive matters here; every positive value gives the
                // same white drawable.
                if (bgResid > 0){
                    tag.itemWraplo
                        .setBackgroundResource(R.drawable.dynamicbg_white);
                }
            }
        }
        // Callers can fetch the row's views from the returned view through getTag.
        resultView.setTag(tag);
        return resultView;
    }

    /**
     * Holder for one row's views; it is filled in getView and attached to that row only.
     */
    public final class Tag {
        public View itemLo;
        public View itemWraplo;
        public TextView groupTitleTv;
        public View dividerV;
        public ImageView imgIv;
        public TextView titleTv;
        public TextView subTitleTv;
        public TextView msgQtyTv;
        public ImageView signIv;
    }

    public void setItemBgEnable(boolean itemBgEnable) {
        this.itemBgEnable = itemBgEnable;
    }

    /**
     * 0 means the title color is left as the layout defines it.
     */
    private int itemTitleColor = 0;

    public void setItemTitleColor(int itemTitleColor) {
        this.itemTitleColor = itemTitleColor;
    }

}
