/*
 * Posts a forgot-password request to the forgotPasswordOtp endpoint. The parsed response, or the
 * RetrofitError, goes to the listener given at construction. The call is asynchronous, so
 * getForgotPasswordService returns before the server replies.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.ForgotPasswordRequest;
import com.landeno.leyland.model.ForgotPasswordResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class calls the Forgot Password services*/

public class ForgotPasswordService extends BaseService {

    public interface onForgotPasswordService {
        void onForgotPasswordServiceSuccess(ForgotPasswordResponse forgotPasswordResponse);
        void onForgotPasswordServiceFail(RetrofitError error);
    }
    private onForgotPasswordService mCallBack=null;

    public ForgotPasswordService(onForgotPasswordService callBack){
        mCallBack=callBack;
    }

    /**
     * Neither branch checks the listener for null, so the constructor must receive a non-null one.
     * Each call builds a new Retrofit proxy from the inherited adapter.
     */
    public void getForgotPasswordService(ForgotPasswordRequest forgotPasswordRequest){
        ISigninService signinService= mRestAdapter.create(ISigninService.class);

        signinService.getForgotPassword(forgotPasswordRequest, new Callback<ForgotPasswordResponse>() {
            @Override
            public void success(ForgotPasswordResponse forgotPasswordResponse, Response response) {
                mCallBack.onForgotPasswordServiceSuccess(forgotPasswordResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                mCallBack.onForgotPasswordServiceFail(error);
            }
        });
    }

}
