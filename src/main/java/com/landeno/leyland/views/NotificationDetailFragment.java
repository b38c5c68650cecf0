/*
 * Shows the fields of one driver ticket in the driverhistorydetail layout, taken from the shared
 * list ApplicationArrayList.mDriverHistoryItem. onCreateView binds the text views, chooses the
 * list position and fills the views through setValueFromArray. The position comes either from the
 * arguments or is 0 after the notified ticket is loaded through DatabaseQuery. The back key
 * replaces this screen with DriverLiveTickets.
 */
package com.landeno.leyland.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.DriverTicketsHistoryItem;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.DatabaseQuery;

public class NotificationDetailFragment extends Fragment {
    private View rootView = null;
    private String TICKET_POSITION = null;
    private String TICKET_ID = null;
    private TextView mTxtProblem = null;
    private TextView mTxtMsuName = null;
    private TextView mTxtBreakdown = null;
    private TextView mTxtTickCreateTIme = null;
    private TextView mTxtAddress = null;
    private TextView mTxtVechicleNumber = null;
    private TextView mTxtMobileNum = null;
    private TextView mTxtTicketNum = null;
    private TextView mTxtTicketStatus = null;
    private TextView mTxtDealerName = null;

    private DriverTicketsHistoryItem historyItem = null;

    public NotificationDetailFragment getInstance() {
        NotificationDetailFragment historyDetail = new NotificationDetailFragment();
        return historyDetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.driverhistorydetail, container, false);
        mTxtTicketStatus = (TextView) rootView.findViewById(R.id.mTxtTicketStatus);
        mTxtProblem = (TextView) rootView.findViewById(R.id.mTxtProblem);
        mTxtMsuName = (TextView) rootView.findViewById(R.id.mTxtMsuName);
        mTxtBreakdown = (TextView) rootView.findViewById(R.id.mTxtBreakdown);
        mTxtTickCreateTIme = (TextView) rootView.findViewById(R.id.mTxtTickCreateTIme);
        mTxtAddress = (TextView) rootView.findViewById(R.id.mTxtAddress);
        mTxtVechicleNumber = (TextView) rootView.findViewById(R.id.mTxtVechicleNumber);
        mTxtMobileNum = (TextView) rootView.findViewById(R.id.mTxtMobileNum);
        mTxtTicketNum = (TextView) rootView.findViewById(R.id.mTxtTicketNum);
        mTxtDealerName = (TextView) rootView.findViewById(R.id.mTxtDealerName);

        // When opened from a notification, the ticket is loaded by its id and then read at
        // position 0, so the code relies on the query leaving it at the head of the shared list.
        // Otherwise the caller supplies the position as a string in the arguments.
        if (ApplicationConstants.IS_NOTIFICATION) {
            TICKET_ID = getArguments().getString("TICKET_ID");
            DatabaseQuery.getDriverHistoryTicketsDetailsFromNotification(getActivity(), TICKET_ID);
            TICKET_POSITION = "0";
            setValueFromArray();
        } else {
            TICKET_POSITION = getArguments().getString("TICKET_POSITION");
            TICKET_ID = getArguments().getString("TICKET_ID");
            setValueFromArray();

        }
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean mPressedBackButton = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Both the press and the release of back come here; the release replaces the screen.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                    Fragment fragment = new DriverLiveTickets();

                    FragmentManager manager = getFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.commit();
                    onDestroyView();
                    }

                    // Returning true for both the press and the release consumes back, so the
                    // activity does not also handle it.
                    mPressedBackButton = true;
                }
                return mPressedBackButton;
            }
        });


        return rootView;
    }

    /**
     * Copies each display field from the list entry at TICKET_POSITION. A position that is null,
     * not a number or outside the list throws here, during onCreateView.
     */
    private void setValueFromArray() {
        historyItem = ApplicationArrayList.mDriverHistoryItem.get(Integer.parseInt(TICKET_POSITION));
        mTxtTicketStatus.setText(historyItem.getStatus());
        mTxtProblem.setText(historyItem.getIssue());
        mTxtMsuName.setText(historyItem.getMsuName());
        mTxtDealerName.setText(historyItem.getDealerName());
        mTxtBreakdown.setText(historyItem.getBreakdownTimeISTStr());
        mTxtTickCreateTIme.setText(historyItem.getCreatedDateISTStr());
        mTxtAddress.setText(historyItem.getAddress());
        mTxtVechicleNumber.setText(historyItem.getVechicleNumber());
        mTxtMobileNum.setText(historyItem.getMobileNumber());
        mTxtTicketNum.setText(historyItem.getId());
    }
}
