/*
 * Provides rows built from adapter_c_item for a TcData array, with no entry data written into
 * them. getView reuses the view the list passes back and inflates one only when none is given.
 */
package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivazo.tt.R;
import com.brivazo.tt.ui.model.TcData;

public class TcAdapter extends BaseAdapter {

    private TcData[] tcDataArr = new TcData[0];
    private LayoutInflater mInflater;

    public TcAdapter(Context context, TcData[] tcDataArr) {
        mInflater = LayoutInflater.from(context);
        this.tcDataArr = tcDataArr;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows.
        if (tcDataArr == null) {
            return 0;
        } else {
            return tcDataArr.length;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null array or a negative position.
        if (tcDataArr == null || position < 0) {
            return null;
        } else {
            return tcDataArr[position];
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled view is returned unchanged; inflating happens only on the first use of a row
        // slot.
        if (v == null) {
            // adapter view
            v = mInflater.inflate(R.layout.adapter_c_item, null);
        }

        return v;

    }

}
