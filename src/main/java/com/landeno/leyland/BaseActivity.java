/*
 * Shared screen behaviour: getCurrentLocation copies the device's last known position into
 * ApplicationData's shared latitude and longitude, then calls getCurrentAddress to turn those
 * stored values into a one-line address kept in ApplicationConstants.ADDRESS_SERVICE. checkGPSIsOn
 * opens the system location settings when GPS is off. The static directory helpers create or empty
 * ApplicationConstants.myDirectory and need no activity instance.
 */
package com.landeno.leyland;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.network.ConnectionDetector;
import com.landeno.leyland.persistance.ApplicationData;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Common base of the app's screens and of the dialog helpers that are made with new. Those helpers
 * have no base context, so nothing here may need one before onCreate.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate, so it stays null on any instance whose onCreate has not run.
     */
    protected ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(this);
    }

    /** Refreshes ApplicationData's current position and the address of it from the device. */
    public void getCurrentLocation() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // The GPS provider's cached fix is tried first, and the network provider's only when
            // GPS has none; neither call asks for a new fix, so the position can be old.
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // With no fix from either provider, the shared coordinates and the address keep their
            // previous values.
            if (location != null) {
                ApplicationData.CURRENT_LATITUDE = location.getLatitude();
                ApplicationData.CURRENT_LONGITUDE = location.getLongitude();
                // The coordinates must be stored before this call, because getCurrentAddress
                // geocodes the stored values rather than this Location.
                String address = getCurrentAddress(this);
                if (address != null) {
                    ApplicationConstants.ADDRESS_SERVICE = address;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException when location permission is missing, is
            // only logged; coordinates stored before the failure stay stored.
            Log.d(AppConfig.TAG, "location not available " + e);
        }
    }

    public void checkInternet() {
        new ConnectionDetector(this).isConnectingToInternet();
    }

    /** Asks the user to turn location on when the GPS provider is off. */
    public void checkGPSIsOn() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with only network location turned on is
        // still sent to the settings screen.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    /** "street, city, state" of the current position, or null. */
    public String getCurrentAddress(Context context) {
        try {
            // Asks for at most one address; the lookup blocks the calling thread, and a failure
            // such as an IOException falls through to return null.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(ApplicationData.CURRENT_LATITUDE, ApplicationData.CURRENT_LONGITUDE, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // For example, a line "12 Main Rd", locality "Springfield" and admin area "North"
                // give "12 Main Rd, Springfield, North"; a part that comes back null is joined as
                // the text null.
                return address.getAddressLine(0) + ", " + address.getLocality() + ", " + address.getAdminArea();
            }
        } catch (Exception e) {
            Log.d(AppConfig.TAG, "address not found " + e);
        }
        return null;
    }

    public static void createImageDirectory() {
        // mkdirs also creates missing parent folders; its boolean result is not checked.
        ApplicationConstants.myDirectory.mkdirs();
    }

    public static void deleteAndCreateImageDirectory() {
        // listFiles returns null when the path is not a readable directory, for example when it
        // does not exist yet, and then the loop is skipped.
        File[] files = ApplicationConstants.myDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only direct entries are removed; deleting a subfolder that is not empty returns
                // false, and that subfolder stays.
                file.delete();
            }
        }
        // Runs even when the listing was null, so the folder exists afterwards whenever creation
        // succeeds.
        createImageDirectory();
    }
}
