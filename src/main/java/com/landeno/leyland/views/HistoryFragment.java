/*
 * Lists the user's closed, completed and resolved tickets, first from the local database and then
 * from the server on pull-to-refresh or Load More. A server reply replaces the stored history. The
 * list is then rebuilt from the database, and the Load More footer is added or removed by
 * comparing the rows received with the count requested. Tapping a row asks the server for that
 * ticket's route, caches the route image in ApplicationConstants.ROUTE_IMAGE, saves the distance,
 * and opens HistoryDetailFragment with the row's position in ApplicationArrayList.mAcceptedItems,
 * so that shared list must not change between the tap and the detail screen.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AccepetedTickestItem;
import com.landeno.leyland.model.HistoryGeoRequest;
import com.landeno.leyland.model.HistoryGeoResponse;
import com.landeno.leyland.model.MSUAssignedTickestResponse;
import com.landeno.leyland.model.MSUAssignedTicketRequest;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseHelper;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.HistoryGeoService;
import com.landeno.leyland.services.MSUAssignedTicketService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.views.adapters.AcceptedTicketsAdapter;
import com.landeno.leyland.views.adapters.No_Data_Found;
import com.landeno.leyland.views.dialog.SnackBarAlert;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class HistoryFragment extends Fragment implements AdapterView.OnItemClickListener, MSUAssignedTicketService.onMSUAssignedTicketService,HistoryGeoService.onHistoryGeoService,HomeMSUActivity.msuHomeBackButton
{
    private ListView  mListTickets=null;
    private AcceptedTicketsAdapter adapter=null;
    private Context mContext=null;
    /**
     * Position of the last tapped row, kept from onItemClick until onHistoryGeoServiceSuccess uses
     * it to find the ticket and open its details.
     */
    private  int POSITION_CLICK;
    private ProgressDialog ringProgressDialog=null;
    private SwipeRefreshLayout mSwipeRefreshLayout=null;
    /**
     * True once a Load More footer has been added, so later passes through onActivityCreated or
     * the success callback do not add a second footer.
     */
    private boolean LOAD_MORE_BUTTON=false;
    /**
     * Count sent in the next request. It starts at 10 and grows by the current list size after
     * each request, so each load asks for more rows than the one before.
     */
    private int SERVICE_COUNT=10;
    /** The count that the last request sent: fewer rows than this means nothing more to load. */
    private int REQUESTED_COUNT=10;
    private Button btnLoadMore=null;
    private CoordinatorLayout coordinatorLayout=null;


    public static HistoryFragment newInstance()
    {
        HistoryFragment fragment=new HistoryFragment();

        return fragment;
    }
    /**
     * Reads the cached history from the database before the list is built; the adapter is attached
     * later, in onActivityCreated, once this view exists.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {

        View rootView=inflater.inflate(R.layout.ticketslist_fragment, container, false);
        // A new list view has no footer yet.
        LOAD_MORE_BUTTON=false;
        DatabaseQuery.getResolvedTicketsMSU(getActivity());
        mSwipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.mSwipeRefresh);
        mListTickets=(ListView)rootView.findViewById(R.id.mListTickets);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                getMyTicketsDetails();
            }
        });

        coordinatorLayout=(CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        SnackBarAlert.showSnackBarAlert(getActivity(),coordinatorLayout,0,getString(R.string.pull_to_refresh));
        ((HomeMSUActivity)getActivity()).changeHomeButtonToBackButton();
        ((HomeMSUActivity)getActivity()).setOnclickListener(this);

        return rootView;
    }
    @Override
    public void onPause()
    {super.onPause();



    }

    /**
     * Shows the cached tickets, or a single "NO DATA FOUND" row when there are none. Item clicks
     * are wired only in the non-empty case, so the placeholder row cannot start a ticket lookup.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        adapter=new AcceptedTicketsAdapter(getActivity(),ApplicationArrayList.mAcceptedItems);
        if(adapter.getCount()==0)
        {
            ArrayList<String> data=new ArrayList<String>();
            data.add("NO DATA FOUND");
            No_Data_Found data_found=new No_Data_Found(getActivity(),data);
            mListTickets.setAdapter(data_found);
        }else {
            mListTickets.setAdapter(adapter);
            mListTickets.setOnItemClickListener(this);
        }
        adapter.notifyDataSetChanged();

        // A footer is added only once the list holds ten or more rows, that is, at least a full
        // first page.
        if(ApplicationArrayList.mAcceptedItems.size()>9&&!LOAD_MORE_BUTTON)
        {
            LOAD_MORE_BUTTON=true;
            btnLoadMore=new Button(getActivity());
            btnLoadMore.setText("Load More");
            btnLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    mSwipeRefreshLayout.setRefreshing(true);
                    LOAD_MORE_BUTTON=true;
                    getMyTicketsDetails();
                }
            });
            mListTickets.addFooterView(btnLoadMore);
        }
        // Hides and disables the footer when the last request got fewer rows than it asked for.
        // For example, a request for 20 that returns 14 rows gives 20 > 14, so no further loading
        // is offered. btnLoadMore is null when no footer was ever made.
        if(btnLoadMore!=null&&REQUESTED_COUNT>ApplicationArrayList.mAcceptedItems.size())
        {
            btnLoadMore.setVisibility(View.GONE);
            btnLoadMore.setEnabled(false);
        }

        ((HomeMSUActivity)getActivity()).onSectionAttached(ApplicationConstants.HISTORY_FRAGMENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        // The tapped position is used directly as the index into the cached ticket list.
        if(ApplicationArrayList.mAcceptedItems.size()>0)
        {
            AccepetedTickestItem item = ApplicationArrayList.mAcceptedItems.get(position);

            POSITION_CLICK = position;
            // The geo request identifies the ticket, the user and the device IMEI.
            HistoryGeoRequest request = new HistoryGeoRequest(item.getTICKET_ID(), AppUtils.getUserId(), ApplicationConstants.DEVICE_IMEI);
            getTrackerOfMSUDataForMobile(request);
        }

    }


    /**
     * Keeps the activity as the context for the database helper in the success callback, and tells
     * the activity which section is showing; the cast requires the host to be HomeMSUActivity.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.mContext=activity;

        ((HomeMSUActivity) activity).onSectionAttached(ApplicationConstants.HISTORY_FRAGMENT);
    }
    /**
     * Asks the server for tickets in any of the statuses CLOSED, COMPLETED or RESOLVED, up to
     * SERVICE_COUNT rows. REQUESTED_COUNT records that count for the footer check, and
     * SERVICE_COUNT then grows by the list size at this moment: with 10 rows shown, a request for
     * 10 leaves SERVICE_COUNT at 20 for the next load.
     */
    private void getMyTicketsDetails()
    {
        MSUAssignedTicketRequest request=new MSUAssignedTicketRequest(AppUtils.getUserId(),"CLOSED,COMPLETED,RESOLVED", "mobile",""+SERVICE_COUNT,
                ApplicationConstants.DEVICE_IMEI,AppUtils.getUserId());


        MSUAssignedTicketService msuAssignedTicketService=new MSUAssignedTicketService(getActivity(),this);
        msuAssignedTicketService.getMSUAssignedTickets(request);
        REQUESTED_COUNT=SERVICE_COUNT;
        SERVICE_COUNT+=ApplicationArrayList.mAcceptedItems.size();
    }

    @Override
    public void onMSUAssignedTicketServiceSuccess(MSUAssignedTickestResponse lstTktDetails)
    {

        try
        {
            // A session held by another device ends the refresh without touching the stored
            // history or the list.
            if(lstTktDetails.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")) {
                SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0, "You already loggedIn some other device!");
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }else
            {

                ApplicationData.getInstance().setMSUAssignedTickestResponse(lstTktDetails);
                MSUAssignedTickestResponse response = ApplicationData.getInstance().getMSUAssignedTickestResponse();
                // The history table and the in-memory list are cleared before the new rows are
                // inserted, so each reply replaces earlier data rather than adding to it.
                DatabaseQuery.deleteMSUTicketsHistory(getActivity());
                ApplicationArrayList.mAcceptedItems = new ArrayList<>();
                // The inserts run between the helper's open-for-insert and close calls. Each
                // server ticket becomes one history row, and a null ticket list leaves the table
                // empty.
                DatabaseHelper helperDbObjInsert = DatabaseHelper.getInstance(mContext);
                helperDbObjInsert.openDatabaseConnectionForInsert(mContext);

                if (response.tktDetails != null) {
                    for (int i = 0; i < response.tktDetails.size(); i++) {
                        DatabaseQuery.insertMSUTicketsHistory(
                                response.tktDetails.get(i).getId(),
                                response.tktDetails.get(i).getIssue(),
                                response.tktDetails.get(i).getMobileNumber(),
                                response.tktDetails.get(i).getVehicleType(),
                                response.tktDetails.get(i).getVechicleNumber(),
                                response.tktDetails.get(i).getAddress(),
                                response.tktDetails.get(i).getCity(),
                                response.tktDetails.get(i).getState(),
                                response.tktDetails.get(i).getLattitude(),
                                response.tktDetails.get(i).getLongitude(),
                                response.tktDetails.get(i).getCreatedDateISTStr(),
                                response.tktDetails.get(i).getDealerId(),
                                response.tktDetails.get(i).getMsuId(),
                                response.tktDetails.get(i).getTktStatus(),
                                response.tktDetails.get(i).getClientName(),
                                response.tktDetails.get(i).getTimeToReach(),
                                response.tktDetails.get(i).getCompletedTime(),
                                response.tktDetails.get(i).getRemark()
                        );


                    }

                }
                helperDbObjInsert.closeDatabaseConnection(mContext);
                // Rereads the stored history before the adapter is rebuilt over
                // ApplicationArrayList.mAcceptedItems.
                DatabaseQuery.getResolvedTicketsMSU(getActivity());

                adapter = new AcceptedTicketsAdapter(getActivity(), ApplicationArrayList.mAcceptedItems);
                if (adapter.getCount() == 0) {
                    ArrayList<String> data = new ArrayList<String>();
                    data.add("NO DATA FOUND");
                    No_Data_Found data_found = new No_Data_Found(getActivity(), data);
                    mListTickets.setAdapter(data_found);
                } else {
                    mListTickets.setAdapter(adapter);
                    mListTickets.setOnItemClickListener(this);
                }
                // Applies the same footer rule as onActivityCreated, for the case where a refresh
                // first brings the list to ten or more rows.
                if(ApplicationArrayList.mAcceptedItems.size()>9&&!LOAD_MORE_BUTTON)
                {
                    LOAD_MORE_BUTTON=true;
                    btnLoadMore=new Button(getActivity());
                    btnLoadMore.setText("Load More");
                    btnLoadMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            mSwipeRefreshLayout.setRefreshing(true);
                            LOAD_MORE_BUTTON=true;
                            getMyTicketsDetails();
                        }
                    });
                    mListTickets.addFooterView(btnLoadMore);
                }
                // When the server returned fewer rows than the request asked for, the footer is
                // removed.
                if(REQUESTED_COUNT>ApplicationArrayList.mAcceptedItems.size())
                {
                    mListTickets.removeFooterView(btnLoadMore);
                }

                adapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);

            }
        }catch (NullPointerException ee)
        {mSwipeRefreshLayout.setRefreshing(false);
        }catch (Exception rr)
        {mSwipeRefreshLayout.setRefreshing(false);}
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows the Retrofit error message and stops the spinner; the stored history and the list stay
     * as they were.
     */
    @Override
    public void onMSUAssignedTicketServiceFail(RetrofitError retrofitError)
    {

        SnackBarAlert.showSnackBarAlert(getActivity(),coordinatorLayout,0,retrofitError.getMessage());
        mSwipeRefreshLayout.setRefreshing(false);



    }

    /**
     * A progress dialog that cannot be cancelled covers the screen until one of the two geo
     * callbacks dismisses it.
     */
    public void getTrackerOfMSUDataForMobile(HistoryGeoRequest request)
    {
        ringProgressDialog = ProgressDialog.show(getActivity(), "Ticket Details", "Please wait...", true);
        ringProgressDialog.setCancelable(false);
        HistoryGeoService service=new HistoryGeoService(this);
        service.getHistoryGeolocationMSU(request);

    }


    @Override
    public void onHistoryGeoServiceSuccess(HistoryGeoResponse historyGeoResponse)
    {

        if(historyGeoResponse.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")) {
            SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 0, "You already loggedIn some other device!");
            mSwipeRefreshLayout.setRefreshing(false);
            ringProgressDialog.dismiss();
        }else {

            ApplicationData.getInstance().setHistoryGeoResponse(historyGeoResponse);
            HistoryGeoResponse response = ApplicationData.getInstance().getHistoryGeoResponse();
            // The route image is kept in ApplicationConstants.ROUTE_IMAGE, where
            // HistoryDetailFragment reads it when its map button is pressed.
            ApplicationConstants.ROUTE_IMAGE = response.Tickets.getRouteImage();
            mSwipeRefreshLayout.setRefreshing(false);

            // POSITION_CLICK links the reply to the tapped ticket, and the returned distance is
            // written to that ticket's database row.
            AccepetedTickestItem item = ApplicationArrayList.mAcceptedItems.get(POSITION_CLICK);
            DatabaseQuery.updateDistanceTravelForTicket(getActivity(), item.getTICKET_ID(), response.Tickets.getDistance() + "");



            Fragment newFragment = new HistoryDetailFragment();

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // Position, id, distance and travel time go to the detail screen as strings under the
            // exact keys its onCreateView reads.
            Bundle bundle = new Bundle();
            bundle.putString("TICKET_POSITION", POSITION_CLICK + "");
            bundle.putString("TICKET_ID", item.getTICKET_ID());
            bundle.putString("DISTANCE", response.Tickets.getDistance());
            bundle.putString("TIME_TAKEN", response.Tickets.getTravelTime());
            newFragment.setArguments(bundle);


            transaction.setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim, R.anim.pop_enter, R.anim.pop_exit);

            // Replace whatever is in the fragment_container view with this fragment,
            // and add the transaction to the back stack

            transaction.replace(R.id.frame_container, newFragment, "HistoryFragment");
            // This back stack entry lets the detail screen's back button return to this list.
            transaction.addToBackStack("HistoryFragment");

            // Commit the transaction
            transaction.commit();

            ringProgressDialog.dismiss();
            ((HomeMSUActivity) mContext).invalidateOptionsMenu();
        }

    }

    @Override
    public void onHistoryGeoServiceFail(RetrofitError retrofitError)
    {
        SnackBarAlert.showSnackBarAlert(getActivity(),coordinatorLayout,0,retrofitError.getMessage());
        ringProgressDialog.dismiss();
    }

    /**
     * Leaves the history screen and clears the shared ticket list; a later visit fills it again
     * from the database in onCreateView.
     */
    @Override
    public void onClickmsuHomeBackButton(View view) {
        getFragmentManager().popBackStack();
        ApplicationArrayList.mAcceptedItems=null;

        ((HomeMSUActivity)getActivity()).changeBackButtonToHomeButton();

    }
}
