/*
 * Sends the user's vehicle details to the server and hands the outcome to a listener. Each call
 * creates a proxy from the inherited rest adapter and posts the MyVehicleRequest asynchronously.
 * The MyVehicleResponse or the RetrofitError is forwarded unchanged.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.MyVehicleRequest;
import com.landeno.leyland.model.MyVehicleResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyVehicleServicePost extends BaseService
{
	private onMyVechicleService mCallBack = null;

	/**
	 * Both callbacks use this listener without a null check, so it must not be null.
	 */
	public MyVehicleServicePost(onMyVechicleService mCallBack)
	{
		this.mCallBack = mCallBack;
	}

	public void sendMyVehicleRequest(MyVehicleRequest myVehicleRequest)
	{
		ISigninService mService = mRestAdapter.create(ISigninService.class);
		mService.sendMyVehicleDetails(myVehicleRequest, new Callback<MyVehicleResponse>() {

			@Override
			public void success(MyVehicleResponse mMyVehicleResponse, Response response) {
				mCallBack.onMyVechicleServiceSuccess(mMyVehicleResponse);

			}

			@Override
			public void failure(RetrofitError mError) {
				mCallBack.onMyVechicleServiceFail(mError);

			}
		});
	}
	/**
	 * Retrofit calls exactly one of these per request.
	 */
	public interface onMyVechicleService
	{
		public void onMyVechicleServiceSuccess(
				MyVehicleResponse mResponse);
		public void onMyVechicleServiceFail(RetrofitError error);

	}
	
}
