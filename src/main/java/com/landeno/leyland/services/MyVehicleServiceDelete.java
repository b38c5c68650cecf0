/*
 * Deletes one of the user's vehicles on the server and reports the outcome to a listener. A fresh
 * proxy from the inherited rest adapter sends the MyVehicleDeleteRequest asynchronously. The
 * callback forwards the MyVehicleDeleteResponse or the RetrofitError as received, without checking
 * its contents.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.MyVehicleDeleteRequest;
import com.landeno.leyland.model.MyVehicleDeleteResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyVehicleServiceDelete extends BaseService {
    private onMyVehicleServiceDelete mCallBack = null;

    /**
     * The listener must be non-null; it is called directly from both callbacks.
     */
    public MyVehicleServiceDelete(onMyVehicleServiceDelete mCallBacks) {
        this.mCallBack = mCallBacks;
    }

    /**
     * Returns before the server answers, so callers should update their vehicle list from the
     * listener.
     */
    public void deleteVechicleService(MyVehicleDeleteRequest myVehicleDeleteRequest) {
        ISigninService mService = mRestAdapter.create(ISigninService.class);
        mService.deleteMyVehicleService(myVehicleDeleteRequest, new Callback<MyVehicleDeleteResponse>() {

            @Override
            public void success(MyVehicleDeleteResponse mMyVehicleResponse, Response response) {
                mCallBack.onMyVehicleServiceDeleteSuccess(mMyVehicleResponse);

            }

            @Override
            public void failure(RetrofitError mError) {
                mCallBack.onMyVehicleServiceDeleteFail(mError);

            }
        });
    }

    /**
     * One of these runs per delete request.
     */
    public interface onMyVehicleServiceDelete {
        public void onMyVehicleServiceDeleteSuccess(
                MyVehicleDeleteResponse mResponse);

        public void onMyVehicleServiceDeleteFail(RetrofitError error);

    }

}
