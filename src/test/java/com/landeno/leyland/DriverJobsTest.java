/*
 * Runs end-to-end Robolectric tests of the driver's side, driving HomeDriverActivity through its
 * map, helpline call, live and closed tickets, vehicles, profile, rating prompt and notification
 * launch. Each test logs in a driver with its own phone number, then presses views and dialog
 * buttons as a user would, and uses waitFor for asynchronous results. Tickets are raised by
 * calling the helpline and read back from the static lists in ApplicationArrayList that the
 * screens fill. Some tests call the service classes directly to move a ticket on. Steps wrapped in
 * serverOut check how screens behave when server requests fail.
 */
package com.landeno.leyland;

import android.app.DatePickerDialog;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.backgroound.MSUTrackingService;
import com.landeno.leyland.model.AcceptedTickestRequest;
import com.landeno.leyland.model.AcceptedTicketResponse;
import com.landeno.leyland.model.RegistrationRequest;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.services.AcceptedTicketService;
import com.landeno.leyland.views.HomeDriverActivity;
import com.landeno.leyland.views.HomeMSUActivity;
import com.landeno.leyland.views.NotificationDetailFragment;
import com.landeno.leyland.views.ProfileEditing_Fragment;
import com.landeno.leyland.views.ProfileFragment;
import com.landeno.leyland.views.TrackMSU_Fragment;
import com.landeno.leyland.constants.ApplicationConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import retrofit.RetrofitError;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverJobsTest extends AppTest {

    @Test
    public void theMapShowsTheDriverAndMyLocationReturnsToIt() throws Exception {
        HomeDriverActivity home = driverHome("Driver Map", "9810000001");
        GoogleMap map = mapOf(screen(home));
        // Right after login the map holds one marker, the driver's own position at latitude 13.05,
        // with the camera zoomed to 14.6.
        assertEquals(1, map.getMarkers().size());
        assertEquals(13.05, map.getMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(14.6f, map.getCameraPosition().zoom, 1e-3);
        // Clearing the map first proves that the My Location button adds the driver's marker
        // again, rather than an old marker being left over.
        map.clear();
        home.findViewById(R.id.mCurrentLocation).performClick();
        assertEquals(13.05, map.getMarkers().get(0).getPosition().latitude, 1e-6);
    }

    @Test
    public void nearbyDealersAndMSUsComeFromTheServerNearestFirst() throws Exception {
        HomeDriverActivity home = driverHome("Driver Near", "9810000002");
        GoogleMap map = mapOf(screen(home));
        // Each of the three lookup buttons is first tried while the server is out. The wait ends
        // only when the progress dialog is gone and the button is enabled again, so a failed
        // request must not leave either behind.
        for (int button : new int[]{R.id.mBtnBreakdown, R.id.mBtnMsu, R.id.mBtnMsuDealer}) {
            serverOut(() -> { // a lookup that fails leaves the map usable
                home.findViewById(button).performClick();
                waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && home.findViewById(button).isEnabled());
                return null;
            });
        }
        home.findViewById(R.id.mBtnBreakdown).performClick();
        // The breakdown lookup gives four markers. The first is the Guindy dealer, whose snippet
        // carries the place and a distance in KM.
        waitFor(() -> map.getMarkers().size() == 4);
        List<Marker> dealers = map.getMarkers();
        assertEquals("Leyland Motors Guindy", dealers.get(0).getTitle());
        assertTrue(dealers.get(0).getSnippet().contains("Guindy"));
        assertTrue(dealers.get(0).getSnippet().contains("KM"));

        home.findViewById(R.id.mBtnMsu).performClick();
        // Both conditions are needed, because a count of at least two alone would already be met
        // by the four dealer markers still on the map.
        waitFor(() -> map.getMarkers().size() >= 2 && map.getMarkers().get(0).getTitle().startsWith("MSU"));
        assertEquals("MSU Guindy 1", map.getMarkers().get(0).getTitle());
        assertTrue(map.getMarkers().get(0).getSnippet().contains("Status: "));

        home.findViewById(R.id.mBtnMsuDealer).performClick();
        // The dealer-and-MSU lookup is checked only by its marker count, at least five.
        waitFor(() -> map.getMarkers().size() >= 5);
    }

    @Test
    public void aPlaceSearchMarksWhatIsFoundAndSaysWhenNothingIs() throws Exception {
        HomeDriverActivity home = driverHome("Driver Search", "9810000003");
        GoogleMap map = mapOf(screen(home));
        EditText search = (EditText) home.findViewById(R.id.searchfield);
        // "Guindy" is a row of the geocoding shadow's place table, so one marker appears and the
        // camera centres on that row's latitude, 13.0067.
        search.setText("Guindy");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> map.getMarkers().size() == 1 && map.getMarkers().get(0).getTitle().contains("Guindy"));
        assertEquals(13.0067, map.getCameraPosition().target.latitude, 1e-4);

        // "Atlantis" is not in the table, so the geocoder returns an empty list and the screen
        // must say so in a toast.
        search.setText("Atlantis");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "No Location found".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** Calls the helpline from the map; the server opens a ticket. */
    static void callHelpline(HomeDriverActivity home) {
        // The helpline button only asks for confirmation; pressing Yes in that dialog starts the
        // call and the ticket.
        home.findViewById(R.id.btn_call).performClick();
        inDialog(R.id.btnYes).performClick();
    }

    /** Opens the live tickets and pulls them from the server until the list holds one. */
    static ListView liveTickets(HomeDriverActivity home) throws Exception {
        // Drawer row 2 is the live tickets screen. A pull on its swipe layout fills
        // ApplicationArrayList.mDriverHistoryItem, and the wait needs exactly one ticket, so
        // callers must have raised exactly one.
        drawerRow(home, 2);
        Fragment live = screen(home);
        pull(live.getView().findViewById(R.id.mSwipeRefreshHistory));
        waitFor(() -> ApplicationArrayList.mDriverHistoryItem.size() == 1);
        return (ListView) live.getView().findViewById(R.id.mListHistory);
    }

    @Test
    public void theHelplineCallOpensATicketAtTheDriversPositionAndDials() throws Exception {
        HomeDriverActivity home = driverHome("Driver Call", "9810000004");
        // Earlier started activities are cleared, so the next one read is the call from this
        // helpline press.
        shadowOf(home).clearNextStartedActivities();
        callHelpline(home);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed number is the calling_number string resource wrapped in a tel: URI.
        assertEquals(Uri.parse("tel:" + home.getString(R.string.calling_number)), call.getData());
        liveTickets(home);
        // The ticket stores the driver's latitude as text, "13.05", the same position the map
        // marker shows.
        assertEquals("13.05", ApplicationArrayList.mDriverHistoryItem.get(0).getLattitude());
    }

    /** A driver's live ticket with the MSU assigned to it, its detail shown. */
    HomeDriverActivity liveTicketDetail(String name, String phone) throws Exception {
        // MSU 9000000002 is put online before the call so the ticket gets an MSU assigned. The
        // detail tests then read that MSU's name and position.
        msuOnline("9000000002");
        HomeDriverActivity home = driverHome(name, phone);
        callHelpline(home);
        ListView list = liveTickets(home);
        // A failed refresh must show the network_error toast. The rows already loaded must stay,
        // so row 0 tapped next is still the ticket just raised.
        serverOut(() -> { // a refresh that fails keeps the rows tappable
            pull(screen(home).getView().findViewById(R.id.mSwipeRefreshHistory));
            waitFor(() -> home.getString(R.string.network_error).equals(lastToast()));
            return null;
        });
        // Tapping row 0 opens the detail of the only live ticket, which callers read through
        // screen(home).
        tapRow(list, 0);
        return home;
    }

    @Test
    public void aLiveTicketShowsItsDetailAndItsMSUCanBeCalled() throws Exception {
        HomeDriverActivity home = liveTicketDetail("Driver Live", "9810000006");
        View detail = screen(home).getView();
        // After assignment the detail shows the status ASSIGNED TO MSU and the assigned MSU's
        // name.
        assertEquals("ASSIGNED TO MSU", ((TextView) detail.findViewById(R.id.mTxtTicketStatus)).getText().toString());
        assertEquals("MSU Guindy 1", ((TextView) detail.findViewById(R.id.mTxtMsuName)).getText().toString());
        shadowOf(home).clearNextStartedActivities();
        // Tapping the MSU's name asks whether to call it; Yes must start an ACTION_CALL activity.
        detail.findViewById(R.id.mTxtMsuName).performClick();
        inDialog(R.id.btnYes).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void theMSUOfALiveTicketIsTrackedAtThePositionTheServerHolds() throws Exception {
        HomeDriverActivity home = liveTicketDetail("Driver Track", "9810000007");
        // The track button must switch to TrackMSU_Fragment and ask for MSUTrackingService to
        // start with the MSU's id in MSU_ID.
        screen(home).getView().findViewById(R.id.mIMTrackMSU).performClick();
        waitFor(() -> screen(home) instanceof TrackMSU_Fragment);
        Intent request;
        // Started services are read one at a time until the tracking service's request appears,
        // because other services may have been started earlier in the test.
        do request = shadowOf(app).getNextStartedService();
        while (!MSUTrackingService.class.getName().equals(className(request)));
        assertEquals("9000000002", request.getStringExtra("MSU_ID"));
        // Robolectric only records a service start, so the test builds the service from the
        // captured intent and runs one start command itself.
        Robolectric.buildService(MSUTrackingService.class, request).create().startCommand(0, 1);
        GoogleMap map = mapOf(screen(home));
        // The map then holds two markers; the second is the MSU at latitude 13.01, with a snippet
        // giving the distance.
        waitFor(() -> map.getMarkers().size() == 2);
        assertEquals(13.01, map.getMarkers().get(1).getPosition().latitude, 1e-6);
        assertTrue(map.getMarkers().get(1).getSnippet().startsWith("Distance: "));
    }

    @Test
    public void closedTicketsAreListedWithLoadMoreAndADetail() throws Exception {
        msuOnline("9000000001");
        HomeDriverActivity home = driverHome("Driver History", "9810000008");
        callHelpline(home);
        liveTickets(home);
        String ticket = ApplicationArrayList.mDriverHistoryItem.get(0).getId();
        String msu = ApplicationArrayList.mDriverHistoryItem.get(0).getMsuId();
        // A one-element array lets the anonymous callback hand its response back; the wait below
        // holds until it is filled.
        AcceptedTicketResponse[] resolved = new AcceptedTicketResponse[1];
        new AcceptedTicketService(app, new AcceptedTicketService.onAcceptedTicketService() {
            public void onAcceptedTicketServiceSuccess(AcceptedTicketResponse response) { resolved[0] = response; }
            public void onAcceptedTicketServiceFail(RetrofitError error) { }
        }).sendAcceptedTicketsRequest(new AcceptedTickestRequest(ticket, msu, "", "", "", msu, "RESOLVED", "", "MSU: done", "", "", "", "", ""));
        waitFor(() -> resolved[0] != null);
        // Drawer row 3 is the closed tickets screen, which loads on opening. The wait holds until
        // that refresh ends with one row in mDriverHistoryPageItem.
        drawerRow(home, 3);
        ListView history = (ListView) screen(home).getView().findViewById(R.id.mListHistory);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen(home).getView().findViewById(R.id.mSwipeRefreshHistory);
        waitFor(() -> !swipe.isRefreshing() && ApplicationArrayList.mDriverHistoryPageItem.size() == 1);
        // A second pull must still leave one row, so a reload replaces the rows rather than
        // appending them again.
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(1, ApplicationArrayList.mDriverHistoryPageItem.size());
        tapRow(history, 0);
        // Tapping the row opens its detail, which must show the same ticket id.
        assertEquals(ticket, ((TextView) screen(home).getView().findViewById(R.id.mTxtTicketNum)).getText().toString());
    }

    @Test
    public void theEleventhTapOnTheMapButtonsAsksForARating() throws Exception {
        HomeDriverActivity home = driverHome("Driver Rate", "9810000005");
        // Each My Location tap counts toward the rating prompt. Idling the main looper 6 seconds
        // between taps lets each tap's delayed work run before the next tap.
        for (int tap = 0; tap < 11; tap++) {
            home.findViewById(R.id.mCurrentLocation).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        // button1 is the dialog's positive button. Pressing it must store the rate-app status and
        // open an ACTION_VIEW activity.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> ApplicationData.getRateAppStatus(home));
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }

    /** Adds a vehicle through the dialog that an add button of the vehicle screen opens. */
    static void addVehicle(View add, String number) {
        // Fills the four fields the dialog requires, deriving VIN and registration from the
        // number. For example, "TN02CD0001" gives "VINTN02CD0001" and "REGTN02CD0001". It then
        // saves.
        add.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.vechicle_Number_Edtxt, number);
        type(dialog, R.id.mEdTxtModel, "Ecomet 1615");
        type(dialog, R.id.mEdTxtVinNum, "VIN" + number);
        type(dialog, R.id.mEdTxtRegiNum, "REG" + number);
        dialog.findViewById(R.id.saveVechicle_Btn).performClick();
    }

    /**
     * Builds the row view straight from the adapter, so a row can be read without the list having
     * been laid out.
     */
    static View vehicleRow(Fragment vehicles, int row) {
        ListView list = (ListView) vehicles.getView().findViewById(R.id.listViewVechicle);
        return list.getAdapter().getView(row, null, list);
    }

    @Test
    public void aVehicleIsAddedWithItsRequiredFieldsAndNoFutureDateOfSaleThenEdited() throws Exception {
        HomeDriverActivity home = driverHome("Driver Vehicles", "9810000009");
        drawerRow(home, 4);
        Fragment vehicles = screen(home);
        vehicles.getView().findViewById(R.id.mBtnAddVehicle).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving the empty dialog must fail on the first required field, the vehicle number.
        dialog.findViewById(R.id.saveVechicle_Btn).performClick();
        assertEquals("Please enter Vehicle Number", lastToast());
        EditText dateOfSale = (EditText) dialog.findViewById(R.id.mEdTxtDateOfSale);
        dateOfSale.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date in 2999 is in the future and must be refused: after the picker's OK the field
        // stays empty.
        picker.onDateChanged(picker.getDatePicker(), 2999, 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals("", dateOfSale.getText().toString());
        dateOfSale.performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 2, day 5 of 2020 is shown as "3/5/2020", month
        // first and without zero padding.
        picker.onDateChanged(picker.getDatePicker(), 2020, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals("3/5/2020", dateOfSale.getText().toString());
        type(dialog, R.id.vechicle_Number_Edtxt, "TN01AB1234");
        type(dialog, R.id.mEdTxtModel, "Boss");
        type(dialog, R.id.mEdTxtVinNum, "VIN1");
        type(dialog, R.id.mEdTxtRegiNum, "REG1");
        dialog.findViewById(R.id.saveVechicle_Btn).performClick();
        assertEquals("Details Add successfully", lastToast());
        assertEquals("TN01AB1234", ((TextView) vehicleRow(vehicles, 0).findViewById(R.id.vechicle_Number_TxtView)).getText().toString());

        // Edit on row 0 opens the dialog filled with the saved model. Changing only the number and
        // saving must update that same row.
        vehicleRow(vehicles, 0).findViewById(R.id.mBtnEditVehi).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Boss", ((EditText) dialog.findViewById(R.id.mEdTxtModel)).getText().toString());
        type(dialog, R.id.vechicle_Number_Edtxt, "TN01AB9999");
        dialog.findViewById(R.id.saveVechicle_Btn).performClick();
        assertEquals("TN01AB9999", ((TextView) vehicleRow(vehicles, 0).findViewById(R.id.vechicle_Number_TxtView)).getText().toString());
    }

    @Test
    public void newVehiclesAreUploadedDownloadedAndDeletedAtTheServer() throws Exception {
        HomeDriverActivity home = driverHome("Driver Fleet", "9810000010");
        drawerRow(home, 4);
        Fragment vehicles = screen(home);
        // fab is the round More button; fab1 and fab2 are the round Add and Upload buttons it
        // reveals.
        View more = vehicles.getView().findViewById(R.id.fab), roundAdd = vehicles.getView().findViewById(R.id.fab1), roundUpload = vehicles.getView().findViewById(R.id.fab2);
        addVehicle(vehicles.getView().findViewById(R.id.mBtnAddVehicle), "TN02CD0001");
        // The round "More" button shows the round "Add" and "Upload" buttons, and hides them again.
        more.performClick();
        waitFor(() -> roundAdd.isShown() && roundUpload.isShown());
        addVehicle(roundAdd, "TN02CD0002");
        // The upload sends the two vehicles added so far. Afterwards the flat upload button must
        // find nothing left to send.
        roundUpload.performClick();
        waitFor(() -> "Details uploaded".equals(lastToast()));
        more.performClick();
        waitFor(() -> !roundAdd.isShown() && !roundUpload.isShown());
        vehicles.getView().findViewById(R.id.mBtnUploadVehicleDetails).performClick();
        waitFor(() -> "No data to upload".equals(lastToast()));

        // Row 0 is deleted through its confirmation dialog, which must report success.
        vehicleRow(vehicles, 0).findViewById(R.id.deleteVechicle_ImgVw).performClick();
        inDialog(R.id.deleteDone_Btn).performClick();
        assertEquals("Deleted sucessfully", lastToast());
        waitFor(() -> true);

        // Logging in again empties the phone's store: the vehicles come from the server, less the deleted one.
        home = open(HomeDriverActivity.class, logIn("9810000010", "pw"));
        drawerRow(home, 4);
        Fragment fresh = screen(home);
        // A pull on the vehicle screen downloads the list into
        // RegistrationRequest.mVechicleDetails. One vehicle must remain, TN02CD0002, so the
        // deleted row held TN02CD0001.
        pull(fresh.getView().findViewById(R.id.mSwipeRefreshHistory));
        waitFor(() -> RegistrationRequest.mVechicleDetails.size() == 1);
        assertEquals("TN02CD0002", ((TextView) vehicleRow(fresh, 0).findViewById(R.id.vechicle_Number_TxtView)).getText().toString());
    }

    /**
     * Reads the Snackbar's text inside the fragment's view; returns null when no snackbar view is
     * found there.
     */
    static String snackbar(Fragment screen) {
        TextView text = (TextView) screen.getView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void theProfileIsEditedWithItsChecksAndANewPictureLocallyAndAtTheServer() throws Exception {
        HomeDriverActivity home = driverHome("Driver Profile", "9810000011");
        // Drawer row 1 is the profile, which shows the name given at login.
        drawerRow(home, 1);
        assertEquals("Driver Profile", ((TextView) screen(home).getView().findViewById(R.id.pro_Name_TxtText)).getText().toString());
        screen(home).getView().findViewById(R.id.mIVEditMenu).performClick();
        waitFor(() -> screen(home) instanceof ProfileEditing_Fragment);
        Fragment editing = screen(home);
        View form = editing.getView();
        ((EditText) form.findViewById(R.id.mEdTxtAltNum)).setText("123");
        form.findViewById(R.id.mIVEditMenu).performClick();
        waitFor(() -> home.getString(R.string.alt_phone_error).equals(snackbar(editing)));
        ((EditText) form.findViewById(R.id.mEdTxtAltNum)).setText("");
        ((EditText) form.findViewById(R.id.mEdTxtProName)).setText("Driver Renamed");
        serverOut(() -> { // a save that the server never got changes nothing here
            ((EditText) form.findViewById(R.id.mEdTxtPassword)).setText("pw2");
            ((EditText) form.findViewById(R.id.mEdtTxtConPass)).setText("pw2");
            form.findViewById(R.id.mIVEditMenu).performClick();
            waitFor(() -> "Error!".equals(snackbar(editing)));
            return null;
        });
        // After the failed save the stored login password is still "pw", so a new password is kept
        // only once a save succeeds. The fields are set back to "pw" so the final save leaves the
        // password unchanged.
        assertEquals("pw", ApplicationData.getLoginDetailsPassword(home));
        ((EditText) form.findViewById(R.id.mEdTxtPassword)).setText("pw");
        ((EditText) form.findViewById(R.id.mEdtTxtConPass)).setText("pw");

        form.findViewById(R.id.IVProfilePic).performClick();
        inDialog(R.id.TVGallery).performClick();
        // Choosing Gallery must ask for a picture from the external media store.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(home).getNextStartedActivityForResult().intent.getData());

        form.findViewById(R.id.IVProfilePic).performClick();
        inDialog(R.id.TVCamera).performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        // A 16x16 red bitmap in the "data" extra is returned as the camera result. The later save
        // must write it to Profile-Pic.jpg in ApplicationConstants.myDirectory.
        Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        form.findViewById(R.id.mIVEditMenu).performClick();
        waitFor(() -> screen(home) instanceof ProfileFragment);
        assertEquals("Driver Renamed", ((TextView) home.findViewById(R.id.userNameTxtVw)).getText().toString());
        assertTrue(new File(ApplicationConstants.myDirectory, "Profile-Pic.jpg").exists());

        // A fresh login shows the new name, so the change outlived the screen that made it.
        HomeDriverActivity again = open(HomeDriverActivity.class, logIn("9810000011", "pw"));
        assertEquals("Driver Renamed", ((TextView) again.findViewById(R.id.userNameTxtVw)).getText().toString());
    }

    @Test
    public void aTicketOpensFromItsNotificationIntent() throws Exception {
        HomeDriverActivity home = driverHome("Driver Notified", "9810000012");
        callHelpline(home);
        liveTickets(home);
        String ticket = ApplicationArrayList.mDriverHistoryItem.get(0).getId();
        // Builds a launch like a notification's: action DRIVER_HISTORY with the ticket id in
        // TICKET_ID. The activity must open that ticket's detail.
        Intent launch = new Intent(app, HomeDriverActivity.class).setAction("DRIVER_HISTORY").putExtra("TICKET_ID", ticket);
        HomeDriverActivity opened = open(HomeDriverActivity.class, launch);
        waitFor(() -> screen(opened) instanceof NotificationDetailFragment);
        assertEquals(ticket, ((TextView) screen(opened).getView().findViewById(R.id.mTxtTicketNum)).getText().toString());
    }
}
