/*
 * Fetches every ticket for a dealer from the getTicketList endpoint and notifies an optional
 * listener. It then caches the whole response in the ApplicationData singleton and appends one
 * AssignedTicketItem per ticket to the shared static list
 * ApplicationArrayList.mDealerAllTicketsDetails. The one-argument constructor leaves the listener
 * null, so only the caching happens. Failures reach only the listener and leave the cached data
 * untouched.
 */
package com.landeno.leyland.services;

import android.content.Context;

import com.landeno.leyland.model.AssignedTicketItem;
import com.landeno.leyland.model.DealerAllTicketsResponse;
import com.landeno.leyland.model.MSUAssignedTicketRequest;
import com.landeno.leyland.persistance.ApplicationArrayList;
import com.landeno.leyland.persistance.ApplicationData;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class calls the Get Dealer All Tickets Details services*/

public class DealerAllTicketsDetailsService extends BaseService {
    private Context mContext = null;

    public interface onDealerAllTicketsDetailsService {
        void onDealerAllTicketsDetailsServiceSuccess(DealerAllTicketsResponse msuTicketsResponse);
        void onDealerAllTicketsDetailsServiceFail(RetrofitError error);
    }

    /**
     * Leaves mCallBack null, so results are cached but never reported to a listener.
     */
    public DealerAllTicketsDetailsService(Context context){
        this.mContext = context;
    }

    private onDealerAllTicketsDetailsService mCallBack=null;

    public DealerAllTicketsDetailsService(Context context, onDealerAllTicketsDetailsService callBack){
        mContext = context;
        mCallBack=callBack;
    }

    /**
     * Returns before the request finishes. The cached response and the list are updated later,
     * from Retrofit's success callback.
     */
    public void getDealerAllTicketsDetailsService(final MSUAssignedTicketRequest msuAssignedTicketRequest){
        ISigninService signinService= mRestAdapter.create(ISigninService.class);

        signinService.getDealerAllTickets(msuAssignedTicketRequest, new Callback<DealerAllTicketsResponse>() {
            @Override
            public void success(DealerAllTicketsResponse msuTicketsResponse, Response response) {

                // The listener runs before the response is stored and the items are appended. Code
                // inside it that reads ApplicationData or mDealerAllTicketsDetails still sees the
                // values left by the previous call.
                if (mCallBack != null) mCallBack.onDealerAllTicketsDetailsServiceSuccess(msuTicketsResponse);
                ApplicationData.getInstance().setDealerAllTicketsResponse(msuTicketsResponse);
                // The loop below works on the value read back from ApplicationData, not on the
                // callback argument.
                DealerAllTicketsResponse dealerAllTicketsResponse = ApplicationData.getInstance().getDealerAllTicketsResponse();
                // A null ticket list adds nothing, and an empty one runs zero iterations.
                if (dealerAllTicketsResponse.tktDetails!=null) {
                    for (int i = 0; i < dealerAllTicketsResponse.tktDetails.size(); i++) {
                        // Each ticket's fields are copied one to one into a new item, with the
                        // server's client name stored as DRIVER_NAME.
                        AssignedTicketItem assignedTicketItem = new AssignedTicketItem();
                        assignedTicketItem.setTICKET_ID(dealerAllTicketsResponse.tktDetails.get(i).getId());
                        assignedTicketItem.setTICKET_DETAIL(dealerAllTicketsResponse.tktDetails.get(i).getIssue());
                        assignedTicketItem.setTICKET_DRIVER_NUMBER(dealerAllTicketsResponse.tktDetails.get(i).getMobileNumber());
                        assignedTicketItem.setTICKET_VECHICLE_TYPE(dealerAllTicketsResponse.tktDetails.get(i).getVehicleType());
                        assignedTicketItem.setTICKET_VECHICLE_NUMBER(dealerAllTicketsResponse.tktDetails.get(i).getVechicleNumber());
                        assignedTicketItem.setTICKET_ADDRESS(dealerAllTicketsResponse.tktDetails.get(i).getAddress());
                        assignedTicketItem.setTICKET_CITY(dealerAllTicketsResponse.tktDetails.get(i).getCity());
                        assignedTicketItem.setTICKET_STATE(dealerAllTicketsResponse.tktDetails.get(i).getState());
                        assignedTicketItem.setTICKET_LATITUDE(dealerAllTicketsResponse.tktDetails.get(i).getLattitude());
                        assignedTicketItem.setTICKET_LONGITUDE(dealerAllTicketsResponse.tktDetails.get(i).getLongitude());
                        assignedTicketItem.setTICKET_CREATED_DATE(dealerAllTicketsResponse.tktDetails.get(i).getCreatedDateISTStr());
                        assignedTicketItem.setTICKET_DEALER_ID(dealerAllTicketsResponse.tktDetails.get(i).getDealerId());
                        assignedTicketItem.setTICKET_MSU_ID(dealerAllTicketsResponse.tktDetails.get(i).getMsuId());
                        assignedTicketItem.setTICKET_STATUS(dealerAllTicketsResponse.tktDetails.get(i).getStatus());
                        assignedTicketItem.setDRIVER_NAME(dealerAllTicketsResponse.tktDetails.get(i).getClientName());
                        // Items are appended without clearing the list first. Two successful calls
                        // that each return 3 tickets leave 6 entries, duplicates included.
                        ApplicationArrayList.mDealerAllTicketsDetails.add(assignedTicketItem);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure nothing is cached, and only the optional listener hears of it.
                if (mCallBack != null) mCallBack.onDealerAllTicketsDetailsServiceFail(error);
            }
        });
    }

}
