/*
 * Shows one button per TaData array entry, labelled with the entry's title. A tap is reported to
 * an IAdapterListener as the row position. Whether a button gets a click handler depends on the
 * listener being set when its row is built.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.listener.IAdapterListener;
import com.brivazo.tt.ui.model.TaData;

public class TbtnAdapter extends BaseAdapter {
    public void setClickListener(IAdapterListener clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * Starts empty so the count is 0 before construction assigns the array; the count is always
     * the array length.
     */
    private TaData[] taDataArr = new TaData[0];
    private Context context = null;
    private IAdapterListener clickListener = null;
    public TbtnAdapter(Context context, TaData[] taDataArr) {
        super();
        this.context = context;
        this.taDataArr = taDataArr;
    }
    @Override
    public int getCount() {

        return taDataArr.length;
    }
    @Override
    public Object getItem(int location) {

        return taDataArr[location];
    }
    @Override
    public long getItemId(int location) {

        return location;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // adapter view
        View resultView = LayoutInflater.from(context).inflate(R.layout.adapter_btn_item, null);
        // adapter view对象
        Tag tag = new Tag();
        tag.button = (Button) resultView.findViewById(R.id.send_worklog_item_btn);
        tag.button.setText(taDataArr[position].getTitle());
        // 点击回调设置
        if (clickListener != null) {
            // The handler reads the clickListener field at tap time, so replacing the listener
            // redirects taps from rows already shown. With three entries, tapping the second
            // button calls onClick(1).
            tag.button.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View viewIn) {
                    clickListener.onClick(position);
                }
            });
        }
        return resultView;
    }

    public final class Tag {
        public Button button;
    }
}
