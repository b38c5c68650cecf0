/*
 * Reports to the server that a location was reached and hands the result back through a listener.
 * The caller supplies an IReachedLocationService at construction. Each
 * sendReachedLocationServiceStatus call builds an ISigninService proxy from the inherited
 * mRestAdapter and sends the request. Retrofit later invokes one of the listener's two methods.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.ReachedLocationRequest;
import com.landeno.leyland.model.ReachedLocationResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReachedLocationService extends BaseService{
    /**
     * Public, so the listener can be replaced after construction; whatever it holds when the
     * response arrives is what gets called.
     */
    public IReachedLocationService mCallback = null;


    public ReachedLocationService(IReachedLocationService callback) {
        this.mCallback = callback;
    }


    /**
     * Returns at once; the outcome arrives later through mCallback.
     */
    public void sendReachedLocationServiceStatus(ReachedLocationRequest reachedLocationRequest){
        ISigninService isigninService = mRestAdapter.create(ISigninService.class);
        isigninService.sendReachedLocationMSU(reachedLocationRequest, new Callback<ReachedLocationResponse>() {
            @Override
            public void success(ReachedLocationResponse reachedLocationResponse, Response response) {
                mCallback.onIReachedLocationServiceSuccess(reachedLocationResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                mCallback.onIReachedLocationServiceFail(error);
            }
        });
    }

    /**
     * Success receives the parsed body; failure receives the RetrofitError raised for network,
     * conversion or HTTP errors.
     */
    public interface IReachedLocationService{
        public void onIReachedLocationServiceSuccess(ReachedLocationResponse reachedLocationResponse);
        public void onIReachedLocationServiceFail(RetrofitError error);
    }
}
