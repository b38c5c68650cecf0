/*
 * Shows one closed ticket from the driver's history, found by list position. onCreateView binds
 * the EditText fields and reads the TICKET_POSITION and TICKET_ID strings from the fragment
 * arguments. It then fills the fields from the shared ApplicationArrayList.mDriverHistoryPageItem
 * list and registers itself with HomeDriverActivity, so the toolbar back button pops this screen.
 * The item at that position must already be in the list, which DriverHistoryTickets fills before
 * opening this screen.
 */
package com.landeno.leyland.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.landeno.leyland.R;
import com.landeno.leyland.model.DriverTicketsHistoryItem;
import com.landeno.leyland.persistance.ApplicationArrayList;

public class DriverHistoryDetail extends Fragment implements HomeDriverActivity.driverBackButton {
    private View rootView = null;
    private String TICKET_POSITION = null;
    private String TICKET_ID = null;
    private EditText mTxtProblem = null;
    private EditText mTxtMsuName = null;
    private EditText mTxtBreakdown = null;
    private EditText mTxtTickCreateTIme = null;
    private EditText mTxtAddress = null;
    private EditText mTxtVechicleNumber = null;
    private EditText mTxtMobileNum = null;
    private EditText mTxtTicketNum = null;
    private EditText mTxtTicketStatus = null;
    private EditText mTxtDealerName = null;
    /**
     * The item shown is looked up in the shared history list; only its position and id travel in
     * the arguments Bundle.
     */
    private DriverTicketsHistoryItem historyItem = null;

    /**
     * Builds a fresh fragment with no arguments; onCreateView reads getArguments(), so arguments
     * must be set before the fragment is shown.
     */
    public DriverHistoryDetail getInstance() {
        DriverHistoryDetail historyDetail = new DriverHistoryDetail();
        return historyDetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.driverhistorydetail, container, false);

        mTxtTicketStatus = (EditText) rootView.findViewById(R.id.mTxtTicketStatus);
        mTxtProblem = (EditText) rootView.findViewById(R.id.mTxtProblem);
        mTxtMsuName = (EditText) rootView.findViewById(R.id.mTxtMsuName);
        mTxtBreakdown = (EditText) rootView.findViewById(R.id.mTxtBreakdown);
        mTxtTickCreateTIme = (EditText) rootView.findViewById(R.id.mTxtTickCreateTIme);
        mTxtAddress = (EditText) rootView.findViewById(R.id.mTxtAddress);
        mTxtVechicleNumber = (EditText) rootView.findViewById(R.id.mTxtVechicleNumber);
        mTxtMobileNum = (EditText) rootView.findViewById(R.id.mTxtMobileNum);
        mTxtTicketNum = (EditText) rootView.findViewById(R.id.mTxtTicketNum);
        mTxtDealerName = (EditText) rootView.findViewById(R.id.mTxtDealerName);

        // The position arrives as a string, e.g. "3", and setValueFromArray parses it back to an
        // int index; TICKET_ID is stored but plays no part in the lookup.
        TICKET_POSITION = getArguments().getString("TICKET_POSITION");
        TICKET_ID = getArguments().getString("TICKET_ID");
        setValueFromArray();
        ((HomeDriverActivity) getActivity()).changeHomeButtonToBackButton();
        ((HomeDriverActivity) getActivity()).setOnClickDriverBackButton(this);
        return rootView;
    }

    /**
     * Parses the position, takes that item from the shared list and copies its fields into the
     * views. A position past the end of the list, a non-numeric position or any other exception
     * ends the method silently, and fields after the failing step keep their previous text.
     */
    private void setValueFromArray() {
        try {
            historyItem = ApplicationArrayList.mDriverHistoryPageItem.get(Integer.parseInt(TICKET_POSITION));
            mTxtTicketStatus.setText(historyItem.getStatus());
            mTxtProblem.setText(historyItem.getIssue());
            mTxtMsuName.setText(historyItem.getMsuName());
            // The dealer name shown is the value DriverHistoryTickets copied from the ticket's
            // dealer code.
            mTxtDealerName.setText(historyItem.getDealerName());
            mTxtBreakdown.setText(historyItem.getBreakdownTimeISTStr());
            mTxtTickCreateTIme.setText(historyItem.getCreatedDateISTStr());
            mTxtAddress.setText(historyItem.getAddress());

            mTxtVechicleNumber.setText(historyItem.getVechicleNumber());
            mTxtMobileNum.setText(historyItem.getMobileNumber());
            // The ticket number field shows the item id, the same value the list sent as
            // TICKET_ID.
            mTxtTicketNum.setText(historyItem.getId());
        } catch(IndexOutOfBoundsException ie) {}
          catch (Exception e){}
    }

    @Override
    public void onClickDriverBackButton(View view) {
        // The list added itself to the back stack when it opened this screen, so popping returns
        // the driver to the history list.
        getFragmentManager().popBackStack();
    }
}
