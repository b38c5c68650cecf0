/*
 * Binds driver ticket items to rows of the live-tickets layout, showing issue, breakdown time, MSU
 * name and ticket id. The list passed in is kept by reference, and every adapter method reads it
 * directly. The issue text is flattened to a single line. DriverHistoryAdapter works the same way
 * but inflates a different layout and shows the issue unchanged.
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

public class DiverLiveTicketsAdapter extends BaseAdapter  {
    private Context mContext;
    List<DriverTicketsHistoryItem> mDriverHistoryArr;

    public DiverLiveTicketsAdapter(Context ctx, ArrayList<DriverTicketsHistoryItem> driveTicketItemArr ) {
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
        // Ids come from indexOf, so items equal by equals share the position of the first one.
        return mDriverHistoryArr.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        // A row is inflated only when no recycled view is passed in; a recycled row is refilled
        // with the current item's data.
        if (convertView == null) {
            try {
                LayoutInflater mInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.driverlivetickets_row, null);
            } catch (Exception e) {
                System.out.print("");
            }
        }

        DriverTicketsHistoryItem row_pos = mDriverHistoryArr.get(position);
        TextView mTxtIssue = (TextView) convertView.findViewById(R.id.mTxtIssue);
        // Each platform line separator in the issue becomes a space, so "Brake\nfailure" is shown
        // as "Brake failure" on one line.
        mTxtIssue.setText(row_pos.getIssue().replace(System.getProperty("line.separator"), " "));


        TextView mTxtDate = (TextView) convertView.findViewById(R.id.mTxtDate);
        mTxtDate.setText(row_pos.getBreakdownTimeISTStr());


        TextView mTxtMsuName = (TextView) convertView.findViewById(R.id.mTxtMsuName);
        mTxtMsuName.setText(row_pos.getMsuName());

        TextView mTxtTktNumber = (TextView) convertView.findViewById(R.id.mTxtTktNumber);
        mTxtTktNumber.setText(row_pos.getId());


        return convertView;
    }

}
