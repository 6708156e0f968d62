/*
 * Supplies rows built from adapter_b_item for a list of TbData entries. Each getView call inflates
 * a new row and only touches its image view, hiding it for view type 1. The count and item lookups
 * treat a null or empty list as no rows.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.TbData;
import com.brivazo.tt.utils.Logger;

import java.util.List;

public class TbAdapter extends BaseAdapter {
    private Logger logger = Logger.getLogger(TbAdapter.class);

    private List<TbData> dataList;

    private Context context = null;
    
    /**
     * Leaves the list null, so getCount reports 0 until a list is supplied.
     */
    public TbAdapter() {
        super();
    }

    public TbAdapter(Context context,List<TbData> dataList) {
        super();
        this.dataList = dataList;
        this.context = context;
    }
    @Override
    public int getCount() {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        } 
        return dataList.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns null rather than indexing into a null or empty list.
        if (dataList == null || dataList.isEmpty()) {
            return null;
        } 
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // adapter view
        View resultView = LayoutInflater.from(context).inflate(R.layout.adapter_b_item, null);
      
        // adapter view对象
        Tag tag = new Tag();
        // 图片（例如2 ：头像、图标）
        tag.imgIv = (ImageView) resultView.findViewById(R.id.tbItem_img);
        // 条img viewType设置
        int viewType = dataList.get(position).getViewType();
        // Any view type other than 1 leaves the image exactly as the layout defines it.
        if (viewType == 1) {
            // 不显示图片
            tag.imgIv.setVisibility(View.GONE);
        }
        
        return resultView;
    }

    public final class Tag {
        public ImageView imgIv;
    }
}
