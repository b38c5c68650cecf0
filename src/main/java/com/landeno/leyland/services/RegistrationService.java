/*
 * Submits a registration request to the server and relays the asynchronous result to a listener
 * given at construction. getRegistrationResponse creates an ISigninService proxy from the
 * inherited mRestAdapter on each call. It passes an anonymous Callback that forwards Retrofit's
 * success or failure to the onRegistrationService listener.
 */
package com.landeno.leyland.services;

import android.content.Context;

import com.landeno.leyland.model.RegistrationRequest;
import com.landeno.leyland.model.RegistrationResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegistrationService extends BaseService{
    private Context mContext = null;
    private onRegistrationService mCallBack = null;
    /**
     * Both arguments are stored as given; the listener must be set before a response arrives,
     * because the callbacks call it directly.
     */
    public RegistrationService(Context context, onRegistrationService callBack){
        this.mContext = context;
        this.mCallBack = callBack;
    }

    /**
     * Sends the request asynchronously; the outcome reaches mCallBack as onRegistrationSuccess with
     * the parsed body or onRegistrationFail with the Retrofit error.
     */
    public void getRegistrationResponse(RegistrationRequest registrationRequest){
        ISigninService iSigninService = mRestAdapter.create(ISigninService.class);
        iSigninService.registrationRequest(registrationRequest, new Callback<RegistrationResponse>() {
            @Override
            public void success(RegistrationResponse response, Response response2) {
                // The raw HTTP Response (response2) is dropped; listeners see only the
                // deserialized body.
                mCallBack.onRegistrationSuccess(response);
            }

            @Override
            public void failure(RetrofitError error) {
                mCallBack.onRegistrationFail(error);
            }
        });
    }

    public interface onRegistrationService{
        public void onRegistrationSuccess(RegistrationResponse response);
        public void onRegistrationFail(RetrofitError error);
    }
}
