package com.landeno.leyland;

import android.content.Intent;
import android.widget.TextView;

import com.landeno.leyland.model.ProfileUpdateRequest;
import com.landeno.leyland.model.ProfileUpdateResponse;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.services.ProfileUpdateService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.views.DriverLiveTickets;
import com.landeno.leyland.views.ForgotPasswordActivity;
import com.landeno.leyland.views.HomeDriverActivity;
import com.landeno.leyland.views.HomeMSUActivity;
import com.landeno.leyland.views.LoginActivity;
import com.landeno.leyland.views.MapDriverFragment;
import com.landeno.leyland.views.MapMSUFragment;
import com.landeno.leyland.views.RegistrationActivity;
import com.landeno.leyland.views.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTest {

    @Test
    public void theStartOpensTheLoginScreenAndLogsInAgainAUserWhoLoggedInBefore() throws Exception {
        // startApp returns the intent the splash screen starts. Before anyone logs in, that is the
        // login screen. After the login on the next line, the same start goes straight to the
        // driver's home.
        assertEquals(LoginActivity.class.getName(), className(startApp()));
        register("Ravi Kumar", "9800000001", "pass1");
        assertEquals(HomeDriverActivity.class.getName(), className(logIn("9800000001", "pass1")));
        assertEquals(HomeDriverActivity.class.getName(), className(startApp()));
    }

    @Test
    public void aDriverAndAnMSULogInToTheirOwnMaps() throws Exception {
        register("Meena", "9800000002", "pass2");
        HomeDriverActivity driver = open(HomeDriverActivity.class, logIn("9800000002", "pass2"));
        // The map fragment fills frame_container only after the looper has run, so the check is
        // polled rather than asserted at once.
        waitFor(() -> screen(driver) instanceof MapDriverFragment);

        Intent home = logIn("9000000001", "msu123");
        assertEquals(HomeMSUActivity.class.getName(), className(home));
        HomeMSUActivity msu = open(HomeMSUActivity.class, home);
        // The MSU map is looked up by its tag, not through screen, which reads the frame_container
        // slot.
        waitFor(() -> msu.getSupportFragmentManager().findFragmentByTag("MapMSUFragment") instanceof MapMSUFragment);
    }

    @Test
    public void emptyFieldsAndAWrongPasswordDoNotEnter() throws Exception {
        LoginActivity login = open(LoginActivity.class, startApp());
        // With both fields empty the user id is checked first. The password message appears only
        // once the id is filled in.
        login.findViewById(R.id.login_Btn).performClick();
        assertEquals(login.getString(R.string.username_error), lastToast());
        type(login, R.id.userId_EdTxt, "9000000002");
        login.findViewById(R.id.login_Btn).performClick();
        assertEquals(login.getString(R.string.password_user_error), lastToast());
        type(login, R.id.password_EdTxt, "wrong");
        login.findViewById(R.id.login_Btn).performClick();
        // Only the server can judge a wrong password, so the toast is awaited, and no further
        // screen may have been started.
        waitFor(() -> "Login failed!".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // serverOut points the endpoint at a port nothing listens on. The same tap now fails with
        // the network message instead of the login one.
        serverOut(() -> {
            login.findViewById(R.id.login_Btn).performClick();
            waitFor(() -> "Network error!".equals(lastToast()));
            return null;
        });
        // The latest dialog, shown while the request ran, must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anMSUWhosePasswordChangedElsewhereLogsInWithTheStoredOne() throws Exception {
        assertEquals(HomeMSUActivity.class.getName(), className(logIn("9000000012", "msu123")));
        boolean[] changed = new boolean[1];
        // The password is changed to msu456 through the service class directly, not through a
        // screen, so the phone keeps msu123. The login on the last line with msu123 is still
        // expected to reach the MSU home.
        new ProfileUpdateService(new ProfileUpdateService.onProfileUpdateService() {
            public void onProfileUpdateServiceSuccess(ProfileUpdateResponse response) { changed[0] = true; }
            public void onProfileUpdateServiceFail(retrofit.RetrofitError error) { }
        }).updateProfileService(new ProfileUpdateRequest("MSU Ambattur 7", "msu456", "", "9000000012", "", "", "", "", "MSU", "", "imei"));
        waitFor(() -> changed[0]);
        assertEquals(HomeMSUActivity.class.getName(), className(logIn("9000000012", "msu123")));
    }

    @Test
    public void aPermissionDeniedOnceIsAskedForAgainAtTheStart() throws Exception {
        // Denied with the rationale flag set, the permission counts as refused once, and the
        // splash screen is expected to request it again.
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE, true);
        SplashActivity splash = open(SplashActivity.class, null);
        assertEquals(android.Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        // With the phone-state permission missing on the telephony shadow, the register button
        // must still open the form.
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setReadPhoneStatePermission(false);
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.findViewById(R.id.register_Btn).performClick();
        assertEquals(RegistrationActivity.class.getName(), className(nextStarted(login)));
    }

    @Test
    public void aRegisteredDriverLogsInAndAnExistingNumberIsRefused() throws Exception {
        // register returns what the form opens after saving, which for a new number is the login
        // screen.
        assertEquals(LoginActivity.class.getName(), className(register("Arun", "9800000003", "pass3")));
        assertEquals(HomeDriverActivity.class.getName(), className(logIn("9800000003", "pass3")));

        open(RegistrationActivity.class, new Intent(app, RegistrationActivity.class).putExtra("ADDRESS", "NO ADDRESS"));
        LoginActivity login = open(LoginActivity.class, startApp());
        login.findViewById(R.id.register_Btn).performClick();
        RegistrationActivity again = open(RegistrationActivity.class, shadowOf(login).getNextStartedActivity());
        // Saving an empty form sets the phone error on its TextInputLayout rather than showing a
        // toast.
        again.findViewById(R.id.saveRegistration_Btn).performClick();
        assertEquals(again.getString(R.string.phone_number_error), String.valueOf(((android.support.design.widget.TextInputLayout) again.findViewById(R.id.input_phone)).getError()));
        type(again, R.id.userID_Edtxt, "Arun");
        type(again, R.id.phoneNumber_EdTxt, "9800000003");
        // Passwords x and y differ, so the error moves to the confirm layout. Once both are x, the
        // save reaches the server, which refuses 9800000003 as already taken.
        type(again, R.id.passwordEdtxt, "x");
        type(again, R.id.conformPassword_Edtxt, "y");
        again.findViewById(R.id.saveRegistration_Btn).performClick();
        assertEquals(again.getString(R.string.password_match_error), String.valueOf(((android.support.design.widget.TextInputLayout) again.findViewById(R.id.input_layout_conf_password)).getError()));
        type(again, R.id.conformPassword_Edtxt, "x");
        assertTrue(again.findViewById(R.id.saveRegistration_Btn).isEnabled());
        again.findViewById(R.id.saveRegistration_Btn).performClick();
        waitFor(() -> again.getString(R.string.registration_error_msg).equals(lastToast()));
    }

    @Test
    public void aForgottenPasswordIsChangedWithTheCodeSent() throws Exception {
        register("Lakshmi", "9800000004", "old");
        LoginActivity login = open(LoginActivity.class, startApp());
        login.findViewById(R.id.mTxtVwForgotView).performClick();
        type(ShadowDialog.getLatestDialog(), R.id.userId_EdTxt, "9800000004");
        inDialog(R.id.btnYes).performClick();
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, nextStarted(login));
        type(forgot, R.id.mEdTxtOtp, "0000".equals(server.otpSentTo("9800000004")) ? "1111" : "0000");
        type(forgot, R.id.mEdTxtPassword, "new");
        type(forgot, R.id.mEdtTxtConPass, "new");
        forgot.findViewById(R.id.mBtnUpdatePassword).performClick();
        waitFor(() -> "Incorrect OTP".equals(lastToast()));

        // With the sent code the update succeeds and returns to the login screen. After that the
        // new password logs in and the old one is refused.
        type(forgot, R.id.mEdTxtOtp, server.otpSentTo("9800000004"));
        forgot.findViewById(R.id.mBtnUpdatePassword).performClick();
        assertEquals(LoginActivity.class.getName(), className(nextStarted(forgot)));
        assertEquals(HomeDriverActivity.class.getName(), className(logIn("9800000004", "new")));
        LoginActivity withOld = submitLogin("9800000004", "old");
        waitFor(() -> "Login failed!".equals(lastToast()));
        assertNull(shadowOf(withOld).getNextStartedActivity());
    }

    @Test
    public void theDrawerShowsTheUserAndOpensEachSectionAndTheMapAgain() throws Exception {
        register("Suresh", "9800000005", "pass5");
        HomeDriverActivity home = open(HomeDriverActivity.class, logIn("9800000005", "pass5"));
        assertEquals("Suresh", ((TextView) home.findViewById(R.id.userNameTxtVw)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.mTxtPhoneNav)).getText().toString().contains("9800000005"));
        // Titles are indexed by drawer row. Row 0 is the map and has no title to check, so its
        // slot is null and the loop starts at 1.
        String[] titles = {null, "Profile", "Live breakdowns", "History", "My vehicles"};
        for (int row = 1; row <= 4; row++) {
            drawerRow(home, row);
            assertEquals(titles[row], ((TextView) home.findViewById(R.id.mTxtVwtitle)).getText().toString());
        }
        // Going from the map to live tickets and back shows the map fragment is put back after
        // another section replaced it.
        drawerRow(home, 0);
        assertTrue(screen(home) instanceof MapDriverFragment);
        drawerRow(home, 2);
        assertTrue(screen(home) instanceof DriverLiveTickets);
        drawerRow(home, 0);
        assertTrue(screen(home) instanceof MapDriverFragment);
    }

    @Test
    public void logOutClosesTheAppAndTheNextStartShowsTheLoginScreen() throws Exception {
        register("Kavya", "9800000006", "pass6");
        HomeDriverActivity home = open(HomeDriverActivity.class, logIn("9800000006", "pass6"));
        // Row 5 is sign-out. After confirming with yes, ExitActivity starts and the stored login
        // flag is cleared, so the next start shows the login screen.
        drawerRow(home, 5);
        inDialog(R.id.btnYes).performClick();
        assertEquals(ExitActivity.class.getName(), className(nextStarted(home)));
        assertFalse(ApplicationData.getIsLogin(home));
        assertEquals(LoginActivity.class.getName(), className(startApp()));
    }

    @Test
    public void theMSUsHomeWithoutAUserGoesBackToTheStart() throws Exception {
        // With no user id the activity is only created, not fully set up, because it finishes
        // itself at once and starts the splash screen.
        AppUtils.setUserId(null);
        HomeMSUActivity home = Robolectric.buildActivity(HomeMSUActivity.class).create().get();
        assertTrue(home.isFinishing());
        assertEquals(SplashActivity.class.getName(), className(nextStarted(home)));
    }

    @Test
    public void anMSUWithATicketInProgressIsToldToResolveItFirst() throws Exception {
        HomeMSUActivity home = open(HomeMSUActivity.class, logIn("9000000002", "msu123"));
        // A stored accepted ticket id blocks sign-out: the confirmation shows the toast and the
        // login flag stays set.
        ApplicationData.setAcceptTicketsId(home, "1");
        drawerRow(home, 5);
        inDialog(R.id.btnYes).performClick();
        assertEquals("Ticket In Progress\nResolve Ticket to SignOut", lastToast());
        assertTrue(ApplicationData.getIsLogin(home));
    }
}
