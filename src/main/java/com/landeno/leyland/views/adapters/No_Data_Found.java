/*
 * Shows placeholder rows: every position inflates or reuses the same no_data_found layout and
 * fills nothing in it. The strings in the list therefore only decide how many such rows appear,
 * and an empty list gives no rows at all.
 */
package com.landeno.leyland.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landeno.leyland.R;

import java.util.ArrayList;
import java.util.List;

public class No_Data_Found extends BaseAdapter {
    private Context mContext;
    List<String> mRows;

    public No_Data_Found(Context ctx, ArrayList<String> rows ) {
        mContext = ctx;
        mRows = rows;

    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Equal strings share the id of the first of them, because indexOf matches by equals.
        return mRows.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        // Nothing is bound per position, so a recycled row is returned exactly as it came in.
        if (convertView == null) {
            try {
                LayoutInflater mInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.no_data_found, null);
            } catch (Exception e) {
                System.out.print("");
            }
        }

        return convertView;
    }
}
