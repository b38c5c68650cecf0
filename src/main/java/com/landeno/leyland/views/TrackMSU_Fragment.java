/*
 * Polls the MSU's position while the fragment is visible and redraws it against the breakdown
 * point. onResume registers MyWebRequestReceiver and posts poll, which starts MSUTrackingService
 * with the MSU_ID argument and a ResultReceiver, then reschedules itself. onPause undoes both, so
 * while hidden no service is started and no broadcast is handled. Each broadcast clears the map
 * and draws the two markers, the distance, and a camera view fitting both.
 */
package com.landeno.leyland.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.landeno.leyland.AppConfig;
import com.landeno.leyland.R;
import com.landeno.leyland.backgroound.MSUTrackingService;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.utils.CalculateDistnace;
import com.landeno.leyland.views.dialog.SnackBarAlert;

/**
 * Tracks the MSU of a live ticket: asks MSUTrackingService for the MSU's position every
 * AppConfig.MSU_TRACK_BREAKDOWN ms while shown, and marks it with the breakdown (SOURCE).
 */
public class TrackMSU_Fragment extends Fragment implements OnMapReadyCallback, HomeDriverActivity.driverBackButton {
    /**
     * Set in onMapReady; every received position redraws it.
     */
    private GoogleMap mGoogleMap = null;
    private CoordinatorLayout coordinatorLayout = null;
    private TextView mTxtVwDistance = null;
    /**
     * Made on the main thread, so poll and the ResultReceiver callbacks both run there.
     */
    private final Handler handler = new Handler();
    /**
     * One instance, registered in onResume and unregistered in onPause, so the two calls stay
     * paired.
     */
    private final MyWebRequestReceiver receiver = new MyWebRequestReceiver();
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(getActivity(), MSUTrackingService.class);
            intent.putExtra("MSU_ID", getArguments().getString("MSU_ID"));
            // Any result code from the service leads to the same not-found alert.
            intent.putExtra("receiver", new ResultReceiver(handler) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 1, "MSU location not found");
                }
            });
            getActivity().startService(intent);
            // Rescheduling here keeps polling until onPause removes the callback; a new
            // ResultReceiver is sent each time.
            handler.postDelayed(this, AppConfig.MSU_TRACK_BREAKDOWN);
        }
    };

    public TrackMSU_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_fragment, container, false);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        mTxtVwDistance = (TextView) rootView.findViewById(R.id.mTxtVwDistance);
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        ((HomeDriverActivity) getActivity()).setOnClickDriverBackButton(this);
        ((HomeDriverActivity) getActivity()).changeHomeButtonToBackButton();
        ((HomeDriverActivity) getActivity()).onSectionAttached(ApplicationConstants.LIVE_FRAGMENT_DR);
        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(MyWebRequestReceiver.PROCESS_RESPONSE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        getActivity().registerReceiver(receiver, filter);
        // post runs poll at once; later runs come from its own postDelayed.
        handler.post(poll);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing pending runs before unregistering stops new service starts; a request already
        // under way may still broadcast, but this receiver no longer gets it.
        handler.removeCallbacks(poll);
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onClickDriverBackButton(View view) {
        getFragmentManager().popBackStack();
    }

    /** Takes the MSU's position that MSUTrackingService broadcasts; "0"/"0" when offline. */
    public class MyWebRequestReceiver extends BroadcastReceiver {
        public static final String PROCESS_RESPONSE = "TrackMSU_Fragment.MyWebRequestReceiver.PROCESS_RESPONSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Latitude arrives under RESPONSE_STRING and longitude under RESPONSE_MESSAGE.
            String latitude = intent.getStringExtra(MSUTrackingService.RESPONSE_STRING);
            String longitude = intent.getStringExtra(MSUTrackingService.RESPONSE_MESSAGE);
            // Both must be "0"; a single zero coordinate is parsed and drawn.
            if ("0".equals(latitude) && "0".equals(longitude)) {
                SnackBarAlert.internetSnackAlert(getActivity(), coordinatorLayout);
                return;
            }
            LatLng msu, breakdown;
            try {
                msu = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // SOURCE holds the breakdown point in "lat,lon" form.
                breakdown = RouteFragment.toLatLng(getArguments().getString("SOURCE"));
            } catch (NumberFormatException | NullPointerException e) {
                // A malformed position or a missing SOURCE argument gives the same alert as the
                // service's result.
                SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 1, "MSU location not found");
                return;
            }
            double distance = CalculateDistnace.getDistanceBetweenTwoPoints(msu.latitude, msu.longitude, breakdown.latitude, breakdown.longitude);
            // Clearing first leaves only the latest MSU position on the map.
            mGoogleMap.clear();
            mGoogleMap.addMarker(new MarkerOptions().position(breakdown).title("Breakdown")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.breakdown_icon)));
            // showInfoWindow opens the MSU marker's window, so the distance snippet shows without
            // a tap.
            mGoogleMap.addMarker(new MarkerOptions().position(msu).title("MSU").snippet("Distance: " + distance + " KM")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.msu_about_free))).showInfoWindow();
            // 20-pixel padding; the camera refits on every update as the MSU moves.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(msu).include(breakdown).build(), 20));
            mTxtVwDistance.setText("Distance: " + distance + " KM");
            mTxtVwDistance.setVisibility(View.VISIBLE);
        }
    }
}
