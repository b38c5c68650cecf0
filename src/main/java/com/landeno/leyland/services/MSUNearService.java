/*
 * Asks the server for the MSUs near a given request and forwards the result to a listener. A proxy
 * is created from the inherited rest adapter on each call, and the asynchronous callback passes
 * either the MSUNearResponse or the RetrofitError through unchanged.
 */
package com.landeno.leyland.services;

import android.content.Context;

import com.landeno.leyland.model.MSUNearRequest;
import com.landeno.leyland.model.MSUNearResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MSUNearService extends BaseService {
    private Context mContext = null;
    private onMSUNearService mCallBack = null;

    /**
     * The listener is called directly from both callbacks, so a null one would throw there.
     */
    public MSUNearService(Context mContext, onMSUNearService mCallBack) {
        this.mContext = mContext;
        this.mCallBack = mCallBack;
    }

    public void getNearestMSU(MSUNearRequest mRequest) {
        ISigninService service = mRestAdapter.create(ISigninService.class);
        service.getNearestMSU(mRequest, new Callback<MSUNearResponse>() {

            @Override
            public void success(MSUNearResponse mResponse, Response response) {
                mCallBack.onMSUNearServiceSuccess(mResponse);

            }

            @Override
            public void failure(RetrofitError mError) {
                mCallBack.onMSUNearServiceFail(mError);

            }
        });
    }

    /**
     * Exactly one of these runs per request, after getNearestMSU returns.
     */
    public interface onMSUNearService {
        public void onMSUNearServiceSuccess(MSUNearResponse msuNearResponse);

        public void onMSUNearServiceFail(RetrofitError error);
    }
}
