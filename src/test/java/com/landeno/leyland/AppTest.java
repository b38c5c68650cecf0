package com.landeno.leyland;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.persistance.DatabaseHelper;
import com.landeno.leyland.persistance.DatabaseQuery;

import com.landeno.leyland.stub.ServerStub;
import com.landeno.leyland.model.CallerDetailsRequest;
import com.landeno.leyland.model.MSUNearRequest;
import com.landeno.leyland.model.RegistrationRequest;
import com.landeno.leyland.model.MSUNearResponse;
import com.landeno.leyland.services.CallerDetailService;
import com.landeno.leyland.services.MSUNearService;
import com.landeno.leyland.services.RegistrationService;
import com.landeno.leyland.views.HomeDriverActivity;
import com.landeno.leyland.views.HomeMSUActivity;
import com.landeno.leyland.views.LoginActivity;
import com.landeno.leyland.views.MapDriverFragment;
import com.landeno.leyland.views.RegistrationActivity;
import com.landeno.leyland.views.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as a phone would: the permissions an install grants, a device id, a GPS position, the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ServerStub server;
    protected Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ServerStub().start("stubs/server/seed.json");
            System.setProperty("leyland.endpoint", server.endpoint);
            System.setProperty("leyland.broker", server.brokerUrl);
        }
    }

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        moveTo(13.0500, 80.2000);
        // A new app process: the app keeps its database connection in static fields.
        Field helper = DatabaseHelper.class.getDeclaredField("databaseHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        DatabaseQuery.sqLiteDatabase = null;
        ApplicationConstants.LOG_FRAGMENT_DIALOG = false;
        ApplicationConstants.ASSIGN_TICKET_DIALOG = false;
        ApplicationConstants.IS_MSU_ASSIGN_TICKET_NOTIFICATION = false;
    }

    /** Sends the broadcast of the app's alarm for the receiver, as the alarm's time does. */
    void fire(Class<?> receiver) throws Exception {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (receiver.getName().equals(className(shadowOf(alarm.operation).getSavedIntent()))) alarm.operation.send();
        }
        waitFor(() -> true);
    }

    /** Lets the replies still on their way arrive while this test's screens are there. */
    @After
    public void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.custom_toast_message)).getText().toString();
    }

    /** Taps a row of the home screen's drawer. */
    protected static void drawerRow(Activity home, int row) throws Exception {
        tapRow((ListView) home.findViewById(R.id.drawer), row);
    }

    /** Pulls a list down to refresh it. */
    protected static void pull(View swipeRefreshLayout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) swipeRefreshLayout).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
    }

    /** Taps a row of a list. */
    protected static void tapRow(ListView list, int row) throws Exception {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        waitFor(() -> true);
    }

    protected static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    protected void moveTo(double latitude, double longitude) {
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** Runs the main looper until the condition holds, as the server's replies arrive on it. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
        }
        fail("timed out");
    }

    /** Runs the steps while the server cannot be reached, as with no signal. */
    protected static void serverOut(Callable<?> steps) throws Exception {
        String endpoint = System.getProperty("leyland.endpoint");
        System.setProperty("leyland.endpoint", "http://127.0.0.1:9/FleetMobility/");
        try {
            steps.call();
        } finally {
            System.setProperty("leyland.endpoint", endpoint);
        }
    }

    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void type(android.app.Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Registers a driver through the app's form and returns the screen it opens. */
    Intent register(String name, String phone, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, startApp());
        login.findViewById(R.id.register_Btn).performClick();
        RegistrationActivity form = open(RegistrationActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("Chennai", ((TextView) form.findViewById(R.id.city_Edtxt)).getText().toString());
        type(form, R.id.userID_Edtxt, name);
        type(form, R.id.phoneNumber_EdTxt, phone);
        type(form, R.id.passwordEdtxt, password);
        type(form, R.id.conformPassword_Edtxt, password);
        shadowOf(form).clearNextStartedActivities();
        form.findViewById(R.id.saveRegistration_Btn).performClick();
        return nextStarted(form);
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** A new driver's home screen, with its map shown. */
    protected HomeDriverActivity driverHome(String name, String phone) throws Exception {
        register(name, phone, "pw");
        HomeDriverActivity home = open(HomeDriverActivity.class, logIn(phone, "pw"));
        waitFor(() -> screen(home) instanceof MapDriverFragment);
        return home;
    }

    /** An MSU on its home screen, which puts it online; returns once the server lists it as available. */
    protected HomeMSUActivity msuOnline(String login) throws Exception {
        HomeMSUActivity home = open(HomeMSUActivity.class, logIn(login, "msu123"));
        boolean[] asked = new boolean[1], available = new boolean[1];
        MSUNearService.onMSUNearService reply = new MSUNearService.onMSUNearService() {
            public void onMSUNearServiceSuccess(MSUNearResponse response) {
                for (MSUNearResponse.NearestMSU msu : response.getJobSeeker()) {
                    available[0] |= login.equals(msu.getMsuId()) && "Available".equals(msu.getStatus());
                }
                asked[0] = false;
            }
            public void onMSUNearServiceFail(retrofit.RetrofitError error) { asked[0] = false; }
        };
        waitFor(() -> {
            if (!available[0] && !asked[0]) {
                asked[0] = true;
                new MSUNearService(app, reply).getNearestMSU(new MSUNearRequest("", "0", "0", "imei", login));
            }
            return available[0];
        });
        return home;
    }

    /** A driver account made and a helpline call sent through the app's own service classes, leaving this phone's user as it is. */
    void helplineCallFrom(String phone, double latitude, double longitude) throws Exception {
        RegistrationRequest account = new RegistrationRequest();
        account.setUserName("Driver " + phone);
        account.setPhoneNumber(phone);
        account.setPassword("pw");
        account.setRole("client");
        boolean[] done = new boolean[1];
        new RegistrationService(app, new RegistrationService.onRegistrationService() {
            public void onRegistrationSuccess(com.landeno.leyland.model.RegistrationResponse response) { done[0] = true; }
            public void onRegistrationFail(retrofit.RetrofitError error) { }
        }).getRegistrationResponse(account);
        waitFor(() -> done[0]);
        callFrom(phone, latitude, longitude);
    }

    /** A helpline call sent through the app's own service class. */
    void callFrom(String phone, double latitude, double longitude) throws Exception {
        boolean[] done = new boolean[1];
        new CallerDetailService(new CallerDetailService.onCallerDetailService() {
            public void onCallerDetailServiceSuccess(com.landeno.leyland.model.CallerDetailsResponse response) { done[0] = true; }
            public void onCallerDetailServiceFail(retrofit.RetrofitError error) { }
        }).sendCallerDetails(new CallerDetailsRequest(phone, "Driver", "" + latitude, "" + longitude, "Highway", "imei"));
        waitFor(() -> done[0]);
    }

    /** The screen a home activity shows. */
    protected static Fragment screen(FragmentActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The map a screen draws on. */
    protected static GoogleMap mapOf(Fragment screen) throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        waitFor(() -> screen.getChildFragmentManager().findFragmentById(R.id.map) != null);
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    /** Starts the app from its launcher screen and returns the screen it opens next (a logged-in user's after signing in again). */
    protected Intent startApp() throws Exception {
        shadowOf(app).clearNextStartedActivities();
        SplashActivity splash = open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return nextStarted(splash);
    }

    /** Logs in from the login screen that the start opens, and returns the screen it opens. */
    protected Intent logIn(String user, String password) throws Exception {
        return nextStarted(submitLogin(user, password));
    }

    /** Types the user id and password on the login screen that the start opens, and taps Login. */
    protected LoginActivity submitLogin(String user, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, startApp());
        type(login, R.id.userId_EdTxt, user);
        type(login, R.id.password_EdTxt, password);
        // Screens that earlier steps started (a driver's call, say) stay in Robolectric's list of
        // started activities; only the screen that the login reply opens is to be taken, as in
        // startApp and register.
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.login_Btn).performClick();
        return login;
    }
}
