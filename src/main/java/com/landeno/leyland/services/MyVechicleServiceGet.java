/*
 * Fetches the current user's vehicle details from the server and passes them to a listener. Each
 * call builds a service proxy from the inherited rest adapter and sends the request
 * asynchronously. The MyVechicleResponseGet or the RetrofitError is forwarded unchanged.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.MyVechicleRequestGet;
import com.landeno.leyland.model.MyVechicleResponseGet;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyVechicleServiceGet extends BaseService {
	private onMyVechicleServiceGet mCallBack = null;

	/**
	 * Both callbacks call this listener without a null check, so it must be supplied.
	 */
	public MyVechicleServiceGet(onMyVechicleServiceGet mCallBack) {
		this.mCallBack = mCallBack;
	}

	public void getMyVechicleServiceGet(MyVechicleRequestGet myVechicleRequestGet) {
		ISigninService mService = mRestAdapter.create(ISigninService.class);
		mService.getUserVehicalDetails(myVechicleRequestGet, new Callback<MyVechicleResponseGet>() {

			@Override
			public void success(MyVechicleResponseGet mMyVechicleResponseGet, Response response) {
				mCallBack.onMyVechicleServiceGetSuccess(mMyVechicleResponseGet);

			}

			@Override
			public void failure(RetrofitError mError) {
				mCallBack.onMyVechicleServiceGetFail(mError);

			}
		});
	}

	/**
	 * Exactly one of these runs for each request.
	 */
	public interface onMyVechicleServiceGet {
		public void onMyVechicleServiceGetSuccess(MyVechicleResponseGet mMyVechicleResponseGet);

		public void onMyVechicleServiceGetFail(RetrofitError error);
	}

}
