/*
 * Uploads a batch of GPS track points to the gpsTracking endpoint in one request. The parsed
 * response, or the RetrofitError, goes to the listener supplied at construction.
 */
package com.landeno.leyland.services;

import android.content.Context;

import com.landeno.leyland.model.GPSTrackRequest;
import com.landeno.leyland.model.GPSTrackResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class calls the GPS Track services*/

public class GPSTrackService extends BaseService {
    private Context mContext = null;

    public interface onGPSTrackService {
        void onGPSTrackServiceSuccess(GPSTrackResponse gpsTrackResponse);
        void onGPSTrackServiceFail(RetrofitError error);
    }
    private onGPSTrackService mCallBack=null;

    public GPSTrackService(Context context, onGPSTrackService callBack){
        mContext = context;
        mCallBack=callBack;
    }

    /**
     * The whole list is sent as a single JSON array body, so an empty list still makes a request.
     * The listener must be non-null because neither branch checks it.
     */
    public void getGPSTrackResponse(List<GPSTrackRequest> list){
        ISigninService signinService= mRestAdapter.create(ISigninService.class);

        signinService.gpsTrackRequest(list, new Callback<GPSTrackResponse>() {
            @Override
            public void success(GPSTrackResponse gpsTrackResponse, Response response) {
                mCallBack.onGPSTrackServiceSuccess(gpsTrackResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                mCallBack.onGPSTrackServiceFail(error);
            }
        });

    }
}
