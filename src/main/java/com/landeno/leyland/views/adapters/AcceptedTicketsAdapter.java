/*
 * Feeds a ListView with accepted tickets, one row per item of the list passed to the constructor.
 * The list is kept by reference, so getCount, getItem and getView all read the caller's list as it
 * is when the ListView asks. getView reuses the ticket row layout that AssignedTicketsAdapter also
 * inflates. It fills the row's text fields from the item at the position and hides the accept and
 * reject buttons, so these rows only display data.
 */
package com.landeno.leyland.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeno.leyland.R;
import com.landeno.leyland.model.AccepetedTickestItem;

import java.util.ArrayList;
import java.util.List;

public class AcceptedTicketsAdapter extends BaseAdapter  {
    private Context mContext;
    List<AccepetedTickestItem> mAcceptedTickets;



    public AcceptedTicketsAdapter(Context ctx, ArrayList<AccepetedTickestItem> mAcceptedTicket ) {
        mContext = ctx;
        mAcceptedTickets = mAcceptedTicket;



    }

    @Override
    public int getCount() {
        return mAcceptedTickets.size();
    }

    @Override
    public Object getItem(int position) {
        return mAcceptedTickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from indexOf, which matches by equals, so equal items share the index of
        // the first one: equal items at positions 2 and 5 both report id 2.
        return mAcceptedTickets.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        TextView txtDetail, txtTitle, mTxtVwTime, txtAddress, mTxtVwTicketId;

        // A row is inflated only when the ListView passes no recycled view; otherwise the old row
        // is refilled below.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = mInflater.inflate(R.layout.assignedticketrow, null);
        }

        txtTitle = (TextView) convertView.findViewById(R.id.mTxtIssue);
        mTxtVwTime = (TextView) convertView.findViewById(R.id.mTxtMsuName);
        txtAddress = (TextView) convertView.findViewById(R.id.TxtVwLocation);
        txtDetail = (TextView) convertView.findViewById(R.id.mTxtDate);
        mTxtVwTicketId = (TextView) convertView.findViewById(R.id.mTxtVwTicketId);


        // Variable names and view ids differ: the created date goes into the view with id
        // mTxtMsuName and the detail into the view with id mTxtDate.
        AccepetedTickestItem row_pos = mAcceptedTickets.get(position);
        txtTitle.setText(row_pos.getTICKET_VECHICLE_NUMBER());
        mTxtVwTime.setText(row_pos.getTICKET_CREATED_DATE());
        txtAddress.setText(row_pos.getTICKET_ADDRESS());
        mTxtVwTicketId.setText(row_pos.getTICKET_ID());
        txtDetail.setText(row_pos.getTICKET_DETAIL());

        ImageView mBtnAccept = (ImageView) convertView.findViewById(R.id.BtnAccept);
        ImageView mBtnReject = (ImageView) convertView.findViewById(R.id.BtnReject);

        // The shared row layout contains both buttons, so they are hidden on every bind to keep
        // them gone in new and recycled rows.
        mBtnAccept.setVisibility(View.GONE);
        mBtnReject.setVisibility(View.GONE);

        return convertView;
    }
}
