/*
 * Asks the getTrackerOfMSUDataForMobile endpoint for an MSU's location history. The parsed
 * response, or the RetrofitError, goes to the listener given at construction.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.HistoryGeoRequest;
import com.landeno.leyland.model.HistoryGeoResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class calls the MSU tracker history services*/

public class HistoryGeoService extends BaseService {

    /**
     * Implemented by the caller to receive the asynchronous outcome of getHistoryGeolocationMSU.
     */
    public interface onHistoryGeoService {
        void onHistoryGeoServiceSuccess(HistoryGeoResponse historyGeoResponse);
        void onHistoryGeoServiceFail(RetrofitError error);
    }
    private onHistoryGeoService mCallBack=null;

    public HistoryGeoService(onHistoryGeoService callBack){
        mCallBack=callBack;
    }

    /**
     * Returns at once, and one listener method fires later. Neither branch guards the listener, so
     * it must be non-null.
     */
    public void getHistoryGeolocationMSU(HistoryGeoRequest historyGeoRequest){
        ISigninService signinService= mRestAdapter.create(ISigninService.class);

        signinService.getTrackerOfMSUDataForMobile(historyGeoRequest, new Callback<HistoryGeoResponse>() {
            @Override
            public void success(HistoryGeoResponse historyGeoResponse, Response response) {
                mCallBack.onHistoryGeoServiceSuccess(historyGeoResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                mCallBack.onHistoryGeoServiceFail(error);
            }
        });
    }
}
