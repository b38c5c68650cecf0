/*
 * Keeps an MQTT subscription open for the logged-in user and turns pushed messages into ticket
 * updates and notifications. Both onStartCommand and onDestroy go through doConnect. That method
 * disconnects when the user is logged out and returns early if a client is already connected.
 * Otherwise it builds a new async client, connects, and subscribes to a topic chosen by user type.
 * Incoming messages reach MqttEventCallback and are handled on the main looper: MSU users get the
 * assigned-ticket list rebuilt and an alert, while other users get a notification and a history
 * refresh whose result returns through onDriverTicketsHistoryServiceSuccess.
 */
package com.landeno.leyland.backgroound;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.landeno.leyland.R;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AssignedTicketItem;
import com.landeno.leyland.model.DriverTicketsHistortyResponse;
import com.landeno.leyland.model.DriverTicketsHistoryRequest;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.DriverTicketsHistoryService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.views.DriverLiveTickets;
import com.landeno.leyland.views.dialog.AssignTicketDialog;
import com.landeno.leyland.views.notification.MSUNotification;

import java.util.ArrayList;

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
 * Implements the history service listener so that callDriverTicketsService can pass this service
 * as the receiver of the asynchronous result.
 */
public class MQTTService extends Service implements DriverTicketsHistoryService.onDriverTicketsHistoryService {

    private static final String TAG = "MQTTService";

    private String deviceId;
    /**
     * Marked volatile because doConnect replaces the client while Paho callback threads may still
     * reference it.
     */
    private volatile IMqttAsyncClient mqttClient;
    private static boolean hasWifi = false;
    private static boolean hasMobile = false;
    private ConnectivityManager mConnMan;
    private Thread thread;

    @Override
    public void onDriverTicketsHistoryServiceSuccess(DriverTicketsHistortyResponse response) {

        // The response is stored before being read back, so storedResponse is the same data the
        // rest of this method acts on.
        ApplicationData.getInstance().setmDriverTicketsHistortyResponse(response);
        DriverTicketsHistortyResponse storedResponse = ApplicationData.getInstance().getDriverTicketsHistortyResponse();
        // With at least one ticket, the local history is cleared, statuses are updated, and the
        // pull-to-refresh check runs. With an empty list, only the delete and the status update
        // run.
        if (storedResponse.tktDetails.size() > 0) {

            DatabaseQuery.deleteDriverHistoryTicket(this);
            DatabaseQuery.updateDriverTicketsStatus(this);
            ApplicationData.getInstance().setmDriverTicketsHistortyResponse(response);

            DatabaseQuery.checkDriverHistoryTicketsStatusPullToRefresh(this);


        } else {
            DatabaseQuery.deleteDriverHistoryTicket(this);
            DatabaseQuery.updateDriverTicketsStatus(this);
        }

        // Only when the live-tickets flag is set: the cached history list is dropped and the
        // SMS_RECEIVED action is broadcast so that screen reloads its data.
        if (ApplicationConstants.DRIVER_LIVE_TICKET) {
            ApplicationArrayList.mDriverHistoryItem = null;
            Intent refreshIntent = new Intent();
            refreshIntent.setAction(DriverLiveTickets.SMS_RECEIVED);
            sendBroadcast(refreshIntent);
        }
    }

    @Override
    public void onDriverTicketsHistoryServiceFail(RetrofitError error) {
        Log.d("", "");
    }

    public class MQTTBinder extends Binder {
        public MQTTService getService() {

            return MQTTService.this;
        }
    }

    /**
     * Works out the client id and caches the ConnectivityManager before any start command arrives.
     */
    public void onCreate() {

        setClientID();
        mConnMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    public void onConfigurationChanged(Configuration in) {
        Log.d(TAG, "onConfigurationChanged()");
        Debug.waitForDebugger();
        super.onConfigurationChanged(in);
    }

    /**
     * Takes the Wi-Fi connection info's MAC as deviceId and falls back to a random Paho client id
     * when it is null. doConnect names its client with the login user id, not deviceId.
     */
    private void setClientID() {

        WifiManager wifiMan = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        deviceId = wifiInfo.getMacAddress();
        if (deviceId == null) {
            deviceId = MqttAsyncClient.generateClientId();
        }

    }

    /**
     * Returns early in two cases: logged out (after disconnecting any live client) and already
     * connected. Otherwise it connects, subscribes, and blocks for up to 5 seconds at each step.
     */
    private void doConnect() {

        if (ApplicationData.getIsLogin(this) == false) {

            // Logged out: drop any open connection and do not reconnect
            if (mqttClient != null && mqttClient.isConnected()) {
                try {
                    mqttClient.disconnect();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            return;

        } else {

            if (mqttClient != null && mqttClient.isConnected()) {

                Log.d("MQTTService", "MQTT Connected");
                return;
            }

        }


        Log.d("MQTTServicedoConnect()", "doConnect()");
        IMqttToken token;
        MqttConnectOptions options = new MqttConnectOptions();
        // A non-clean session asks the broker to keep the subscription and queued QoS>0 messages
        // for this client id between connections. Client-side persistence is only in memory, so
        // in-flight state is lost with the process.
        options.setCleanSession(false);
        options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1);
        String URL = null;
        // The broker URL can be overridden with the leyland.broker system property; otherwise the
        // IS_LOCAL flag picks which default is used.
        if (ApplicationConstants.IS_LOCAL) {
            URL = System.getProperty("leyland.broker", "tcp://203.0.113.40:5455");
        } else {
            URL = System.getProperty("leyland.broker", "tcp://203.0.113.50:5455");
        }

        Log.v("MQTTService", "URL-- " + URL);
        try {

            MemoryPersistence persistence = new MemoryPersistence();
            Log.v("MQTTService", "persistence 1-- " + persistence);
            // The client id is the login user id, so under MQTT rules a second connection with the
            // same id makes the broker drop the earlier one.
            mqttClient = new MqttAsyncClient(URL,
                    ApplicationData.getLoginDetailsUserId(this), persistence);
            Log.v("MQTTService", "mqttClient 1-- " + mqttClient);

            // The callback is set before connecting so that messages delivered right after
            // subscribing, including ones queued in the kept session, reach the handler.
            mqttClient.setCallback(new MqttEventCallback());

            token = mqttClient.connect(options);
            // If the connect does not finish within 5 seconds, Paho throws an MqttException with
            // REASON_CODE_CLIENT_TIMEOUT, which skips the subscribe below.
            token.waitForCompletion(5000);
            Log.v("MQTTService", "token 1-- " + token);

            // Topic choice example: user type "msu" (compared case-insensitively) with user id
            // "42" gives "MSU/42"; any other type gives "DRIVER/42".
            if (ApplicationData.getUserType(this).equalsIgnoreCase("MSU")) {
                token = mqttClient.subscribe("MSU/" + ApplicationData
                        .getUserIdSP(this), ApplicationConstants.PUSH_QOS);
                Log.d("MQTTService", "MSU TOPIC MSU/" + ApplicationData.getUserIdSP(this));
            } else {
                token = mqttClient.subscribe("DRIVER/" + ApplicationData
                        .getUserIdSP(this), ApplicationConstants.PUSH_QOS);
                Log.d("MQTTService", "DRIVER TOPIC DRIVER/" + ApplicationData.getUserIdSP(this));
            }
            Log.v("MQTTService", "token 2-- " + token);
            token.waitForCompletion(5000);


        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Log.v("MQTTService", "c" + e.getMessage());
        } catch (MqttSecurityException e) {
            e.printStackTrace();
            Log.v("MQTTService", "c" + e.getMessage());
        } catch (MqttException e) {
            if (null != e) {
                Log.v("MQTTService", "c" + e.getMessage());
                // Network-type failures are only logged. A later onStartCommand retries, because
                // doConnect builds a fresh client whenever none is connected.
                switch (e.getReasonCode()) {
                    case MqttException.REASON_CODE_BROKER_UNAVAILABLE:
                    case MqttException.REASON_CODE_CLIENT_TIMEOUT:
                    case MqttException.REASON_CODE_CONNECTION_LOST:
                    case MqttException.REASON_CODE_SERVER_CONNECT_ERROR:
                        Log.v("MQTTService", "c" + e.getMessage());
                        e.printStackTrace();
                        break;

                    case MqttException.REASON_CODE_FAILED_AUTHENTICATION:
                        Intent i = new Intent("RAISEALLARM");
                        i.putExtra("ALLARM", e);
                        Log.e("MQTTService", "b" + e.getMessage());
                        break;

                    default:
                        Log.e("MQTTService", "a" + e.getMessage());

                }
            }

        } catch (IllegalArgumentException e) {
            Log.v("MQTTService", "c" + e.getMessage());

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        Log.v("MQTTService", "onStartCommand()");
        try {
            // START_STICKY restarts deliver a null intent, so this call throws a
            // NullPointerException that is caught below and leads to stopSelf.
            String action = intent.getAction();

            Log.i("MQTTService", "Received action of " + action);

            if (action == null) {
                Log.i("MQTTService", "Start Command Starting service with no action Probably from a crash");

                stopSelf();
                doConnect();

            } else {

                Log.i("MQTTService", "Start Command doConnect");
                doConnect();


            }
        } catch (IllegalArgumentException e) {

        } catch (NullPointerException e) {
            stopSelf();
        }


        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        try {
            Log.d(TAG, "onDestroy()");

            // Runs doConnect once more during teardown, and any exception is swallowed so
            // destruction completes.
            this.doConnect();

        } catch (IllegalArgumentException e) {

        } catch (NullPointerException e) {
        } catch (Exception e) {

        }


    }

    public String getThread() {

        return Long.toString(thread.getId());
    }

    /**
     * Returns no binder, so binding clients cannot reach MQTTBinder through this method.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("MQTTService", "onBind called");
        return null;
    }


    /**
     * Receives Paho events for the client created in doConnect. Only messageArrived does any work.
     */
    private class MqttEventCallback implements MqttCallback {


        public void connectionLost(Throwable cause) {


        }

        @SuppressLint("NewApi")
        @Override
        public void messageArrived(final String topic, final MqttMessage msg) throws Exception {
            Log.i("MQTTService", "Message arrived from topic"	+ topic);
            // Paho calls this method on its own thread; posting to the main looper lets the
            // handler show dialogs and write the shared static lists.
            Handler h = new Handler(MQTTService.this.getMainLooper());

            h.post(new Runnable() {
                @Override
                public void run() {


                    try {

                        if (ApplicationData.getUserType(MQTTService.this)
                                .equalsIgnoreCase("MSU")) {


                            // The list is replaced rather than appended to, so only the tickets
                            // from the latest message remain. If parsing fails, the list stays
                            // empty.
                            ApplicationArrayList.mAssignTicketsItems = new ArrayList<AssignedTicketItem>();

                            // The expected payload shape is {"tktDetails":[{...}]}. A missing
                            // array throws a JSONException caught at the end. Missing fields
                            // become "" through optString.
                            JSONObject json = new JSONObject(new String(msg.getPayload()));
                            JSONArray tickets = json.getJSONArray("tktDetails");
                            for (int i = 0; i < tickets.length(); i++) {
                                JSONObject ticketJson = tickets.getJSONObject(i);

                                AssignedTicketItem ticketItem = new AssignedTicketItem();
                                ticketItem.setTICKET_ID(ticketJson.optString("id"));
                                ticketItem.setTICKET_DETAIL(ticketJson.optString("issue"));
                                ticketItem.setTICKET_DRIVER_NUMBER(ticketJson.optString("mobileNumber"));
                                ticketItem.setTICKET_VECHICLE_TYPE(ticketJson.optString("vehicleType"));
                                ticketItem.setTICKET_VECHICLE_NUMBER(ticketJson.optString("vechicleNumber"));
                                ticketItem.setTICKET_ADDRESS(ticketJson.optString("address"));
                                ticketItem.setTICKET_CITY(ticketJson.optString("city"));
                                ticketItem.setTICKET_STATE(ticketJson.optString("state"));

                                ticketItem.setTICKET_LATITUDE(ticketJson.optString("lattitude"));
                                ticketItem.setTICKET_LONGITUDE(ticketJson.optString("longitude"));
                                ticketItem.setTICKET_CREATED_DATE(ticketJson.optString("createdDateISTStr"));
                                ticketItem.setTICKET_DEALER_ID(ticketJson.optString("dealerId"));
                                ticketItem.setTICKET_MSU_ID(ticketJson.optString("msuId"));
                                ticketItem.setTICKET_STATUS(ticketJson.optString("tktStatus"));

                                ticketItem.setDRIVER_NAME(ticketJson.optString("clientName"));
                                ApplicationArrayList.mAssignTicketsItems.add(ticketItem);

                            }


                            AssignTicketDialog.showNotificationMSG(MQTTService.this, "Service Alert!", "Hi, \n Your" +
                                    " dealer assigned you a new ticket please accept/reject. \n Thanks");
                            MSUNotification.notification(MQTTService.this, "New ticket arrived", R.string.assign_new_ticket_title);
                        } else {

                            try {
                                // The driver payload is expected as {"data":{"status":...}}. The
                                // status text becomes the notification body, and any failure here
                                // is swallowed.
                                JSONObject payload = new JSONObject(new String(msg.getPayload()));

                                JSONObject data = payload.getJSONObject("data");
                                MSUNotification.notification(MQTTService.this, data.get("status").toString(), R.string
                                        .driver_request_title);
                                // Triggers a fresh history fetch so local ticket statuses follow
                                // the pushed change.
                                callDriverTicketsService();
                            } catch (NullPointerException e) {
                                Log.d("", "");
                            } catch (Exception e) {
                                Log.d("", "");
                            }


                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });


        }


        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }

    }

    /**
     * Requests the driver's ticket history filtered by the statuses below. The result arrives
     * asynchronously through the listener methods at the top of this class.
     */
    private void callDriverTicketsService( ) {

        // A comma-separated status filter sent as a single string in the request.
        String ticketStatusList = "ACCEPTED BY MSU,REJECTED BY MSU,ASSIGNED TO MSU,ASSIGNED TO DEALER,PAUSED BY MSU,REJECTED BY DEALER," +
                "ACCEPTED BY DEALER";


        DriverTicketsHistoryService tktHistoryApi = new DriverTicketsHistoryService(this);

        String username = ApplicationData.getUserIdSP(this);
        String deviceImei = ApplicationConstants.DEVICE_IMEI;
        String clientID = AppUtils.getUserId();


        // The literal text "null" is sent as a string value, not a Java null.
        DriverTicketsHistoryRequest request = new DriverTicketsHistoryRequest(username, ticketStatusList, "mobile", "null",
                deviceImei, clientID);

        tktHistoryApi.getDriverTicketsHistory(request);

        Log.e("SmsReceiver", "Exception smsReceiverSERVICE CALL");


    }
}
