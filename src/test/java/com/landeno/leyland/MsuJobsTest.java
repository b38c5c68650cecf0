/*
 * Runs end-to-end Robolectric tests of the MSU side: HomeMSUActivity's map and search, the
 * online/offline seek bar and the alarms it sets, and assigned tickets being accepted, rejected,
 * worked and resolved. They also cover the history and its load-more footer. A ticket reaches an
 * MSU when the MSU is put online, the device is moved to the MSU's spot and a driver calls the
 * helpline through DriverJobsTest's helpers. The MSU then logs in and finds it in
 * ApplicationArrayList.mAssignTicketsItems. Alarms are checked through the AlarmManager shadow and
 * their receivers fired by hand. Failed sends run inside serverOut and must leave the ticket as it
 * was.
 */
package com.landeno.leyland;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Gallery;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.landeno.leyland.backgroound.GPSInserting;
import com.landeno.leyland.backgroound.GPSTrackerReceiver;
import com.landeno.leyland.model.AcceptedTickestRequest;
import com.landeno.leyland.model.AcceptedTicketResponse;
import com.landeno.leyland.model.MSUAssignedTickestResponse;
import com.landeno.leyland.model.MSUAssignedTicketRequest;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.services.AcceptedTicketService;
import com.landeno.leyland.services.MSUAssignedTicketService;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.views.AssingedTicketsDetails;
import com.landeno.leyland.views.HistoryDetailFragment;
import com.landeno.leyland.views.HomeDriverActivity;
import com.landeno.leyland.views.ImagePreviewFragment;
import com.landeno.leyland.views.HomeMSUActivity;
import com.landeno.leyland.views.MapMSUFragment;
import com.landeno.leyland.views.RouteFragment;
import com.landeno.leyland.views.TicketsDetailFragment;
import com.landeno.leyland.views.TicketsListFragment;
import com.landeno.leyland.views.UpdateTicketStatusMSU;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MsuJobsTest extends AppTest {

    /**
     * Logs in with the MSU password "msu123" and waits until the map fragment is the shown screen.
     */
    HomeMSUActivity msuHome(String login) throws Exception {
        HomeMSUActivity home = open(HomeMSUActivity.class, logIn(login, "msu123"));
        waitFor(() -> screen(home) instanceof MapMSUFragment);
        return home;
    }

    /** A driver at the MSU's place calls the helpline while the MSU is online: the ticket is the MSU's. */
    HomeMSUActivity msuWithTicket(String login, double latitude, double longitude, String driver) throws Exception {
        // The position is set before the driver logs in, so the call is placed at the MSU's spot.
        // The assertion confirms the server gave the ticket to this MSU.
        msuOnline(login);
        moveTo(latitude, longitude);
        HomeDriverActivity driverHome = driverHome("Driver " + driver, driver);
        DriverJobsTest.callHelpline(driverHome);
        DriverJobsTest.liveTickets(driverHome);
        assertEquals(login, ApplicationArrayList.mDriverHistoryItem.get(0).getMsuId());
        HomeMSUActivity home = msuHome(login);
        // The MSU's login must fill the assigned list with the one ticket. Drawer row 2 then opens
        // the assigned tickets screen that callers work on.
        waitFor(() -> ApplicationArrayList.mAssignTicketsItems.size() == 1);
        drawerRow(home, 2);
        return home;
    }

    /**
     * Lists the class that each scheduled alarm's PendingIntent targets, read from the intent the
     * shadow saved. A target class that cannot be loaded fails the test.
     */
    List<Class<?>> alarms(HomeMSUActivity home) {
        List<Class<?>> targets = new java.util.ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(home.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            try {
                targets.add(Class.forName(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return targets;
    }

    static void openDrawer(HomeMSUActivity home) throws Exception {
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // DrawerLayout keeps its listeners in the private field mListeners. Calling onDrawerOpened
        // on each one runs the screen's drawer-open code without animating the drawer.
        Field listeners = DrawerLayout.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        for (DrawerLayout.DrawerListener listener : (List<DrawerLayout.DrawerListener>) listeners.get(drawer)) {
            listener.onDrawerOpened(home.findViewById(R.id.drawerll));
        }
    }

    /** Accepts the first assigned ticket from the list, 2 hours to reach, the first vehicle type. */
    static void acceptFirst(HomeMSUActivity home) throws Exception {
        ListView list = (ListView) screen(home).getView().findViewById(android.R.id.list);
        // Builds row 0 from the adapter and presses its Accept button, which opens the dialog that
        // sendAccept fills.
        list.getAdapter().getView(0, null, list).findViewById(R.id.BtnAccept).performClick();
        sendAccept();
        waitFor(() -> screen(home) instanceof TicketsDetailFragment);
    }

    /** Fills the open accept dialog and sends it. */
    static void sendAccept() {
        ((Spinner) inDialog(R.id.mSpinnerTime)).setSelection(2);
        ((Spinner) inDialog(R.id.mSpinnerVehicle)).setSelection(1);
        // Time position 2 and vehicle position 1 are chosen; the acceptance test reads the time
        // back as "2 Hours". BtnSure sends the accept.
        inDialog(R.id.BtnSure).performClick();
    }

    /** An accept or reject that the server never got leaves the ticket assigned, and no dialog blocks the screen. */
    void notSent(HomeMSUActivity home, View button) throws Exception {
        serverOut(() -> {
            button.performClick();
            // Tells the two dialogs apart: an accept dialog has the time spinner, otherwise the
            // open dialog is taken as the reject dialog.
            if (inDialog(R.id.mSpinnerTime) != null) sendAccept();
            else rejectWithReason(home);
            waitFor(() -> home.getString(R.string.network_error).equals(lastToast()));
            return null;
        });
        // A failed send must store no accepted ticket id, keep the one assigned ticket and leave
        // the latest dialog closed.
        assertEquals(null, ApplicationData.getAcceptedTicketsId(home));
        assertEquals(1, ApplicationArrayList.mAssignTicketsItems.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static void rejectWithReason(HomeMSUActivity home) {
        // Sending before a reason is chosen must toast reason_reject. Then reason 1 and a note are
        // given and sent.
        inDialog(R.id.BtnSure).performClick();
        assertEquals(home.getString(R.string.reason_reject), lastToast());
        ((Spinner) inDialog(R.id.SpinnerReason)).setSelection(1);
        type(ShadowDialog.getLatestDialog(), R.id.EdTxtTime, "Vehicle not reachable");
        inDialog(R.id.BtnSure).performClick();
    }

    @Test
    public void theMSUsMapShowsItsPositionAndSearchesPlaces() throws Exception {
        HomeMSUActivity home = msuHome("9000000001");
        GoogleMap map = mapOf(screen(home));
        // The MSU's own marker comes first, at latitude 13.05.
        assertEquals(13.05, map.getMarkers().get(0).getPosition().latitude, 1e-6);
        EditText search = (EditText) home.findViewById(R.id.searchfield);
        search.setText("Ambattur");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> map.getMarkers().size() == 1 && map.getMarkers().get(0).getTitle().contains("Ambattur"));
        // Leaving the map through row 2 and coming back through row 0 shows a MapMSUFragment
        // again; row 3 opens the ticket list.
        drawerRow(home, 2);
        drawerRow(home, 0);
        assertTrue(screen(home) instanceof MapMSUFragment);
        drawerRow(home, 3);
        assertTrue(screen(home) instanceof TicketsListFragment);
    }

    @Test
    public void goingOnlineAndOfflineTellsTheServerAndSetsTheAlarmsButNotWithATicketInProgress() throws Exception {
        HomeMSUActivity home = msuHome("9000000006");
        TextView label = (TextView) home.findViewById(R.id.mTxtSeekBar);
        SeekBar bar = (SeekBar) home.findViewById(R.id.mAvailSeekBar);
        // A freshly logged-in MSU is Online and has the GPSTrackerReceiver alarm scheduled.
        assertEquals("Online", label.getText().toString());
        assertTrue(alarms(home).contains(GPSTrackerReceiver.class));
        // Progress 90 from the user stays Online.
        home.onProgressChanged(bar, 90, true); // a drag that stays on the Online half
        assertEquals("Online", label.getText().toString());

        // Progress 0 turns the MSU Offline and drops the tracker alarm. Progress 50 brings Online
        // back with both the tracker and GPSInserting alarms.
        bar.setProgress(0);
        assertEquals("Offline", label.getText().toString());
        assertFalse(alarms(home).contains(GPSTrackerReceiver.class));
        bar.setProgress(50);
        assertEquals("Online", label.getText().toString());
        assertTrue(alarms(home).contains(GPSTrackerReceiver.class));
        assertTrue(alarms(home).contains(GPSInserting.class));

        // With an accepted ticket id stored, moving the bar to 0 is refused with a toast and the
        // label stays Online. The drawer's open listeners are run first.
        ApplicationData.setAcceptTicketsId(home, "1");
        openDrawer(home);
        bar.setProgress(0);
        assertEquals("Ticket In Progress\nResolve Ticket to change Status ", lastToast());
        assertEquals("Online", label.getText().toString());
    }

    @Test
    public void anAcceptedTicketMovesToTheAcceptedTicketsAndStartsTheRouteRecording() throws Exception {
        HomeMSUActivity home = msuWithTicket("9000000003", 12.7401, 77.8301, "9820000001");
        String ticket = ApplicationArrayList.mAssignTicketsItems.get(0).getTICKET_ID();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen(home).getView().findViewById(R.id.mSwipeRefreshHistory);
        // A refresh while the server is out must still end its spinner.
        serverOut(() -> {
            pull(swipe);
            waitFor(() -> !swipe.isRefreshing());
            return null;
        });
        ListView list = (ListView) screen(home).getView().findViewById(android.R.id.list);
        // The first Accept runs with the server out and must change nothing; acceptFirst then
        // accepts for real.
        notSent(home, list.getAdapter().getView(0, null, list).findViewById(R.id.BtnAccept));
        acceptFirst(home);
        // A real accept stores the ticket id and schedules GPSInserting, and the detail shows the
        // chosen "2 Hours".
        assertEquals(ticket, ApplicationData.getAcceptedTicketsId(home));
        assertTrue(alarms(home).contains(GPSInserting.class));
        assertEquals("2 Hours", ((TextView) screen(home).getView().findViewById(R.id.mTxtTimeToReach)).getText().toString());

        drawerRow(home, 3);
        assertTrue(screen(home) instanceof TicketsListFragment);
        // The row 3 list refreshes through another swipe layout, mSwipeRefresh, and must then hold
        // the accepted ticket.
        pull(screen(home).getView().findViewById(R.id.mSwipeRefresh));
        waitFor(() -> ApplicationArrayList.mAcceptedItems.size() == 1 && ApplicationArrayList.mAcceptedItems.get(0).getTICKET_ID().equals(ticket));
    }

    @Test
    public void aRejectedTicketLeavesTheList() throws Exception {
        HomeMSUActivity home = msuWithTicket("9000000004", 12.1001, 78.1501, "9820000002");
        ListView list = (ListView) screen(home).getView().findViewById(android.R.id.list);
        // The reject is tried first with the server out and must keep the ticket. The second try,
        // with a reason, must empty the list.
        notSent(home, list.getAdapter().getView(0, null, list).findViewById(R.id.BtnReject));
        list.getAdapter().getView(0, null, list).findViewById(R.id.BtnReject).performClick();
        rejectWithReason(home);
        waitFor(() -> ApplicationArrayList.mAssignTicketsItems.isEmpty());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen(home).getView().findViewById(R.id.mSwipeRefreshHistory);
        // A refresh from the server must not bring the rejected ticket back.
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertTrue(ApplicationArrayList.mAssignTicketsItems.isEmpty());
    }

    @Test
    public void aTicketsDetailShowsTheRouteToTheBreakdown() throws Exception {
        HomeMSUActivity home = msuWithTicket("9000000005", 11.6601, 78.1501, "9820000003");
        // The device moves to 11.70, 78.20, away from the breakdown at 11.6601, 78.1501, so the
        // route has two distinct ends. getCurrentLocation is called directly before the route is
        // opened.
        moveTo(11.70, 78.20);
        tapRow((ListView) screen(home).getView().findViewById(android.R.id.list), 0);
        assertTrue(screen(home) instanceof AssingedTicketsDetails);
        home.getCurrentLocation();
        screen(home).getView().findViewById(R.id.iMMapRoute).performClick();
        waitFor(() -> screen(home) instanceof RouteFragment);
        GoogleMap map = mapOf(screen(home));
        assertEquals(2, map.getMarkers().size());
        // The route map holds two markers and a two-point polyline; the second marker sits at the
        // ticket's latitude.
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        assertEquals(11.6601, map.getMarkers().get(1).getPosition().latitude, 1e-6);
        // Back returns to the assigned ticket's detail. Its End Job and Cancel buttons are then
        // each tried with the server out and must leave the ticket assigned.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
        waitFor(() -> screen(home) instanceof AssingedTicketsDetails);
        notSent(home, screen(home).getView().findViewById(R.id.mBtnEndJob));
        notSent(home, screen(home).getView().findViewById(R.id.BtnCancel));
    }

    /** Accepts the MSU's new ticket, and moves on with the route recorded. */
    HomeMSUActivity workingOnATicket(String login, double latitude, double longitude, String driver) throws Exception {
        HomeMSUActivity home = msuWithTicket(login, latitude, longitude, driver);
        // After the accept the position moves 0.01 degrees north, and both receivers are fired, so
        // the recorded route gains a point beyond its start.
        acceptFirst(home);
        moveTo(latitude + 0.01, longitude);
        fire(GPSTrackerReceiver.class);
        fire(GPSInserting.class);
        return home;
    }

    /** Takes a photo with the camera from the ticket's work screen. */
    static void takePhoto(HomeMSUActivity home) {
        // The camera button must ask for ACTION_IMAGE_CAPTURE; an 8x8 bitmap in the "data" extra
        // is returned as the shot.
        screen(home).getView().findViewById(R.id.ImCamera).performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, photo);
    }

    /** Ends the job from its work screen with a remark, once while the server is out, and waits for the map. */
    static void resolve(HomeMSUActivity home) throws Exception {
        View work = screen(home).getView();
        ((EditText) work.findViewById(R.id.mEdTxtRemark)).setText("Fuel filter replaced");
        // End Job opens UpdateTicketStatusMSU, whose map draws the recorded route as one polyline.
        work.findViewById(R.id.mBtnEndJob).performClick();
        waitFor(() -> screen(home) instanceof UpdateTicketStatusMSU);
        GoogleMap map = mapOf(screen(home));
        waitFor(() -> map.getPolylines().size() == 1);
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // The route must end at the current position and start further south, matching the 0.01
        // degree move in workingOnATicket.
        assertEquals(ApplicationData.CURRENT_LATITUDE, route.get(route.size() - 1).latitude, 1e-6);
        assertTrue(route.get(0).latitude < route.get(route.size() - 1).latitude);
        // The first Yes is sent with the server out and must toast "Network error". The 2 seconds
        // of idling let delayed work after the press run. The second Yes must succeed and return
        // to the map.
        serverOut(() -> {
            screen(home).getView().findViewById(R.id.mBtnYes).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> "Network error".equals(lastToast()));
            return null;
        });
        screen(home).getView().findViewById(R.id.mBtnYes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> screen(home) instanceof MapMSUFragment);
    }

    @Test
    public void theAcceptedTicketsBackButtonReturnsToTheSearchableMap() throws Exception {
        HomeMSUActivity home = workingOnATicket("9000000007", 14.4401, 79.9801, "9820000004");
        // Row 3 is the accepted tickets list. Back from it must return to the map, where search
        // must still work.
        drawerRow(home, 3);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
        waitFor(() -> screen(home) instanceof MapMSUFragment);
        EditText search = (EditText) home.findViewById(R.id.searchfield);
        search.setText("Guindy");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GoogleMap map = mapOf(screen(home));
        waitFor(() -> map.getMarkers().size() == 1 && map.getMarkers().get(0).getTitle().contains("Guindy"));
    }

    @Test
    public void aTicketIsWorkedReachedPhotographedAndItsDriverCalled() throws Exception {
        HomeMSUActivity home = workingOnATicket("9000000008", 15.5001, 80.0501, "9820000005");
        View work = screen(home).getView();
        // Pressing Reached must hide the button.
        work.findViewById(R.id.mBtnReached).performClick();
        waitFor(() -> work.findViewById(R.id.mBtnReached).getVisibility() == View.GONE);

        takePhoto(home);
        Gallery gallery = (Gallery) work.findViewById(R.id.gridView);
        // The one photo fills the gallery. Tapping it opens a preview titled "ALL-IMAGE 0", and
        // Back returns to the work screen.
        assertEquals(1, gallery.getAdapter().getCount());
        gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
        waitFor(() -> screen(home) instanceof ImagePreviewFragment);
        assertEquals("ALL-IMAGE 0", ((TextView) screen(home).getView().findViewById(R.id.title)).getText().toString());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
        waitFor(() -> screen(home) instanceof TicketsDetailFragment);

        shadowOf(home).clearNextStartedActivities();
        // Tapping the driver's number asks whether to call; Yes must start an ACTION_CALL
        // activity.
        screen(home).getView().findViewById(R.id.txtDriverNum).performClick();
        inDialog(R.id.btnYes).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void theHistoryOffersMoreWhileTheServerSendsAFullPage() throws Exception {
        msuOnline("9000000013");
        // Ten drivers with phones "9840000010" to "9840000019" call from the same place. For
        // example, i = 0 gives "98400000" + 10. Each call gives the online MSU one ticket.
        for (int i = 0; i < 10; i++) helplineCallFrom("98400000" + (10 + i), 22.5701, 88.3601);
        MSUAssignedTickestResponse[] assigned = new MSUAssignedTickestResponse[1];
        new MSUAssignedTicketService(app, new MSUAssignedTicketService.onMSUAssignedTicketService() {
            public void onMSUAssignedTicketServiceSuccess(MSUAssignedTickestResponse response) { assigned[0] = response; }
            public void onMSUAssignedTicketServiceFail(retrofit.RetrofitError error) { }
        }).getMSUAssignedTickets(new MSUAssignedTicketRequest("9000000013", "ASSIGNED TO MSU", "mobile", "null", "imei", "9000000013"));
        waitFor(() -> assigned[0] != null);
        int[] closed = new int[1];
        for (MSUAssignedTickestResponse.Results ticket : assigned[0].tktDetails) {
            new AcceptedTicketService(app, new AcceptedTicketService.onAcceptedTicketService() {
                public void onAcceptedTicketServiceSuccess(AcceptedTicketResponse response) { closed[0]++; }
                public void onAcceptedTicketServiceFail(retrofit.RetrofitError error) { }
            }).sendAcceptedTicketsRequest(new AcceptedTickestRequest(ticket.getId(), "9000000013", "", "", "", "9000000013", "CLOSED", "", "", "", "Truck", "2", "", ""));
        }
        waitFor(() -> closed[0] == 10);

        HomeMSUActivity home = msuHome("9000000013");
        drawerRow(home, 4);
        Fragment history = screen(home);
        pull(history.getView().findViewById(R.id.mSwipeRefresh));
        // Drawer row 4 is the history. Ten rows make a full page, so one footer offers more.
        waitFor(() -> ApplicationArrayList.mAcceptedItems.size() == 10 && !((SwipeRefreshLayout) history.getView().findViewById(R.id.mSwipeRefresh)).isRefreshing());
        assertEquals(1, ((ListView) history.getView().findViewById(R.id.mListTickets)).getFooterViewsCount());

        tapRow((ListView) history.getView().findViewById(R.id.mListTickets), 0);
        waitFor(() -> screen(home) instanceof HistoryDetailFragment);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
        // After a detail and Back, the same fragment instance must be shown again with its view
        // rebuilt, and the footer must still be there.
        waitFor(() -> screen(home) == history && history.getView() != null);
        ListView list = (ListView) history.getView().findViewById(R.id.mListTickets);
        assertEquals(1, list.getFooterViewsCount());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) history.getView().findViewById(R.id.mSwipeRefresh);
        // Position 10 lies past the ten rows, so the adapter returns the footer view.
        View more = list.getAdapter().getView(10, null, list);
        more.performClick(); // asks for 10 again: a full page
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(1, list.getFooterViewsCount());
        more.performClick(); // asks for 20: 10 come, nothing more to load
        waitFor(() -> !swipe.isRefreshing() && list.getFooterViewsCount() == 0);
    }

    @Test
    public void endingTheJobSendsItsRouteThenTheHistoryShowsItsRouteDistanceAndTime() throws Exception {
        HomeMSUActivity home = workingOnATicket("9000000009", 16.5001, 80.6401, "9820000006");
        takePhoto(home);
        resolve(home);
        // Resolving must clear the stored accepted ticket id.
        assertEquals(null, ApplicationData.getAcceptedTicketsId(home));

        drawerRow(home, 4);
        Fragment history = screen(home);
        pull(history.getView().findViewById(R.id.mSwipeRefresh));
        // The history must then hold the one ticket, with status CLOSED.
        waitFor(() -> ApplicationArrayList.mAcceptedItems.size() == 1 && "CLOSED".equals(ApplicationArrayList.mAcceptedItems.get(0).getTICKET_STATUS()));
        tapRow((ListView) history.getView().findViewById(R.id.mListTickets), 0);
        waitFor(() -> screen(home) instanceof HistoryDetailFragment);
        // The distance "1.12" is the recorded route's length. It follows the 0.01 degree move
        // north, since 0.01 degree of latitude is roughly 1.1 km.
        assertEquals("1.12", ((TextView) screen(home).getView().findViewById(R.id.txtDistance)).getText().toString());
        // The route button here opens an image preview whose title starts with the travelled
        // distance in kms.
        screen(home).getView().findViewById(R.id.iMMapRoute).performClick();
        waitFor(() -> screen(home) instanceof ImagePreviewFragment);
        assertTrue(((TextView) screen(home).getView().findViewById(R.id.title)).getText().toString().startsWith("Distance Travelled: 1.12 kms"));
    }
}
