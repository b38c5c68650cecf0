/*
 * Asks the server for the dealer nearest to the request's details and passes the result to a
 * listener. A proxy built from the inherited rest adapter sends the request asynchronously. The
 * NearDealerResponse or the RetrofitError is passed through unchanged.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.NearDealerRequest;
import com.landeno.leyland.model.NearDealerResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NeareastDealerService extends BaseService {
	private onNeareastDealerService mCallBack = null;

	/**
	 * The listener is required, because both callbacks call it directly.
	 */
	public NeareastDealerService(onNeareastDealerService callBack) {
		mCallBack = callBack;
	}

	public void getNeareastDealerService(NearDealerRequest mRequest) {
		ISigninService mService = mRestAdapter.create(ISigninService.class);
		mService.getNearestDealer(mRequest, new Callback<NearDealerResponse>() {

			@Override
			public void success(NearDealerResponse mResponse, Response response) {
				mCallBack.onNeareastDealerServiceSuccess(mResponse);

			}

			@Override
			public void failure(RetrofitError mError) {
				mCallBack.onNeareastDealerServiceFail(mError);

			}
		});
	}

	/**
	 * One of these runs once for each request sent.
	 */
	public interface onNeareastDealerService {
		public void onNeareastDealerServiceSuccess(NearDealerResponse mResponse);

		public void onNeareastDealerServiceFail(RetrofitError error);
	}
}
