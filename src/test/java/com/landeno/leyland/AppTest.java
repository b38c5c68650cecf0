package com.landeno.leyland;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.persistance.DatabaseHelper;
import com.landeno.leyland.persistance.DatabaseQuery;

import com.landeno.leyland.stub.ServerStub;
import com.landeno.leyland.views.LoginActivity;
import com.landeno.leyland.views.SplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.concurrent.Callable;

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
    }

    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.custom_toast_message)).getText().toString();
    }

    /** Taps a row of the home screen's drawer. */
    protected static void drawerRow(Activity home, int row) throws Exception {
        ListView drawer = (ListView) home.findViewById(R.id.drawer);
        drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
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

    /** Starts the app from its launcher screen and returns the screen it opens next. */
    protected Intent startApp() throws Exception {
        SplashActivity splash = open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return nextStarted(splash);
    }

    /** Logs in from the login screen that the start opens, and returns the screen it opens. */
    protected Intent logIn(String user, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, startApp());
        type(login, R.id.userId_EdTxt, user);
        type(login, R.id.password_EdTxt, password);
        login.findViewById(R.id.login_Btn).performClick();
        return nextStarted(login);
    }
}
