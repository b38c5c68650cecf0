/*
 * Requests MSU tickets from the server with an MSUTicketsRequest, and the server's reply is read
 * as an MSUNearResponse. The call goes asynchronously through a proxy built from the inherited
 * rest adapter.
 */
package com.landeno.leyland.services;

import android.content.Context;

import com.landeno.leyland.model.MSUNearResponse;
import com.landeno.leyland.model.MSUTicketsRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MSUTicketsService extends BaseService{
	private Context mContext=null;
	private  onMSUTicketsService mCallBack=null;
	public MSUTicketsService(Context mContext,onMSUTicketsService mCallBack)
	{
		this.mContext=mContext;
		this.mCallBack=mCallBack;
	}

	public void getMSUTickets(MSUTicketsRequest mMSUTicketsRequest)
	{
		ISigninService service = mRestAdapter.create(ISigninService.class);
		service.getMSUTickets(mMSUTicketsRequest, new Callback<MSUNearResponse>() {
			@Override
			public void success(MSUNearResponse mMSUTicketsResponse, Response response) {
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}
	/**
	 * Listener contract for this request, with the MSUNearResponse on success and the
	 * RetrofitError on failure.
	 */
	public interface onMSUTicketsService
	{
		public void onMSUTicketsServiceSuccess(MSUNearResponse mMSUTicketsResponse);
		public void onMSUTicketsServiceFail(RetrofitError error);
	}
}
