/*
 * Shows one assigned ticket and lets the user accept or reject it, then updates the app's shared
 * state to match the server's reply. onCreateView picks the ticket by a position and id from its
 * arguments, falling back to static values in ApplicationConstants. It fills the fields from the
 * shared list ApplicationArrayList.mAssignTicketsItems. A button click opens a TicketStatusDialog
 * with this fragment as its listener. The dialog's callback builds an AcceptedTickestRequest and
 * sends it through AcceptedTicketService. On success, the flag set at click time decides between
 * acceptTickets, which moves the ticket to the accepted list and database and starts location
 * tracking, and unAcceptTickets, which drops it and returns to the assigned list.
 */
package com.landeno.leyland.views;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.landeno.leyland.R;
import com.landeno.leyland.backgroound.GPSTrackerReceiver;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AccepetedTickestItem;
import com.landeno.leyland.model.AcceptedTickestRequest;
import com.landeno.leyland.model.AcceptedTicketResponse;
import com.landeno.leyland.network.ConnectionDetector;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseHelper;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.AcceptedTicketService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.utils.DateTime;
import com.landeno.leyland.views.dialog.TicketStatusDialog;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * Acts as the listener for four sources: view clicks, the ticket service's success and failure
 * replies, the dialog's accept and reject buttons, and the host activity's back button. Because
 * the service reply arrives later, the fields below carry state from the click through to that
 * reply.
 */
public class AssingedTicketsDetails extends Fragment implements View.OnClickListener, AcceptedTicketService.onAcceptedTicketService, TicketStatusDialog.acceptTicketsButtonListener, HomeMSUActivity.msuHomeBackButton {

    /**
     * Static, so the value is shared by every instance. It is set when the accept callback fires
     * and read in acceptTickets, which stores it with the ticket row in the database.
     */
    private static String TICKETS_TIME_TO_REACH=null;
    /**
     * Stored as strings from either setTicketsDetailsArr or setTicketDetailsDB. The map button
     * uses them, joined as "lat,lon", as the route DESTINATION.
     */
    private String LATITUDE = null;
    private String LONGITUDE = null;
    /**
     * Holds the list position reported by the dialog, so the service reply, which carries no
     * position, can act on the right item of mAssignTicketsItems.
     */
    private int TICKET_RESPONSE = 0;
    /**
     * Set to true by the end-job button and to false by the cancel button before the dialog
     * returns. onAcceptedTicketServiceSuccess reads it to choose between acceptTickets and
     * unAcceptTickets.
     */
    private boolean ACCEPTED_TICKET_SERVICE = false;
    /**
     * Created only in the accept callback, so it stays null on a reject. The failure and logged-in
     * paths check for null before dismissing it.
     */
    private ProgressDialog ringProgressDialog = null;
    private EditText mDetailTxt=null;
    private EditText mDriverNumTxt=null;
    private EditText mVechicleNumTxt=null;
    private EditText mVechicleTypeTxt=null;
    private EditText mAddressTxt=null;
    private Button mMapRouteIM=null;
    private Button mBtnEndJob=null;
    private Button mBtnCancel=null;
    private View rootView=null;
    /**
     * Holds a decimal index as a string and is parsed with Integer.parseInt at each use. TICKET_ID
     * is the matching server id.
     */
    private String TICKET_POSITION=null;
    private String TICKET_ID=null;

    private AccepetedTickestItem tickestItem = null;

    public AssingedTicketsDetails(){
    }

    /**
     * Returns a new instance that has no arguments. onCreateView calls getArguments().getString
     * with no null check, so the caller must call setArguments before the fragment is shown.
     */
    public AssingedTicketsDetails getInstance(){
        AssingedTicketsDetails detailFragment = new AssingedTicketsDetails();
        return detailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.assign_ticket_details, container, false);

        // Reads the keys "TICKET_POSITION" and "TICKET_ID". acceptTickets writes the same keys
        // when it opens TicketsDetailFragment.
        TICKET_POSITION = getArguments().getString("TICKET_POSITION");
        TICKET_ID = getArguments().getString("TICKET_ID");

        // A missing position replaces both values with the static fallbacks, so an id passed on
        // its own is dropped in that case.
        if(TICKET_POSITION==null) {
            TICKET_POSITION = ApplicationConstants.TICKET_POSITION;
            TICKET_ID = ApplicationConstants.TICKET_ID;
        }

        getWidgets();
        // TICKET_POSITION must be a decimal string and a valid index into mAssignTicketsItems.
        // Otherwise parseInt or get throws.
        setTicketsDetailsArr(Integer.parseInt(TICKET_POSITION));

        // Clears the shared route flags when this screen opens. The map button sets
        // IS_BREAKDOWN_ROUTE and IS_MSU_ROUTE to true again just before it opens RouteFragment.
        ApplicationConstants.FROM_ASSIGNED_LIST=false;
        ApplicationConstants.IS_BREAKDOWN_ROUTE=false;
        ApplicationConstants.IS_MSU_ROUTE=false;

        ((HomeMSUActivity)getActivity()).setOnclickListener(this);
        ((HomeMSUActivity)getActivity()).changeHomeButtonToBackButton();

        ((HomeMSUActivity)getActivity()).FullScreencall();

        return rootView;
    }

    /**
     * Must run after rootView is inflated, because every lookup goes through rootView. It also
     * registers this fragment as the click listener for the three buttons.
     */
    public void getWidgets(){
        mDetailTxt = (EditText)rootView.findViewById(R.id.txtTicketDetail);
        mDriverNumTxt= (EditText)rootView.findViewById(R.id.txtDriverNum);
        mVechicleNumTxt= (EditText)rootView.findViewById(R.id.txtVechicleNum);
        mVechicleTypeTxt= (EditText)rootView.findViewById(R.id.txtVechicleType);
        mAddressTxt= (EditText)rootView.findViewById(R.id.txtAddress);
        mMapRouteIM= (Button)rootView.findViewById(R.id.iMMapRoute);
        mBtnEndJob= (Button)rootView.findViewById(R.id.mBtnEndJob);
        mBtnCancel= (Button)rootView.findViewById(R.id.BtnCancel);

        mBtnEndJob.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mMapRouteIM.setOnClickListener(this);

        // The end-job and cancel buttons stay visible only when
        // DatabaseQuery.getTicketWithClosedStatus returns true; otherwise neither accept nor
        // reject can be started from here.
        if(!DatabaseQuery.getTicketWithClosedStatus(getActivity())){
            mBtnEndJob.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the item at position from the shared list five times. The map button's tag and the
     * coordinate fields hold the same latitude and longitude, for example a tag of "12.9,77.6"
     * with LATITUDE "12.9".
     */
    public void setTicketsDetailsArr(int position){

        mDetailTxt.setText(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_DETAIL);
        mDriverNumTxt.setText(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_DRIVER_NUMBER);
        mVechicleNumTxt.setText(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_VECHICLE_NUMBER);
        mVechicleTypeTxt.setText(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_VECHICLE_TYPE);
        mAddressTxt.setText(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_ADDRESS);
        mMapRouteIM.setTag(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_LATITUDE+","+ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_LONGITUDE);
        this.LATITUDE = ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_LATITUDE;
        this.LONGITUDE = ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_LONGITUDE;

    }

    /**
     * Fills the same fields as setTicketsDetailsArr, but from the database row for TICKET_ID. If
     * the cursor returns several rows, each one overwrites the fields, so the last row wins. If it
     * returns none, the fields keep their old text.
     */
    public void setTicketDetailsDB(){

        Cursor cursor = DatabaseQuery.getTicketDetailById(getActivity(), TICKET_ID);

        if(cursor!=null){
            // The first moveToNext places the cursor on row 0, and the do-while handles that row
            // before moving on. Without this check, an empty result would have getString read with
            // no current row.
            if(cursor.moveToNext())
                do
                {

                    mDetailTxt.setText(cursor.getString(cursor.getColumnIndex("Detail")));
                    mDriverNumTxt.setText(cursor.getString(cursor.getColumnIndex("Driver_Number")));
                    mVechicleNumTxt.setText(cursor.getString(cursor.getColumnIndex("Vechicle_Number")));
                    mVechicleTypeTxt.setText(cursor.getString(cursor.getColumnIndex("Vechicle_Type")));
                    mAddressTxt.setText(cursor.getString(cursor.getColumnIndex("Address")));
                    mMapRouteIM.setTag(cursor.getString(cursor.getColumnIndex("Latitude"))+","+cursor.getString(cursor.getColumnIndex("Longitude")));
                    this.LATITUDE = cursor.getString(cursor.getColumnIndex("Latitude"));
                    this.LONGITUDE = cursor.getString(cursor.getColumnIndex("Longitude"));

                }while(cursor.moveToNext());
        }

        // Closes the cursor before the shared database connection is closed, so it is never left
        // open on a closed database.
        if(cursor!=null&&!cursor.isClosed())
            cursor.close();

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getActivity());
        databaseHelper.closeDatabaseConnection(getActivity());

    }

    @Override
    public void onClick(View v) {

        // Connectivity is checked once, before the switch, for every click, including the ones
        // that do not use the network.
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        Boolean isInternetPresent = cd.isConnectingToInternet();

        switch (v.getId()) {
            case R.id.BtnCancel:
                // Availability is stored as a string and compared ignoring case, so "FALSE" also
                // blocks the action. The value must be non-null, or equalsIgnoreCase throws.
                if(ApplicationData.getISAvailabilityStatus(getActivity()).equalsIgnoreCase("false")){
                    AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "Change Status to Online to Reject the Ticket");
                    break;
                }
                else{
                    // While ApplicationConstants.ASSIGN_TICKET_DIALOG is true, the click does
                    // nothing and no toast is shown.
                    if(!ApplicationConstants.ASSIGN_TICKET_DIALOG) {
                        if (isInternetPresent) {
                            // Registers the listener before the dialog opens, so its reject
                            // callback reaches acceptTicketsButtonListenerReject on this instance.
                            TicketStatusDialog.setAcceptTicketsButtonListener(this);
                            TicketStatusDialog.rejectTicketAlert(getActivity(), Integer.parseInt(TICKET_POSITION), TICKET_ID, ApplicationArrayList.mAssignTicketsItems.get(Integer.parseInt(TICKET_POSITION)).TICKET_DRIVER_NUMBER);
                            // A later success reply will go to unAcceptTickets, which removes the
                            // ticket at TICKET_RESPONSE.
                            ACCEPTED_TICKET_SERVICE = false;
                            break;
                        } else {
                            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_SUCCESS, getString(R.string.internet_error));
                        }
                    }break;
                }
            case R.id.iMMapRoute:
                if(isInternetPresent) {
                    // Sets the route flags that the route screen reads. These are the same flags
                    // onCreateView cleared.
                    ApplicationConstants.IS_BREAKDOWN_ROUTE = true;
                    ApplicationConstants.IS_DEALER_ROUTE=false;
                    ApplicationConstants.IS_MSU_ROUTE=true;
                    ApplicationConstants.IS_DRIVER_ROUTE=false;
                    Fragment newFragments = new RouteFragment();
                    FragmentTransaction transactions = getFragmentManager().beginTransaction();
                    // The tag and back-stack name "AssingedTicketsDetails" let the back button
                    // return to this screen from the route.
                    transactions.replace(R.id.frame_container, newFragments, "AssingedTicketsDetails");
                    Bundle intent = new Bundle();
                    // SOURCE comes from the last known device position and DESTINATION from the
                    // ticket, both as "lat,lon" strings.
                    intent.putString("SOURCE", ApplicationData.CURRENT_LATITUDE+","+ApplicationData.CURRENT_LONGITUDE);
                    intent.putString("DESTINATION", LATITUDE + "," + LONGITUDE);
                    newFragments.setArguments(intent);
                    transactions.addToBackStack("AssingedTicketsDetails");
                    transactions.commit();
                    onDestroyView();
                }
                else{
                    AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_SUCCESS, getString(R.string.internet_error));
                }
                break;

            case R.id.mBtnEndJob:
                // Same availability check as the cancel button, but with the accept wording.
                if(ApplicationData.getISAvailabilityStatus(getActivity()).equalsIgnoreCase("false")){
                    AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "Change Status to Online to Accept the Ticket");
                    break;
                }
                else {
                    if (!ApplicationConstants.ASSIGN_TICKET_DIALOG) {
                        if (isInternetPresent) {
                            TicketStatusDialog.setAcceptTicketsButtonListener(this);
                            TicketStatusDialog.acceptTicketsAlert(getActivity(), Integer.parseInt(TICKET_POSITION), TICKET_ID, this, ApplicationArrayList.mAssignTicketsItems.get(Integer.parseInt(TICKET_POSITION)).TICKET_DRIVER_NUMBER);
                            // A later success reply will go to acceptTickets, which also expects
                            // ringProgressDialog to have been created by the accept callback.
                            ACCEPTED_TICKET_SERVICE = true;
                        } else {
                            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_SUCCESS, getString(R.string.internet_error));
                        }
                    }
                    break;
                }

            case R.id.ImCamera:
                // Starts the system camera with request code 0, so any result comes back to
                // onActivityResult under that code.
                Intent mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(mCameraIntent, 0);
                break;
        }
    }



    /*
    ###################################################################################
    Accept ticket popup start
    ###################################################################################
    */

    @Override
    public void acceptTicketsButtonListenerAccept(int position, String ticketId, String remark, String type, String driverNumber, String vechicleType, String timeToReach) {

        // Saved for the reply handler, because the request itself does not carry the list
        // position.
        TICKET_RESPONSE = position;
        // Not cancelable, so the user cannot act again while the request is pending. The reply
        // dismisses it.
        ringProgressDialog = ProgressDialog.show(getActivity(), "Please wait ...", "Getting details ...", true);
        ringProgressDialog.setCancelable(false);

        // The remark is trimmed and prefixed with the user name, so name A and remark " on way "
        // give "MSU(A):on way". The remark must be non-null, or trim throws.
        AcceptedTickestRequest acceptedTickestRequest = new AcceptedTickestRequest(ticketId, AppUtils.getUserId(), "", "", "", AppUtils.getUserId(), type, "", "MSU("+ AppUtils.getUserName()+"):"+remark.trim(), driverNumber, vechicleType, timeToReach, ApplicationConstants.DEVICE_IMEI, "");

        // Stored before the request is sent, so it is already set when acceptTickets runs on
        // success.
        TICKETS_TIME_TO_REACH=timeToReach;
        sendAcceptedTickestRequest(acceptedTickestRequest);
    }

    /**
     * Creates a new service for each request and passes this fragment as the callback for both the
     * success and failure replies.
     */
    public void sendAcceptedTickestRequest(AcceptedTickestRequest acceptedTickestRequest) {
        AcceptedTicketService acceptedTicketService = new AcceptedTicketService(getActivity(), this);
        acceptedTicketService.sendAcceptedTicketsRequest(acceptedTickestRequest);
    }

    @Override
    public void onAcceptedTicketServiceSuccess(AcceptedTicketResponse response) {

        // On this status, neither acceptTickets nor unAcceptTickets runs, and the ticket stays in
        // the assigned list. getStatus must be non-null, or equalsIgnoreCase throws.
        if(response.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")){
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
            if (ringProgressDialog != null) ringProgressDialog.dismiss();
        }
        else {
            if (ACCEPTED_TICKET_SERVICE) {
                acceptTickets(TICKET_RESPONSE);
            } else {
                unAcceptTickets(TICKET_RESPONSE);
            }
        }
    }

    @Override
    public void onAcceptedTicketServiceFail(RetrofitError error) {
        // show error
        AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.network_error));
        // The failure path leaves both shared lists and the database unchanged.
        if (ringProgressDialog != null) ringProgressDialog.dismiss();
    }

    @Override
    public void acceptTicketsButtonListenerReject(int position, String ticketId, String remark, String type, String driverNumber, String vehicleType, String timeToReach) {

        // Unlike the accept path, this shows no progress dialog and does not update
        // TICKETS_TIME_TO_REACH.
        TICKET_RESPONSE = position;
        AcceptedTickestRequest acceptedTickestRequest = new AcceptedTickestRequest(ticketId, AppUtils.getUserId(), "", "", "", AppUtils.getUserId(), type, "", "MSU("+ AppUtils.getUserName()+"):"+remark.trim(), driverNumber, vehicleType, timeToReach, ApplicationConstants.DEVICE_IMEI, "");
        sendAcceptedTickestRequest(acceptedTickestRequest);

    }
    /*
    ###################################################################################
    Accept ticket popup end
    ###################################################################################
    */

    public void unAcceptTickets(int position) {
        // Removing the item shifts the later tickets down one index. The screen is then replaced
        // with the assigned list without adding a back-stack entry.
        ApplicationArrayList.mAssignTicketsItems.remove(position);
        Fragment fragment=new AssingedTicketsFragment();
        FragmentTransaction transactions = getFragmentManager().beginTransaction();
        transactions.replace(R.id.frame_container, fragment);
        transactions.commit();
        ((HomeMSUActivity)getActivity()).FullScreencall();
    }

    /**
     * Must run while position still indexes the ticket in mAssignTicketsItems. It copies that
     * ticket into the accepted list and the database, records a first GPS point, rebuilds the back
     * stack, and only then removes the ticket.
     */
    public void acceptTickets(int position) {

        // Creates the accepted list on first use, so the add below never sees null.
        if (ApplicationArrayList.mAcceptedItems== null)
            ApplicationArrayList.mAcceptedItems= new ArrayList<>();

        //set ticket id for gps location tracking

        ApplicationData.setAcceptTicketsId(getActivity(), ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_ID);
        // The interval is stored as a string of milliseconds. startTracking parses it, so "180000"
        // gives a three-minute repeat.
        ApplicationData.setMSUTrackingTimeInterval(getActivity(), "180000");
        ((HomeMSUActivity)getActivity()).startTicketTracking();

        AccepetedTickestItem mTickestAccepted = new AccepetedTickestItem();
        mTickestAccepted.setTICKET_DETAIL(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_DETAIL);
        mTickestAccepted.setTICKET_ID(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_ID);
        mTickestAccepted.setTICKET_ADDRESS(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_ADDRESS);
        mTickestAccepted.setTICKET_DRIVER_NUMBER(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_DRIVER_NUMBER);
        mTickestAccepted.setTICKET_VECHICLE_TYPE(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_VECHICLE_TYPE);
        mTickestAccepted.setTICKET_VECHICLE_NUMBER(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_VECHICLE_NUMBER);
        mTickestAccepted.setTICKET_CITY(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_CITY);
        mTickestAccepted.setTICKET_STATE(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_STATE);
        // The in-memory copy is given the status "ACCEPTED BY MSU", while the database insert
        // below passes the item's own getTICKET_STATUS().
        mTickestAccepted.setTICKET_STATUS("ACCEPTED BY MSU");
        mTickestAccepted.setTICKET_LATITUDE(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_LATITUDE);
        mTickestAccepted.setTICKET_LONGITUDE(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_LONGITUDE);
        mTickestAccepted.setTICKET_DEALER_ID(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_DEALER_ID);
        mTickestAccepted.setTICKET_MSU_ID(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_MSU_ID);
        mTickestAccepted.setTICKET_DRIVER_NAME(ApplicationArrayList.mAssignTicketsItems.get(position).DRIVER_NAME);
        mTickestAccepted.setTICKET_CREATED_DATE(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_CREATED_DATE);

        ApplicationArrayList.mAcceptedItems.add(mTickestAccepted);
        ApplicationData.setAcceptTicketsId(getActivity(), ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_ID);

        //insert or update ticket in db
        DatabaseQuery.insertAcceptTicketsDetails(getActivity(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_ID(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_DETAIL(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_DRIVER_NUMBER(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_VECHICLE_TYPE(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_VECHICLE_NUMBER(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_ADDRESS(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_CITY(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_STATE(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_LATITUDE(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_LONGITUDE(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_CREATED_DATE(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_DEALER_ID(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_MSU_ID(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_STATUS(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getDRIVER_NAME(),TICKETS_TIME_TO_REACH);

        // Runs after the insert, with the same ticket id.
        DatabaseQuery.deleteTicketFromHistoryTableIfResign(getActivity(),ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_ID());

        // Writes the ticket's first route point with the current time, the value "0", and the
        // device's current coordinates converted to strings.
        DatabaseQuery.insertGPSRouteMapCoordinates(
                getActivity(),
                ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_ID(),
                ApplicationData.getUserIdSP(getActivity()),
                DateTime.getCurrentDateTime(),
                "0",
                AppUtils.getUserName(),
                ApplicationData.CURRENT_LATITUDE+"",
                ApplicationData.CURRENT_LONGITUDE+""
        );
        // Sets the last-known point to the one just stored, so the next tracked point is measured
        // from here.
        ApplicationData.LAST_LAT=ApplicationData.CURRENT_LATITUDE;
        ApplicationData.LAST_LON=ApplicationData.CURRENT_LONGITUDE;

        // pop every back stack entry except the MSU map
        final FragmentManager fragmentManager = getFragmentManager();
        // Walks from the top entry down. popBackStack is asynchronous, so every index read in the
        // loop refers to the stack as it was before any pop. For example, with [MapMSUFragment,
        // TicketsListFragment, AssingedTicketsDetails], i=3 and i=2 pop the top two entries and
        // i=1 is skipped. Entries with no name are never popped.
        int count = fragmentManager.getBackStackEntryCount();
        if(count > 0) {
            for(int i = count; i > 0; --i) {
                String name = fragmentManager.getBackStackEntryAt(i-1).getName();
                if (name!=null && !name.equalsIgnoreCase("MapMSUFragment"))
                    fragmentManager.popBackStack (name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }

        // fragment transition
        Fragment newFragment = new TicketsDetailFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        // Passes the position as a decimal string, because TicketsDetailFragment reads it with
        // getString like this class does.
        bundle.putString("TICKET_POSITION",position+"");
        bundle.putString("TICKET_ID",ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_ID());
        newFragment.setArguments(bundle);
        transaction.replace(R.id.frame_container, newFragment,"TicketsListFragment");
        transaction.addToBackStack("TicketsListFragment");
        transaction.commit();

        ((HomeMSUActivity)getActivity()).invalidateOptionsMenu();
        // Remove the ticket only after every read of mAssignTicketsItems.get(position) above,
        // including the bundle. Removing it earlier shifts later items down, so those reads would
        // take the next ticket or go out of range.
        ApplicationArrayList.mAssignTicketsItems.remove(position);

        ((HomeMSUActivity)getActivity()).startTicketTracking();
        onDestroy();
        // The dialog created in acceptTicketsButtonListenerAccept is dismissed only after the
        // navigation and list updates are done.
        ringProgressDialog.dismiss();
        ((HomeMSUActivity)getActivity()).FullScreencall();
        startTracking();
    }

    /**
     * Schedules GPSTrackerReceiver to be broadcast now and then at the stored interval, waking the
     * device if needed. The same intent and request code 0 match an existing PendingIntent, so
     * AlarmManager replaces that alarm instead of adding a second one.
     */
    public void startTracking(){
        Intent alarmIntent = new Intent(getActivity(), GPSTrackerReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, alarmIntent, 0);
        AlarmManager alarmManager =  (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
        // Integer.parseInt throws if the stored interval is not a decimal string.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), Integer.parseInt(ApplicationData.getMSUTrackingTimeInterval(getActivity())), pendingIntent);
    }

    @Override
    public void onClickmsuHomeBackButton(View v) {
        // Pops only the top entry, which returns to whichever screen added this one to the back
        // stack.
        getFragmentManager().popBackStack();
    }
}
