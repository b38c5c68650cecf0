/*
 * Fills the driver history list: each DriverTicketsHistoryItem becomes one driverhistorylist row
 * showing issue, breakdown time, MSU name and ticket id. The list is held by reference, so the row
 * count and contents follow the caller's list whenever the ListView asks. The issue text is set
 * unchanged, so line breaks in it stay, unlike in DiverLiveTicketsAdapter.
 */
package com.landeno.leyland.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landeno.leyland.R;
import com.landeno.leyland.model.DriverTicketsHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class DriverHistoryAdapter extends BaseAdapter  {
    private Context mContext;
    List<DriverTicketsHistoryItem> mDriverHistoryArr;

    public DriverHistoryAdapter(Context ctx,ArrayList<DriverTicketsHistoryItem> driveTicketItemArr ) {
        mContext = ctx;
        mDriverHistoryArr = driveTicketItemArr;

    }

    @Override
    public int getCount() {
        return mDriverHistoryArr.size();
    }

    @Override
    public Object getItem(int position) {
        return mDriverHistoryArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf matches by equals, so two equal history items report the same id, the index of
        // the first.
        return mDriverHistoryArr.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        // Inflation happens only when there is no recycled view to refill.
        if (convertView == null) {
            try {
                LayoutInflater mInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.driverhistorylist, null);
            } catch (Exception e) {
                System.out.print("");
            }
        }

        DriverTicketsHistoryItem row_pos = mDriverHistoryArr.get(position);
        TextView mTxtIssue = (TextView) convertView.findViewById(R.id.mTxtIssue);
        mTxtIssue.setText(row_pos.getIssue());


        TextView mTxtDate = (TextView) convertView.findViewById(R.id.mTxtDate);
        mTxtDate.setText(row_pos.getBreakdownTimeISTStr());


        TextView mTxtMsuName = (TextView) convertView.findViewById(R.id.mTxtMsuName);
        mTxtMsuName.setText(row_pos.getMsuName());

        TextView mTxtTktNumber = (TextView) convertView.findViewById(R.id.mTxtTktNumber);
        mTxtTktNumber.setText(row_pos.getId());


        return convertView;
    }



}
