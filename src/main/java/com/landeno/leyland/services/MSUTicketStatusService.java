/*
 * Sends a ticket status update for an MSU to the server and reports the outcome to a listener.
 * Each call builds a proxy from the inherited rest adapter, posts the request asynchronously, and
 * forwards the MSUTicketStatusResponse or the RetrofitError unchanged.
 */
package com.landeno.leyland.services;

import android.content.Context;

import com.landeno.leyland.model.MSUTicketStatusRequest;
import com.landeno.leyland.model.MSUTicketStatusResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MSUTicketStatusService extends BaseService {
    private Context mContext = null;
    private onMSUTicketStatusService mCallBack = null;

    /**
     * The listener must be non-null, because both callbacks call it without checking.
     */
    public MSUTicketStatusService(Context mContext, onMSUTicketStatusService mCallBack) {
        this.mContext = mContext;
        this.mCallBack = mCallBack;
    }

    /**
     * Returns immediately, and the listener hears the result later.
     */
    public void sendTicketsStatus(MSUTicketStatusRequest sendMSUTicketStatus) {
        ISigninService service = mRestAdapter.create(ISigninService.class);
        service.sendMSUTicketStatus(sendMSUTicketStatus, new Callback<MSUTicketStatusResponse>() {
            @Override
            public void success(MSUTicketStatusResponse msuTicketStatusResponse, Response response) {
                mCallBack.onMSUTicketStatusServiceSuccess(msuTicketStatusResponse);

            }

            @Override
            public void failure(RetrofitError error) {
                mCallBack.onMSUTicketStatusServiceFail(error);

            }
        });
    }

    /**
     * Implemented by the screen sending the update. Retrofit invokes one of these two methods per
     * request.
     */
    public interface onMSUTicketStatusService {
        public void onMSUTicketStatusServiceSuccess(MSUTicketStatusResponse mMSUTicketStatusResponse);

        public void onMSUTicketStatusServiceFail(RetrofitError error);

    }
}
