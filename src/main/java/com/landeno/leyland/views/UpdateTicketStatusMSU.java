/*
 * Shows a ticket's recorded route on a Google map and asks the user to confirm a status change for
 * that ticket. onCreateView reads the ticket fields from the arguments and starts a background
 * task that snaps the shared route coordinates to roads page by page; when that task finishes, the
 * route line and two markers are drawn. On Yes, the fragment takes a map snapshot and, two seconds
 * later, updates the local database and sends the status through AcceptedTicketService. The
 * service callbacks may refetch assigned tickets, upload any pending ticket images, and then trim
 * the back stack. One ringProgressDialog field is shared by the snap task and the send flow, and
 * each step that ends a flow dismisses it.
 */
package com.landeno.leyland.views;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AcceptedTickestRequest;
import com.landeno.leyland.model.AcceptedTicketResponse;
import com.landeno.leyland.model.MSUAssignedTicketRequest;
import com.landeno.leyland.model.UploadImageResponse;
import com.landeno.leyland.model.UploadImagesRequest;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.AcceptedTicketService;
import com.landeno.leyland.services.MSUAssignedTicketService;
import com.landeno.leyland.services.UploadImageService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.utils.ImageToBase64;
import com.landeno.leyland.views.dialog.ToastMessage;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.GeoApiContext;
import com.google.maps.RoadsApi;
import com.google.maps.model.SnappedPoint;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Works as the map's ready and camera listener, the click listener for both buttons and the
 * activity's back button, and the callback target for the status and image upload services.
 */
public class UpdateTicketStatusMSU extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener, View.OnClickListener, AcceptedTicketService.onAcceptedTicketService, UploadImageService.onUploadImageService, HomeMSUActivity.msuHomeBackButton {

    private SupportMapFragment mapFragment = null;
    private GoogleMap mGoogleMap = null;
    private LatLng mLocation = null;
    public MarkerOptions markerOptions = null;
    PolylineOptions polyLineOptions = null;
    View rootView = null;
    private Button mBtnYes = null;
    /**
     * Ticket details copied from the arguments in onCreateView; TEXT is the verb shown in the
     * confirmation message, and REMARK is sent with an "MSU(user name):" prefix.
     */
    private String TICKET_ID = null, REMARK = null, STATUS = null, CUSTOMER_NUMBER = null, TICKET_POSITION = null, TEXT = null;
    private ProgressDialog ringProgressDialog = null;
    private TextView mTxtVwMessage = null;
    private Button mBtnCancel = null;
    Bitmap mapSnapBitmap = null;
    private String TICKET_LATITUDE = null, TICKET_LONGITUDE = null;

    /**
     * The returned fragment has no arguments, so the caller must attach a Bundle with the keys
     * read in onCreateView before the fragment is shown; otherwise getArguments() is null and the
     * catch-all in onCreateView swallows the failure.
     */
    public static UpdateTicketStatusMSU newInstance() {
        UpdateTicketStatusMSU fragment = new UpdateTicketStatusMSU();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // If anything after inflation throws, the catch blocks still let the inflated view be
        // returned, only partly wired; if inflation itself fails, null is returned.
        try {
            rootView = inflater.inflate(R.layout.updateticketstatusmsu, container, false);

            // The map is a child fragment declared in this layout, so it is found through the
            // child fragment manager, and onMapReady arrives later.
            mapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
            mapFragment.getMapAsync(this);

            TICKET_ID = this.getArguments().getString("TICKET_ID");
            REMARK = this.getArguments().getString("REMARK");
            STATUS = this.getArguments().getString("STATUS");
            CUSTOMER_NUMBER = this.getArguments().getString("CUSTOMER_NUMBER");
            TICKET_POSITION = this.getArguments().getString("TICKET_POSITION");
            TEXT = this.getArguments().getString("TEXT");
            TICKET_LATITUDE = this.getArguments().getString("LATITUDE");
            TICKET_LONGITUDE = this.getArguments().getString("LONGITUDE");

            // An empty shared route skips road snapping entirely, so no polyline or markers are
            // ever drawn.
            if (ApplicationArrayList.mMapRouteLatLon.size() == 0) {
                Toast.makeText(getActivity(), "Coordinates not found !", Toast.LENGTH_SHORT).show();
            } else {
                mCapturedLocations = ApplicationArrayList.mMapRouteLatLon;
                // The Roads API call needs a web services key, taken from a string resource rather
                // than the Android Maps key.
                mContext = new GeoApiContext().setApiKey(getString(R.string.google_maps_web_services_key));
                // This AsyncTask is a field instance, and an AsyncTask can run only once, so a
                // second onCreateView on the same fragment throws here and lands in the catch-all.
                mTaskSnapToRoads.execute();
            }

            mBtnYes = (Button) rootView.findViewById(R.id.mBtnYes);
            mBtnCancel = (Button) rootView.findViewById(R.id.mBtnCancel);
            mTxtVwMessage = (TextView) rootView.findViewById(R.id.mTxtVwMessage);
            mTxtVwMessage.setText("Are you sure to " + TEXT + " the ticket");

            mBtnYes.setOnClickListener(this);
            mBtnCancel.setOnClickListener(this);
            ((HomeMSUActivity) getActivity()).changeHomeButtonToBackButton();
            ((HomeMSUActivity) getActivity()).setOnclickListener(this);

        } catch (InflateException ee) {
            Log.i("", "" + ee);
        } catch (Exception e) {
        }
        return rootView;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Keeps the current camera centre in mLocation on every camera move, including the
        // animations started after snapping.
        mLocation = mGoogleMap.getCameraPosition().target;
        Log.d("Location", mLocation.latitude + "/" + mLocation.longitude);
    }

    /**
     * Moves straight to the given point, then animates to a box spanning only the first and last
     * shared route coordinates; it assumes the route list is not empty, because get(0) would throw
     * otherwise.
     */
    private void setCurrentLocationMap(double lat, double longti) {

        LatLng myLocation = new LatLng(lat, longti);
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(myLocation));

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        LatLng sourceDest = new LatLng(ApplicationArrayList.mMapRouteLatLon.get(0).lat, ApplicationArrayList.mMapRouteLatLon.get(0).lng);
        LatLng destinationDest = new LatLng(ApplicationArrayList.mMapRouteLatLon.get(ApplicationArrayList.mMapRouteLatLon.size() - 1).lat, ApplicationArrayList.mMapRouteLatLon.get(ApplicationArrayList.mMapRouteLatLon.size() - 1).lng);

        builder.include(sourceDest);
        builder.include(destinationDest);
        LatLngBounds bounds = builder.build();

        int padding = 10; // offset from edges of the map in pixels
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

        mGoogleMap.animateCamera(cu);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;
        // Zoom and scroll gestures are turned off so the view stays framed on the route set by the
        // snap task.
        mGoogleMap.setMyLocationEnabled(false);
        mGoogleMap.setOnCameraChangeListener(this);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(false);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);

        try {
            if (ApplicationArrayList.mMapRouteLatLon.size() == 0) {
                ToastMessage.showToastMessage(getActivity(), ApplicationConstants.TOAST_TYPE_SUCCESS, "Route details not found");
            }
        } catch (NullPointerException e) {
            Log.d("Null", "Error--" + e);

        } catch (Exception e1) {
            Log.d("Null", "Error--" + e1);
        }
    }

    /**
     * The snapshot is delivered asynchronously through the callback, so mapSnapBitmap is filled
     * some time after this method returns, not during the call.
     */
    public void CaptureMapScreen() {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                mapSnapBitmap = snapshot;
            }
        };
        mGoogleMap.snapshot(callback);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.mBtnYes:

                    if (ApplicationConstants.INTERNET_CONNECTION) {

                        ringProgressDialog = ProgressDialog.show(getActivity(), "Ticket Status", "Please wait...", true);

                        // Each Yes takes a fresh snapshot, so a second Yes (after a failed send)
                        // sends the status again.
                        mapSnapBitmap = null;
                        CaptureMapScreen();

                        // The delayed block is scheduled only when no snapshot has arrived yet;
                        // because the callback is asynchronous, that is the usual case right after
                        // CaptureMapScreen.
                        if (mapSnapBitmap == null) {

                            // Give the map snapshot time to arrive before sending the status
                            new Handler().postDelayed(new Runnable() {
                                // Runs 2000 ms later on the main thread and reads mapSnapBitmap at
                                // that moment, so whatever snapshot has arrived by then is
                                // Base64-encoded into the request.
                                public void run() {

                                    ApplicationData.setAcceptTicketsId(getActivity(), null);

                                    // The local record is updated before the network call, so the
                                    // stored status changes even if sending fails later.
                                    DatabaseQuery.updateTicketStatus(getActivity(), TICKET_ID, STATUS, REMARK);
                                    DatabaseQuery.getCompleteTicket(getActivity(), TICKET_ID);

                                    AcceptedTickestRequest acceptedTicketRequest = new AcceptedTickestRequest(TICKET_ID, AppUtils.getUserId(), "", "", "", AppUtils.getUserId(), STATUS, "", "MSU(" + AppUtils.getUserName() + "):" + REMARK, CUSTOMER_NUMBER, "", "", ApplicationConstants.DEVICE_IMEI, ImageToBase64.getEncoded64ImageStringFromBitmap(mapSnapBitmap));

                                    ApplicationArrayList.mAcceptedItems.remove(TICKET_POSITION);

                                    ApplicationData.setAcceptTicketsId(getActivity(), null);
                                    ApplicationData.setMSUTrackingTimeInterval(getActivity(), "360000");
                                    sendTicketStatus(acceptedTicketRequest);
                                }
                            }, 2000);
                        }
                    } else {
                        AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.internet_error));
                    }
                    break;
                // Cancel and the activity's back button both pop one back stack entry and leave
                // the ticket untouched.
                case R.id.mBtnCancel:
                    getFragmentManager().popBackStack();
                    break;
                default:
                    break;
            }
        } catch (NullPointerException e) {

        } catch (Exception ee) {

        }
    }

    /**
     * A new service is created for each send with this fragment as the listener, so the result
     * comes back through onAcceptedTicketServiceSuccess or onAcceptedTicketServiceFail.
     */
    public void sendTicketStatus(AcceptedTickestRequest mAcceptedTickestRequest) {
        AcceptedTicketService acceptedTicketService = new AcceptedTicketService(getActivity(), this);
        acceptedTicketService.sendAcceptedTicketsRequest(mAcceptedTickestRequest);
    }

    @Override
    public void onAcceptedTicketServiceSuccess(AcceptedTicketResponse mAcceptedTicketResponse) {
        // The server reports a session taken over elsewhere with this status text; in that case
        // only the dialog is closed and no further steps run.
        if (mAcceptedTicketResponse.getStatus().equalsIgnoreCase(
                "LoggedIn Some Other Device")) {
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL,
                    "You already loggedIn some other device!");
            ringProgressDialog.dismiss();
        } else {

            ApplicationData.setReachedStatus(getActivity(), false, TICKET_ID);

            // The shared assigned-ticket list is replaced with an empty one; when
            // getTicketWithClosedStatus returns true, the request below is expected to fill it
            // again.
            ApplicationArrayList.mAssignTicketsItems = new ArrayList<>();

            if (DatabaseQuery.getTicketWithClosedStatus(getActivity())) {

                // Fetch tickets assigned to the MSU from the server

                MSUAssignedTicketRequest mAssignedTicketRequest = new MSUAssignedTicketRequest(ApplicationData.getLoginDetailsUserId(getActivity()), "ASSIGNED TO MSU", "mobile", "null", ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId());
                MSUAssignedTicketService assignedTicketService = new MSUAssignedTicketService(getActivity());
                assignedTicketService.getMSUAssignedTickets(mAssignedTicketRequest);
            }

            // When there are pending images, the progress dialog stays open and the back stack is
            // left alone; both are handled by the upload callbacks instead.
            if (ApplicationArrayList.imageItems.size() > 0) {

                ArrayList<String> mString = new ArrayList<String>();

                for (int i = 0; i < ApplicationArrayList.imageItems.size(); i++) {
                    mString.add(ImageToBase64
                            .getEncoded64ImageStringFromBitmap(ApplicationArrayList.imageItems
                                    .get(i).getImage()));
                }

                UploadImagesRequest mTicketImages = new UploadImagesRequest(TICKET_ID, mString, ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId());

                uploadTicketImages(mTicketImages);
            } else {

                // Walks the back stack from the top down and pops every named entry except
                // MapMSUFragment, skipping unnamed ones. popBackStack is queued, so the indices
                // read inside the loop stay stable. For example, entries MapMSUFragment, A, B give
                // count 3: B is popped, then A, and MapMSUFragment stays.
                FragmentManager fm = getFragmentManager();
                int count = fm.getBackStackEntryCount();
                if (count > 1) {
                    for (int i = count; i > 0; i--) {
                        String name = fm.getBackStackEntryAt(i - 1).getName();
                        if (name == null
                                || name.equalsIgnoreCase("MapMSUFragment")) {

                        } else {
                            fm.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }
                }

                ringProgressDialog.dismiss();
                ((HomeMSUActivity) getActivity()).FullScreencall();
            }
        }
    }

    /**
     * The images go to the server as a list of Base64 strings, one for each item in
     * ApplicationArrayList.imageItems, in the same order.
     */
    private void uploadTicketImages(UploadImagesRequest mFeedTickets) {
        UploadImageService uploadImageService = new UploadImageService(this);
        uploadImageService.uploadImagesToServer(mFeedTickets);
    }

    /**
     * On a network failure the local ticket update made in onClick is not rolled back, and the
     * fragment stays open so Yes can be pressed again.
     */
    @Override
    public void onAcceptedTicketServiceFail(RetrofitError error) {
        AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "Network error");
        ringProgressDialog.dismiss();
        ((HomeMSUActivity) getActivity()).FullScreencall();
    }

    @Override
    public void onUploadImageServiceSuccess(UploadImageResponse mUploadResponse) {

        // The session-taken-over text checked here differs from the one in
        // onAcceptedTicketServiceSuccess, because each service reports it in its own wording.
        if (mUploadResponse.getStatus().equalsIgnoreCase(
                "You already loggedIn some other device!")) {
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL,
                    "You already loggedIn some other device!");
            ringProgressDialog.dismiss();
        } else {

            // Uses the same back stack trimming as the no-image branch of
            // onAcceptedTicketServiceSuccess, so both paths end on the MapMSUFragment entry.
            FragmentManager fm = getFragmentManager();
            int count = fm.getBackStackEntryCount();
            if (count > 1) {
                for (int i = count; i > 0; i--) {
                    String name = fm.getBackStackEntryAt(i - 1).getName();
                    if (name == null
                            || name.equalsIgnoreCase("MapMSUFragment")) {

                    } else {
                        fm.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
            }

            ringProgressDialog.dismiss();
            ((HomeMSUActivity) getActivity()).FullScreencall();
        }
    }

    @Override
    public void onUploadImageServiceFail(RetrofitError error) {

        // A NullPointerException, for example from a dialog that was never shown, still restores
        // full screen in the catch.
        try {
            AppUtils.showToast(getActivity(), ApplicationConstants.TOAST_TYPE_FAIL, "Network error Upload images");
            ringProgressDialog.dismiss();
            ((HomeMSUActivity) getActivity()).FullScreencall();
        } catch (NullPointerException e) {
            ((HomeMSUActivity) getActivity()).FullScreencall();
        } catch (Exception ee) {

        }

    }

    /**
     * Road snapping state: mContext and mCapturedLocations are set in onCreateView before the task
     * starts, and mSnappedPoints holds the last snapped result.
     */
    GeoApiContext mContext;
    List<com.google.maps.model.LatLng> mCapturedLocations;
    List<SnappedPoint> mSnappedPoints;

    AsyncTask<Void, Void, List<SnappedPoint>> mTaskSnapToRoads = new AsyncTask<Void, Void, List<SnappedPoint>>() {
        @Override
        protected void onPreExecute() {
            // Assigns the shared ringProgressDialog, so the same field is later reused by the Yes
            // flow.
            ringProgressDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait...", true);
        }

        @Override
        protected List<SnappedPoint> doInBackground(Void... params) {
            // Any failure, such as a network or API error, turns into a null result, and
            // onPostExecute then draws nothing.
            try {
                return snapToRoads(mContext);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<SnappedPoint> snappedPoints) {
            mSnappedPoints = snappedPoints;

            ringProgressDialog.dismiss();
            ((HomeMSUActivity) getActivity()).FullScreencall();

            if (snappedPoints != null) {

                // Converts the snapped points to map LatLngs and grows the bounds at the same
                // time, so the camera frames the whole snapped route with 20 px padding.
                LatLng[] mapPoints = new LatLng[mSnappedPoints.size()];

                int i = 0;
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                for (SnappedPoint point : mSnappedPoints) {
                    mapPoints[i] = new LatLng(point.location.lat, point.location.lng);
                    bounds.include(mapPoints[i]);
                    i += 1;
                }

                mGoogleMap.addPolyline(new PolylineOptions().add(mapPoints).color(Color.BLUE));

                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 20));

                // One MarkerOptions object is reused: addMarker reads it when called, so the first
                // call places the start marker at the first snapped point, and the second call,
                // after repositioning, places the breakdown marker at the ticket's coordinates.
                MarkerOptions marker = new MarkerOptions();
                LatLng sourceDest = new LatLng(mSnappedPoints.get(0).location.lat, mSnappedPoints.get(0).location.lng);
                marker.position(sourceDest);
                marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.msu_about_free));
                mGoogleMap.addMarker(marker);
                markerOptions = new MarkerOptions();
                markerOptions.position(sourceDest);


                // Double.parseDouble throws if the LATITUDE or LONGITUDE argument is missing or
                // not numeric.
                LatLng destinationDest = new LatLng(Double.parseDouble(TICKET_LATITUDE), Double.parseDouble(TICKET_LONGITUDE));
                marker.position(destinationDest);
                marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.breakdown_icon));
                mGoogleMap.addMarker(marker);
                markerOptions.position(destinationDest);

            }
        }
    };

    /**
     * The Roads API accepts at most 100 points per request, so the route is sent in pages of that
     * size, each overlapping the previous page by 5 points.
     */
    private static final int PAGE_SIZE_LIMIT = 100;
    private static final int PAGINATION_OVERLAP = 5;

    /**
     * Runs on the background thread and blocks on each request with await(). With 230 points, the
     * pages cover indices 0-99, 95-194 and 190-229, and offset ends at 230.
     */
    private List<SnappedPoint> snapToRoads(GeoApiContext context) throws Exception {

        List<SnappedPoint> snappedPoints = new ArrayList<>();

        int offset = 0;
        while (offset < mCapturedLocations.size()) {

            // Each later page starts 5 points back so the API has context at the join; those
            // repeated points are then filtered out of the result.
            if (offset > 0) {
                offset -= PAGINATION_OVERLAP;   // Rewind to overlap with the previous batch
            }

            int lowerBound = offset;
            int upperBound = Math.min(offset + PAGE_SIZE_LIMIT, mCapturedLocations.size());

            List<com.google.maps.model.LatLng> page = mCapturedLocations.subList(lowerBound, upperBound);
            com.google.maps.model.LatLng[] pageArray = page.toArray(new com.google.maps.model.LatLng[page.size()]);

            SnappedPoint[] points = RoadsApi.snapToRoads(context, true, pageArray).await();

            boolean passedOverlap = false;
            for (SnappedPoint point : points) {
                // The first page keeps every point. On later pages, points are dropped until the
                // first one whose originalIndex is at least 5, meaning it lies past the repeated
                // points; once passedOverlap is true it stays true for the rest of that page.
                if (offset == 0 || point.originalIndex >= PAGINATION_OVERLAP) {
                    passedOverlap = true;
                }
                if (passedOverlap) {
                    snappedPoints.add(point);
                }
            }

            // The offset jumps to the end of this page, and the rewind at the top of the next pass
            // subtracts the overlap again.
            offset = upperBound;
        }

        return snappedPoints;
    }

    @Override
    public void onClickmsuHomeBackButton(View view) {
        getFragmentManager().popBackStack();
    }
}
