/*
 * Fetches location details for a request and returns them asynchronously to a listener supplied in
 * the constructor. getTrackMSU_Service sends the request through an ISigninService proxy built
 * from the inherited mRestAdapter. Retrofit then calls the listener's success or failure method.
 */
package com.landeno.leyland.services;

import android.content.Context;

import com.landeno.leyland.model.TrackMSU_Request;
import com.landeno.leyland.model.TrackMSU_Response;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrackMSU_Service extends BaseService{

    private Context mContext = null;
    private onTrackMSU_Service mCallBack = null;


    public TrackMSU_Service( onTrackMSU_Service callBack){

        this.mCallBack = callBack;
    }


    public void getTrackMSU_Service(TrackMSU_Request trackMSURequest){
        // The try covers only proxy creation and enqueueing; errors from the network call come
        // back through failure. A NoClassDefFoundError or Exception thrown here ends silently, so
        // neither listener method runs and the caller gets no result.
        try{
            ISigninService iSigninService = mRestAdapter.create(ISigninService.class);
            iSigninService.getMsuLocDetails(trackMSURequest, new Callback<TrackMSU_Response>() {
                @Override
                public void success(TrackMSU_Response trackMSU_response, Response response) {
                    mCallBack.onTrackMSU_ServiceSuccess(trackMSU_response);
                }

                @Override
                public void failure(RetrofitError error) {
                    mCallBack.onTrackMSU_ServiceFail(error);
                }
            });
        }catch (NoClassDefFoundError error)
        {
        }
        catch (Exception e)
        {
        }

    }


    public interface onTrackMSU_Service{
        public void onTrackMSU_ServiceSuccess(TrackMSU_Response trackMSU_response);
        public void onTrackMSU_ServiceFail(RetrofitError error);
    }
}
