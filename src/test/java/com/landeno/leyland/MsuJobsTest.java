package com.landeno.leyland;

import android.app.AlarmManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.landeno.leyland.backgroound.GPSInserting;
import com.landeno.leyland.backgroound.GPSTrackerReceiver;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.views.AssingedTicketsDetails;
import com.landeno.leyland.views.HomeDriverActivity;
import com.landeno.leyland.views.HomeMSUActivity;
import com.landeno.leyland.views.MapMSUFragment;
import com.landeno.leyland.views.RouteFragment;
import com.landeno.leyland.views.TicketsDetailFragment;
import com.landeno.leyland.views.TicketsListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MsuJobsTest extends AppTest {

    static Fragment screen(HomeMSUActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    HomeMSUActivity msuHome(String login) throws Exception {
        HomeMSUActivity home = open(HomeMSUActivity.class, logIn(login, "msu123"));
        waitFor(() -> screen(home) instanceof MapMSUFragment);
        return home;
    }

    /** A driver at the MSU's place calls the helpline while the MSU is online: the ticket is the MSU's. */
    HomeMSUActivity msuWithTicket(String login, double latitude, double longitude, String driver) throws Exception {
        msuHome(login);
        moveTo(latitude, longitude);
        HomeDriverActivity driverHome = driverHome("Driver " + driver, driver);
        DriverJobsTest.callHelpline(driverHome);
        waitFor(() -> true);
        HomeMSUActivity home = msuHome(login);
        waitFor(() -> ApplicationArrayList.mAssigTicketsItems.size() == 1);
        drawerRow(home, 2);
        return home;
    }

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
        Field listeners = DrawerLayout.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        for (DrawerLayout.DrawerListener listener : (List<DrawerLayout.DrawerListener>) listeners.get(drawer)) {
            listener.onDrawerOpened(home.findViewById(R.id.drawerll));
        }
    }

    /** Accepts the first assigned ticket from the list, 2 hours to reach, the first vehicle type. */
    static void acceptFirst(HomeMSUActivity home) throws Exception {
        ListView list = (ListView) screen(home).getView().findViewById(android.R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.BtnAccept).performClick();
        ((Spinner) inDialog(R.id.mSpinnerTime)).setSelection(2);
        ((Spinner) inDialog(R.id.mSpinnerVehicle)).setSelection(1);
        inDialog(R.id.BtnSure).performClick();
        waitFor(() -> screen(home) instanceof TicketsDetailFragment);
    }

    @Test
    public void theMSUsMapShowsItsPositionAndSearchesPlaces() throws Exception {
        HomeMSUActivity home = msuHome("9000000001");
        GoogleMap map = mapOf(screen(home));
        assertEquals(13.05, map.getMarkers().get(0).getPosition().latitude, 1e-6);
        EditText search = (EditText) home.findViewById(R.id.searchfield);
        search.setText("Ambattur");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> map.getMarkers().size() == 1 && map.getMarkers().get(0).getTitle().contains("Ambattur"));
    }

    @Test
    public void goingOnlineAndOfflineTellsTheServerAndSetsTheAlarmsButNotWithATicketInProgress() throws Exception {
        HomeMSUActivity home = msuHome("9000000006");
        TextView label = (TextView) home.findViewById(R.id.mTxtSeekBar);
        SeekBar bar = (SeekBar) home.findViewById(R.id.mAvailSeekBar);
        assertEquals("Online", label.getText().toString());
        assertTrue(alarms(home).contains(GPSTrackerReceiver.class));

        bar.setProgress(0);
        assertEquals("Offline", label.getText().toString());
        assertFalse(alarms(home).contains(GPSTrackerReceiver.class));
        bar.setProgress(50);
        assertEquals("Online", label.getText().toString());
        assertTrue(alarms(home).contains(GPSTrackerReceiver.class));
        assertTrue(alarms(home).contains(GPSInserting.class));

        ApplicationData.setAcceptTicketsId(home, "1");
        openDrawer(home);
        bar.setProgress(0);
        assertEquals("Ticket In Progress\nResolve Ticket to change Status ", lastToast());
        assertEquals("Online", label.getText().toString());
    }

    @Test
    public void anAcceptedTicketMovesToTheAcceptedTicketsAndStartsTheRouteRecording() throws Exception {
        HomeMSUActivity home = msuWithTicket("9000000003", 12.7401, 77.8301, "9820000001");
        String ticket = ApplicationArrayList.mAssigTicketsItems.get(0).getTICKET_ID();
        acceptFirst(home);
        assertEquals(ticket, ApplicationData.getAcceptedTicketsId(home));
        assertTrue(alarms(home).contains(GPSInserting.class));
        assertEquals("2 Hours", ((TextView) screen(home).getView().findViewById(R.id.mTxtTimeToReach)).getText().toString());

        drawerRow(home, 3);
        assertTrue(screen(home) instanceof TicketsListFragment);
        pull(screen(home).getView().findViewById(R.id.mSwipeRefresh));
        waitFor(() -> ApplicationArrayList.mAcceptedItems.size() == 1 && ApplicationArrayList.mAcceptedItems.get(0).getTICKET_ID().equals(ticket));
    }

    @Test
    public void aRejectedTicketLeavesTheList() throws Exception {
        HomeMSUActivity home = msuWithTicket("9000000004", 12.1001, 78.1501, "9820000002");
        ListView list = (ListView) screen(home).getView().findViewById(android.R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.BtnReject).performClick();
        inDialog(R.id.BtnSure).performClick();
        assertEquals(home.getString(R.string.reason_reject), lastToast());
        ((Spinner) inDialog(R.id.SpinnerReason)).setSelection(1);
        type(ShadowDialog.getLatestDialog(), R.id.EdTxtTime, "Vehicle not reachable");
        inDialog(R.id.BtnSure).performClick();
        waitFor(() -> ApplicationArrayList.mAssigTicketsItems.isEmpty());
        pull(screen(home).getView().findViewById(R.id.mSwipeRefreshHistory));
        waitFor(() -> true);
        assertTrue(ApplicationArrayList.mAssigTicketsItems.isEmpty());
    }

    @Test
    public void aTicketsDetailShowsTheRouteToTheBreakdown() throws Exception {
        HomeMSUActivity home = msuWithTicket("9000000005", 11.6601, 78.1501, "9820000003");
        moveTo(11.70, 78.20);
        tapRow((ListView) screen(home).getView().findViewById(android.R.id.list), 0);
        assertTrue(screen(home) instanceof AssingedTicketsDetails);
        home.getCurrentLocation();
        screen(home).getView().findViewById(R.id.iMMapRoute).performClick();
        waitFor(() -> screen(home) instanceof RouteFragment);
        GoogleMap map = mapOf(screen(home));
        assertEquals(2, map.getMarkers().size());
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        assertEquals(11.6601, map.getMarkers().get(1).getPosition().latitude, 1e-6);
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        waitFor(() -> screen(home) instanceof AssingedTicketsDetails);
    }
}
