/* Stand-in for the Roads web service client: no road data can be had here, so each point is its own snapped point. */
package com.google.maps;

public class GeoApiContext {
    String apiKey;

    public GeoApiContext setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }
}
