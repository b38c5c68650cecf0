/*
 * Sends an accepted-ticket request to the server's updateTicketStatus endpoint and passes the
 * outcome to a listener supplied at construction. Retrofit queues the request asynchronously, and
 * the reply arrives later through one of the two listener methods.
 */
package com.landeno.leyland.services;

import android.content.Context;

import com.landeno.leyland.model.AcceptedTickestRequest;
import com.landeno.leyland.model.AcceptedTicketResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AcceptedTicketService extends BaseService {
    private Context mContext = null;

    /**
     * Implemented by the caller to receive the parsed response on success, or the RetrofitError on
     * a network, HTTP or conversion failure.
     */
    public interface onAcceptedTicketService {
        void onAcceptedTicketServiceSuccess(AcceptedTicketResponse msuAcceptedTicketResponse);
        void onAcceptedTicketServiceFail(RetrofitError error);
    }
    private onAcceptedTicketService mCallBack=null;

    public AcceptedTicketService(Context context, onAcceptedTicketService callBack){
        mContext=context;
        mCallBack=callBack;
    }

    /**
     * Returns at once, before the server replies. The callback must be non-null because both
     * branches call it without a check.
     */
    public void sendAcceptedTicketsRequest(AcceptedTickestRequest msuAcceptedTicketRequest){
        ISigninService signinService= mRestAdapter.create(ISigninService.class);

        signinService.sendAcceptedTicketsRequest(msuAcceptedTicketRequest, new Callback<AcceptedTicketResponse>() {
            @Override
            public void success(AcceptedTicketResponse msuAcceptedTicketResponse, Response response) {
                mCallBack.onAcceptedTicketServiceSuccess(msuAcceptedTicketResponse);
            }
            @Override
            public void failure(RetrofitError error) {
                mCallBack.onAcceptedTicketServiceFail(error);
            }
        });

    }
}
