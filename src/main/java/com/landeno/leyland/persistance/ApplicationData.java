/*
 * Keeps app state in two ways. Static in-memory caches of server responses are reached through a
 * lazily created singleton. Static helpers save or read settings and login data in the private
 * SharedPreferences file named by MyPREFERENCES. The cache setters assign static fields, so every
 * caller shares them and they are lost when the process ends. Each preference method fetches the
 * preferences again from the given Context into the shared sharedpreferences field, and writes end
 * with commit.
 */
package com.landeno.leyland.persistance;

import android.content.Context;
import android.content.SharedPreferences;

import com.landeno.leyland.model.BothMSUDealerResponse;
import com.landeno.leyland.model.DealerAllTicketsResponse;
import com.landeno.leyland.model.DriverTicketsHistortyResponse;
import com.landeno.leyland.model.HistoryGeoResponse;
import com.landeno.leyland.model.LoginResponse;
import com.landeno.leyland.model.MSUAssignedTickestResponse;
import com.landeno.leyland.model.MSUNearResponse;
import com.landeno.leyland.model.MyVechicleResponseGet;
import com.landeno.leyland.model.NearDealerResponse;

public class ApplicationData {
    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    static ApplicationData mApplicationData = null;
    /**
     * MyPREFERENCES_USER below holds the same string, so both names point at the same file. Only
     * MyPREFERENCES is used by the methods here.
     */
    public final static String MyPREFERENCES = "MyPrefs";
    /**
     * Overwritten by every preference method, so it holds whichever SharedPreferences instance was
     * fetched last.
     */
    public static SharedPreferences sharedpreferences;
    /**
     * Key strings are stored on the device, so changing one leaves values saved earlier under the
     * old key, where the getters no longer read them.
     */
    public final static String IS_APP_INSTALL = "IS_APP_INSTALL";
    public final static String USERID = "USERID";
    /**
     * These static doubles start at 0.0 by default, the same value that PREVIOUS_LATITUDE and
     * PREVIOUS_LONGITUDE are given explicitly.
     */
    public static double CURRENT_LATITUDE, CURRENT_LONGITUDE;
    public static double PREVIOUS_LATITUDE = 0.0, PREVIOUS_LONGITUDE = 0.0;
    public static double LAST_LAT,LAST_LON;
    public static final String TICKET_ID = "TicketId";
    public final static String IS_LOGIN = "IS_LOGIN";
    public final static String MyPREFERENCES_USER = "MyPrefs";
    public static final String PASSWORD = "PASSWORD";
    /**
     * USERID and USER_ID are distinct keys: setUserIdSP and setLoginDetails write separate
     * entries, and each getter reads only its own.
     */
    public static final String USER_ID = "USER_ID";
    /**
     * The stored key is the string USERT_TYPE, not the constant's name, so saved user types are
     * found only under that exact string.
     */
    public static final String USER_TYPE = "USERT_TYPE";
    public static final String REACHED_STATUS = "REACHED_STATUS";
    public static final String NOTI_ALERT = "NOTI_ALERT";
    public static final String IS_AVAIL = "IS_AVAIL";
    public static final String TIME_INTERVAL = "TIME_INTERVAL";
    public static final String RATE_APP = "RATE_APP";
    /**
     * These response caches start null, and each getter returns null until the matching setter has
     * run.
     */
    static LoginResponse mLoginResponse = null;
    static MSUAssignedTickestResponse mMSUAssignedTickestResponse = null;
    static MSUNearResponse mMSUMsuNearResponse = null;
    static DriverTicketsHistortyResponse mDriverTicketsHistortyResponse = null;
    static NearDealerResponse mNearDealerResponse = null;
    static MyVechicleResponseGet myVechicleResponseGet = null;
    static HistoryGeoResponse historyGeoResponse=null;
    static BothMSUDealerResponse mBothMSUDealerResponse = null;
    static DealerAllTicketsResponse mDealerAllTicketsResponse = null;

    public static ApplicationData getInstance() {
        if (mApplicationData == null)
            mApplicationData = new ApplicationData();
        return mApplicationData;
    }

    public MSUAssignedTickestResponse getMSUAssignedTickestResponse() {
        return mMSUAssignedTickestResponse;
    }

    public void setMSUAssignedTickestResponse(MSUAssignedTickestResponse mMSUTickestResponse) {
        // Writes the static field through this, so the value is visible through any
        // ApplicationData reference, not just this instance.
        this.mMSUAssignedTickestResponse = mMSUTickestResponse;
    }
    public void setHistoryGeoResponse(HistoryGeoResponse response) {
        this.historyGeoResponse= response;
    }

    public HistoryGeoResponse getHistoryGeoResponse() {
        return historyGeoResponse;
    }
    public void setmyVechicleResponseGet(MyVechicleResponseGet response) {
        this.myVechicleResponseGet= response;
    }

    public MyVechicleResponseGet getmyVechicleResponseGet() {
        return myVechicleResponseGet;
    }
    public void setBothMSUDealerResponse(BothMSUDealerResponse response) {
        this.mBothMSUDealerResponse = response;
    }

    public BothMSUDealerResponse getBothMSUDealerResponse() {
        return mBothMSUDealerResponse;
    }

    public void setDealerAllTicketsResponse(DealerAllTicketsResponse response) {
        this.mDealerAllTicketsResponse = response;
    }

    public DealerAllTicketsResponse getDealerAllTicketsResponse() {
        return mDealerAllTicketsResponse;
    }

    /**
     * Writes the same field as setDriverTicketsHistory, so either setter replaces what the other
     * stored.
     */
    public void setmDriverTicketsHistortyResponse(DriverTicketsHistortyResponse response) {
        this.mDriverTicketsHistortyResponse = response;
    }

    /**
     * Caches the MSUNearResponse object itself, so changes made to its list through getJobSeeker
     * are seen by later getNearestMSUPosition callers.
     */
    public void setNearestMSUPosition(MSUNearResponse response) {
        this.mMSUMsuNearResponse = response;
    }

    public MSUNearResponse getNearestMSUPosition() {
        return mMSUMsuNearResponse;
    }

    public void setDriverTicketsHistory(DriverTicketsHistortyResponse response) {
        this.mDriverTicketsHistortyResponse = response;
    }

    public DriverTicketsHistortyResponse getDriverTicketsHistortyResponse() {
        return mDriverTicketsHistortyResponse;
    }

    public LoginResponse getLoginResponse() {
        return mLoginResponse;
    }

    public void setLoginResponse(LoginResponse mLoginResponse) {
        this.mLoginResponse = mLoginResponse;
    }

    /**
     * Stores the text true, not a boolean. isApplicationInstalled returns the text false when the
     * key is absent, so callers compare strings.
     */
    public static void setIsApplicationInstalled(Context mContext) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(IS_APP_INSTALL, "true");
        // commit writes synchronously, so the value is saved by the time the method returns.
        editor.commit();
    }

    public static String isApplicationInstalled(Context mContext) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getString(IS_APP_INSTALL, "false");
    }

    public void setNearestDealerResponse(NearDealerResponse response) {
        this.mNearDealerResponse = response;
    }

    public NearDealerResponse getNearDealerResponse() {
        return mNearDealerResponse;
    }

    public static void setUserIdSP(Context mContext, String userId) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(USERID, userId);
        editor.commit();
    }

    /**
     * Returns null when setUserIdSP has never run.
     */
    public static String getUserIdSP(Context mContext) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getString(USERID, null);
    }

    /**
     * Stored as a real boolean, so getIsLogin falls back to false on a fresh install.
     */
    public static void setIsLogin(Context mContext, boolean isLogin) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(IS_LOGIN, isLogin);
        editor.commit();
    }

    public static boolean getIsLogin(Context mContext) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean(IS_LOGIN, false);
    }

    /**
     * Both values go into one edit and one commit, so they are saved together.
     */
    public static void setLoginDetails(Context mContext, String userId, String password) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(USER_ID, userId);
        editor.putString(PASSWORD, password);
        editor.commit();
    }

    /**
     * Reads the id saved by setLoginDetails, not the one saved by setUserIdSP, and returns null if
     * none was saved.
     */
    public static String getLoginDetailsUserId(Context mContext) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getString(USER_ID, null);
    }

    public static String getLoginDetailsPassword(Context mContext) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getString(PASSWORD, null);
    }

    public static void setUserType(Context mContext, String userType) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(USER_TYPE, userType);
        editor.commit();
    }

    public static String getUserType(Context mContext) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getString(USER_TYPE, null);
    }

    /**
     * Holds one ticket id at a time, and each call replaces the previous one.
     */
    public static void setAcceptTicketsId(Context mContext, String ticketId) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(TICKET_ID, ticketId);
        editor.commit();
    }

    public static String getAcceptedTicketsId(Context mContext) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getString(TICKET_ID, null);
    }

    /**
     * The ticket id itself is the key, so each ticket gets its own boolean entry in the same file
     * as the fixed keys. For example, setReachedStatus(ctx, true, "T7") makes
     * getReachedStatus(ctx, "T7") return true, while any ticket never set returns false.
     */
    public static void setReachedStatus(Context mContext, boolean status, String ticketId) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(ticketId, status);
        editor.commit();
    }

    public static boolean getReachedStatus(Context mContext, String ticketID) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean(ticketID, false);
    }

    public static void setNotificationAlertStatus(Context mContext, boolean status) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(NOTI_ALERT, status);
        editor.commit();
    }

    /**
     * Reads false until setNotificationAlertStatus has saved a value.
     */
    public static boolean getNotificationAlertStatus(Context mContext) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean(NOTI_ALERT, false);
    }

    /**
     * Availability is kept as a string, and getISAvailabilityStatus returns null when nothing was
     * saved, so callers must handle null before comparing.
     */
    public static void setISAvailabilityStatus(Context mContext, String status) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(IS_AVAIL, status);
        editor.commit();
    }

    public static String getISAvailabilityStatus(Context mContext) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getString(IS_AVAIL, null);
    }

    /**
     * The tracking interval is saved as text exactly as given, so any conversion to a number is up
     * to the caller. The getter returns null if it was never set.
     */
    public static void setMSUTrackingTimeInterval(Context mContext, String time) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(TIME_INTERVAL, time);
        editor.commit();
    }

    public static String getMSUTrackingTimeInterval(Context mContext) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getString(TIME_INTERVAL, null);
    }

    public static void setRateAppStatus(Context mContext, boolean status) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(RATE_APP, status);
        editor.commit();
    }

    /**
     * Reads false until setRateAppStatus has saved a value.
     */
    public static boolean getRateAppStatus(Context mContext) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean(RATE_APP, false);
    }


}
