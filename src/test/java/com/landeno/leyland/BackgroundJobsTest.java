package com.landeno.leyland;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.landeno.leyland.backgroound.DeviceBootReceiver;
import com.landeno.leyland.backgroound.GPSInserting;
import com.landeno.leyland.backgroound.GPSTrackerReceiver;
import com.landeno.leyland.backgroound.IncomingSMSBroadcast;
import com.landeno.leyland.backgroound.MQTTService;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.AcceptedTickestRequest;
import com.landeno.leyland.model.AcceptedTicketResponse;
import com.landeno.leyland.model.TrackMSU_Request;
import com.landeno.leyland.model.TrackMSU_Response;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseHelper;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.AcceptedTicketService;
import com.landeno.leyland.services.TrackMSU_Service;
import com.landeno.leyland.views.DriverLiveTicketDetail;
import com.landeno.leyland.views.DriverLiveTickets;
import com.landeno.leyland.views.HomeDriverActivity;
import com.landeno.leyland.views.HomeMSUActivity;

import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundJobsTest extends AppTest {

    /** The push service as the app starts it, with the action "START". */
    static ServiceController<MQTTService> startPushes() {
        // Start id 1 marks the first start command. A later startCommand on the same controller,
        // as in the first test, delivers a second start to the same service instance.
        return Robolectric.buildService(MQTTService.class, new Intent().setAction("START")).create().startCommand(0, 1);
    }

    /** Sends a message to a user's topic, as the server does. */
    static void publish(String topic, String message) throws Exception {
        // A separate client id keeps this publisher apart from the app's own broker connection. A
        // QoS 2 message without retain reaches only current subscribers, so the push service must
        // already be started.
        MqttClient other = new MqttClient(server.brokerUrl, "other", new MemoryPersistence());
        other.connect();
        other.publish(topic, message.getBytes(), 2, false);
        other.disconnect();
    }

    Notification notification() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Waiting for exactly one means an extra notification, such as one for the empty message
        // published earlier, would make the wait time out.
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void aNewTicketIsPushedToItsMSUAndLoggingOutDisconnects() throws Exception {
        msuOnline("9000000010");
        ServiceController<MQTTService> pushes = startPushes();
        publish("MSU/9000000010", "{}"); // a message without tickets is passed over
        helplineCallFrom("9830000001", 17.3801, 78.4801);
        Notification shown = notification();
        assertEquals(app.getString(R.string.assign_new_ticket_title), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("9830000001", ApplicationArrayList.mAssignTicketsItems.get(0).getTICKET_DRIVER_NUMBER());
        assertTrue(ApplicationConstants.IS_MSU_ASSIGN_TICKET_NOTIFICATION);

        // With the login flag cleared, a second start command is expected to disconnect the push
        // client. Its private mqttClient field is read by reflection to check this.
        ApplicationData.setIsLogin(app, false);
        pushes.startCommand(0, 2);
        Field client = MQTTService.class.getDeclaredField("mqttClient");
        client.setAccessible(true);
        assertFalse(((IMqttAsyncClient) client.get(pushes.get())).isConnected());
    }

    @Test
    public void aStatusChangeIsPushedToTheDriverAndRefreshesTheLiveTickets() throws Exception {
        msuOnline("9000000011");
        moveTo(18.5201, 73.8501);
        HomeDriverActivity home = driverHome("Driver Pushed", "9830000002");
        DriverJobsTest.callHelpline(home);
        DriverJobsTest.liveTickets(home);
        String ticket = ApplicationArrayList.mDriverHistoryItem.get(0).getId();
        startPushes();
        AcceptedTicketResponse[] accepted = new AcceptedTicketResponse[1];
        new AcceptedTicketService(app, new AcceptedTicketService.onAcceptedTicketService() {
            public void onAcceptedTicketServiceSuccess(AcceptedTicketResponse response) { accepted[0] = response; }
            public void onAcceptedTicketServiceFail(retrofit.RetrofitError error) { }
        }).sendAcceptedTicketsRequest(new AcceptedTickestRequest(ticket, "9000000011", "", "", "", "9000000011", "ACCEPTED BY MSU", "", "", "", "Truck", "2", "", ""));
        Notification shown = notification();
        // The text joins the ticket id and the new status, e.g. "Ticket 5: ACCEPTED BY MSU" for id
        // 5. The shown list is then expected to reload with the new status.
        assertEquals("Ticket " + ticket + ": ACCEPTED BY MSU", shown.extras.getString(Notification.EXTRA_TEXT));
        waitFor(() -> ApplicationArrayList.mDriverHistoryItem != null && ApplicationArrayList.mDriverHistoryItem.size() == 1
                && "ACCEPTED BY MSU".equals(ApplicationArrayList.mDriverHistoryItem.get(0).getStatus()));
    }

    @Test
    public void theMSUsPositionIsUploadedAndKeptForTheNextUploadWhenTheServerIsOut() throws Exception {
        open(HomeMSUActivity.class, logIn("9000000001", "msu123"));
        moveTo(13.2000, 80.3000);
        serverOut(() -> {
            fire(GPSTrackerReceiver.class);
            waitFor(() -> unsyncedPositions() == 1);
            return null;
        });
        assertNotEquals(13.2, msuPosition("9000000001"), 1e-6);
        fire(GPSTrackerReceiver.class);
        waitFor(() -> unsyncedPositions() == 0);
        assertEquals(13.2, msuPosition("9000000001"), 1e-6);
    }

    /** Positions kept in the phone's store for the next upload. */
    int unsyncedPositions() {
        // Sync is stored as the text 'false', so the query compares strings, not a number.
        android.database.Cursor kept = DatabaseHelper.getInstance(app).getReadableDatabase().rawQuery("SELECT Id FROM Tracking WHERE Sync = 'false'", null);
        int count = kept.getCount();
        kept.close();
        return count;
    }

    double msuPosition(String msu) throws Exception {
        TrackMSU_Response[] position = new TrackMSU_Response[1];
        new TrackMSU_Service(new TrackMSU_Service.onTrackMSU_Service() {
            public void onTrackMSU_ServiceSuccess(TrackMSU_Response response) { position[0] = response; }
            public void onTrackMSU_ServiceFail(retrofit.RetrofitError error) { }
        }).getTrackMSU_Service(new TrackMSU_Request(msu, "imei"));
        waitFor(() -> position[0] != null);
        return Double.parseDouble(position[0].getLattitude());
    }

    static java.util.List<com.google.maps.model.LatLng> route(String ticket) {
        // The static route list is replaced by a new empty one before each query, since route is
        // called repeatedly inside waitFor.
        ApplicationArrayList.mMapRouteLatLon = new java.util.ArrayList<>();
        return DatabaseQuery.getTicketRouteMap(RuntimeEnvironment.getApplication(), ticket, "9000000001");
    }

    @Test
    public void theRouteOfTheAcceptedTicketIsRecordedOnlyWhileOneIsAccepted() throws Exception {
        ApplicationData.setUserIdSP(app, "9000000001");
        // The chained assignments put last and current at the same point. Current latitude then
        // moves to 13.06, about 0.01 × 111 km ≈ 1.1 km north, giving GPSInserting a movement to
        // record.
        ApplicationData.LAST_LAT = ApplicationData.CURRENT_LATITUDE = 13.05;
        ApplicationData.LAST_LON = ApplicationData.CURRENT_LONGITUDE = 80.20;
        ApplicationData.CURRENT_LATITUDE = 13.06;
        // Without an accepted ticket nothing is recorded, and LAST_LAT stays 13.05.
        app.sendBroadcast(new Intent(app, GPSInserting.class));
        waitFor(() -> true);
        assertTrue(route("T1").isEmpty());
        assertEquals(13.05, ApplicationData.LAST_LAT, 1e-6);

        // Once T1 is accepted, the same broadcast adds one route point at 13.06 and moves LAST_LAT
        // to the current latitude.
        ApplicationData.setAcceptTicketsId(app, "T1");
        app.sendBroadcast(new Intent(app, GPSInserting.class));
        waitFor(() -> route("T1").size() == 1);
        assertEquals(13.06, route("T1").get(0).lat, 1e-6);
        assertEquals(13.06, ApplicationData.LAST_LAT, 1e-6);

        // 0.000005 degrees of latitude is about 111 km × 0.000005 ≈ 0.55 m. A second point is
        // still stored, but its distance, read from the newest Travel_History_MSU row, is 0 within
        // 0.001.
        ApplicationData.CURRENT_LATITUDE = 13.060005; // GPS jitter of half a metre
        app.sendBroadcast(new Intent(app, GPSInserting.class));
        waitFor(() -> route("T1").size() == 2);
        android.database.Cursor last = DatabaseHelper.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT Distnace FROM Travel_History_MSU ORDER BY Id DESC LIMIT 1", null);
        last.moveToFirst();
        assertEquals(0.0, Double.parseDouble(last.getString(0)), 0.001);
        last.close();
    }

    @Test
    public void afterARebootTheGPSAlarmIsSetAgain() throws Exception {
        // An interval is stored first. The boot broadcast is limited to this package so it reaches
        // the app's own receiver, which must schedule the GPSTrackerReceiver alarm again.
        ApplicationData.setMSUTrackingTimeInterval(app, "360000");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        waitFor(() -> true);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertEquals(GPSTrackerReceiver.class.getName(), className(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent()));
    }

    @Test
    public void aChangeOfNetworkUpdatesTheConnectionFlagAndRestartsThePushes() throws Exception {
        // The flag starts false so the assertion shows the receiver set it from the network state
        // Robolectric reports. The same broadcast also starts MQTTService.
        ApplicationConstants.INTERNET_CONNECTION = false;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        waitFor(() -> true);
        assertTrue(ApplicationConstants.INTERNET_CONNECTION);
        assertEquals(MQTTService.class.getName(), className(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void anSMSFromTheHelplineReloadsTheShownLiveTickets() throws Exception {
        HomeDriverActivity home = driverHome("Driver Sms", "9830000003");
        drawerRow(home, 2);
        assertTrue(screen(home) instanceof DriverLiveTickets);
        // This call is made outside the shown screen. The list reloads to one ticket only after
        // the push on the driver's topic below.
        callFrom("9830000003", 13.05, 80.2); // a call that the shown list does not hold yet
        startPushes();
        publish("DRIVER/9830000003", "{\"data\":{\"status\":\"ASSIGNED TO DEALER\"}}");
        waitFor(() -> ApplicationArrayList.mDriverHistoryItem != null && ApplicationArrayList.mDriverHistoryItem.size() == 1);
        // Clearing the list and the started services lets the next checks see only what the SMS
        // causes: a reload of the live tickets and a new start of MQTTService.
        ApplicationArrayList.mDriverHistoryItem = null;
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").setPackage(app.getPackageName())
                .putExtra("pdus", new Object[]{deliverPdu("DZ-CMTech", "hi")});
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(sms);
        waitFor(() -> ApplicationArrayList.mDriverHistoryItem != null && ApplicationArrayList.mDriverHistoryItem.size() == 1);
        assertEquals(MQTTService.class.getName(), className(shadowOf(app).getNextStartedService()));
        // Tapping the reloaded row replaces the list with that ticket's detail in the same frame.
        tapRow((ListView) screen(home).getView().findViewById(R.id.mListHistory), 0);
        assertTrue(screen(home) instanceof DriverLiveTicketDetail);
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender. */
    static byte[] deliverPdu(String sender, String text) {
        // Fields are written in SMS-DELIVER order, with the sender's address and the text both in
        // GSM 7-bit packed form.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] address = septets(sender);
        pdu.write(0);
        pdu.write(4);
        // The address length counts semi-octets of the packed sender, rounded up. For a
        // 9-character sender that is 9 × 7 = 63 bits, and (63 + 3) / 4 = 16.
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.write(address, 0, address.length);
        pdu.write(0);
        pdu.write(0);
        pdu.write(new byte[]{0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}, 0, 7);
        // The user data length counts septets, so it is the character count, not the byte count of
        // the packed body.
        pdu.write(text.length());
        byte[] body = septets(text);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    static byte[] septets(String text) {
        // Seven bits per character, rounded up to whole bytes: two characters take (14 + 7) / 8 =
        // 2 bytes.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            // Only the low 7 bits of each char are kept.
            int c = text.charAt(i) & 0x7F;
            // Each character starts at bit i × 7. Its low bits go into byte bit / 8, shifted up by
            // bit % 8, and the byte cast drops what does not fit.
            packed[bit / 8] |= (byte) (c << (bit % 8));
            // At an offset of 0 or 1 the character fits in its byte. From 2 upward, its high bits
            // spill into the next byte. For "hi", 'i' starts at bit 7: its lowest bit tops byte 0,
            // and 0x69 >> 1 = 0x34 goes into byte 1.
            if (bit % 8 > 1) packed[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
        }
        return packed;
    }
}
