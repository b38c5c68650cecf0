/*
 * Shows one breakdown ticket to a service-unit user and runs its field workflow: marking arrival,
 * opening a route, taking photos, and handing off to a pause or resolve screen. onCreateView reads
 * the ticket position and id, wires the widgets in getWidgets, then fills the fields from the
 * in-memory assigned list or from the local database. onClick refreshes the shared connectivity
 * flag before dispatching each button, and network replies come back through the implemented
 * service callbacks, which dismiss the shared progress dialog and navigate. Much state lives in
 * static holders (ApplicationArrayList, ApplicationConstants, ApplicationData), so call order
 * matters: TICKET_ID must be set before getWidgets, and the confirmation callback relies on
 * IS_PAUSED having been set by an earlier pause or end-job click.
 */
package com.landeno.leyland.views;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AccepetedTickestItem;
import com.landeno.leyland.model.AcceptedTickestRequest;
import com.landeno.leyland.model.AcceptedTicketResponse;
import com.landeno.leyland.model.ImageItem;
import com.landeno.leyland.model.LoginResponse;
import com.landeno.leyland.model.MSUAssignedTicketRequest;
import com.landeno.leyland.model.ReachedLocationRequest;
import com.landeno.leyland.model.ReachedLocationResponse;
import com.landeno.leyland.model.UploadImageResponse;
import com.landeno.leyland.model.UploadImagesRequest;
import com.landeno.leyland.network.ConnectionDetector;
import com.landeno.leyland.permission.Permission;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseHelper;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.AcceptedTicketService;
import com.landeno.leyland.services.MSUAssignedTicketService;
import com.landeno.leyland.services.ReachedLocationService;
import com.landeno.leyland.services.UploadImageService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.utils.DateTime;
import com.landeno.leyland.utils.ImageToBase64;
import com.landeno.leyland.views.adapters.GridViewAdapter;
import com.landeno.leyland.views.dialog.MSUCallDialog;
import com.landeno.leyland.views.dialog.SnackBarAlert;
import com.landeno.leyland.views.dialog.TicketStatusResponseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Acts as its own listener for button clicks, the toolbar back button, the status confirmation
 * dialog and the accepted-ticket, image-upload and reached-location services. Each service reply
 * closes ringProgressDialog, so that dialog must be showing before any request is sent.
 */
public class TicketsDetailFragment extends Fragment implements
        AcceptedTicketService.onAcceptedTicketService, View.OnClickListener,
        TicketStatusResponseDialog.onTicketStatusResponseDialog,
        UploadImageService.onUploadImageService,
        HomeMSUActivity.msuHomeBackButton,
        ReachedLocationService.IReachedLocationService {

    //progress dialog
    ProgressDialog ringProgressDialog = null;

    /**
     * Static, so the value outlives this fragment instance. The pause click sets it to true and
     * the end-job click sets it to false, and onTicketStatusResponseDialogSure reads it to choose
     * between a paused and a resolved status.
     */
    public static boolean IS_PAUSED = false;


    /**
     * Filled from the ticket's driver fields. The name is passed to the call dialog, and the
     * number is sent with status updates and to the status screen.
     */
    private String CUSTOMER_NAME = null;
    private String CUSTOMER_NUMBER = null;

    /**
     * Returns a new fragment with no arguments, not this one. The caller must set a Bundle
     * containing TICKET_POSITION and TICKET_ID before showing it, because onCreateView reads those
     * keys from getArguments().
     */
    public TicketsDetailFragment getInstance() {
        TicketsDetailFragment ticketsDetailFragment = new TicketsDetailFragment();
        return ticketsDetailFragment;
    }

    /**
     * Built by calculateDistance as "lat,lng" text. ApiDirectionsAsyncTask copies both values into
     * its URL when the task object is created, so they must be set before the task is constructed.
     */
    private String latLongDestination = null;
    private String latLongSource = null;
    /**
     * Sum in kilometres computed by ApiDirectionsAsyncTask.onPostExecute and then saved for the
     * ticket.
     */
    private Double TOTAL_DISTANCE = 0.00;
    /**
     * Holds the raw distance text of each route leg, such as "850 m" or "12.4 km". It is created
     * in the background thread and read in onPostExecute.
     */
    private ArrayList<String> TOTAL_DISTANCE_TRAVEL;
    /**
     * Ticket destination coordinates kept as strings. They become the route destination and are
     * passed on to the status screen.
     */
    private String LATITUDE;
    private String LONGITUDE;

    private EditText mDetailTxt = null;
    private EditText mDriverNumTxt = null;
    private EditText mVechicleNumTxt = null;
    private EditText mVechicleTypeTxt = null;
    private EditText mAddressTxt = null;
    private Button mMapRouteIM = null;
    private Button mBtnEndJob = null;
    private Button mBtnPause = null;
    private Button iMCamera = null;
    private Button mBtnReached = null;
    /**
     * A horizontal Gallery that shows the ticket's photo thumbnails from
     * ApplicationArrayList.imageItems.
     */
    private Gallery mGridView = null;
    private EditText mTxtTimeToReach = null;
    private EditText mEdTxtRemark = null;

    private GridViewAdapter gridAdapter = null;
    private View rootView = null;
    private String[] statusArray = {"Select Status", "In Progress", "Waiting",
            "On Way", "Completed"};
    /**
     * Text form of an index into ApplicationArrayList.mAssignTicketsItems. It is parsed with
     * Integer.parseInt only when the ticket was opened from the assigned list.
     */
    private String TICKET_POSITION = null;
    private String TICKET_ID = null;
    private AccepetedTickestItem tickestItem = null;

    // snack alert
    private CoordinatorLayout coordinatorLayout = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.ticketsdetailfragment, container, false);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments Bundle.
        TICKET_POSITION = getArguments().getString("TICKET_POSITION");
        TICKET_ID = getArguments().getString("TICKET_ID");

        // With no position in the arguments, both position and id are taken from the static
        // ApplicationConstants values.
        if (TICKET_POSITION == null) {
            TICKET_POSITION = ApplicationConstants.TICKET_POSITION;
            TICKET_ID = ApplicationConstants.TICKET_ID;
        }
        // Pan mode keeps the focused remark field visible above the keyboard without resizing the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWidgets();
        // Assigned tickets are read from memory and show no end-job, pause, time or remark
        // controls; any other ticket is loaded from the local database.
        if (ApplicationConstants.FROM_ASSIGNED_LIST) {
            setTicketsDetailsArr(Integer.parseInt(TICKET_POSITION));
            mBtnEndJob.setVisibility(View.GONE);
            mTxtTimeToReach.setVisibility(View.GONE);
            mBtnPause.setVisibility(View.GONE);
            mEdTxtRemark.setVisibility(View.GONE);
        } else {
            setTicketDetailsDB();
        }
        // Resets the static flag so the next detail screen loads from the database unless the
        // caller sets the flag again.
        ApplicationConstants.FROM_ASSIGNED_LIST = false;
        //Setup focus for fragment.
        rootView.setFocusableInTouchMode(true);
        // The view must hold focus to receive key events, otherwise the back-key listener below
        // never fires.
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back goes straight to the ticket list by replacing the container, not by popping
                // the back stack. Returning true consumes the key so the activity does not handle
                // it as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment newFragment = new TicketsListFragment();
                    FragmentTransaction transaction = getFragmentManager()
                            .beginTransaction();
                    transaction.replace(R.id.frame_container, newFragment);
                    transaction.commit();
                    onDestroyView();
                    return true;
                }
                return false;
            }
        });


        // Setup back button in fragment.
        ((HomeMSUActivity) getActivity()).changeHomeButtonToBackButton();
        // Setup on click in back button
        ((HomeMSUActivity) getActivity()).setOnclickListener(this);

        return rootView;
    }

    public void getWidgets() {
        mDetailTxt = (EditText) rootView.findViewById(R.id.txtTicketDetail);
        mDriverNumTxt = (EditText) rootView.findViewById(R.id.txtDriverNum);
        mVechicleNumTxt = (EditText) rootView.findViewById(R.id.txtVechicleNum);
        mVechicleTypeTxt = (EditText) rootView.findViewById(R.id.txtVechicleType);
        mAddressTxt = (EditText) rootView.findViewById(R.id.txtAddress);
        mMapRouteIM = (Button) rootView.findViewById(R.id.iMMapRoute);
        iMCamera = (Button) rootView.findViewById(R.id.ImCamera);
        mBtnReached = (Button) rootView.findViewById(R.id.mBtnReached);
        mGridView = (Gallery) rootView.findViewById(R.id.gridView);
        mBtnEndJob = (Button) rootView.findViewById(R.id.mBtnEndJob);
        // The reached state is stored for each ticket id, so this depends on TICKET_ID already
        // being set by onCreateView.
        boolean isReach = ApplicationData.getReachedStatus(getActivity(), TICKET_ID);
        Log.d("TicketsDetailFragment", "Reached Button Status " + isReach);
        if (ApplicationData.getReachedStatus(getActivity(), TICKET_ID)) {
            mBtnReached.setVisibility(View.GONE);
        } else {
            mBtnReached.setVisibility(View.VISIBLE);
        }
        mBtnPause = (Button) rootView.findViewById(R.id.mBtnPause);
        mTxtTimeToReach = (EditText) rootView.findViewById(R.id.mTxtTimeToReach);
        mEdTxtRemark = (EditText) rootView.findViewById(R.id.mEdTxtRemark);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);

        mBtnEndJob.setOnClickListener(this);
        mBtnPause.setOnClickListener(this);
        mMapRouteIM.setOnClickListener(this);
        iMCamera.setOnClickListener(this);
        mBtnReached.setOnClickListener(this);
        // FullScreencall runs on both gaining and losing focus, because hasFocus is not checked.
        mEdTxtRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((HomeMSUActivity) getActivity()).FullScreencall();
            }
        });

        // The number field opens the call dialog through onClick, which reads the number from the
        // view's tag.
        mDriverNumTxt.setOnClickListener(this);


        // setting grid view
        ApplicationArrayList.imageItems = new ArrayList<ImageItem>();
        DatabaseQuery.getImageDetails(getActivity(), TICKET_ID);
        // The adapter wraps ApplicationArrayList.imageItems itself, so setData can append to that
        // list and refresh the grid with notifyDataSetChanged.
        gridAdapter = new GridViewAdapter(getActivity(),
                R.layout.grid_item_layout, ApplicationArrayList.imageItems);
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Passes the item's title and bitmap to the preview. The transaction is added to
                // the back stack, so back returns to this ticket.
                ImageItem item = (ImageItem) parent.getItemAtPosition(position);
                Fragment newFragment = new ImagePreviewFragment();
                FragmentTransaction transaction = getFragmentManager()
                        .beginTransaction();
                Bundle intent = new Bundle();
                intent.putString("title", item.getTitle());
                intent.putParcelable("image", item.getImage());
                newFragment.setArguments(intent);
                transaction.replace(R.id.frame_container, newFragment,
                        "TicketsDetailFragment");
                transaction.addToBackStack("TicketsDetailFragment");
                transaction.commit();
            }
        });
    }

    /**
     * position must be a valid index into mAssignTicketsItems. The map button tag holds
     * "latitude,longitude".
     */
    public void setTicketsDetailsArr(int position) {
        // Every field comes from the same list element. The driver number is also stored as the
        // number field's tag, which the call dialog uses.
        CUSTOMER_NAME = ApplicationArrayList.mAssignTicketsItems.get(position).getDRIVER_NAME();
        CUSTOMER_NUMBER = ApplicationArrayList.mAssignTicketsItems.get(position).getTICKET_DRIVER_NUMBER();
        mDetailTxt.setText(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_DETAIL);
        mDriverNumTxt.setText(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_DRIVER_NUMBER);
        mDriverNumTxt.setTag(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_DRIVER_NUMBER);
        mVechicleNumTxt.setText(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_VECHICLE_NUMBER);
        mVechicleTypeTxt.setText(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_VECHICLE_TYPE);
        mAddressTxt.setText(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_ADDRESS);
        // The map button tag is built the same way as the route destination, e.g. "12.97,77.59".
        mMapRouteIM.setTag(ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_LATITUDE + ","
                + ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_LONGITUDE);
        LATITUDE = ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_LATITUDE;
        LONGITUDE = ApplicationArrayList.mAssignTicketsItems.get(position).TICKET_LONGITUDE;
    }

    public void setTicketDetailsDB() {
        Cursor data = DatabaseQuery.getTicketDetailById(getActivity(), TICKET_ID);
        // moveToNext places the cursor on its first row before the do-while. With zero rows every
        // field keeps its layout default; with several rows the last row wins.
        if (data != null && data.moveToNext()) {
            do {
                CUSTOMER_NAME = data.getString(data.getColumnIndex("Driver_Name"));
                CUSTOMER_NUMBER = data.getString(data.getColumnIndex("Driver_Number"));
                mDetailTxt.setText(data.getString(data.getColumnIndex("Detail")));
                mDriverNumTxt.setText(data.getString(data.getColumnIndex("Driver_Number")));
                mDriverNumTxt.setTag(data.getString(data.getColumnIndex("Driver_Number")));
                mVechicleNumTxt.setText(data.getString(data.getColumnIndex("Vechicle_Number")));
                mVechicleTypeTxt.setText(data.getString(data.getColumnIndex("Vechicle_Type")));
                mAddressTxt.setText(data.getString(data.getColumnIndex("Address")));
                mMapRouteIM.setTag(data.getString(data.getColumnIndex("Latitude")) + "," +
                        data.getString(data.getColumnIndex("Longitude")));
                LATITUDE = data.getString(data.getColumnIndex("Latitude"));
                LONGITUDE = data.getString(data.getColumnIndex("Longitude"));
                // The stored value is shown with a unit suffix, e.g. "2" appears as "2 Hours".
                mTxtTimeToReach.setText(data.getString(data.getColumnIndex("Time_To_Reach")) + " Hours");
            } while (data.moveToNext());
        }

        // The cursor is closed before the shared helper closes the database connection, so no open
        // cursor is left on a closed database.
        if (data != null && !data.isClosed()) {
            data.close();
        }
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getActivity());
        databaseHelper.closeDatabaseConnection(getActivity());
    }

    /**
     * Fire-and-forget request. The result arrives later in onAcceptedTicketServiceSuccess or
     * onAcceptedTicketServiceFail.
     */
    public void sendTicketStatus(AcceptedTickestRequest acceptedTickestRequest) {
        AcceptedTicketService acceptedTicketService = new AcceptedTicketService(getActivity(), this);
        acceptedTicketService.sendAcceptedTicketsRequest(acceptedTickestRequest);
    }

    @Override
    public void onClick(View v) {
        try {
            try {
                // Refreshes the static ApplicationConstants.INTERNET_CONNECTION flag, which every
                // branch below reads before any network work.
                checkInternet();
                switch (v.getId()) {
                    // Sends current position plus address as one comma-joined string, with time,
                    // device IMEI, user id and ticket id. The blocking dialog is closed in the
                    // reached-location callbacks.
                    case R.id.mBtnReached:
                        if (!ApplicationConstants.INTERNET_CONNECTION) {
                            SnackBarAlert.internetSnackAlert(getActivity(), coordinatorLayout);
                        } else {
                            ringProgressDialog = ProgressDialog.show(getActivity(), "Ticket Details", "Please wait...", true);
                            ringProgressDialog.setCancelable(false);
                            ReachedLocationRequest request = new ReachedLocationRequest(ApplicationData.CURRENT_LATITUDE + "," + ApplicationData.CURRENT_LONGITUDE + "," + ApplicationConstants.ADDRESS_SERVICE,
                                    DateTime.getCurrentDateTime(), ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId(), TICKET_ID);
                            ReachedLocationService service = new ReachedLocationService(this);
                            service.sendReachedLocationServiceStatus(request);
                        }
                        break;
                    case R.id.iMMapRoute:
                        // These static route-mode flags are set even when the device is offline
                        // and no route screen opens.
                        ApplicationConstants.IS_BREAKDOWN_ROUTE = true;
                        ApplicationConstants.IS_DEALER_ROUTE = false;
                        ApplicationConstants.IS_MSU_ROUTE = true;
                        ApplicationConstants.IS_DRIVER_ROUTE = false;

                        if (ApplicationConstants.INTERNET_CONNECTION) {
                            Fragment newFragments = new RouteFragment();
                            FragmentTransaction transactions = getFragmentManager().beginTransaction();
                            transactions.replace(R.id.frame_container, newFragments, "TicketsDetailFragment");
                            Bundle intent = new Bundle();
                            // The route runs from the device's last known position to this
                            // ticket's coordinates, and is on the back stack so back returns here.
                            intent.putString("SOURCE", ApplicationData.CURRENT_LATITUDE + "," + ApplicationData.CURRENT_LONGITUDE);
                            intent.putString("DESTINATION", LATITUDE + "," + LONGITUDE);
                            newFragments.setArguments(intent);
                            transactions.addToBackStack("TicketsDetailFragment");
                            transactions.commit();

                        } else {
                            SnackBarAlert.internetSnackAlert(getActivity(), coordinatorLayout);
                        }

                        break;
                    // camera intent
                    case R.id.ImCamera:
                        // Asks for phone-state and camera permissions when they are missing, then
                        // starts the capture. The photo returns in onActivityResult with request
                        // code 0.
                        if (!Permission.checkPermission(getActivity(),
                                Manifest.permission.READ_PHONE_STATE)) {
                            Permission.requestPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
                        }
                        if (!Permission.checkPermission(getActivity(),
                                Manifest.permission.CAMERA)) {
                            Permission.requestPermission(getActivity(), Manifest.permission.CAMERA);
                        }
                        Intent mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(mCameraIntent, 0);
                        break;
                    case R.id.mBtnEndJob:
                        try {
                            // A non-blank remark is required. Whitespace alone counts as empty
                            // because of trim().
                            if (mEdTxtRemark.getText().toString().trim().length() == 0) {
                                SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout,
                                        1,
                                        "Please enter remark");
                            } else {
                                // Disabled while the click is handled and enabled again after the
                                // try block, whether navigation happened or not.
                                mBtnEndJob.setEnabled(false);
                                // Marks the later confirmation as a resolve, not a pause.
                                IS_PAUSED = false;
                                if (!ApplicationConstants.INTERNET_CONNECTION) {
                                    SnackBarAlert.internetSnackAlert(getActivity(), coordinatorLayout);
                                } else {
                                    ringProgressDialog = ProgressDialog.show(getActivity(), "Ticket Details", "Please wait...", true);
                                    ringProgressDialog.setCancelable(false);
                                    // Reloads this ticket's recorded route points for the current
                                    // user into the shared list before the status screen opens.
                                    ApplicationArrayList.mMapRouteLatLon = new ArrayList<>();
                                    ApplicationArrayList.mMapRouteLatLon = DatabaseQuery.getTicketRouteMap(getActivity(), TICKET_ID, AppUtils.getUserId());
                                    Fragment newFragment = new UpdateTicketStatusMSU();
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                    Bundle intent = new Bundle();
                                    intent.putString("TICKET_ID", TICKET_ID);
                                    intent.putString("REMARK", mEdTxtRemark.getText().toString().trim());
                                    // STATUS and TEXT tell UpdateTicketStatusMSU which action to
                                    // perform: "RESOLVED"/"resolve" here, "PAUSED BY MSU"/"pause"
                                    // in the pause branch.
                                    intent.putString("STATUS", "RESOLVED");
                                    intent.putString("CUSTOMER_NUMBER", CUSTOMER_NUMBER);
                                    intent.putString("TICKET_POSITION", TICKET_POSITION);
                                    intent.putString("TEXT", "resolve");
                                    intent.putString("LATITUDE", LATITUDE);
                                    intent.putString("LONGITUDE", LONGITUDE);
                                    newFragment.setArguments(intent);
                                    transaction.replace(R.id.frame_container,
                                            newFragment, "UpdateTicketStatusMSU");
                                    transaction.addToBackStack("UpdateTicketStatusMSU");
                                    transaction.commit();
                                    // Dismissed right after commit, so the dialog only covers the
                                    // synchronous setup above.
                                    ringProgressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                        }
                        mBtnEndJob.setEnabled(true);
                        break;
                    case R.id.mBtnPause:
                        try {
                            // Set before the remark check, so it stays true even when the
                            // missing-remark alert is shown.
                            IS_PAUSED = true;
                            if (mEdTxtRemark.getText().toString().trim().length() == 0) {
                                SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout,
                                        1,
                                        "Please enter remark");
                            } else {
                                // Re-enabled after the try block on every path.
                                mBtnPause.setEnabled(false);
                                if (!ApplicationConstants.INTERNET_CONNECTION) {
                                    SnackBarAlert.internetSnackAlert(getActivity(), coordinatorLayout);
                                } else {
                                    ringProgressDialog = ProgressDialog.show(getActivity(), "Ticket Details", "Please wait...", true);
                                    ringProgressDialog.setCancelable(false);
                                    ApplicationArrayList.mMapRouteLatLon = new ArrayList<>();
                                    ApplicationArrayList.mMapRouteLatLon = DatabaseQuery.getTicketRouteMap(getActivity(), TICKET_ID, AppUtils.getUserId());
                                    Fragment newFragment = new UpdateTicketStatusMSU();
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                    Bundle intent = new Bundle();
                                    intent.putString("TICKET_ID", TICKET_ID);
                                    intent.putString("REMARK", mEdTxtRemark.getText().toString().trim());
                                    intent.putString("STATUS", "PAUSED BY MSU");
                                    intent.putString("CUSTOMER_NUMBER", CUSTOMER_NUMBER);
                                    intent.putString("TICKET_POSITION", TICKET_POSITION);
                                    intent.putString("TEXT", "pause");
                                    intent.putString("LATITUDE", LATITUDE);
                                    intent.putString("LONGITUDE", LONGITUDE);
                                    newFragment.setArguments(intent);
                                    // Same hand-off as end job but with the pause status. The
                                    // transaction uses the "TicketsDetailFragment" tag and
                                    // back-stack name.
                                    transaction.replace(R.id.frame_container, newFragment, "TicketsDetailFragment");
                                    transaction.addToBackStack("TicketsDetailFragment");
                                    transaction.commit();
                                    mBtnEndJob.setEnabled(true);
                                    ringProgressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                        }
                        mBtnPause.setEnabled(true);
                        break;
                    // The tag was set to the driver number when the fields were filled. The
                    // customer name goes to the dialog along with it.
                    case R.id.txtDriverNum:
                        MSUCallDialog callDialog = new MSUCallDialog(getActivity());
                        callDialog.callToAll(getActivity(), v.getTag().toString(), CUSTOMER_NAME);
                        break;
                    // Any exception from a branch, including a NullPointerException when the
                    // fragment is detached, is caught by the outer handlers and dropped, so the
                    // click has no effect.
                    default:
                        break;
                }
            } catch (NullPointerException e) {
            }
        } catch (Exception e) {
        }

    }

    /**
     * Writes the static flag rather than returning a value. Callers must read
     * ApplicationConstants.INTERNET_CONNECTION after calling this.
     */
    public void checkInternet() {
        ConnectionDetector cd;
        cd = new ConnectionDetector(getActivity());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            ApplicationConstants.INTERNET_CONNECTION = false;
        } else {
            ApplicationConstants.INTERNET_CONNECTION = true;
        }
    }

    /**
     * Fetches driving directions as JSON in the background and collects the distance text of each
     * route. On the main thread it sums them into kilometres, saves the total for the ticket, and
     * leaves the screen.
     */
    private class ApiDirectionsAsyncTask extends
            AsyncTask<String, String, String> {
        private String resp;
        private static final String DIRECTIONS_API_BASE = "https://maps.googleapis.com/maps/api/distancematrix";
        private static final String API_KEY = "YOUR_API_KEY";
        /**
         * Field initializers run when the task is constructed, so the URL uses the latLongSource
         * and latLongDestination values present at that moment.
         */
        String URL = "http://maps.googleapis.com/maps/api/directions/json?origin=" + latLongSource
                + "&destination=" + latLongDestination
                + "&sensor=false&mode=%22DRIVING%22";
        private static final String TAG = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection mUrlConnection = null;
            StringBuilder mJsonResults = new StringBuilder();
            // Created before the request, so a failed request still leaves an empty list for
            // onPostExecute, which then totals 0.0.
            TOTAL_DISTANCE_TRAVEL = new ArrayList<String>();
            try {
                URL url = new URL(URL);
                mUrlConnection = (HttpURLConnection) url.openConnection();
                InputStreamReader in = new InputStreamReader(mUrlConnection.getInputStream());
                int read;
                char[] buff = new char[1024];
                while ((read = in.read(buff)) != -1) {
                    mJsonResults.append(buff, 0, read);
                }
            } catch (MalformedURLException e) {
                Log.e("TAG", "Error processing Distance Matrix API URL");
                // Returning null still leads to onPostExecute. That method ignores its argument
                // and works from TOTAL_DISTANCE_TRAVEL.
                return null;
            } catch (IOException e) {
                System.out.println("Error connecting to Distance Matrix");
                return null;
            } finally {
                if (mUrlConnection != null) {
                    mUrlConnection.disconnect();
                }
            }

            JSONObject jsonObject = new JSONObject();

            try {

                // Create a JSON object hierarchy from the results
                jsonObject = new JSONObject(mJsonResults.toString());
                // Get the distance of each route leg

                JSONArray array = jsonObject.getJSONArray("routes");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject routes = array.getJSONObject(i);
                    JSONArray legs = routes.getJSONArray("legs");
                    JSONObject steps = legs.getJSONObject(i);
                    JSONObject distance = steps.getJSONObject("distance");
                    Log.i("Distance", distance.toString());
                    // Stores the human-readable distance, e.g. "12.4 km", which onPostExecute
                    // splits on its space.
                    TOTAL_DISTANCE_TRAVEL.add(distance.getString("text"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Results are passed to onPostExecute through TOTAL_DISTANCE_TRAVEL, not through this
            // return value.
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // Metres are converted to kilometres; any other unit is added as is. Example: ["850
            // m", "12.4 km"] gives 0.85 + 12.4 = 13.25.
            Double ttlDistance = 0.00;
            for (int i = 0; i < TOTAL_DISTANCE_TRAVEL.size(); i++) {
                String distance[] = TOTAL_DISTANCE_TRAVEL.get(i)
                        .split(" ");
                if (distance[1].equalsIgnoreCase("m")) {
                    ttlDistance = ttlDistance
                            + Double.parseDouble(distance[0]) / 1000;
                } else {
                    ttlDistance = ttlDistance
                            + Double.parseDouble(distance[0]);
                }
            }
            TOTAL_DISTANCE = ttlDistance;
            //setting distance to local db
            DatabaseQuery.updateDistanceTravelForTicket(getActivity(), TICKET_ID, TOTAL_DISTANCE + "");
            Log.i("", "" + ttlDistance);
            // With a single back-stack entry, popping would leave an empty container, so the
            // ticket list replaces this screen instead.
            if (getFragmentManager().getBackStackEntryCount() == 1) {
                Fragment newFragment = new TicketsListFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle intent = new Bundle();
                newFragment.setArguments(intent);
                transaction.replace(R.id.frame_container, newFragment);
                transaction.commit();
            } else {
                getFragmentManager().popBackStack();
            }
            // Assumes the caller already showed ringProgressDialog.
            ringProgressDialog.dismiss();
        }

    }

    /**
     * Loads the route points recorded for this ticket and user, sets source and destination, then
     * runs ApiDirectionsAsyncTask.
     */
    private void calculateDistance() {
        try {
            ApplicationArrayList.mMapRouteLatLon = new ArrayList<>();
            ApplicationArrayList.mMapRouteLatLon = DatabaseQuery.getTicketRouteMap(getActivity(), TICKET_ID, AppUtils.getUserId());
            if (ApplicationArrayList.mMapRouteLatLon.size() > 0) {
                // Index 1 needs at least two points. A single point throws
                // IndexOutOfBoundsException, which the first catch handles by leaving the screen.
                latLongDestination = ApplicationArrayList.mMapRouteLatLon.get(1).lat + ","
                        + ApplicationArrayList.mMapRouteLatLon.get(1).lng + "|";
                latLongSource = ApplicationArrayList.mMapRouteLatLon.get(0).lat + ","
                        + ApplicationArrayList.mMapRouteLatLon.get(0).lng;

                for (int i = 0; i < ApplicationArrayList.mMapRouteLatLon.size(); i++) {
                    latLongDestination = latLongDestination
                            + ApplicationArrayList.mMapRouteLatLon.get(i).lat
                            + ","
                            + ApplicationArrayList.mMapRouteLatLon.get(i).lng
                            + "|";
                }
                // The destination that is sent is the last recorded point. Example: points A, B, C
                // give source A and destination C.
                latLongDestination = ApplicationArrayList.mMapRouteLatLon.get(ApplicationArrayList.mMapRouteLatLon.size() - 1).lat + ","
                        + ApplicationArrayList.mMapRouteLatLon.get(ApplicationArrayList.mMapRouteLatLon.size() - 1).lng;
            }
            // Also runs when no points were found, using whatever values the source and
            // destination fields already hold.
            new ApiDirectionsAsyncTask().execute();
        } catch (IndexOutOfBoundsException e) {
            // Clears the shared route list, then leaves the screen the same way onPostExecute
            // does. ringProgressDialog must already be showing.
            ApplicationArrayList.mMapRouteLatLon = null;
            int count = getFragmentManager().getBackStackEntryCount();
            if (count == 1) {
                Fragment newFragment = new TicketsListFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle intent = new Bundle();
                newFragment.setArguments(intent);
                transaction.replace(R.id.frame_container, newFragment);
                transaction.commit();
            } else {
                getFragmentManager().popBackStack();
            }
            ringProgressDialog.dismiss();
        } catch (Exception e) {
            // Same recovery as above for any other failure.
            ApplicationArrayList.mMapRouteLatLon = null;
            int count = getFragmentManager().getBackStackEntryCount();
            if (count == 1) {
                Fragment newFragment = new TicketsListFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle intent = new Bundle();
                newFragment.setArguments(intent);
                transaction.replace(R.id.frame_container, newFragment);
                transaction.commit();
            } else {
                getFragmentManager().popBackStack();
            }
            ringProgressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Without an output file, the camera intent returns a small bitmap in the "data"
            // extra. A cancelled capture or a missing bitmap adds nothing.
            if (data != null && resultCode != Activity.RESULT_CANCELED && data.getExtras().get("data") != null) {
                Bitmap bp = (Bitmap) data.getExtras().get("data");
                // Named from the list size before the add, so with 2 existing images the file is
                // "ALL-IMAGE 2.jpg" and setData records "ALL-IMAGE 2" under the same index.
                String mImageName = "ALL-IMAGE " + ApplicationArrayList.imageItems.size() + ".jpg";
                try {
                    FileOutputStream out = new FileOutputStream(
                            ApplicationConstants.myDirectory + File.separator
                                    + mImageName);
                    // Saved as JPEG at quality 100 in ApplicationConstants.myDirectory.
                    bp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setData(bp, "ALL-IMAGE " + ApplicationArrayList.imageItems.size());
            }

        } catch (NullPointerException e) {
        } catch (Exception e) {
        }

    }

    // Add the captured image to the grid and store its details
    private void setData(Bitmap mBitmap, String mName) {
        try {
            // Appends to the list the grid adapter wraps, then records the image for this ticket
            // with time, current position and the logged-in user's first name.
            ApplicationArrayList.imageItems.add(new ImageItem(mBitmap, mName));
            LoginResponse response = ApplicationData.getInstance().getLoginResponse();
            DatabaseQuery.insertImageDetails(getActivity(), TICKET_ID, mName, DateTime.getCurrentDateTime(), "" + ApplicationData.CURRENT_LATITUDE,
                    "" + ApplicationData.CURRENT_LONGITUDE, response.userDetails.get(0).getFname(), "false", "true", "false");
            gridAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
        }
    }


    // =============
    // AccepetedTicket Services
    // =============

    @Override
    public void onAcceptedTicketServiceSuccess(AcceptedTicketResponse response) {
        // The server reports another active session through this status text. Only a toast is
        // shown and no navigation happens.
        if (response.getStatus().equalsIgnoreCase("LoggedIn Some Other Device")) {
            // Error alert
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
            ringProgressDialog.dismiss();
        } else {
            // Clears the in-memory assigned list so stale tickets are not shown.
            ApplicationArrayList.mAssignTicketsItems = new ArrayList<>();
            boolean isClose = DatabaseQuery.getTicketWithClosedStatus(getActivity());
            // When DatabaseQuery reports a ticket with closed status, the assigned tickets are
            // requested again for this user and device.
            if (isClose) {
                MSUAssignedTicketRequest ticketRequest = new MSUAssignedTicketRequest(ApplicationData.getLoginDetailsUserId(getActivity()),
                        "ASSIGNED TO MSU", "mobile", "null", ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId());
                MSUAssignedTicketService msuAssignedTicketService = new MSUAssignedTicketService(getActivity());
                msuAssignedTicketService.getMSUAssignedTickets(ticketRequest);
            }
            // Each captured bitmap is Base64-encoded and uploaded in one request. The dialog stays
            // open until the upload callback returns.
            if (ApplicationArrayList.imageItems.size() > 0) {
                ArrayList<String> imageArray = new ArrayList<String>();
                for (int i = 0; i < ApplicationArrayList.imageItems.size(); i++) {
                    imageArray.add(ImageToBase64.getEncoded64ImageStringFromBitmap(ApplicationArrayList.imageItems.get(i).getImage()));
                }
                UploadImagesRequest request = new UploadImagesRequest(TICKET_ID, imageArray, ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId());
                uploadTicketImages(request);
            } else {
                Fragment newFragments = new TicketsListFragment();
                FragmentTransaction transactions = getFragmentManager().beginTransaction();
                transactions.replace(R.id.frame_container, newFragments);
                transactions.commit();
                ringProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onAcceptedTicketServiceFail(RetrofitError error) {
        // Only closes the dialog and shows a toast. The status already written locally in
        // onTicketStatusResponseDialogSure stays as it is.
        AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "Network error");
        ringProgressDialog.dismiss();
    }

    private void uploadTicketImages(UploadImagesRequest request) {
        UploadImageService service = new UploadImageService(this);
        service.uploadImagesToServer(request);
    }


    // ========================
    // Upload Image service
    // ========================

    @Override
    public void onUploadImageServiceSuccess(UploadImageResponse response) {
        // Matches a different message text than the accepted-ticket check. Any other status
        // returns to the ticket list.
        if (response.getStatus().equalsIgnoreCase("You already loggedIn some other device!")) {
            // Error alert
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "You already loggedIn some other device!");
            ringProgressDialog.dismiss();
        } else {
            Fragment newFragments = new TicketsListFragment();
            FragmentTransaction transactions = getFragmentManager().beginTransaction();
            transactions.replace(R.id.frame_container, newFragments);
            transactions.commit();
            ringProgressDialog.dismiss();
        }
    }

    @Override
    public void onUploadImageServiceFail(RetrofitError error) {
        // Exceptions are caught here, for example when the fragment has already been detached when
        // the reply arrives.
        try {
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "Network error Upload images");
            ringProgressDialog.dismiss();
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }

    }

    @Override
    public void onTicketStatusResponseDialogSure(boolean status) {
        // This dialog stays open until onAcceptedTicketServiceSuccess, onAcceptedTicketServiceFail
        // or the upload callbacks close it.
        ringProgressDialog = ProgressDialog.show(getActivity(), "Ticket Status", "Please wait...", true);
        ringProgressDialog.setCancelable(false);
        ApplicationData.setAcceptTicketsId(getActivity(), null);
        AcceptedTickestRequest request;
        // IS_PAUSED comes from the last pause or end-job click. Each branch updates the local
        // status and remark before building a request whose remark is prefixed with "MSU(" plus
        // the user name.
        if (IS_PAUSED) {
            DatabaseQuery.updateTicketStatus(getActivity(), TICKET_ID, "PAUSED BY MSU", mEdTxtRemark.getText().toString());
            DatabaseQuery.getCompleteTicket(getActivity(), TICKET_ID);
            request = new AcceptedTickestRequest(TICKET_ID, AppUtils.getUserId(), "", "", "",
                    AppUtils.getUserId(), "PAUSED BY MSU", "", "MSU(" + AppUtils.getUserName() + "):" + mEdTxtRemark.getText().toString().trim(),
                    CUSTOMER_NUMBER, "", "", ApplicationConstants.DEVICE_IMEI, "");
        } else {
            DatabaseQuery.updateTicketStatus(getActivity(), TICKET_ID, "RESOLVED", mEdTxtRemark.getText().toString());
            DatabaseQuery.getCompleteTicket(getActivity(), TICKET_ID);
            request = new AcceptedTickestRequest(TICKET_ID, AppUtils.getUserId(), "", "", "", AppUtils.getUserId(),
                    "RESOLVED", "", "MSU(" + AppUtils.getUserName() + "):" + mEdTxtRemark.getText().toString().trim(), CUSTOMER_NUMBER," ", "", ApplicationConstants.DEVICE_IMEI, "");
        }
        // Removes by the position string as an object, not by index.
        ApplicationArrayList.mAcceptedItems.remove(TICKET_POSITION);

        ApplicationData.setAcceptTicketsId(getActivity(), null);
        ApplicationData.setMSUTrackingTimeInterval(getActivity(),"360000");
        // Sent after local storage and preferences are updated, so they change even if the network
        // call later fails.
        sendTicketStatus(request);
    }


    @Override
    public void onTicketStatusResponseDialogCancel(boolean status) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Tells the host activity which section is active, using the list-fragment constant.
        super.onActivityCreated(savedInstanceState);
        ((HomeMSUActivity) getActivity()).onSectionAttached(ApplicationConstants.LIST_FRAGMENT);
    }

    // ==============
    // On Click back active
    // ==============
    @Override
    public void onClickmsuHomeBackButton(View view) {
        // Drops the shared route points before returning to the previous screen.
        ApplicationArrayList.mMapRouteLatLon = null;
        getFragmentManager().popBackStack();
    }

    @Override
    public void onIReachedLocationServiceSuccess(ReachedLocationResponse response) {
        // Hides the button now, and saves the reached state for this ticket so getWidgets hides it
        // again when the screen is rebuilt.
        mBtnReached.setVisibility(View.GONE);
        ringProgressDialog.dismiss();
        ApplicationData.setReachedStatus(getActivity(), true, TICKET_ID);
    }

    @Override
    public void onIReachedLocationServiceFail(RetrofitError error) {
        ringProgressDialog.dismiss();
        // Shows the error message as a snackbar. The reached button stays visible so the user can
        // try again.
        SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout,
                1, error.getMessage());
    }
}
