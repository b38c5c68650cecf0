/*
 * Shows a map at the MSU's last known position and lets the user search for places from the action
 * bar. onCreateView asks for the map asynchronously and registers the fragment as the activity's
 * back-button handler. onMapReady then stores the map, which the search later clears and marks.
 * searchFromKeyBoard either toggles the search field or starts SearchLocation, whose result comes
 * back on the main thread. The back handler needs two presses within three seconds to leave for
 * the launcher.
 */
package com.landeno.leyland.views;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.views.dialog.SnackBarAlert;

import java.io.IOException;
import java.util.List;

/**
 * The MSU's home screen: a map with the MSU's own position and the place search of the action bar.
 */
public class MapMSUFragment extends Fragment implements OnMapReadyCallback, HomeMSUActivity.msuHomeBackButton {
    /**
     * Null until onMapReady; SearchLocation draws its results on it.
     */
    private GoogleMap mGoogleMap = null;
    private CoordinatorLayout coordinatorLayout = null;
    /**
     * Whether this fragment last showed the search field; it flips on each empty search.
     */
    private boolean SHOW_SEARCH = false;
    /**
     * True for 3000 ms after a first back press.
     */
    private boolean exit = false;

    public MapMSUFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_fragment, container, false);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        ((HomeMSUActivity) getActivity()).setOnclickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        ((HomeMSUActivity) getActivity()).onSectionAttached(ApplicationConstants.MAP_FRAGMENT);
        ((HomeMSUActivity) getActivity()).changeBackButtonToHomeButton();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Assumes the activity's menu already holds action_search; the item is hidden while
        // IS_DRAWEROPEN is set.
        menu.findItem(R.id.action_search).setVisible(!ApplicationConstants.IS_DRAWEROPEN);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            searchFromKeyBoard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        // A latitude of zero or below counts as "no known position".
        if (ApplicationData.CURRENT_LATITUDE > 0) {
            LatLng location = new LatLng(ApplicationData.CURRENT_LATITUDE, ApplicationData.CURRENT_LONGITUDE);
            mGoogleMap.addMarker(new MarkerOptions().position(location).title(ApplicationConstants.ADDRESS_SERVICE)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon)));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14.6f));
        } else {
            // Without a position, no marker is added and the camera shows a fixed wide view at
            // zoom 3.8.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(21.7679, 78.8718), 3.8f));
        }
        ((HomeMSUActivity) getActivity()).FullScreencall();
    }

    /** Searches the place typed in the action bar's field; an empty field opens or closes it. */
    public void searchFromKeyBoard() {
        String location = ((HomeMSUActivity) getActivity()).getSearchData();
        // Example: the first empty press shows the field and sets SHOW_SEARCH; the next empty
        // press hides it and clears the flag.
        if (location.trim().equals("")) {
            if (SHOW_SEARCH) {
                ((HomeMSUActivity) getActivity()).hideSearchEdittext();
            } else {
                ((HomeMSUActivity) getActivity()).showSearchEdittext();
            }
            SHOW_SEARCH = !SHOW_SEARCH;
        } else if (!ApplicationConstants.INTERNET_CONNECTION) {
            // Connectivity is checked only for a non-empty query, so the field can still open and
            // close offline.
            SnackBarAlert.internetSnackAlert(getActivity(), coordinatorLayout);
        } else {
            // Geocoding can block, so it runs on the task's background thread.
            new SearchLocation().execute(location);
        }
    }

    @Override
    public void onClickmsuHomeBackButton(View v) {
        // A second back press within 3000 ms of the first opens the home screen.
        if (exit) {
            // Sends the user to the device home screen; this activity is not finished.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            SnackBarAlert.showSnackBarAlert(getActivity(), coordinatorLayout, 1, "Press Back again to Exit.");
            exit = true;
            // The Handler is made on the main thread, so the reset of exit runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3000);
        }
    }

    /** Geocodes the typed text off the main thread and marks up to 5 matches. */
    private class SearchLocation extends AsyncTask<String, Void, List<Address>> {

        @Override
        protected List<Address> doInBackground(String... locationName) {
            try {
                // The Geocoder lookup may use the network; an IOException becomes null, which
                // leads to the "No Location found" toast.
                return new Geocoder(getActivity()).getFromLocationName(locationName[0], 5);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Address> addresses) {
            if (addresses == null || addresses.size() == 0) {
                Toast.makeText(getActivity(), "No Location found", Toast.LENGTH_SHORT).show();
                return;
            }
            // Removes earlier results, along with the position marker from onMapReady.
            mGoogleMap.clear();
            for (int i = 0; i < addresses.size(); i++) {
                Address address = addresses.get(i);
                LatLng location = new LatLng(address.getLatitude(), address.getLongitude());
                mGoogleMap.addMarker(new MarkerOptions().position(location).title(String.format("%s, %s",
                        address.getMaxAddressLineIndex() > 0 ? address.getAddressLine(0) : "", address.getCountryName())));
                // Only the first match is centred, and the zoom is left as it is.
                if (i == 0)
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(location));
            }
            ((HomeMSUActivity) getActivity()).setSearchData();
        }
    }
}
