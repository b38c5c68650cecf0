/*
 * Sends an MSU's availability status to the server and hands the outcome straight to a listener.
 * Each call builds a service proxy from the inherited rest adapter and posts the request
 * asynchronously. The response or the RetrofitError is passed on unchanged.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.MSUAvailableRequest;
import com.landeno.leyland.model.MSUAvailableResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MSUAvailabileService extends BaseService {
    private onMSUAvailabileService mCallBack = null;

    /**
     * Both callbacks call the listener without a null check, so it must not be null.
     */
    public MSUAvailabileService(onMSUAvailabileService callBack) {
        mCallBack = callBack;
    }

    public void sendMSUAvailableStatus(MSUAvailableRequest mRequest) {
        ISigninService mService = mRestAdapter.create(ISigninService.class);
        mService.sendMSUAvailableStatus(mRequest, new Callback<MSUAvailableResponse>() {

            @Override
            public void success(MSUAvailableResponse mResponse, Response response) {
                mCallBack.onMSUAvailabileServiceSuccess(mResponse);
            }

            @Override
            public void failure(RetrofitError mError) {
                mCallBack.onMSUAvailabileServiceFail(mError);
            }
        });
    }

    /**
     * Retrofit calls exactly one of these per request: the parsed response or the error.
     */
    public interface onMSUAvailabileService {
        public void onMSUAvailabileServiceSuccess(
                MSUAvailableResponse mResponse);

        public void onMSUAvailabileServiceFail(RetrofitError error);
    }
}
