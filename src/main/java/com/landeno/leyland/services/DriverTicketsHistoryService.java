/*
 * Requests a client's ticket history from the getTicketDetailsClient endpoint as a GET and passes
 * the result to an optional listener. The request object is not sent as a body; each of its values
 * is spread into its own query parameter.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.DriverTicketsHistortyResponse;
import com.landeno.leyland.model.DriverTicketsHistoryRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class calls the Driver Tickets History services*/

public class DriverTicketsHistoryService extends BaseService {

    public interface onDriverTicketsHistoryService {
        void onDriverTicketsHistoryServiceSuccess(DriverTicketsHistortyResponse driverTicketsHistortyResponse);
        void onDriverTicketsHistoryServiceFail(RetrofitError error);
    }
    private onDriverTicketsHistoryService mCallBack=null;

    /**
     * With no listener the request is still sent, but its result is dropped, since both branches
     * check for null.
     */
    public DriverTicketsHistoryService(){
    }

    public DriverTicketsHistoryService(onDriverTicketsHistoryService callBack){
        mCallBack=callBack;
    }

    public void getDriverTicketsHistory(DriverTicketsHistoryRequest driverTicketsHistoryRequest){
        ISigninService signinService= mRestAdapter.create(ISigninService.class);

        // Arguments follow the interface's parameter order: clientId, status, key, limit, imei,
        // loggedUser. loggedUser is read directly as a field, not through a getter.
        signinService.getDriverTicketsHistory(driverTicketsHistoryRequest.getClientId(), driverTicketsHistoryRequest.getStatus(), driverTicketsHistoryRequest.getKey(), driverTicketsHistoryRequest.getLimit(), driverTicketsHistoryRequest.getImei(), driverTicketsHistoryRequest.loggedUser, new Callback<DriverTicketsHistortyResponse>() {
            @Override
            public void success(DriverTicketsHistortyResponse driverTicketsHistortyResponse, Response response) {
                if (mCallBack != null) mCallBack.onDriverTicketsHistoryServiceSuccess(driverTicketsHistortyResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                if (mCallBack != null) mCallBack.onDriverTicketsHistoryServiceFail(error);
            }
        });
    }
}
