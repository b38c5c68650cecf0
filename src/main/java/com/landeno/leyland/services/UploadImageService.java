/*
 * Uploads images described by an UploadImagesRequest and reports the server's reply to a listener
 * fixed at construction. uploadImagesToServer sends the request through an ISigninService proxy
 * created from the inherited mRestAdapter. Retrofit's callback then forwards either the parsed
 * UploadImageResponse or the RetrofitError.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.UploadImageResponse;
import com.landeno.leyland.model.UploadImagesRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UploadImageService extends BaseService{

    private onUploadImageService mCallBack = null;

    public UploadImageService(onUploadImageService callBack){
        this.mCallBack  = callBack;
    }

    /**
     * Returns before the upload finishes; the result reaches mCallBack later.
     */
    public void uploadImagesToServer(UploadImagesRequest uploadImagesRequest){
        ISigninService iSigninService = mRestAdapter.create(ISigninService.class);
        iSigninService.uploadImagesToServer(uploadImagesRequest, new Callback<UploadImageResponse>() {
            @Override
            public void success(UploadImageResponse uploadImageResponse, Response response) {
                mCallBack.onUploadImageServiceSuccess(uploadImageResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                mCallBack.onUploadImageServiceFail(error);
            }
        });

    }

    public interface onUploadImageService{
        public void onUploadImageServiceSuccess(UploadImageResponse uploadImageResponse);
        public void onUploadImageServiceFail(RetrofitError error);
    }

}
