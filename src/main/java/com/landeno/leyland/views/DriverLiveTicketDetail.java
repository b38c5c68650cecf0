/*
 * Shows one live ticket for the driver, found by list position in the shared
 * ApplicationArrayList.mDriverHistoryItem list, and lets the driver call or track the assigned
 * MSU. setValueFromArray fills the fields and stores the MSU id as the tag of both the MSU name
 * field and the track button. Both click handlers rely on those tags: an empty id shows an "MSU
 * not assigned" alert. Tracking also needs GPS switched on and an internet connection. It then
 * sets the static route flags in ApplicationConstants and replaces this screen with
 * TrackMSU_Fragment, passing the MSU id and the breakdown coordinates.
 */
package com.landeno.leyland.views;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.DriverTicketsHistoryItem;
import com.landeno.leyland.network.ConnectionDetector;
import com.landeno.leyland.permission.Permission;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.views.dialog.MSUCallDialog;
import com.landeno.leyland.views.dialog.SnackBarAlert;

public class DriverLiveTicketDetail extends Fragment implements HomeDriverActivity.driverBackButton {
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
    private DriverTicketsHistoryItem historyItem = null;
    /**
     * Its tag holds the assigned MSU id, set in setValueFromArray and read by the track handler.
     */
    private Button mIMTrackMSU = null;
    private CoordinatorLayout coordinatorLayout = null;
    /**
     * Breakdown coordinates copied from the item and joined as "lat,lon" into the SOURCE argument
     * for tracking. If the lookup fails they stay null and the argument becomes "null,null".
     */
    private String breakDownLat = null;
    private String breakDownLon = null;

    /**
     * Builds a fresh fragment with no arguments; onCreateView reads getArguments(), so arguments
     * must be set before the fragment is shown.
     */
    public DriverLiveTicketDetail getInstance() {
        DriverLiveTicketDetail historyDetail = new DriverLiveTicketDetail();
        return historyDetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.driverliveticketdetail, container, false);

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
        mIMTrackMSU = (Button) rootView.findViewById(R.id.mIMTrackMSU);
        mTxtMsuName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the MSU id from setValueFromArray. This check does not trim the id,
                // unlike the track button's check.
                if(v.getTag().toString().length() >0 ) {
                    // Without CALL_PHONE permission the first tap only requests it; the driver
                    // must tap again after granting it to place the call.
                    if (!Permission.checkPermission(getActivity(), Manifest.permission.CALL_PHONE)) {
                        Permission.requestPermission(getActivity(), Manifest.permission.CALL_PHONE);
                    } else {
                        // The number and name passed to the call dialog come from string
                        // resources, not from the ticket.
                        MSUCallDialog callDialog = new MSUCallDialog(getActivity());
                        callDialog.callToAll(getActivity(), getString(R.string.calling_number), getString(R.string.calling_name));
                    }
                } else {
                    SnackBarAlert.showSnackBarAlert(getActivity(),coordinatorLayout,1,"MSU not assigned");
                }
            }
        });

        // Bound before any click can happen, so both listeners find the layout when they show
        // alerts.
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        // The position indexes mDriverHistoryItem, the live ticket list, not the history page list
        // that DriverHistoryDetail reads.
        TICKET_POSITION = getArguments().getString("TICKET_POSITION");
        TICKET_ID = getArguments().getString("TICKET_ID");
        setValueFromArray();

        mIMTrackMSU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                // The GPS check comes first; without GPS, connectivity is not checked at all.
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    SnackBarAlert.gpsSnackAlert(getActivity(),coordinatorLayout);
                } else {
                    // Same steps as checkInternet: the result is written to the static
                    // INTERNET_CONNECTION flag and then read back from it.
                    ConnectionDetector cd=new ConnectionDetector(getActivity());
                    Boolean isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        ApplicationConstants.INTERNET_CONNECTION = false;
                    } else
                        ApplicationConstants.INTERNET_CONNECTION = true;

                    if(!ApplicationConstants.INTERNET_CONNECTION) {
                        SnackBarAlert.internetSnackAlert(getActivity(),coordinatorLayout);
                    } else {
                        // The button's tag holds the assigned MSU id; empty means none assigned
                        if(v.getTag().toString().trim().length() != 0) {
                            // These static flags are set before the track screen is created; only
                            // the MSU and driver flags end up true.
                            ApplicationConstants.IS_BREAKDOWN_ROUTE = false;
                            ApplicationConstants.IS_DEALER_ROUTE = false;
                            ApplicationConstants.IS_MSU_ROUTE = true;
                            ApplicationConstants.IS_DRIVER_ROUTE = true;
                            Fragment newFragments = new TrackMSU_Fragment();
                            FragmentTransaction transactions = getFragmentManager().beginTransaction();
                            transactions.replace(R.id.frame_container, newFragments, "DriverLiveTicketDetail");
                            Bundle intent = new Bundle();
                            intent.putString("MSU_ID", v.getTag().toString());
                            // SOURCE is the breakdown location as "lat,lon", e.g. "12.9,77.6".
                            intent.putString("SOURCE", breakDownLat+","+breakDownLon);
                            newFragments.setArguments(intent);
                            // Adding this transaction to the back stack lets back navigation
                            // return from tracking to this ticket.
                            transactions.addToBackStack("DriverLiveTicketDetail");
                            transactions.commit();
                            onDestroyView();
                        }  else {
                            SnackBarAlert.showSnackBarAlert(getActivity(),coordinatorLayout,1,"MSU not assigned");
                        }
                    }
                }
            }
        });
        ((HomeDriverActivity) getActivity()).changeHomeButtonToBackButton();
        ((HomeDriverActivity) getActivity()).setOnClickDriverBackButton(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Reports the live section to the activity once the activity exists, where the history
        // list does this in onAttach.
        super.onActivityCreated(savedInstanceState);
        ((HomeDriverActivity) getActivity()).onSectionAttached(ApplicationConstants.LIVE_FRAGMENT_DR);
    }

    /**
     * Sets the static INTERNET_CONNECTION flag from the connection detector's current state; the
     * track handler repeats these steps inline.
     */
    public void checkInternet() {
        ConnectionDetector cd=new ConnectionDetector(getActivity());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            ApplicationConstants.INTERNET_CONNECTION = false;
        } else
            ApplicationConstants.INTERNET_CONNECTION = true;
    }

    /**
     * Parses the position, copies that item into the fields, and stores the MSU id and coordinates
     * for the click handlers. Any exception ends it early, leaving the later fields, tags and
     * coordinates unset.
     */
    private void setValueFromArray() {
        try {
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
            breakDownLat = historyItem.getLattitude();
            breakDownLon = historyItem.getLongitude();
            // The track handler reads this tag, so this step must run before the track button is
            // clicked.
            mIMTrackMSU.setTag(historyItem.getMsuId());

            // A missing, blank or whitespace-only MSU id disables the name field, so its call
            // listener is not reached.
            if(historyItem.getMsuId() == null || historyItem.getMsuId().trim().length() == 0) {
                mTxtMsuName.setEnabled(false);
            } else {
                mTxtMsuName.setEnabled(true);
            }
            // The MSU name field gets the same id as its tag, and its call listener checks that
            // tag.
            mTxtMsuName.setTag(historyItem.getMsuId());

        } catch(IndexOutOfBoundsException ie) {}
          catch (Exception e) {}
    }

    @Override
    public void onClickDriverBackButton(View view) {
        // Pops back to the screen that opened this detail view.
        getFragmentManager().popBackStack();
    }
}
