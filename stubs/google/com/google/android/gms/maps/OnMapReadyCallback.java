/* Stand-in for Google Play services (the map renderer), which cannot run here: keeps what is drawn so a run can read it. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
