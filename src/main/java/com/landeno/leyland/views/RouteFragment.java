/*
 * Parses the two "lat,lon" arguments, places a marker at each end and fits the camera around both.
 * The titles and icons of the markers come from the IS_MSU_ROUTE and IS_DEALER_ROUTE flags. The
 * computed distance appears both in the destination's snippet and in the text view. Its back
 * handler pops the fragment off the back stack.
 */
package com.landeno.leyland.views;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.utils.CalculateDistnace;

/**
 * The route from SOURCE (the MSU) to DESTINATION (the breakdown or the dealer), both "lat,lon".
 * No directions service can be had, so the two ends are joined by a straight line.
 */
public class RouteFragment extends Fragment implements OnMapReadyCallback, HomeMSUActivity.msuHomeBackButton {
    /**
     * Made visible only once a route is drawn.
     */
    private TextView mTxtVwDistance = null;

    public RouteFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_fragment, container, false);
        mTxtVwDistance = (TextView) rootView.findViewById(R.id.mTxtVwDistance);
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        ((HomeMSUActivity) getActivity()).setOnclickListener(this);
        ((HomeMSUActivity) getActivity()).changeHomeButtonToBackButton();
        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng source, destination;
        // Missing arguments or a missing key give a NullPointerException, and bad numbers give a
        // NumberFormatException; both end with a toast and an empty map.
        try {
            source = toLatLng(getArguments().getString("SOURCE"));
            destination = toLatLng(getArguments().getString("DESTINATION"));
        } catch (NumberFormatException | NullPointerException e) {
            Toast.makeText(getActivity(), "Coordinates not found !", Toast.LENGTH_SHORT).show();
            return;
        }
        // The raw double is concatenated below, so the labels show its full text, e.g. "Distance:
        // 3.4567 KM".
        double distance = CalculateDistnace.getDistanceBetweenTwoPoints(source.latitude, source.longitude,
                destination.latitude, destination.longitude);
        googleMap.addMarker(new MarkerOptions().position(source).title(ApplicationConstants.IS_MSU_ROUTE ? "MSU" : "You")
                .icon(BitmapDescriptorFactory.fromResource(ApplicationConstants.IS_MSU_ROUTE ? R.drawable.msu_about_free : R.drawable.location_icon)));
        googleMap.addMarker(new MarkerOptions().position(destination).title(ApplicationConstants.IS_DEALER_ROUTE ? "Dealer" : "Breakdown")
                .snippet("Distance: " + distance + " KM")
                .icon(BitmapDescriptorFactory.fromResource(ApplicationConstants.IS_DEALER_ROUTE ? R.drawable.dealer_icon : R.drawable.breakdown_icon)));
        googleMap.addPolyline(new PolylineOptions().add(source, destination).color(Color.BLUE));
        // Padding is 20 pixels around the box that holds both points.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(source).include(destination).build(), 20));
        mTxtVwDistance.setText("Distance: " + distance + " KM");
        mTxtVwDistance.setVisibility(View.VISIBLE);
    }

    static LatLng toLatLng(String latLon) {
        // Example: "12.5,77.25" gives (12.5, 77.25); text after a second comma is ignored, and
        // parseDouble trims spaces around each number. TrackMSU_Fragment uses this too.
        String[] parts = latLon.split(",");
        return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }

    @Override
    public void onClickmsuHomeBackButton(View v) {
        // Returns to whichever fragment was below this one on the back stack.
        getFragmentManager().popBackStack();
    }
}
