/*
 * Posts caller details to the incomingCall endpoint and forwards the asynchronous result to the
 * listener given at construction. It also writes a one-line success or failure marker to standard
 * output.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.CallerDetailsRequest;
import com.landeno.leyland.model.CallerDetailsResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CallerDetailService extends BaseService {

    public interface onCallerDetailService {
        void onCallerDetailServiceSuccess(CallerDetailsResponse callerDetailsResponse);
        void onCallerDetailServiceFail(RetrofitError error);
    }
    private onCallerDetailService mCallBack=null;

    public CallerDetailService(onCallerDetailService callBack){
        mCallBack=callBack;
    }

    /**
     * Returns immediately. The listener is called without a null check, so the constructor must
     * receive one.
     */
    public void sendCallerDetails(CallerDetailsRequest callerDetailsRequest){
        ISigninService signinService= mRestAdapter.create(ISigninService.class);

        signinService.sendCallerDetails(callerDetailsRequest,new Callback<CallerDetailsResponse>() {
            @Override
            public void success(CallerDetailsResponse callerDetailsResponse, Response response) {
                mCallBack.onCallerDetailServiceSuccess(callerDetailsResponse);
                // On success the marker prints after the listener returns, but on failure it
                // prints before the listener runs. So an exception thrown by the listener skips
                // only the success marker.
                System.out.println("Call Success");
            }

            @Override
            public void failure(RetrofitError error) {
                System.out.println("Call Failed");
                mCallBack.onCallerDetailServiceFail(error);
            }
        });
    }
}
