/*
 * Sends profile changes to the server and hands the result to a listener. A proxy is created from
 * the inherited rest adapter on each call, and the ProfileUpdateRequest is posted asynchronously.
 * The ProfileUpdateResponse or the RetrofitError is forwarded unchanged, without any check of its
 * contents.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.ProfileUpdateRequest;
import com.landeno.leyland.model.ProfileUpdateResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileUpdateService extends BaseService{
	private onProfileUpdateService mCallBack = null;

	/**
	 * The listener must be non-null; both callbacks call it directly.
	 */
	public ProfileUpdateService(onProfileUpdateService mCallBack)
	{
		this.mCallBack = mCallBack;
	}
	
	public void updateProfileService(ProfileUpdateRequest profileUpdateRequest)
	{
		ISigninService mService = mRestAdapter.create(ISigninService.class);
		mService.updateProfile(profileUpdateRequest, new Callback<ProfileUpdateResponse>() {
			
			@Override
			public void success(ProfileUpdateResponse mProfileUpdateResponse,
					Response response) {
				mCallBack.onProfileUpdateServiceSuccess(mProfileUpdateResponse);
				
			}
			
			@Override
			public void failure(RetrofitError mError) {
				mCallBack.onProfileUpdateServiceFail(mError);
				
			}
		});
	}

	/**
	 * One of these runs per update request, after updateProfileService has already returned.
	 */
	public interface onProfileUpdateService
	{
		public void onProfileUpdateServiceSuccess(ProfileUpdateResponse mProfileUpdateResponse);
		public void onProfileUpdateServiceFail(RetrofitError error);

	}
	
}
