/*
 * Runs on each broadcast it receives, such as the repeating alarm set by DeviceBootReceiver. It
 * connects a fused-location client whose fixes overwrite the shared latitude and longitude in
 * ApplicationData, and for an MSU user with internet it hands a list of tracking points to
 * GPSTrackService. On success the sent ids are marked as synced in the database; on failure the
 * current point is stored there if the position changed. It also holds an MQTT subscribe routine
 * whose callback turns pushed tickets into ApplicationArrayList entries with a dialog and
 * notification, or refetches driver ticket history. A static field keeps the previous instance so
 * its location updates can be stopped before a new client starts.
 */
package com.landeno.leyland.backgroound;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.landeno.leyland.AppConfig;
import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AssignedTicketItem;
import com.landeno.leyland.model.DriverTicketsHistortyResponse;
import com.landeno.leyland.model.DriverTicketsHistoryRequest;
import com.landeno.leyland.model.GPSTrackRequest;
import com.landeno.leyland.model.GPSTrackResponse;
import com.landeno.leyland.network.ConnectionDetector;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.DriverTicketsHistoryService;
import com.landeno.leyland.services.GPSTrackService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.utils.DateTime;
import com.landeno.leyland.utils.UniqueId;
import com.landeno.leyland.views.dialog.AssignTicketDialog;
import com.landeno.leyland.views.notification.MSUNotification;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Acts as the listener for five roles: GPSTrackService results, driver ticket history results,
 * fused location fixes, and Google API client connection and failure events, so every callback
 * lands on this same instance and shares its mContext.
 */
public class GPSTrackerReceiver extends BroadcastReceiver implements GPSTrackService.onGPSTrackService, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DriverTicketsHistoryService.onDriverTicketsHistoryService {

    /**
     * Built by createLocationRequest before the client connects; startLocationUpdates passes it to
     * the fused API, so it must be non-null by then.
     */
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    /**
     * Latest fix from onLocationChanged; getCurrentLocation copies it into ApplicationData.
     */
    Location mCurrentLocation;
    String mLastUpdateTime;
    private static final String TAG = GPSTrackerReceiver.class.getSimpleName();
    /**
     * Set first in onReceive; callbacks, the Geocoder, the database calls and the services all
     * read it, so none of them can run before a broadcast has arrived.
     */
    private Context mContext = null;
    // The receiver of the previous broadcast: its location updates stop when the next one starts its own.
    private static GPSTrackerReceiver sLastReceiver;

    /**
     * Asks for high-accuracy fixes every 10 seconds and caps delivery at no faster than one per 10
     * seconds, using the AppConfig intervals.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(AppConfig.INTERVAL);
        mLocationRequest.setFastestInterval(AppConfig.FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Must come first, since isGooglePlayServicesAvailable and the client builder below both
        // read mContext.
        mContext = context;

        try {
            if (!isGooglePlayServicesAvailable()) {

            }
            createLocationRequest();
            // Each broadcast creates a new receiver and client, so the previous instance's updates
            // are removed and its client disconnected first; otherwise every alarm would leave
            // another client feeding location updates.
            if (sLastReceiver != null && sLastReceiver.mGoogleApiClient != null) {
                sLastReceiver.stopLocationUpdates();
                sLastReceiver.mGoogleApiClient.disconnect();
            }
            // Recorded so the next broadcast can find and stop this instance; the static reference
            // also keeps this object reachable while its asynchronous callbacks are still pending.
            sLastReceiver = this;
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();

            mGoogleApiClient.connect();

            // connect() returns before the connection is made, so right after it this check is
            // normally false and updates start in onConnected instead.
            if (mGoogleApiClient.isConnected()) {
                startLocationUpdates();
                Log.d(AppConfig.TAG, "Location update resumed .....................");
            }
            // Nothing further happens until a user type has been saved; the upload path is only
            // for the MSU type, any other type just logs.
            if (ApplicationData.getUserType(mContext) != null) {
            Boolean isInternetPresent = new ConnectionDetector(mContext).isConnectingToInternet();
            if (ApplicationData.getUserType(mContext).equalsIgnoreCase("MSU")) {
                Log.d("ALL-BUGS", "Before sending" + isInternetPresent);
                if (isInternetPresent) {
                    // A fresh list replaces whatever the shared static held;
                    // onGPSTrackServiceSuccess later walks this same list to mark ids, so the two
                    // must refer to the same batch.
                    ApplicationArrayList.trackRequestArrayList = new ArrayList<GPSTrackRequest>();
                    // A live point is built only when the database holds no stored tracking
                    // details; otherwise the list handed to the service stays empty.
                    if (DatabaseQuery.getUserTrackingDetails(context).isEmpty()) {

                        // Coordinates come from the shared values last written by
                        // onLocationChanged, not from a fix taken now, and become strings by
                        // concatenation, e.g. 12.5 gives "12.5". getCurrentAddress runs a Geocoder
                        // lookup here, inside onReceive.
                        GPSTrackRequest gpsTrackRequest = new GPSTrackRequest(UniqueId.getUniqueId(), ApplicationData.getUserIdSP(mContext), AppUtils.getUserName(), "" + ApplicationData.CURRENT_LATITUDE, "" + ApplicationData.CURRENT_LONGITUDE,
                                DateTime.getCurrentDate(), DateTime.getCurrentDateTime(), ApplicationData.getAcceptedTicketsId(mContext), getCurrentAddress(ApplicationData.CURRENT_LATITUDE, ApplicationData.CURRENT_LONGITUDE), ApplicationConstants.DEVICE_IMEI);
                        ApplicationArrayList.trackRequestArrayList.add(gpsTrackRequest);
                    }
                    Log.d("ALL-BUGS", "Co- From DB" + ApplicationArrayList.trackRequestArrayList.size());
                    // The outcome returns to onGPSTrackServiceSuccess or onGPSTrackServiceFail on
                    // this instance.
                    GPSTrackService gpsTrackService = new GPSTrackService(mContext, this);
                    gpsTrackService.getGPSTrackResponse(ApplicationArrayList.trackRequestArrayList);
                }

            } else {
                Log.d(TAG, "doConnect()");
            }

        }
        } catch (NoClassDefFoundError exception) {
        } catch (NullPointerException exception) {
        } catch(Exception e) {
        }
    }

    /**
     * Reverse-geocodes one coordinate pair and joins the first result's address line, locality,
     * admin area, country, postal code and feature name with ", "; any part that is null prints as
     * "null" in its slot. No result, or any exception, leaves "Address not found".
     */
    private String getCurrentAddress(double latitude,double longitude){
        String data="Address not found";
        try {
            List<Address> addresses = null;
            String addressLine = "Address not found";

            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            try {
                // Asks for at most one match; an IOException is printed and leaves addresses null,
                // which falls through to the default text.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0) {
                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName(); // Only if available else return NULL
                addressLine = address + ", " + city + ", " + state + ", " + country + ", " + postalCode + ", " + knownName;
            }
            data = addressLine;
        } catch (NullPointerException exception) {
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * The response status is only logged; on any success callback each request id in the shared
     * list is marked "true" in the tracking table, then the list is emptied so a later success
     * cannot mark the same ids again.
     */
    @Override
    public void onGPSTrackServiceSuccess(GPSTrackResponse gpsTrackResponse) {
        Log.d("ALL-BUGS", "Service Response Success" + gpsTrackResponse.getStatus());

        for (int i = 0; i < ApplicationArrayList.trackRequestArrayList.size(); i++) {
            DatabaseQuery.updateMSUTrackingCoorStatus(mContext, ApplicationArrayList.trackRequestArrayList.get(i).getId(), "true");
        }
        ApplicationArrayList.trackRequestArrayList = new ArrayList<>();
    }

    /**
     * Stores the current point in the database only when it differs from the previous position;
     * e.g. current (12.9, 77.6) against previous (12.9, 77.6) stores nothing, while a change in
     * either coordinate stores one row. Any exception from the insert or geocoding is swallowed.
     */
    @Override
    public void onGPSTrackServiceFail(RetrofitError error) {
        Log.d("ALL-BUGS", "Service Response Fail" + error);

        try {
            if (ApplicationData.CURRENT_LATITUDE != ApplicationData.PREVIOUS_LATITUDE || ApplicationData.CURRENT_LONGITUDE != ApplicationData.PREVIOUS_LONGITUDE) {

                DatabaseQuery.insertUserTrackingDetails(mContext, ApplicationData.getUserIdSP(mContext), AppUtils.getUserName(), "" + ApplicationData.CURRENT_LATITUDE, "" + ApplicationData.CURRENT_LONGITUDE,
                        ApplicationData.getAcceptedTicketsId(mContext), getCurrentAddress(ApplicationData.CURRENT_LATITUDE, ApplicationData.CURRENT_LONGITUDE));

                Log.d("ALL-BUGS", "Insert into DB if FAIL");
            }
        } catch (Exception exception) {
        }

    }

    public void checkGPSIsOn() {
        LocationManager service = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * True only when Play Services reports SUCCESS; every other status code gives false.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        if (status == ConnectionResult.SUCCESS)
            return true;
        else
            return false;
    }

    /**
     * Called once the asynchronous connect() completes, which is where location updates normally
     * begin.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(AppConfig.TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();
    }

    /**
     * The fused API needs mGoogleApiClient already connected, which is why onReceive checks
     * isConnected() and otherwise leaves this to onConnected.
     */
    protected void startLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d(AppConfig.TAG, "Location update started ..............: ");
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(AppConfig.TAG, "Connection failed: " + connectionResult.toString());
    }

    /**
     * Fires at most once per 10 seconds under the request settings; each fix overwrites the shared
     * coordinates that the next broadcast's upload and the failure path read.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d(AppConfig.TAG, "Firing onLocationChanged..............................................");
        mCurrentLocation = location;
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        getCurrentLocation();
    }

    /**
     * A null fix leaves the previous latitude and longitude in ApplicationData unchanged.
     */
    public void getCurrentLocation() {
        Log.d(AppConfig.TAG, "UI update initiated .............");
        if (null != mCurrentLocation) {
            ApplicationData.CURRENT_LATITUDE = mCurrentLocation.getLatitude();
            ApplicationData.CURRENT_LONGITUDE = mCurrentLocation.getLongitude();
        } else {
            Log.d(AppConfig.TAG, "location is null ...............");
        }
    }

    /**
     * Removal matches on the listener instance, which is this receiver, the same object passed to
     * requestLocationUpdates; onReceive calls it on the previous instance before disconnecting
     * that client.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        Log.d(AppConfig.TAG, "Location update stopped .......................");
    }


    //**************************************DRIVER TICKETS HISTORY SERVICE*******************************************************
    @Override
    public void onDriverTicketsHistoryServiceSuccess(DriverTicketsHistortyResponse driverTicketsHistortyResponse) {
        // Stores the response in the ApplicationData singleton and reads it back; only when
        // tktDetails has at least one entry are the status check and history insert run. A null
        // list throws and is caught, so no table changes.
        try {
            ApplicationData.getInstance().setmDriverTicketsHistortyResponse(driverTicketsHistortyResponse);
            DriverTicketsHistortyResponse driverTicketsHistortyResponses = ApplicationData.getInstance().getDriverTicketsHistortyResponse();
            if (driverTicketsHistortyResponses.tktDetails.size() > 0) {
                ApplicationData.getInstance().setmDriverTicketsHistortyResponse(driverTicketsHistortyResponse);
                // Both calls receive only the context; the response was placed in the singleton
                // just before them, and the status check runs before the insert.
                DatabaseQuery.checkDriverHistoryTicketsStatus(mContext);
                DatabaseQuery.insertDriverTicketsHistory(mContext);
            }
        } catch (NullPointerException exception)
        {
        }
        catch (Exception e)
        {
        }

    }

    @Override
    public void onDriverTicketsHistoryServiceFail(RetrofitError error) {
    }


    //==================Broker

    private void doConnect() {
        // Connects an MQTT client to one of two broker URLs chosen by IS_LOCAL, using the login
        // user id as client id, then subscribes to a per-user topic; the connect and the subscribe
        // each wait up to 5 seconds.
        Log.d(TAG, "doConnect()");
        IMqttAsyncClient mqttClient = null;
        MqttConnectOptions options = new MqttConnectOptions();
        // With clean session off the broker keeps this client id's subscriptions and queued
        // messages across reconnects, while the in-memory persistence below keeps local state only
        // for the life of the process.
        options.setCleanSession(false);
        // Pins protocol level 3.1 instead of letting the library try 3.1.1 first.
        options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1);
        String URL = null;
        if (ApplicationConstants.IS_LOCAL) {
            URL = "tcp://203.0.113.40:5455";
        } else {
            URL = "tcp://203.0.113.50:5455";
        }
        Log.v(TAG, "URL-- " + URL);
        try {
            MemoryPersistence persistence = new MemoryPersistence();
            Log.v(TAG, "persistence 1-- " + persistence);
            Log.v(TAG, "LoginDetails 1-- " + ApplicationData.getLoginDetailsUserId(mContext));
            String userId = ApplicationData.getLoginDetailsUserId(mContext);
            Log.v(TAG, "mqttClient 1-- " + mqttClient);
            // MQTT brokers drop an existing connection when another connects with the same client
            // id, so two connections for one user id would displace each other.
            mqttClient = new MqttAsyncClient(URL, userId, persistence);

            if (mqttClient.isConnected()) {
                Log.v(TAG, "MQTT connected");
            } else {
                Log.v(TAG, "mqttClient 2-- " + mqttClient);
                mqttClient.setCallback(new MqttEventCallback());
                IMqttToken token = mqttClient.connect(options);
                // waitForCompletion blocks this thread up to 5 seconds and throws MqttException
                // with a timeout reason code if time runs out, which ends in the switch below.
                token.waitForCompletion(5000);
                Log.v(TAG, "token 1-- " + token);
                // The topic uses getUserIdSP while the client id came from getLoginDetailsUserId;
                // e.g. an MSU user with id 42 subscribes to "MSU/42", and any type other than MSU
                // gets the DRIVER/ prefix.
                if (ApplicationData.getUserType(mContext).equalsIgnoreCase("MSU")) {
                    token = mqttClient.subscribe("MSU/" + ApplicationData.getUserIdSP(mContext), ApplicationConstants.PUSH_QOS);
                } else {
                    token = mqttClient.subscribe("DRIVER/" + ApplicationData.getUserIdSP(mContext), ApplicationConstants.PUSH_QOS);
                }
                Log.v(TAG, "token 2-- " + token);
                token.waitForCompletion(5000);
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Log.v(TAG, "ERROR 1 - " + e);
        } catch (MqttSecurityException e) {
            // MqttSecurityException is a subclass of MqttException, so its catch has to stay ahead
            // of the general one; Java rejects the reverse order.
            e.printStackTrace();
            Log.v(TAG, "ERROR 2 - " + e);
        } catch (MqttException e) {
            if (e != null) {
                Log.v(TAG, "ERROR 3 - " + e);
                // Reason codes sort the failure: unreachable broker, timeout, lost connection and
                // server connect errors are only logged; failed authentication builds a
                // RAISEALLARM intent carrying the exception and logs an error; any other code is
                // logged as an error.
                switch (e.getReasonCode()) {
                    case MqttException.REASON_CODE_BROKER_UNAVAILABLE:
                    case MqttException.REASON_CODE_CLIENT_TIMEOUT:
                    case MqttException.REASON_CODE_CONNECTION_LOST:
                    case MqttException.REASON_CODE_SERVER_CONNECT_ERROR:
                        Log.v(TAG, "c" + e.getMessage());
                        e.printStackTrace();
                        break;
                    case MqttException.REASON_CODE_FAILED_AUTHENTICATION:
                        Intent i = new Intent("RAISEALLARM");
                        i.putExtra("ALLARM", e);
                        Log.e(TAG, "b" + e.getMessage());
                        break;
                    default:
                        Log.e(TAG, "a" + e.getMessage());
                }
            }
        }

        catch (IllegalArgumentException e) {
            Log.v(TAG, "ERROR 4 - " + e);
        }
    }

    /**
     * Receives events for the client set up in doConnect; lost connections and delivery
     * acknowledgements are ignored, and each arriving message is handled on the main thread.
     */
    private class MqttEventCallback implements MqttCallback {

        public void connectionLost(Throwable t) {
        }

        @SuppressLint("NewApi")
        public void messageArrived(String topic, final MqttMessage msg)
                throws Exception {
            Log.i(TAG, "Message arrived from topic" + topic);
            // Paho calls messageArrived on its own thread; posting to the main looper runs the
            // dialog and notification code on the main thread as Android UI requires.
            Handler h = new Handler(mContext.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ApplicationData.getUserType(mContext).equalsIgnoreCase("MSU")) {
                            // The shared ticket list is cleared before parsing, so only tickets
                            // from the latest payload remain, and a payload without a tktDetails
                            // array throws JSONException, leaving the list empty and showing no
                            // dialog.
                            ApplicationArrayList.mAssignTicketsItems = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(
                                    new String(msg.getPayload()));

                            JSONArray jsonArray = jsonObject.getJSONArray("tktDetails");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObjects = jsonArray.getJSONObject(j);
                                AssignedTicketItem assignedTicketItem = new AssignedTicketItem();
                                // optString returns "" for an absent key, so missing fields become
                                // empty strings rather than errors; keys must match the payload
                                // exactly as written.
                                assignedTicketItem.setTICKET_ID(jsonObjects.optString("id"));
                                assignedTicketItem.setTICKET_DETAIL(jsonObjects.optString("issue"));
                                assignedTicketItem.setTICKET_DRIVER_NUMBER(jsonObjects.optString("mobileNumber"));
                                assignedTicketItem.setTICKET_VECHICLE_TYPE(jsonObjects.optString("vehicleType"));
                                assignedTicketItem.setTICKET_VECHICLE_NUMBER(jsonObjects.optString("vechicleNumber"));
                                assignedTicketItem.setTICKET_ADDRESS(jsonObjects.optString("address"));
                                assignedTicketItem.setTICKET_CITY(jsonObjects.optString("city"));
                                assignedTicketItem.setTICKET_STATE(jsonObjects.optString("state"));
                                assignedTicketItem.setTICKET_LATITUDE(jsonObjects.optString("lattitude"));
                                assignedTicketItem.setTICKET_LONGITUDE(jsonObjects.optString("longitude"));
                                assignedTicketItem.setTICKET_CREATED_DATE(jsonObjects.optString("createdDateISTStr"));
                                assignedTicketItem.setTICKET_DEALER_ID(jsonObjects.optString("dealerId"));
                                assignedTicketItem.setTICKET_MSU_ID(jsonObjects.optString("msuId"));
                                assignedTicketItem.setTICKET_STATUS(jsonObjects.optString("tktStatus"));
                                assignedTicketItem.setDRIVER_NAME(jsonObjects.optString("clientName"));
                                ApplicationArrayList.mAssignTicketsItems.add(assignedTicketItem);
                            }

                            // The dialog and notification appear once per message, even when
                            // tktDetails is an empty array.
                            AssignTicketDialog.showNotificationMSG(mContext, "Leyland Alert!", "Hi, \n Your dealer assigned you a new ticket please accept/reject. \n Thanks");
                            MSUNotification.notification(mContext, "New ticket arrived", R.string.assign_new_ticket_title);
                        } else {
                            try {
                                // Driver payloads must hold a data object with a status, whose
                                // text becomes the notification body before the ticket history is
                                // refetched; the inner catches swallow any failure here, so the
                                // outer JSONException catch serves only the MSU path.
                                JSONObject jsonObject = new JSONObject(new String(msg.getPayload()));
                                JSONObject data = jsonObject.getJSONObject("data");
                                MSUNotification.notification(mContext, data.get("status").toString(), R.string.driver_request_title);
                                callDriverTicketsService();

                            } catch (NullPointerException exception) {
                                Log.d("", "");
                            } catch (Exception exception) {
                                Log.d("", "");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }

    /**
     * Requests this user's ticket history for a fixed comma-separated set of statuses; the reply
     * reaches onDriverTicketsHistoryServiceSuccess on this instance, which writes it to the
     * database.
     */
    private void callDriverTicketsService() {

        DriverTicketsHistoryService driverTicketsHistoryService = new DriverTicketsHistoryService(this);
        DriverTicketsHistoryRequest driverTicketsHistoryRequest = new DriverTicketsHistoryRequest(ApplicationData.getUserIdSP(mContext), "ACCEPTED BY MSU,REJECTED BY MSU,ASSIGNED TO MSU,ASSIGNED TO DEALER,PAUSED BY MSU,REJECTED BY DEALER,ACCEPTED BY DEALER"
                , "mobile", "null", ApplicationConstants.DEVICE_IMEI, AppUtils.getUserId());
        driverTicketsHistoryService.getDriverTicketsHistory(driverTicketsHistoryRequest);
        Log.e("SmsReceiver", "Exception smsReceiverSERVICE CALL");
    }

}
