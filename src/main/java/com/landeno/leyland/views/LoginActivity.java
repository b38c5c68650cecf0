/*
 * Signs a user in and then opens the driver or MSU home screen according to the user's role. The
 * check runs against the server through SigninService or, without a connection, against a user
 * stored in the local database. onClick validates the form and calls callLoginService, and this
 * activity is the listener whose onSigninSuccess or onSigninFailure receives the result.
 * USER_NAME_STRING and PASSWORD_STRING are set in onClick and read later by the callbacks,
 * offlineLogin and setLoginStatus, so an attempt must pass through onClick first. For MSU users,
 * start schedules a repeating location broadcast.
 */
package com.landeno.leyland.views;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landeno.leyland.BaseActivity;
import com.landeno.leyland.R;
import com.landeno.leyland.backgroound.GPSTrackerReceiver;
import com.landeno.leyland.backgroound.MQTTService;
import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.LoginResponse;
import com.landeno.leyland.permission.Permission;
import com.landeno.leyland.persistance.ApplicationData;
import com.landeno.leyland.persistance.DatabaseQuery;
import com.landeno.leyland.services.SigninService;
import com.landeno.leyland.utils.AppUtils;
import com.landeno.leyland.views.dialog.OTPRequest;

import retrofit.RetrofitError;

public class LoginActivity extends BaseActivity implements View.OnClickListener, SigninService.onSigninService {
    private EditText mEdUsername = null;
    private EditText mEdPassword = null;
    private TextView mTxtVwRegister = null;
    /**
     * Trimmed username and password captured by the last valid login click. They stay null until
     * onClick has run the login branch.
     */
    private String USER_NAME_STRING = null;
    private String PASSWORD_STRING = null;
    private Button mBtnLogin;
    private TextView mTxtVwForgotView = null;

    /**
     * Holds the alarm broadcast created by start. Request code 0 with no flags makes repeated
     * start calls resolve to the same PendingIntent, so a new schedule replaces the earlier alarm
     * instead of adding a second one.
     */
    private PendingIntent pendingIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // for hide the Status Bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login_activity);
        // Exceptions during setup are swallowed, so a failure partway through leaves the remaining
        // steps undone with no message.
        try {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Only five permissions are checked. If any of them is missing, the full list below is
            // requested in one go, including coarse location, SMS receipt and external storage.
            if (!Permission.checkPermission(LoginActivity.this, Manifest.permission.CALL_PHONE) ||
                    !Permission.checkPermission(LoginActivity.this, Manifest.permission.READ_SMS) ||
                    !Permission.checkPermission(LoginActivity.this, Manifest.permission.CAMERA) ||
                    !Permission.checkPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    !Permission.checkPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                Permission.requestForAllPermission(LoginActivity.this,new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.BROADCAST_SMS, Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                });
            }

            mEdUsername = (EditText) findViewById(R.id.userId_EdTxt);
            mEdPassword = (EditText) findViewById(R.id.password_EdTxt);
            mTxtVwRegister = (TextView) findViewById(R.id.register_Btn);
            mTxtVwForgotView = (TextView) findViewById(R.id.mTxtVwForgotView);

            mBtnLogin = (Button) findViewById(R.id.login_Btn);
            // Credentials saved by setLoginStatus on an earlier successful login prefill the form.
            if (ApplicationData.getLoginDetailsUserId(this) != null) {

                mEdUsername.setText(ApplicationData.getLoginDetailsUserId(this));
                mEdPassword.setText(ApplicationData.getLoginDetailsPassword(this));
            }

            mTxtVwRegister.setOnClickListener(this);
            mTxtVwForgotView.setOnClickListener(this);

            getCurrentLocation();
            checkGPSIsOn();
            checkInternet();
            ApplicationConstants.TOUCH_COUNT = 0;
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
    }

    @Override
    public void checkGPSIsOn() {
        super.checkGPSIsOn();
    }

    /**
     * Stores the telephony device id in the static ApplicationConstants.DEVICE_IMEI, which
     * callLoginService sends with the credentials. It runs on every click, so the id is read again
     * after the permission request from onCreate may have been answered.
     */
    public void getDeviceIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            ApplicationConstants.DEVICE_IMEI = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // Without the phone-state permission the device id stays as it was.
        }
    }

    @Override
    public void onClick(View v) {
        getDeviceIMEI();
        BaseActivity.createImageDirectory();
        try {
            // checkInternet runs first on every click. Each branch then reads
            // ApplicationConstants.INTERNET_CONNECTION to choose between going online and showing
            // the internet error; for login, the offline choice is offlineLogin.
            checkInternet();
            switch (v.getId()) {
                case R.id.register_Btn:
                    if (ApplicationConstants.INTERNET_CONNECTION) {
                        String mAddress = null;
                        LocationManager locationManager = (LocationManager) LoginActivity.this.getSystemService(Context.LOCATION_SERVICE);
                        // The address is looked up only when the GPS provider is enabled.
                        // Otherwise RegistrationActivity receives a null ADDRESS extra.
                        Boolean isGpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (isGpsOn) {
                            mAddress = getCurrentAddress(LoginActivity.this);
                        }
                        Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ADDRESS", mAddress);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        AppUtils.showToast(LoginActivity.this, ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.internet_error));
                    }
                    break;
                case R.id.mTxtVwForgotView:
                    if (ApplicationConstants.INTERNET_CONNECTION) {
                        OTPRequest otpRequestDialog = new OTPRequest(LoginActivity.this);
                        // The forgot-password flow opens the OTP dialog with the literal "NO
                        // ADDRESS" in place of a location.
                        otpRequestDialog.oTPRequestPopUp(LoginActivity.this, true, "NO ADDRESS");
                    } else {
                        AppUtils.showToast(LoginActivity.this, ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.internet_error));
                    }
                    break;
                case R.id.login_Btn:
                    // The username is validated before the password, so when both are blank only
                    // the username error shows. Both checks trim first, so a field of only spaces
                    // counts as empty.
                    if (mEdUsername.getText().toString().trim().length() == 0) {
                        AppUtils.showToast(LoginActivity.this, ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.username_error));
                    } else if (mEdPassword.getText().toString().trim().length() == 0) {
                        AppUtils.showToast(LoginActivity.this, ApplicationConstants.TOAST_TYPE_FAIL, getString(R.string.password_user_error));
                    } else {
                        USER_NAME_STRING = mEdUsername.getText().toString().trim();
                        PASSWORD_STRING = mEdPassword.getText().toString().trim();
                        // The user id is saved before the connection check, so it is stored for
                        // both online and offline attempts.
                        AppUtils.setUserId(USER_NAME_STRING);
                        ApplicationData.setUserIdSP(LoginActivity.this, USER_NAME_STRING);
                        if (ApplicationConstants.INTERNET_CONNECTION) {
                            callLoginService(USER_NAME_STRING,
                                    PASSWORD_STRING,
                                    ApplicationConstants.DEVICE_IMEI);

                        } else {
                            offlineLogin();
                        }
                    }
                default:
                    break;
            }
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Shows the shared progress dialog and starts the server sign-in. The result arrives later in
     * onSigninSuccess or onSigninFailure, because this activity is passed as the listener, and
     * both callbacks dismiss the dialog.
     */
    void callLoginService(String mUsername, String mPassword, String mDeviceImei) {
        try {
            AppUtils.showProgressDialog(LoginActivity.this, mProgressDialog,
                    "Loading...");
            SigninService signinservice = new SigninService(
                    LoginActivity.this, this);

            signinservice.getSignData(mUsername, mPassword, mDeviceImei);
        } catch (Exception e) {

        }
    }

    @Override
    public void onSigninSuccess(LoginResponse signinResponse) {

        try {
            // If dismissing the dialog throws NullPointerException, the response is dropped and
            // nothing else happens.
            try {
                AppUtils.dissmissProgressDialog(mProgressDialog);
            } catch (NullPointerException e) {
                return;
            }

            try {
                // The response is stored in the ApplicationData singleton and then read back, so
                // the checks below run on what the singleton returns.
                ApplicationData.getInstance().setLoginResponse(signinResponse);
                LoginResponse mLoginResponse = ApplicationData.getInstance().getLoginResponse();

                String status = mLoginResponse.getStatus();

                // A session on another device only produces a toast, and the user stays on this
                // screen.
                if (status.equalsIgnoreCase("LoggedIn Some Other Device")) {
                    AppUtils.showToast(LoginActivity.this, ApplicationConstants.TOAST_TYPE_SUCCESS, status);

                } else if (signinResponse == null || status == null || status.equalsIgnoreCase("false") || mLoginResponse.userDetails.get(0).getRole() == null) {
                    // For a rejected or incomplete response, the user type is forced to "client".
                    // The stored user matching the typed credentials with status "active" then
                    // decides whether the driver home screen opens.
                    ApplicationData.setUserType(LoginActivity.this, "client");
                    boolean IS_LOGIN = DatabaseQuery.getUserDetails(LoginActivity.this, USER_NAME_STRING, PASSWORD_STRING, "active");
                    LoginResponse loginResponse = ApplicationData.getInstance().getLoginResponse();
                    // This branch also needs the singleton's response to be non-null.
                    if (loginResponse != null && ApplicationData.getUserType(LoginActivity.this).equalsIgnoreCase("client") && IS_LOGIN == true) {
                        Intent i = new Intent(LoginActivity.this, HomeDriverActivity.class);
                        startActivity(i);
                        ApplicationData.setUserType(LoginActivity.this, "client");
                        setLoginStatus();
                        finish();

                    } else if (loginResponse != null && ApplicationData.getUserType(LoginActivity.this).equalsIgnoreCase("MSU") && IS_LOGIN == true) {
                        Intent i = new Intent(LoginActivity.this, HomeMSUActivity.class);
                        startActivity(i);
                        ApplicationData.setUserType(LoginActivity.this, "MSU");
                        setLoginStatus();
                        finish();

                    } else {
                        AppUtils.showToast(LoginActivity.this, ApplicationConstants.TOAST_TYPE_FAIL, "Login failed!");
                    }
                } else {
                    // The local store is cleared only once the server has accepted the login, so
                    // the offline fallback above still finds the user.
                    DatabaseQuery.deleteDatabase(LoginActivity.this);
                    BaseActivity.deleteAndCreateImageDirectory();
                    // A null role was sent to the branch above, so the role is non-null here and
                    // exactly one of these three cases runs. Any role other than MSU or client
                    // ends with a failure toast, after the local data has already been cleared.
                    if (mLoginResponse.userDetails.get(0).getRole() != null && mLoginResponse.userDetails.get(0).getRole().equalsIgnoreCase("MSU")) {
                        ApplicationConstants.IS_DRIVER = false;
                        ApplicationData.setUserType(LoginActivity.this, "MSU");
                    } else if (mLoginResponse.userDetails.get(0).getRole() != null && mLoginResponse.userDetails.get(0).getRole().equalsIgnoreCase("client")) {
                        ApplicationConstants.IS_DRIVER = true;
                        ApplicationData.setUserType(LoginActivity.this, "client");
                    } else if (mLoginResponse.userDetails.get(0).getRole() != null && !mLoginResponse.userDetails.get(0).getRole().equalsIgnoreCase("MSU") && !mLoginResponse.userDetails.get(0).getRole().equalsIgnoreCase("client")) {
                        AppUtils.showToast(LoginActivity.this, ApplicationConstants.TOAST_TYPE_FAIL, "Login failed!");
                        return;
                    }

                    // The dealer code falls back to "NA" when the server sends no dealer id, and
                    // in that case AppUtils.setDealerID is not called.
                    String mDealerCode = "NA";
                    if (mLoginResponse.userDetails.get(0).getDealerId() != null) {
                        AppUtils.setDealerID(mLoginResponse.userDetails.get(0).getDealerId().toString());
                        mDealerCode = mLoginResponse.userDetails.get(0).getDealerId().toString();
                    }

                    // Only MSU users get the repeating location alarm from start.
                    if (ApplicationData.getUserType(LoginActivity.this).equalsIgnoreCase("MSU")) {
                        start();
                    }

                    // Each role opens its own home screen and starts MQTTService with the START
                    // action. A null user name opens neither screen and leads to the error toast
                    // below.
                    if (mLoginResponse.userDetails.get(0).getUserName() != null && ApplicationData.getUserType(LoginActivity.this).equalsIgnoreCase("client")) {
                        Intent intent = new Intent(LoginActivity.this, HomeDriverActivity.class);
                        startActivity(intent);
                        Intent mqttIntent = new Intent(LoginActivity.this, MQTTService.class);
                        mqttIntent.setAction("START");
                        startService(mqttIntent);

                    } else if (mLoginResponse.userDetails.get(0).getUserName() != null && ApplicationData.getUserType(LoginActivity.this).equalsIgnoreCase("MSU")) {
                        Intent intent = new Intent(LoginActivity.this, HomeMSUActivity.class);
                        startActivity(intent);
                        Intent mqttIntent = new Intent(LoginActivity.this, MQTTService.class);
                        mqttIntent.setAction("START");
                        startService(mqttIntent);
                    }

                    if (mLoginResponse.userDetails.get(0).getUserName() == null) {
                        AppUtils.showToast(LoginActivity.this, ApplicationConstants.TOAST_TYPE_FAIL, "User details not found!");
                    } else {
                        AppUtils.setUserName(mLoginResponse.userDetails.get(0).getUserName().toString());
                        if (mLoginResponse.userDetails.get(0).getUserName() != null) {
                            String area = "NA";
                            if (mLoginResponse.userDetails.get(0).getArea() != null) {
                                area = mLoginResponse.userDetails.get(0).getArea().toString();
                            }
                            // The user table is cleared before the insert, so the next
                            // offlineLogin check compares against the details saved by this login.
                            DatabaseQuery.deleteUserTable(LoginActivity.this);
                            DatabaseQuery.insertUserDetails(LoginActivity.this,
                                    mLoginResponse.userDetails.get(0).getUserName()
                                            .toString(),
                                    mLoginResponse.userDetails.get(0).getUserId()
                                            .toString(),
                                    mEdPassword.getText().toString(),
                                    mLoginResponse.userDetails.get(0)
                                            .getMobileNumber().toString(),
                                    mLoginResponse.userDetails.get(0)
                                            .getAlternateMobileNumber(),
                                    mLoginResponse.userDetails.get(0).getEmail(),
                                    mDealerCode, area,
                                    mLoginResponse.userDetails.get(0).getRole()
                                            .toString(), mLoginResponse.userDetails
                                            .get(0).getStatus().toString(),
                                    mLoginResponse.userDetails.get(0).getCity(),
                                    mLoginResponse.userDetails.get(0).getState(),
                                    mLoginResponse.userDetails.get(0).getProfileImage());
                        }
                        // Credentials are saved only after the user details are stored, so a null
                        // user name leaves the login status unchanged.
                        setLoginStatus();
                    }
                }
            } catch (NullPointerException e) {
                // A NullPointerException anywhere above, for example from a null status or a null
                // user list, falls back to offlineLogin. Other exceptions reach the outer catch
                // and are dropped with no message.
                try {
                    offlineLogin();
                } catch (NullPointerException e1) {
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Marks the session as logged in and saves the typed credentials, which onCreate uses to
     * prefill the form next time.
     */
    private void setLoginStatus() {
        ApplicationData.setIsLogin(this, true);
        ApplicationData.setLoginDetails(this, USER_NAME_STRING, PASSWORD_STRING);
    }

    @Override
    public void onSigninFailure(RetrofitError mError) {
        // Every RetrofitError, whatever its kind, shows the same toast and closes the progress
        // dialog. No offline fallback is tried on this path.
        AppUtils.showToast(LoginActivity.this, ApplicationConstants.TOAST_TYPE_SUCCESS, "Network error!");
        AppUtils.dissmissProgressDialog(mProgressDialog);
    }

    @Override
    public void checkInternet() {
        super.checkInternet();
    }

    /**
     * Logs in from the local database. The typed credentials must match a stored user with status
     * "active", and the user type saved by an earlier login picks the home screen. A match
     * finishes this activity; no match closes the progress dialog and shows the user error.
     */
    public void offlineLogin() {
        try {
            boolean IS_LOGIN = DatabaseQuery.getUserDetails(LoginActivity.this, USER_NAME_STRING, PASSWORD_STRING, "active");

            // The null check on the stored type keeps a user with no saved type in the error
            // branch.
            if (ApplicationData.getUserType(LoginActivity.this) != null && ApplicationData.getUserType(LoginActivity.this).equalsIgnoreCase("client") && IS_LOGIN == true) {
                Intent i = new Intent(LoginActivity.this, HomeDriverActivity.class);
                startActivity(i);

                if (ApplicationData.getUserType(LoginActivity.this).equalsIgnoreCase("MSU")) {
                    start();
                }
                finish();

            } else if (ApplicationData.getUserType(LoginActivity.this) != null && ApplicationData.getUserType(LoginActivity.this).equalsIgnoreCase("MSU") && IS_LOGIN == true) {
                Intent i = new Intent(LoginActivity.this, HomeMSUActivity.class);
                startActivity(i);


                // MSU users get the location alarm again, as they do after an online login.
                if (ApplicationData.getUserType(LoginActivity.this).equalsIgnoreCase("MSU")) {
                    start();
                }

                finish();

            } else {
                AppUtils.dissmissProgressDialog(mProgressDialog);
                AppUtils.showToast(LoginActivity.this, ApplicationConstants.TOAST_TYPE_SUCCESS, getString(R.string.user_error));
            }
        } catch (NullPointerException e) {
        } catch (Exception e) {

        }
    }


    /**
     * Schedules GPSTrackerReceiver broadcasts starting now and repeating at the stored MSU
     * tracking interval, parsed as milliseconds, the unit setInexactRepeating takes. For example,
     * 60000 gives roughly one wake-up broadcast a minute, and the system may shift the exact
     * times. A non-numeric stored interval throws NumberFormatException from this method.
     */
    public  void start() {

        Intent alarmIntent = new Intent(this, GPSTrackerReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                Integer.parseInt(ApplicationData.getMSUTrackingTimeInterval(LoginActivity.this)), pendingIntent);
    }
}
