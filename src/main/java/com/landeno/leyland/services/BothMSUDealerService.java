/*
 * Posts a combined MSU-and-dealer request to the combinedMsuDealer endpoint. The parsed response,
 * or the RetrofitError, goes to the listener given at construction. The call runs asynchronously,
 * so getBothMSUDealer returns before either listener method fires.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.BothMSUDealerRequestItem;
import com.landeno.leyland.model.BothMSUDealerResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class calls the combined MSU and dealer service*/

public class BothMSUDealerService extends BaseService {

    public interface onBothMSUDealer {
        void onBothMSUDealerSuccess(BothMSUDealerResponse bothMSUDealerResponse);
        void onBothMSUDealerFail(RetrofitError error);
    }
    private onBothMSUDealer mCallBack=null;

    public BothMSUDealerService(onBothMSUDealer callBack){
        mCallBack=callBack;
    }

    /**
     * Each call builds a fresh Retrofit proxy from the inherited adapter. The listener must be
     * non-null because neither branch checks it.
     */
    public void getBothMSUDealer(BothMSUDealerRequestItem bothMSUDealerRequestItem){
        ISigninService signinService= mRestAdapter.create(ISigninService.class);

        signinService.getcombinedMsuDealer(bothMSUDealerRequestItem, new Callback<BothMSUDealerResponse>() {
            @Override
            public void success(BothMSUDealerResponse bothMSUDealerResponse, Response response) {
                mCallBack.onBothMSUDealerSuccess(bothMSUDealerResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                mCallBack.onBothMSUDealerFail(error);
            }
        });
    }
}
