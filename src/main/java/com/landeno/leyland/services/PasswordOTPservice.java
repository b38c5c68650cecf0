/*
 * Asks the server to issue a password OTP and reports the reply to a listener. Each call creates a
 * proxy from the inherited rest adapter, sends the PasswordOTPRequest asynchronously, and forwards
 * the PasswordOTPResponse or the RetrofitError without inspecting it.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.PasswordOTPRequest;
import com.landeno.leyland.model.PasswordOTPResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PasswordOTPservice extends BaseService{
	private onPasswordOTPservice mCallBack = null;

	/**
	 * Both callbacks call this listener without a null check, so it must be supplied.
	 */
	public PasswordOTPservice(onPasswordOTPservice mCallBack)
	{
		this.mCallBack = mCallBack;
	}
	
	public void sendRequestForOTP(PasswordOTPRequest passwordOTPRequest)
	{
		ISigninService mService = mRestAdapter.create(ISigninService.class);
		mService.sendRequestForPasswordOTP(passwordOTPRequest, new Callback<PasswordOTPResponse>() {
			
			@Override
			public void success(PasswordOTPResponse mPasswordOTPResponse,
					Response response) {
				mCallBack.onPasswordOTPserviceSuccess(mPasswordOTPResponse);
				
			}
			
			@Override
			public void failure(RetrofitError mError) {
				mCallBack.onPasswordOTPserviceFail(mError);
				
			}
		});
	}
	
	/**
	 * Exactly one of these runs per OTP request. Any check of the response's contents is left to
	 * the implementer.
	 */
	public interface onPasswordOTPservice
	{
		public void onPasswordOTPserviceSuccess(PasswordOTPResponse mResponse);
		public void onPasswordOTPserviceFail(RetrofitError error);

	}
}
