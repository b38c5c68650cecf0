/*
 * Lists the driver's closed tickets and opens a detail screen for the ticket tapped. The tickets
 * live in the static ApplicationArrayList.mDriverHistoryPageItem list, so they outlive this
 * fragment: onCreateView fetches only when that list is null or empty, and pull-to-refresh clears
 * it and fetches again. getDriverTicketsHistory sends the request through
 * DriverTicketsHistoryService, which calls back into the success or fail method; success appends
 * the returned tickets to the shared list and rebuilds the adapter. onItemClick passes the tapped
 * position to DriverHistoryDetail, which reads the same list at that index, so the list order must
 * stay the same between the two screens.
 */
package com.landeno.leyland.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.DriverTicketsHistortyResponse;
import com.landeno.leyland.model.DriverTicketsHistoryItem;
import com.landeno.leyland.model.DriverTicketsHistoryRequest;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.services.DriverTicketsHistoryService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.views.adapters.DriverHistoryAdapter;
import com.landeno.leyland.views.adapters.No_Data_Found;
import com.landeno.leyland.views.dialog.SnackBarAlert;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class DriverHistoryTickets extends Fragment implements AdapterView.OnItemClickListener, DriverTicketsHistoryService.onDriverTicketsHistoryService, HomeDriverActivity.driverBackButton {

    private ListView mListHistory;
    private DriverHistoryAdapter adapter = null;
    private Context mContext = null;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    private boolean LOAD_MORE_BUTTON = false;
    /**
     * Running record count sent with each request. It grows on every fetch (see
     * getDriverTicketsHistory) and a refresh does not reset it.
     */
    private int SERVICE_COUNT = 0;
    /**
     * Created only for a first load with an empty list and null otherwise, which is why every
     * dismiss is guarded by a null check.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Returns a new instance of this fragment.
     */
    public static DriverHistoryTickets newInstance() {
        DriverHistoryTickets fragment = new DriverHistoryTickets();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.driverhistorytickets, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshHistory);
        mListHistory = (ListView) rootView.findViewById(R.id.mListHistory);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh replaces the shared list with an empty one; the success callback then
                // appends the new results to it.
                ApplicationArrayList.mDriverHistoryPageItem = new ArrayList<DriverTicketsHistoryItem>();
                adapter.notifyDataSetChanged();
                getDriverTicketsHistory();
            }
        });
        // Fetches only when nothing is cached; coming back from the detail screen reuses the
        // cached tickets without a network call.
        if(ApplicationArrayList.mDriverHistoryPageItem == null || ApplicationArrayList.mDriverHistoryPageItem.size() == 0) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Starts from an empty list so the success callback has a list to append to.
            ApplicationArrayList.mDriverHistoryPageItem = new ArrayList<DriverTicketsHistoryItem>();
            mSwipeRefreshLayout.setRefreshing(true);
            getDriverTicketsHistory();
        }

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        SnackBarAlert.showSnackBarAlert(getActivity(),coordinatorLayout,0,getString(R.string.pull_to_refresh));

        ((HomeDriverActivity) getActivity()).changeHomeButtonToBackButton();
        ((HomeDriverActivity) getActivity()).setOnClickDriverBackButton(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On a first load this runs before any result arrives, so the list is empty and the
        // single-row NO DATA FOUND adapter is shown with no click listener. The success callback
        // repeats the same choice once data exists.
        adapter = new DriverHistoryAdapter(getActivity(), ApplicationArrayList.mDriverHistoryPageItem);
        if(adapter.getCount() == 0) {
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add("NO DATA FOUND");
            // This local shadows the field, so the notifyDataSetChanged call below still goes to
            // the DriverHistoryAdapter.
            No_Data_Found adapter = new No_Data_Found(getActivity(),arrayList);
            mListHistory.setAdapter(adapter);
        } else {
            mListHistory.setAdapter(adapter);
            mListHistory.setOnItemClickListener(this);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen only when the shared list has items; the tapped position indexes
        // that list directly.
        if(ApplicationArrayList.mDriverHistoryPageItem.size() >0) {
            DriverTicketsHistoryItem ticketsHistoryItem = ApplicationArrayList.mDriverHistoryPageItem.get(position);
            Fragment newFragment = new DriverHistoryDetail();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            // The position is sent as a string, e.g. 3 becomes "3", which DriverHistoryDetail
            // parses back into the list index.
            bundle.putString("TICKET_POSITION",position+"");
            bundle.putString("TICKET_ID", ticketsHistoryItem.getId() );
            newFragment.setArguments(bundle);
            transaction.setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.frame_container, newFragment, "DriverHistoryTickets");
            // Adding this transaction to the back stack lets the detail screen's back button pop
            // back to this list.
            transaction.addToBackStack("DriverHistoryTickets");
            transaction.commit();
            onDestroyView();
            ((HomeDriverActivity)mContext).invalidateOptionsMenu();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context is kept because onItemClick casts it to HomeDriverActivity; that cast, and
        // the one below, mean this fragment works only inside that activity.
        mContext = activity;
        ((HomeDriverActivity) activity).onSectionAttached(ApplicationConstants.HISTORY_FRAGMENT_DR);
    }

    /**
     * DriverTicketsHistoryService
     */
    private void getDriverTicketsHistory() {
        // Each call adds the count plus ten to itself, so over the first three fetches it goes 0
        // to 10, then 10 + 20 = 30, then 30 + 40 = 70. The value is sent as a string in the
        // request.
        SERVICE_COUNT += SERVICE_COUNT+10;
        // Asks only for tickets with status CLOSED for the current user, and sends the device IMEI
        // from ApplicationConstants.
        DriverTicketsHistoryRequest driverTicketsHistoryRequest = new DriverTicketsHistoryRequest(AppUtils.getUserId(), "CLOSED", "mobile", "" + SERVICE_COUNT, ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId());
        DriverTicketsHistoryService driverTicketsHistoryService = new DriverTicketsHistoryService(this);
        driverTicketsHistoryService.getDriverTicketsHistory(driverTicketsHistoryRequest);
    }

    @Override
    public void onDriverTicketsHistoryServiceSuccess(DriverTicketsHistortyResponse response) {
        try {
            // A server status of "LoggedIn Some Other Device" is handled as a failure: the list is
            // left unchanged and only the progress indicators are stopped.
            if(response.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")) {
                AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
                mSwipeRefreshLayout.setRefreshing(false);
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
            } else {
                // The response is stored in ApplicationData and read back from there before its
                // tickets are copied.
                ApplicationData.getInstance().setmDriverTicketsHistortyResponse(response);
                DriverTicketsHistortyResponse repoResponse = ApplicationData.getInstance().getDriverTicketsHistortyResponse();
                // Each ticket detail becomes a new history item appended to the shared list, so
                // results add to whatever the list already holds.
                for(int i = 0; i<repoResponse.tktDetails.size(); i++) {
                    DriverTicketsHistoryItem ticketItem = new DriverTicketsHistoryItem();
                    ticketItem.setId(repoResponse.tktDetails.get(i).getId());
                    ticketItem.setMsuName(repoResponse.tktDetails.get(i).getMsuName());
                    ticketItem.setBreakdownTimeISTStr(repoResponse.tktDetails.get(i).getBreakdownTimeISTStr());
                    ticketItem.setCreatedDateISTStr(repoResponse.tktDetails.get(i).getCreatedDateISTStr());
                    ticketItem.setAddress(repoResponse.tktDetails.get(i).getAddress());
                    ticketItem.setIssue(repoResponse.tktDetails.get(i).getIssue());
                    ticketItem.setClientName(repoResponse.tktDetails.get(i).getClientName());
                    ticketItem.setVechicleNumber(repoResponse.tktDetails.get(i).getVechicleNumber());
                    ticketItem.setMobileNumber(repoResponse.tktDetails.get(i).getMobileNumber());
                    ticketItem.setStatus(repoResponse.tktDetails.get(i).getTktStatus());
                    // The dealer name field is filled from the ticket's dealer code.
                    ticketItem.setDealerName(repoResponse.tktDetails.get(i).getDealerCode());
                    ApplicationArrayList.mDriverHistoryPageItem.add(ticketItem);
                }

                // Builds a new adapter over the updated shared list and makes the same
                // empty-or-filled choice as onActivityCreated, attaching the click listener only
                // when there are tickets.
                adapter = new DriverHistoryAdapter(getActivity(), ApplicationArrayList.mDriverHistoryPageItem);
                if(adapter.getCount() == 0) {
                    ArrayList<String> arrayList = new ArrayList<String>();
                    arrayList.add("NO DATA FOUND");
                    No_Data_Found adapter = new No_Data_Found(getActivity(),arrayList);
                    mListHistory.setAdapter(adapter);
                } else {
                    mListHistory.setAdapter(adapter);
                    mListHistory.setOnItemClickListener(this);
                }
                adapter.notifyDataSetChanged();
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } catch (NullPointerException e){
            Log.d("DriverHistoryTickets","Error --> "+e);
            mSwipeRefreshLayout.setRefreshing(false);
            if(progressDialog != null)
                progressDialog.dismiss();
        }
    }

    @Override
    public void onDriverTicketsHistoryServiceFail(RetrofitError error) {
        // A network failure leaves the list as it was and only shows an error toast and stops the
        // progress indicators.
        AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL,getString(R.string.history_error));
        mSwipeRefreshLayout.setRefreshing(false);
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onClickDriverBackButton(View view) {
        // Besides popping, this switches the toolbar back to the home button, which the detail
        // screens' back handlers do not do.
        getFragmentManager().popBackStack();
        ((HomeDriverActivity) getActivity()).changeBackButtonToHomeButton();
    }
}
