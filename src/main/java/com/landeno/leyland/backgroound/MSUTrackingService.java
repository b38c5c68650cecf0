/*
 * Fetches the current position of one MSU for the tracking screen, working on the IntentService
 * worker thread. onHandleIntent reads MSU_ID and a ResultReceiver from the intent and checks
 * connectivity. It then either broadcasts "0" for both values or asks TrackMSU_Service for the
 * position, using the id and the device IMEI. On success, the latitude and longitude are broadcast
 * to TrackMSU_Fragment's response action. On failure, zero coordinates go back through the
 * ResultReceiver instead.
 */
package com.landeno.leyland.backgroound;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.TrackMSU_Request;
import com.landeno.leyland.model.TrackMSU_Response;
import com.landeno.leyland.network.ConnectionDetector;
import com.landeno.leyland.services.TrackMSU_Service;

import com.landeno.leyland.views.TrackMSU_Fragment;

import retrofit.RetrofitError;

public class MSUTrackingService extends IntentService implements TrackMSU_Service.onTrackMSU_Service {

    private static final int REGISTRATION_TIMEOUT = 3 * 1000;
    private static final int WAIT_TIMEOUT = 30 * 1000;
    private static final String TAG = "DownloadService";

    /**
     * Extra keys: RESPONSE_STRING carries latitude or "0", and RESPONSE_MESSAGE carries longitude
     * or "0".
     */
    public static final String REQUEST_STRING = "myRequest";
    public static final String RESPONSE_STRING = "myResponse";
    public static final String RESPONSE_MESSAGE = "myResponseMessage";


    /**
     * Result codes for the ResultReceiver. Only FINISHED and ERROR are sent, and only by the
     * failure path.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;

    /**
     * Holds the latest coordinates as {latitude, longitude}.
     */
    String results[] = null;
    String MSU_ID = null;

    ResultReceiver receiver = null;

    public MSUTrackingService() {
        super(MSUTrackingService.class.getName());
    }

    private String URL = null;

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "Service Started!");
        // The receiver is used only when the position request fails.
        receiver = intent.getParcelableExtra("receiver");
        MSU_ID = intent.getStringExtra("MSU_ID");
        ConnectionDetector cd = new ConnectionDetector(this);
        // The connectivity result is also recorded in the shared static INTERNET_CONNECTION flag.
        Boolean isInternetPresent = cd.isConnectingToInternet(); // true or false
        if (!isInternetPresent) {
            ApplicationConstants.INTERNET_CONNECTION = false;
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(TrackMSU_Fragment.MyWebRequestReceiver.PROCESS_RESPONSE);
            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // "0" in both extras tells the fragment that no lookup happened because there was no
            // connection.
            broadcastIntent.putExtra(RESPONSE_STRING, "0");
            broadcastIntent.putExtra(RESPONSE_MESSAGE, "0");
            sendBroadcast(broadcastIntent);
        } else {
            ApplicationConstants.INTERNET_CONNECTION = true;
            try {
                getMSUCurrentPosition();
            } catch (NoClassDefFoundError e) {
                Log.d(TAG, "NoClassDefFoundError " + e);
            } catch (Exception e) {
                Log.d(TAG, "Exception " + e);
            }
        }
    }

    /**
     * Reads the MSU_ID field, so it must run after onHandleIntent has set it.
     */
    private void getMSUCurrentPosition() {

        TrackMSU_Request trackMSU_request = new TrackMSU_Request(MSU_ID, ApplicationConstants.DEVICE_IMEI);
        TrackMSU_Service trackMSUService = new TrackMSU_Service(this);
        trackMSUService.getTrackMSU_Service(trackMSU_request);


    }

    @Override
    public void onTrackMSU_ServiceSuccess(TrackMSU_Response response) {


        // A null latitude produces no broadcast, so the fragment receives nothing for that
        // request.
        if (null != response.getLattitude()) {
            results = new String[]{response.getLattitude(), response.getLongitude()};
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(TrackMSU_Fragment.MyWebRequestReceiver.PROCESS_RESPONSE);
            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // Example: latitude "12.9" and longitude "80.2" travel as RESPONSE_STRING="12.9" and
            // RESPONSE_MESSAGE="80.2".
            broadcastIntent.putExtra(RESPONSE_STRING, results[0]);
            broadcastIntent.putExtra(RESPONSE_MESSAGE, results[1]);
            sendBroadcast(broadcastIntent);
        }
        this.stopSelf();
    }

    @Override
    public void onTrackMSU_ServiceFail(RetrofitError error) {

        // Failure falls back to "0.0","0.0", sent with STATUS_FINISHED instead of as a broadcast.
        results = new String[]{"0.0", "0.0"};
        this.stopSelf();

        Bundle bundle = new Bundle();

        try {
            if (null != results && results.length > 0) {
                bundle.putStringArray("result", results);
                receiver.send(STATUS_FINISHED, bundle);
            }
        } catch (NullPointerException e) {
            // Exceptions while sending are reported as STATUS_ERROR, with the exception text
            // stored under EXTRA_TEXT.
            bundle.putString(Intent.EXTRA_TEXT, e.toString());
            receiver.send(STATUS_ERROR, bundle);
        } catch (Exception e) {
            bundle.putString(Intent.EXTRA_TEXT, e.toString());
            receiver.send(STATUS_ERROR, bundle);

        }
    }
}
