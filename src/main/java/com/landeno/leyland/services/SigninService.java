/*
 * Logs a user in by sending the credentials and role together with static latitude, longitude and
 * IMEI values, and reports the server's answer to a listener. getSignData assembles the
 * LoginRequest from its arguments plus those statics as they stand at call time. It then sends the
 * request through an ISigninService proxy, and Retrofit's callback forwards the result to
 * onSigninService.
 */
package com.landeno.leyland.services;

import android.content.Context;

import com.landeno.leyland.constants.ApplicationConstants;
import com.landeno.leyland.model.LoginRequest;
import com.landeno.leyland.model.LoginResponse;
import com.landeno.leyland.persistance.ApplicationData;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SigninService extends BaseService {

    private Context mContext = null;
    private onSigninService mCallback = null;
    public SigninService(Context context, onSigninService callback){
        this.mContext = context;
        mCallback = callback;
    }

    public void getSignData(String strUserName, String strPassword, String role){
        // Latitude and longitude become strings by concatenation with an empty string, so a double
        // such as 12.5 is sent as "12.5".
        LoginRequest signRequest = new LoginRequest(strUserName, strPassword, role, ""+ ApplicationData.CURRENT_LATITUDE, ""+ApplicationData.CURRENT_LONGITUDE, ApplicationConstants.DEVICE_IMEI);
        ISigninService isigninService = mRestAdapter.create(ISigninService.class);
        isigninService.getLogin(signRequest, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                // Only the parsed LoginResponse is passed on; the HTTP Response is dropped.
                mCallback.onSigninSuccess(loginResponse) ;
            }

            @Override
            public void failure(RetrofitError error) {
                mCallback.onSigninFailure(error);
            }
        });
    }


    public interface onSigninService{
        public void onSigninSuccess(LoginResponse loginResponse);
        public void onSigninFailure(RetrofitError error);
    }
}
