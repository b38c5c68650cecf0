/*
 * Replaces Geocoder's two lookups in Robolectric tests. A reverse lookup of any point returns one
 * street in Chennai, placed at the asked coordinates. A name lookup returns the matching rows of a
 * small place table, or an empty list.
 */
package com.landeno.leyland;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The device's geocoding service for the tests: one known street, and places found by name. */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    /**
     * Each row holds a place name, then its latitude and longitude as text; the numbers are parsed
     * only when the row matches.
     */
    static final String[][] PLACES = {{"Guindy", "13.0067", "80.2206"}, {"Ambattur", "13.1143", "80.1548"}};

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // The asked latitude and longitude are echoed back, so the street sits exactly where the
        // caller looked. maxResults is ignored and the list always holds one address.
        Address address = place("12 Anna Salai", latitude, longitude);
        address.setLocality("Chennai");
        address.setAdminArea("Tamil Nadu");
        List<Address> found = new ArrayList<>();
        found.add(address);
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (String[] p : PLACES) {
            // Matching ignores case and trims the query, so " guindy " finds Guindy. An unknown
            // name such as "Atlantis" yields an empty list.
            if (p[0].equalsIgnoreCase(name.trim())) found.add(place(p[0], Double.parseDouble(p[1]), Double.parseDouble(p[2])));
        }
        return found;
    }

    /**
     * Every built address gets the given line first, "Chennai" second, India as country, and the
     * given position.
     */
    private static Address place(String line, double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, line);
        address.setAddressLine(1, "Chennai");
        address.setCountryName("India");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }
}
